/*
 * Shows the user agreement and privacy policy consent page and routes the user's choice. The
 * constructor reads show_back, which selects callback mode, and the login method to run after
 * consent. It fills both agreement URLs from SDK config or bundled assets, builds the layout and
 * wires four click listeners. Refuse, agree and back each set the shared exit flag in Constants to
 * 1, and onDestroy treats a flag still at 0, with Constants.EXIT_TYPE also 0, as an abnormal
 * close. In callback mode each result goes to UiManager; otherwise it goes to LoginManager's
 * cancel, failure or login calls.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.AgreementInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.login.view.UserAgreementLayout;

/**
 * 隐私协议及用户协议页面
 */
public class UserAgreementModel extends BaseModel {

    private UserAgreementLayout mUserAgreementLayout;

    /**
     * True when the page was opened with show_back; every outcome handler below checks it to
     * choose between UiManager callbacks and LoginManager login results.
     */
    private boolean isCallBack;

    //用户协议
    private AgreementInfo infoUserAgreement;
    //隐私政策
    private AgreementInfo infoPrivacyPolicy;

    private String goToMethod;


    public UserAgreementModel(SdkActivity mSdkActivity, Intent intent) {

        this.mSdkActivity = mSdkActivity;

        Constants.USER_AGREEMENT_MODEL_EXIT = 0;

        // Defaults to false when the extra is absent, which gives login mode.
        isCallBack = intent.getBooleanExtra("show_back",false);

        goToMethod = intent.getStringExtra("go_to_method");

        // Fills both agreement URLs before the layout and its listeners are created.
        showContractData();


        // 创建隐私协议View
        mUserAgreementLayout = new UserAgreementLayout(mSdkActivity);
        mUserAgreementLayout.getTitle().setIsUserAgreement(true);
        // In callback mode the title bar turns off its plain callback flag and turns on the
        // agreement callback flag instead.
        if (isCallBack){
            mUserAgreementLayout.getTitle().setIsCallBack(false);
            mUserAgreementLayout.getTitle().setIsUserAgreementCallback(true);
        }

        mSdkActivity.setContentView(mUserAgreementLayout);

        //按钮点击事件
        mUserAgreementLayout.setOnRefuseButtonListener(mRefuseListener);
        mUserAgreementLayout.setOnAgreeButtonListener(mAgreeListener);
        mUserAgreementLayout.setOnUserAgreementListener(mUserAgreementListener);
        mUserAgreementLayout.setOnPrivacyPolicyListener(mPrivacyPolicyListener);

        // 进入隐私协议首页
        GtaAnalysisUtils.getInstance().reportThird("Privacy", "弹出隐私协议页面", "2.1.1");
    }

