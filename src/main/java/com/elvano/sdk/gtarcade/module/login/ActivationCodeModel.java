/*
 * Asks the user for an activation code and sends it, together with the AuthInfo taken from the
 * intent, to LoginManager.activationCodeRequest. Constants.ACTIVATION_CODE_MODEL_EXIT is reset to
 * 0 when the screen is created. If it and Constants.EXIT_TYPE are both still 0 when the screen is
 * destroyed, the login is reported as failed.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.ActivationCodeLayout;

public class ActivationCodeModel extends BaseModel {
    private AuthInfo mAuthInfo;

    public ActivationCodeModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        Constants.ACTIVATION_CODE_MODEL_EXIT = 0;
        // Serialized AuthInfo stored under "authInfo". It is passed unchanged to every activation
        // request.
        mAuthInfo = (AuthInfo) intent.getSerializableExtra("authInfo");
        ActivationCodeLayout activationCodeLayout = new ActivationCodeLayout(mSdkActivity);
        activationCodeLayout.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        activationCodeLayout.setVerticalScrollBarEnabled(false);
        activationCodeLayout.setHorizontalScrollBarEnabled(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The fixed size of 330 by 310 dp replaces the MATCH_PARENT and WRAP_CONTENT values set
        // just above.
        params.width = LayoutUtils.dpToPx(mSdkActivity, 330);
        params.height = LayoutUtils.dpToPx(mSdkActivity, 310);
        activationCodeLayout.setLayoutParams(params);
        mSdkActivity.setContentView(activationCodeLayout, params);
        activationCodeLayout.setCheckAccountListener(checkAccountListener);
    }

    ActivationCodeLayout.CheckAccountListener checkAccountListener = new ActivationCodeLayout.CheckAccountListener() {
        @Override
        public void onClick(String accountName) {
            // Trimming comes first, so a code made only of spaces counts as empty and shows the
            // enter_activation_code toast instead of sending a request. A code typed as " AB12 "
            // is sent as "AB12".
            if (TextUtils.isEmpty(accountName.trim())) {
                ToastUtils.show(mSdkActivity,Tools.getString(mSdkActivity, "enter_activation_code"));
                GtaLog.debugLog("激活码为空");
            } else {
                LoginManager.getInstance().activationCodeRequest(mSdkActivity, mAuthInfo, accountName.trim());
            }
        }
    };


    @Override
    public void onDestroy() {
        // A nonzero value in either flag means the close was expected, so no failure is reported.
        if (0 == Constants.ACTIVATION_CODE_MODEL_EXIT && 0 == Constants.EXIT_TYPE) {
            GtaLog.debugLog("异常关闭了激活码页面");
           LoginManager.getInstance().loginFailed("异常关闭 激活码页面");
        }
        super.onDestroy();
    }
}
