/*
 * Runs a repeat login for a known account. It prefills the username, sends credentials through
 * LoginManager.loginRequest, and on error codes 15 or 17 steps up to a captcha. The captcha is
 * Geetest when the session's type is "GT" and the image captcha otherwise. A passed Geetest
 * challenge is checked through CaptchaManager, and its verify token reissues the login. The shared
 * flag Constants.SECONDARY_GTARCADE_LOGIN_EXIT is reset on open and set to 1 on deliberate exits;
 * onDestroy treats a flag still at 0 as an abnormal close.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.geetest.captcha.GTCaptcha4Client;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.SecondaryGtaCenterLayout;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.gtarcade.module.login.view.SecondaryGtaLoginLayout;
import com.elvano.sdk.gtarcade.module.register.CaptchaManager;
import com.elvano.sdk.gtarcade.module.register.CaptchaResponse;

import org.json.JSONObject;

/**
 * 二次登录页面
 * */
public class SecondaryGtaLoginModel extends BaseModel {

    private SecondaryGtaLoginLayout mLayout;
    private Account mAccount;
    private GTCaptcha4Client gtCaptcha4Client;
    /**
     * Reset to 0 after the client is cancelled, so each cancel needs a fresh run of failures.
     */
    private int failedSum;// 极验失败次数，超过四次后取消并提示
    /**
     * Back-navigation target from the "go_to_page" extra; when it is empty, getBackModel falls
     * back to SecondaryLoginModel.
     */
    private String goToPage;

    private boolean isSelfSingleLogin;// 是否自己点击的自动登录

    public SecondaryGtaLoginModel(SdkActivity activity, Intent intent){
        mSdkActivity = activity;
        // Must be reset on every open, or an exit reason left by an earlier screen would suppress
        // the abnormal-close report in onDestroy.
        Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 0;// 未退出
        failedSum = 0;
        mLayout = new SecondaryGtaLoginLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The fixed 330×310 dp size overrides the MATCH_PARENT/WRAP_CONTENT values passed to the
        // constructor.
        params.width = LayoutUtils.dpToPx(mSdkActivity,330);
        params.height = LayoutUtils.dpToPx(mSdkActivity,310);
        params.gravity = Gravity.CENTER;
        mSdkActivity.setContentView(mLayout, params);

        goToPage = intent.getStringExtra("go_to_page");
        userName = intent.getStringExtra("parameter");
        isSelfSingleLogin = intent.getBooleanExtra("is_self_single_login",false);
        mAccount = (Account)intent.getSerializableExtra("account");
        mLayout.setOnLoginListener(mLoginListener);
        mLayout.setForgetPswListener(mForgetPswListener);
        if(mAccount!=null&&!TextUtils.isEmpty(mAccount.getUsername())){
            mLayout.setUsername(mAccount.getUsername());
        }
        // Applied after the account name, so the "parameter" extra wins when both are present.
        if(!TextUtils.isEmpty(userName)){
            mLayout.setUsername(userName);
        }
        GtaAnalysisUtils.getInstance().reportSecond("OpenLogin","打开登录页面","2.4");
    }

    /**
     * Holds the "parameter" extra; it is assigned in the constructor even though it is declared
     * after it.
     */
    private String userName;
    private SecondaryGtaCenterLayout.onLoginListener mLoginListener = new SecondaryGtaCenterLayout.onLoginListener() {
        @Override
        public void onClick(final String username, String password, String captcha, String captchaId) {
            // An empty captchaId keeps the previous key, so a later image captcha still shows the
            // last known id.
            if(!TextUtils.isEmpty(captchaId)) {
                mCaptchaKey = captchaId;
            }
            LoginManager instance = LoginManager.getInstance();
            GtaAnalysisUtils.getInstance().reportSecond("SdkLoginVerify","渠道开始登录","2.5");
            // The first attempt sends the form's captcha fields. The retry after Geetest uses the
            // overload that carries a verify token instead.
            instance.loginRequest(mSdkActivity, username, password,captcha, captchaId,isSelfSingleLogin,mLoginErrorListener);
        }
    };

    // 错误回调
    private onLoginErrorListener mLoginErrorListener = new onLoginErrorListener(){
        @Override
        public void onError(SessionResponse tsr, int code, String phone, String username, String password) {
            // Only codes 15 and 17 lead to a captcha; any other code just refreshes the layout.
            if(code==15||code==17){
                // A null response or session falls through to the image captcha, and the toast is
                // then skipped.
                if(tsr!=null&&tsr.getSession()!=null&&"GT".equals(tsr.getSession().getCaptchaType())) {
                    verifyWithCaptcha(username,password);//调用极验进行验证
                    // The image captcha row is hidden while Geetest handles verification.
                    mLayout.setCaptchaVisibility(false);
                }else {
                    GtaAnalysisUtils.getInstance().reportThird("GtaLgCaptchaUZ","登录调用图形验证码","2.4.2");

                    mLayout.showCaptcha(mCaptchaKey);// 默认为图形验证码显示
                    if(tsr!=null) {
                        ToastUtils.show(mSdkActivity,tsr.getDesc());
                    }
                }
            }else{
                mLayout.setRefresh();
            }
        }
    };