    //不同意
    private View.OnClickListener mRefuseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is set before finish() so that the onDestroy that follows does not also
            // report an abnormal close.
            Constants.USER_AGREEMENT_MODEL_EXIT = 1;
            mSdkActivity.finish();
            if (isCallBack){
                GtaAnalysisUtils.getInstance().reportSecond("PrivacyControl","隐私操作","4.1");
                GtaAnalysisUtils.getInstance().reportThird("Reject","用户主动关闭隐私协议页面","4.1.1");

                // Callback mode reports the refusal to UiManager, while login mode cancels the
                // login with code 231.
                UiManager.getInstance().noAgreeUserAgreement();
            }else {
                // 登录取消回调
                LoginManager.getInstance().loginCancel(231,"用户协议页,点击不同意");
            }
        }
    };

    //同意
    private View.OnClickListener mAgreeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Constants.USER_AGREEMENT_MODEL_EXIT = 1;
            mSdkActivity.finish();
            // Consent is saved under gta_agreement_data. The GDPR version is saved next to it only
            // when config provides one, so a null config leaves any earlier saved version
            // unchanged.
            PreferenceTools.createSaveBoolean(mSdkActivity, "gta_agreement_data", "agree_gta_agreement", true);
            InitConfig initConfig = SdkConfig.getInstance().getGdprVersion();
            if (initConfig != null){
                PreferenceTools.createSaveString(mSdkActivity, "gta_agreement_data", "gta_agreement_version_code", initConfig.getValue());
                GtaLog.i("存储的gdpr协议版本号：" + initConfig.getValue());
            }
            GtaAnalysisUtils.getInstance().reportThird("AllAgreeAgreement", "点击全部同意", "2.1.4");
            if (isCallBack){
                UiManager.getInstance().agreeUserAgreement();
            }else {
                //同意后调出对应的登录界面
                if (!TextUtils.isEmpty(goToMethod) && ("secondaryLoginUi").equals(goToMethod)){
                    LoginManager.getInstance().secondaryLoginUi(mSdkActivity);
                }else if(!TextUtils.isEmpty(goToMethod) && ("verifyUi").equals(goToMethod)){
                    LoginManager.getInstance().verifyLogin(mSdkActivity);
                }else {
                    LoginManager.getInstance().loginUi(mSdkActivity);
                }
            }
        }
    };

    //查看用户协议
    private View.OnClickListener mUserAgreementListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null info shows the network error toast instead of opening a web page.
            if (infoUserAgreement != null){
                GtaAnalysisUtils.getInstance().reportThird("UserAgreement", "点击并查看用户协议", "2.1.2");
                GtaLog.debugLog("用户协议加载的url =  " + infoUserAgreement.getUrl());
                UiManager.getInstance().loadWeb(mSdkActivity, infoUserAgreement.getUrl());
            }else {
                ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity,"gta_network_error"));
            }
        }
    };

    //查看隐私协议
    private View.OnClickListener mPrivacyPolicyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (infoPrivacyPolicy != null){
                GtaAnalysisUtils.getInstance().reportThird("OpenPrivacyPolicy", "点击并查看隐私协议", "2.1.3");
                GtaLog.debugLog("隐私政策加载的url =  " + infoPrivacyPolicy.getUrl());
                UiManager.getInstance().loadWeb(mSdkActivity, infoPrivacyPolicy.getUrl());
            }else {
                ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity,"gta_network_error"));
            }
        }
    };


    /**
     * 展示界面数据
     */
    private void showContractData() {
        // URLs from SDK config take priority; when config has none, each page falls back to an
        // HTML file bundled in the app's assets.
        infoUserAgreement = new AgreementInfo();
        infoPrivacyPolicy = new AgreementInfo();

        //用户协议
        InitConfig userAgreement = SdkConfig.getInstance().getGdprUrlTerms();
        if (userAgreement != null) {
            infoUserAgreement.setUrl(userAgreement.getValue());
        }else {
            infoUserAgreement.setUrl("file:///android_asset/user_agreement.html");
        }

        //隐私政策
        InitConfig privacyPolicy = SdkConfig.getInstance().getGdprUrlPrivacy();
        if (privacyPolicy != null){
            infoPrivacyPolicy.setUrl(privacyPolicy.getValue());
        }else {
            infoPrivacyPolicy.setUrl("file:///android_asset/privacy_policy.html");
        }
    }


    @Override
    protected String getBackModel() {
        // Back acts like refuse: it sets the exit flag, reports a refusal in callback mode or
        // cancels the login with code 231 otherwise, and then returns the base class's target.
        Constants.USER_AGREEMENT_MODEL_EXIT = 1;

        if (isCallBack){
            UiManager.getInstance().noAgreeUserAgreement();
        }else {
            LoginManager.getInstance().loginCancel(231,"用户协议页");
        }
        return super.getBackModel();
    }

    @Override
    public void onDestroy() {
        // On an abnormal close, callback mode reports the same refusal as the refuse button, while
        // login mode reports a login failure with code 232.
        if (Constants.USER_AGREEMENT_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0){
            if (isCallBack){
                UiManager.getInstance().noAgreeUserAgreement();
            }else {
                GtaLog.debugLog("异常关闭了用户协议界面");
                LoginManager.getInstance().loginFailed(232,"异常关闭 用户协议页");
            }
        }
        super.onDestroy();
    }
}
