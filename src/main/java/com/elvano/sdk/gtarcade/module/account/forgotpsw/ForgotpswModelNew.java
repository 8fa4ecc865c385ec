/*
 * Drives the forgot-password screen inside the host activity: it shows the layout, prefills the
 * account from the intent, and validates and sends the entered email when the button is pressed. A
 * shared exit flag, reset to 0 on construction, records whether the screen was left on purpose. It
 * becomes 1 on a successful send or on back navigation. If the screen is destroyed while the flag
 * is still 0, and the global exit type is also 0, the pending login is reported as failed. Going
 * back returns to the page named in the intent, or to the default login page.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.ForgotPasswordCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.InputLayoutCommon;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.ForgotPasswordRESponse;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

public class ForgotpswModelNew extends BaseModel {
    private ButtonLayoutCommon btn;

    public ForgotpswModelNew(SdkActivity activity, Intent intent) {
        this.mSdkActivity = activity;
        // The flag must be reset here so that a 1 left by an earlier visit does not hide an
        // unexpected close of this one.
        Constants.FORGOT_PASSWORD_MODEL_EXIT = 0;
        ForgotpswLayout mFastRegisterLayout = new ForgotpswLayout(activity);
        mFastRegisterLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mFastRegisterLayout.setVerticalScrollBarEnabled(false);
        mFastRegisterLayout.setHorizontalScrollBarEnabled(false);
        // Either extra may be null when absent. getBackModel and getBackParameter check them with
        // isEmpty, which treats null as empty.
        goToPage = intent.getStringExtra("go_to_page");
        userName = intent.getStringExtra("account");
        mSdkActivity.setContentView(mFastRegisterLayout);
        mFastRegisterLayout.setCheckAccountListener(checkAccountListener);
        GtaAnalysisUtils.getInstance().reportThird("Start", "到达密码找回页", "10.1.1");
        btn = mFastRegisterLayout.getBtn();
        // Runs after the layout is built, because building the layout creates the input this
        // fills.
        mFastRegisterLayout.setUsername(userName);
    }

    @Override
    public void onDestroy() {
        // Both values must be 0 to report a failed login. A send success or a back press sets the
        // model flag to 1 first, so only other kinds of close count as a failed login.
        if (Constants.FORGOT_PASSWORD_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了忘记密码页");
            LoginManager.getInstance().loginFailed("异常关闭 忘记密码页");
        }
        super.onDestroy();
        GtaAnalysisUtils.getInstance().reportThird("Leave", "离开找回密码页", "10.1.2");
    }

    ForgotpswLayout.CheckAccountListener checkAccountListener = new ForgotpswLayout.CheckAccountListener() {
        @Override
        public void onClick(
                final InputLayoutCommon inputLayout) {
            String mUserName = inputLayout.getText();
            GtaAnalysisUtils.getInstance()
                    .reportThird("Email", "点击发送提交追回邮箱", "10.1.3");
            // An account that fails this check stops here, and no request is sent.
            boolean b = Tools.isAccountLegitimate(mSdkActivity, mUserName);
            if (!b) {
                return;
            }
            ForgotpswManager.getInstance().checkAccount(mSdkActivity, mUserName, new ForgotPasswordCallback() {
                @Override
                public void onSuccess(ForgotPasswordRESponse res) {
                    if (res != null) {
                        ToastUtils.show(mSdkActivity, res.getMsg());
                    }
                    // Set before onBackPressed so that onDestroy, if the back navigation leads to
                    // it, already sees an intentional exit.
                    Constants.FORGOT_PASSWORD_MODEL_EXIT = 1;
                    mSdkActivity.onBackPressed();
                }

                @Override
                public void onFailed(HttpException exception, String msg) {
                }
            });
        }
    };

    @Override
    protected String getBackModel() {
        Constants.FORGOT_PASSWORD_MODEL_EXIT = 1;
        GtaAnalysisUtils.getInstance()
                .reportThird("Return", "点击返回按钮回到登录页", "10.1.4");
        if (TextUtils.isEmpty(goToPage)) {
            return "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew";
        }
        return goToPage;
    }

    @Override
    protected String getBackParameter() {
        if (!TextUtils.isEmpty(goToPage)
                && goToPage.equals("com.elvano.sdk.gtarcade.module.login.SecondaryGtaLoginModel")) {
            // Passes back the account from the intent, not the text typed on this screen. This
            // happens only for that one return page.
            return userName;
        }
        return super.getBackParameter();
    }

    private String goToPage;
    private String userName;
}