    /**
     * Starts as an empty string and changes only when a login click supplies a non-empty
     * captchaId; showCaptcha receives it.
     */
    private String mCaptchaKey = "";
    private void verifyWithCaptcha(final String mUserName,final String mPassWord) {
        // 《1》 统计：登录，极验调用
        GtaAnalysisUtils.getInstance().reportThird("GtaLgCaptchaGT","登录调用极验验证码","2.3.9");
        // Each call builds a new client into gtCaptcha4Client. Its success callback either
        // verifies the answer on the server or counts a failure, and the failure and show
        // callbacks only log.
        gtCaptcha4Client = GTCaptcha4Client.getClient(mSdkActivity).init("YOUR_GEETEST_CAPTCHA_ID")
                .addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
                    @Override
                    public void onSuccess(boolean status, String response) {
                        // 验证结果会返回status(用户答案验证是否正确)
                        GtaLog.i("GTa登录, 极验 onSuccess: status(用户答案验证是否正确) : "+status   + " , response : " + response);
                        if (status) {
                            try {
                                // 离线模式时需指定 captcha_id
                                JSONObject jsonObj = new JSONObject(response);
                                // Only a response flagged isOffline true gets captcha_id added. If
                                // parsing fails, the error is logged and the original response is
                                // still sent for verification.
                                if (jsonObj.has("isOffline") && jsonObj.getBoolean("isOffline")) {
                                    jsonObj.put("captcha_id","YOUR_GEETEST_CAPTCHA_ID");
                                    response = jsonObj.toString();
                                }
                            }catch (Exception e){
                                GtaLog.i("GTa注册, 极验 onSuccess, 返回 response 解析异常");
                            }
                            GtaAnalysisUtils.getInstance().reportThird("GtaLgCaptchaGTSuccess","登录极验验证成功","2.4.0");

                            // response 用于服务器二次验证
                            CaptchaManager.getInstance().captchaVerify(mSdkActivity, response, new OnRequestListener<CaptchaResponse>(){
                                @Override
                                public void onSuccess(CaptchaResponse tsr) {
                                    LoginManager instance = LoginManager.getInstance();
                                    // Retries with the same credentials, null captcha fields and
                                    // the server's verify token.
                                    instance.loginRequest(mSdkActivity, mUserName, mPassWord, null, null, tsr.getData().getVerifyToken(), isSelfSingleLogin,mLoginErrorListener);
                                }

                                @Override
                                public void onFailed(int code) {
                                    // A failed server check stops here without retrying the login.
                                    super.onFailed(code);
                                }
                            });
                        } else {
                            GtaAnalysisUtils.getInstance().reportThird("GtaLgCaptchaGTFailed","登录极验验证失败","2.4.1");
                            failedSum ++;
                            GtaLog.i("GTa注册, 极验失败次数 : " + failedSum);
                            // Wrong answers one through four leave the challenge open. The fifth
                            // makes failedSum 5, which is over 4, so the challenge is cancelled,
                            // the count returns to 0 and a too-many-attempts toast appears.
                            if(failedSum > 4 && gtCaptcha4Client != null) {
                                gtCaptcha4Client.cancel();
                                failedSum = 0;
                                ToastUtils.show(mSdkActivity,Tools.getString(mSdkActivity,"gta_too_many_attempts"));
                            }
                        }
                    }
                })
                .addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
                    @Override
                    public void onFailure(String result) {
                        GtaLog.i("GTa登录, 极验 onFailure: error : "+result);
                    }
                })
                .addOnWebViewShowListener(new GTCaptcha4Client.OnWebViewShowListener() {
                    @Override
                    public void onWebViewShow() {
                        // 验证码开始显示的回调
                        GtaLog.i("GTa登录, 极验 onWebViewShow");
                    }
                });
        // Opens the challenge; results arrive later through the listeners added above.
        gtCaptcha4Client.verifyWithCaptcha();
    }

    /**
     * 进入忘记密码界面
     */
    private View.OnClickListener mForgetPswListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Without a forgot-password config the link does nothing.
            if(SdkConfig.getInstance().getForgetPswConfig()==null){
                return;
            }
            // Set before finish so that onDestroy does not report this close as abnormal.
            Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 1; //退出原因：进入忘记密码界面。
            mSdkActivity.finish();
            ForgotpswManager forgotpswManager = ForgotpswManager.getInstance();
            // Passes this model's class name as the return target, along with the username
            // currently typed.
            forgotpswManager.forgotPassword(mSdkActivity, "com.elvano.sdk.gtarcade.module.login.SecondaryGtaLoginModel", mLayout.getUsername());
        }
    };

    @Override
    protected String getBackModel() {
        // Marks the exit as deliberate, so backing out is never reported as a failed login.
        Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 1; //退出原因：跳转到账号登录界面。
        if(TextUtils.isEmpty(goToPage)) {
            return "com.elvano.sdk.gtarcade.module.login.SecondaryLoginModel";
        }else{
            return goToPage;
        }
    }

    @Override
    protected String getBackParameter() {
        if(!TextUtils.isEmpty(goToPage)&&goToPage.equals("com.elvano.sdk.gtarcade.module.login.SecondaryLoginModel")){
            // Reads mAccount, so this path expects the "account" extra to have been supplied.
            return mAccount.getUsername();
        }
        return super.getBackParameter();
    }

    /**
     * A close with the exit flag still 0 and Constants.EXIT_TYPE also 0 is reported to
     * LoginManager as a failed login. After the base cleanup, any Geetest client that was created
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        // 退出原因：异常退出
        if(Constants.SECONDARY_GTARCADE_LOGIN_EXIT==0 &&Constants.EXIT_TYPE==0){
            GtaLog.debugLog("异常关闭了自动登录页中的gta登录界面");
            LoginManager.getInstance().loginFailed("异常关闭 (账号记录)Gta账号登录页");
        }
        super.onDestroy();
        if(gtCaptcha4Client != null){
            gtCaptcha4Client.destroy();
        }
    }
}
