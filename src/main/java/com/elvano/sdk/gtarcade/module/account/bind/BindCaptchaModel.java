/*
 * Email verification-code step of the binding flow. It shows BindCaptchaLayout for the email
 * passed in the intent. On submit it asks BindManager to bind that email with the entered code. On
 * success it closes this screen and opens the success screen. flag stays true until the screen is
 * left by success or by back, so onDestroy reports a cancel to BindManager only when neither
 * happened. Back returns to BindEmailModel with the same email.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.BindCaptchaLayout;

/**
 * 验证邮箱验证码
 *
 */
public class BindCaptchaModel extends BaseModel {

    private BindCaptchaLayout mLayout;

    private String mEmail;

    /**
     * True while no success or back navigation has happened, so onDestroy knows whether to report
     * a cancel.
     */
    private boolean flag = true;

    public BindCaptchaModel(SdkActivity sdkActivity, Intent intent) {

        mSdkActivity = sdkActivity;

        mEmail = intent.getStringExtra("email");

        mLayout = new BindCaptchaLayout(mSdkActivity, mEmail);

        mSdkActivity.setContentView(mLayout);

        mLayout.setDefineListener(mBindListener);

        flag = true;
    }

    @Override
    protected String getBackModel() {
        // BaseModel.onBackPressed calls this first. Clearing flag here stops the cancel report
        // when the user goes back to the email screen.
        flag = false;
        return "com.elvano.sdk.gtarcade.module.account.bind.BindEmailModel";
    }

    @Override
    protected Intent getBackData() {
        // A new Intent is built on each call. It carries the email so BindEmailModel receives the
        // same address.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("email", mEmail);
        return intent;
    }


    /**
     * 绑定按钮点击事件
     */
    private BindCaptchaLayout.OnBindDefineListener mBindListener = new BindCaptchaLayout.OnBindDefineListener() {

        @Override
        public void onClick(String capacha) {
            BindManager.getInstance().requestBindEmail(mSdkActivity, mEmail, capacha, new BindRequestListener() {

                @Override
                public void onSuccess() {

                    // Cleared before finish(), so the onDestroy that finishing triggers does not
                    // report a cancel after a successful bind.
                    flag = false;

                    mSdkActivity.finish();

                    // 显示绑定成功页面
                    BindManager.getInstance().bindSuccessUI(mSdkActivity, mEmail);
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        if (flag) {
            // Reached only when the screen is destroyed without a successful bind or back
            // navigation.
            BindManager.getInstance().bindFailureCallback("BindCaptcha cancel");
        }
    }
}
