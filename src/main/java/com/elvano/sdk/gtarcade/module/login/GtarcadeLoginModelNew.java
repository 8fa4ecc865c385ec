/*
 * Runs the account-and-password login screen. The constructor builds the layout, reads launch
 * options from the intent and wires the register, login, forgot-password and focus-loss listeners.
 * A login click goes through LoginManager, and failures come back to mLoginErrorListener. That
 * listener either starts a Geetest captcha, when the server's captcha type is "GT", or shows the
 * layout's own image captcha; a passed Geetest check retries the login with a verify token.
 * Constants.GTARCADE_LOGIN_MODEL_EXIT is shared static state: it is reset to 0 on creation and set
 * to 1 on every deliberate exit, so onDestroy can report a failed login when the screen closed any
 * other way.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.geetest.captcha.GTCaptcha4Client;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.gtarcade.module.login.view.GtarcadeLoginLayoutNew;
import com.elvano.sdk.gtarcade.module.register.AccountStatus;
import com.elvano.sdk.gtarcade.module.register.CaptchaManager;
import com.elvano.sdk.gtarcade.module.register.CaptchaResponse;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

import org.json.JSONObject;

public class GtarcadeLoginModelNew extends BaseModel {
    private GtarcadeLoginLayoutNew mLayout;
    /**
     * Read from the intent in the constructor; together with goToPage it decides what getBackModel
     * returns.
     */
    private boolean showClose;
    private String goToPage;
    /**
     * Passed to every login request, including the retry after a Geetest check.
     */
    private boolean isSelfSingleLogin;

    public GtarcadeLoginModelNew(SdkActivity sdkActivity, Intent intent) {
        this.mSdkActivity = sdkActivity;
        // Reset here so that a 1 left by an earlier screen cannot hide an unexpected close of this
        // one in onDestroy.
        Constants.GTARCADE_LOGIN_MODEL_EXIT = 0;
        failedSum = 0;
        mLayout = new GtarcadeLoginLayoutNew(sdkActivity);
        mSdkActivity.setContentView(mLayout);
        mLayout.setOnLoseFocus(onLoseFocus);
        // 获取是否显示关闭
        showClose = intent.getBooleanExtra("show_close", false);
        // 获取goToPage
        goToPage = intent.getStringExtra("go_to_page");
        // 获取是否为自身的单点登录
        isSelfSingleLogin = intent.getBooleanExtra("is_self_single_login", false);
        // 注册按钮点击事件
        mLayout.setRegisterListener(mRegisterListener);
        // 账号错误的注册按钮点击事件
        mLayout.setAccountErrorClickListener(mRegisterListener);
        // 登录按钮点击事件
        mLayout.setOnLoginListener(mLoginListener);
        // 忘记密码点击事件
        mLayout.setForgetPswListener(mForgetPswListener);
        // 密码错误提示右侧的忘记密码点击事件
        mLayout.setPasswordErrorRightClickListener(mForgetPswListener);
        GtaAnalysisUtils.getInstance().reportSecond("OpenLogin", "打开登录页面", "2.4");
    }

    /**
     * 账号失去焦点监听事件
     */
    private OnLoseFocusListener onLoseFocus = new OnLoseFocusListener() {

        @Override
        public void loseFocus(String username) {
            // Empty input is never sent to the server, and the account error view is left as it
            // is.
            if (TextUtils.isEmpty(username)) {
                GtaLog.debugLog("输入账号为空");
                return;
            }
            RegisterManager.getInstance().checkAccount(mSdkActivity, username, false, new OnRequestListener<AccountStatus>() {

                @Override
                public void onSuccess(AccountStatus accountStatus) {
                    // Only a missing account shows the error view; an existing account returns
                    // early and does not clear an error that is already shown.
                    if (accountStatus.isExist())
                        return;
                    mLayout.setAccountErrorView(mSdkActivity, true, 0xFFE71D36);
                }
            });
        }
    };

    /**
     * 注册点击监听
     */
    private View.OnClickListener mRegisterListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The bottom register button and the register link in the account error view share
            // this listener; the id only chooses the analytics event, and any other id still goes
            // straight to registration.
            if (view.getId() == 4097) {
                GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "点击底部注册", "gta", "registerbt", "1");
            } else if (view.getId() == 8193) {
                GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "点击账号已注册提示中的注册引导", "gta", "logintore", "1");
            }
            // Set before finish() so that onDestroy treats this as a deliberate exit and reports
            // no failure.
            Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
            mSdkActivity.finish();
            // The string equals this class's fully qualified name but is not derived from it, so
            // moving or renaming the class leaves it stale.
            UiManager.getInstance().register(mSdkActivity.getApplicationContext(), "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew");
        }
    };

    /**
     * 登录点击监听
     */
    private CenterScrollViewLayout.onLoginListener mLoginListener = new CenterScrollViewLayout.onLoginListener() {

        @Override
        public void onClick(String account, String password, String geetest_seccode, String gtaCaptchaKey) {
            GtaAnalysisUtils.getInstance().reportSecond("SdkLoginVerify", "渠道开始登录", "2.5");
            // Only a non-empty key replaces the stored one, so mCaptchaKey keeps the last key
            // received, and showCaptcha uses it on the next captcha error.
            if (!TextUtils.isEmpty(gtaCaptchaKey)) {
                mCaptchaKey = gtaCaptchaKey;
            }
            LoginManager.getInstance().loginRequest(mSdkActivity, account, password, geetest_seccode, gtaCaptchaKey, isSelfSingleLogin, mLoginErrorListener);
        }
    };

    private onLoginErrorListener mLoginErrorListener = new onLoginErrorListener() {

        @Override
        public void onError(SessionResponse data, int errorCode, String desc, String account, String password) {
            // Codes 15 and 17 return before setRefresh, so the layout is not refreshed while a
            // captcha is pending; 201, 203 and any unmatched code all reach setRefresh.
            if (errorCode == 15 || errorCode == 17) {// 需要验证码或者图形验证码错误
                // A "GT" session starts Geetest and hides the layout's captcha; any other case,
                // including a null response or session, shows the image captcha with the stored
                // key.
                if (data != null && data.getSession() != null && "GT".equals(data.getSession().getCaptchaType())) {
                    verifyWithCaptcha(account, password);
                    mLayout.setCaptchaVisibility(false);
                } else {
                    GtaAnalysisUtils.getInstance().reportThird("GtaLgCaptchaUZ", "登录调用图形验证码", "2.4.2");
                    mLayout.showCaptcha(mCaptchaKey);
                    // The toast needs the response for its text, so a null response shows the
                    // captcha without a message.
                    if (data != null)
                        ToastUtils.show(mSdkActivity, data.getDesc());
                }
                return;
            } else if (errorCode == 201) {// 调出账号不存在
                mLayout.setAccountErrorView(mSdkActivity, true, 0xFFE71D36);
                GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "调出账号不存在提示", "gta", "accountempty", "2");
            } else if (errorCode == 203) {// 调出密码错误
                mLayout.setPasswordErrorView(mSdkActivity, true, 0xFFE71D36);
                GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "调出密码错误提示", "gta", "passwordwrong", "2");
            }
            mLayout.setRefresh();
        }
    };

    /**
     * 忘记密码点击监听
     */
    private View.OnClickListener mForgetPswListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // With no forgot-password config the click does nothing and the screen stays open.
            if (SdkConfig.getInstance().getForgetPswConfig() != null) {
                Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
                mSdkActivity.finish();
                GtaAnalysisUtils.getInstance().reportFirst("Basic", "基础功能", "10");
                GtaAnalysisUtils.getInstance().reportSecond("Retrieve Password", "选择找回密码", "10.1");
                // Hands over the username currently in the layout, along with the same hard-coded
                // class name string used for registration.
                ForgotpswManager.getInstance().forgotPassword(mSdkActivity, "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew", mLayout.getUsername());
            }
        }
    };

    /**
     * Counts rejected Geetest answers for this screen; successes never reset it, and it drops back
     * to 0 only after passing 4.
     */
    private int failedSum;
    /**
     * Stays empty until a login click carries a non-empty captcha key.
     */
    private String mCaptchaKey = "";

    private void verifyWithCaptcha(String account, String password) {
        GtaAnalysisUtils.getInstance().reportThird("GtaLgCaptchaGT", "登录调用极验验证码", "2.3.9");
        // Every Geetest captcha error builds a new client and overwrites gtCaptcha4Client, which
        // the failure limit and onDestroy then use.
        gtCaptcha4Client = GTCaptcha4Client.getClient(mSdkActivity).init("YOUR_GEETEST_CAPTCHA_ID")
                .addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
                    @Override
                    public void onSuccess(boolean status, String captchaResult) {
                        GtaLog.i("GTa登录, 极验 onSuccess: status(用户答案验证是否正确) : " + status + " , response : " + captchaResult);
                        if (status) {
                            try {
                                JSONObject captchaObj = new JSONObject(captchaResult);
                                // In offline mode the result gets a captcha_id field holding the
                                // same id passed to init; if parsing fails, the original result
                                // string is sent unchanged.
                                if (captchaObj.has("isOffline") && captchaObj.getBoolean("isOffline")) {
                                    captchaObj.put("captcha_id", "YOUR_GEETEST_CAPTCHA_ID");
                                    captchaResult = captchaObj.toString();
                                }
                            } catch (Exception e) {
                                GtaLog.i("GTa注册, 极验 onSuccess, 返回 response 解析异常");
                            }
                            GtaAnalysisUtils.getInstance().reportThird("GtaLgCaptchaGTSuccess", "登录极验验证成功", "2.4.0");
                            CaptchaManager.getInstance().captchaVerify(mSdkActivity, captchaResult, new OnRequestListener<CaptchaResponse>() {
                                @Override
                                public void onSuccess(CaptchaResponse captchaResponse) {
                                    // The retry passes null for seccode and captcha key and adds
                                    // the server's verify token; it reuses mLoginErrorListener, so
                                    // another captcha error starts this cycle again.
                                    LoginManager.getInstance().loginRequest(mSdkActivity, account, password, null, null, captchaResponse.getData().getVerifyToken(), isSelfSingleLogin, mLoginErrorListener);
                                }

                                @Override
                                public void onFailed(int code) {
                                    super.onFailed(code);

                                }
                            });

                        } else {
                            GtaAnalysisUtils.getInstance().reportThird("GtaLgCaptchaGTFailed", "登录极验验证失败", "2.4.1");
                            failedSum += 1;
                            GtaLog.i("GTa注册, 极验失败次数 : " + failedSum);
                            // Starting from 0, failures one to four only log; the fifth raises
                            // failedSum to 5, cancels the captcha, resets the count and shows the
                            // too-many-attempts toast.
                            if (failedSum > 4 && gtCaptcha4Client != null) {
                                gtCaptcha4Client.cancel();
                                failedSum = 0;
                                ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_too_many_attempts"));
                            }
                        }
                    }
                })
                .addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
                    @Override
                    public void onFailure(String result) {
                        GtaLog.i("GTa登录, 极验 onFailure: error : " + result);
                    }
                })
                .addOnWebViewShowListener(new GTCaptcha4Client.OnWebViewShowListener() {
                    @Override
                    public void onWebViewShow() {
                        GtaLog.i("GTa登录, 极验 onWebViewShow");
                    }
                }).verifyWithCaptcha();

    }

    /**
     * Null until the first Geetest captcha is started.
     */
    private GTCaptcha4Client gtCaptcha4Client;

    @Override
    protected String getBackModel() {
        // Set before branching, so every back action counts as a deliberate exit whichever value
        // is returned.
        Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
        // With no goToPage and no close option the result is an empty string; showClose wins over
        // goToPage and also reports a cancelled login; otherwise goToPage is returned, so
        // showClose false with goToPage "x" gives "x".
        if (TextUtils.isEmpty(goToPage) && !showClose) {
            return "";
        }
        if (showClose) {
            LoginManager.getInstance().loginCancel("Gta账号登录页");
            return super.getBackModel();
        }
        return goToPage;
    }

    @Override
    public void onDestroy() {
        // A failure is reported only when no deliberate exit set the flag to 1 and
        // Constants.EXIT_TYPE is also 0.
        if (Constants.GTARCADE_LOGIN_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了Gta账号登录页面");
            LoginManager.getInstance().loginFailed("异常关闭 Gta账号登录页");
        }
        super.onDestroy();
        // Runs after super.onDestroy(); the null check covers screens where no Geetest captcha was
        // ever started.
        if (gtCaptcha4Client != null) {
            gtCaptcha4Client.destroy();
        }
    }
}
