/*
 * Email-entry step of the binding flow. It shows BindEmailLayout, prefilled from the intent's
 * email extra when one is given. On "next" it records analytics, then asks BindManager.checkBind
 * about the email. A successful check means the email is already bound, so it shows a toast,
 * reports a failure event and stays on this screen. A failed check means the email is free, so it
 * requests a verification code. Once the code is sent, it finishes and opens the captcha screen.
 * As in BindCaptchaModel, flag controls whether onDestroy reports a cancel. This screen does not
 * override getBackModel, so BaseModel.onBackPressed starts nothing from here.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.BindEmailLayout;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * 绑定邮箱
 *
 */
public class BindEmailModel extends BaseModel {

    private boolean flag = true;

    public BindEmailModel(SdkActivity sdkActivity, Intent intent) {

        mSdkActivity = sdkActivity;

        // May be null when opened without an email. BindCaptchaModel supplies it when going back.
        String email = intent.getStringExtra("email");

        BindEmailLayout layout = new BindEmailLayout(mSdkActivity, email);

        mSdkActivity.setContentView(layout);

        layout.setDefineListener(mListener);

        flag = true;

        GtaAnalysisUtils.getInstance().reportThird("ReachBindEmailPage", "进入邮箱绑定页面", "10.4.1");
    }

    private BindEmailLayout.OnBindNextListener mListener = new BindEmailLayout.OnBindNextListener() {

        @Override
        public void onClick(final String email) {

            GtaAnalysisUtils.getInstance().reportThird("SendEmail", "点击发送邮件", "10.4.2");

            // 检查邮箱是否绑定
            BindManager.getInstance().checkBind(mSdkActivity, email, new OnRequestListener<BaseResponse>() {

                @Override
                public void onSuccess(BaseResponse t) {

                    // Success of the check is treated as "already bound". The user stays here to
                    // enter another address.
                    GtaLog.debugLog("账号升级删除外部存储游客账号的情况下,直接弹出绑定邮箱界面");

                    ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_email_is_bind"));
                    GtaAnalysisUtils.getInstance().reportThird("BindEmailfailed", "绑定邮箱失败", "10.4.4", "该邮箱已绑定");
                }

                @Override
                public void onFailed(int status, String desc) {
                    // Only the status reaches the base listener's onFailed. The description is not
                    // passed on.
                    super.onFailed(status);

                    // 发送验证码
                    BindManager.getInstance().requestSendCode(mSdkActivity, email, new BindRequestListener() {

                        @Override
                        public void onSuccess() {

                            // Cleared before finish(), so moving on to the captcha step is not
                            // reported as a cancel.
                            flag = false;

                            mSdkActivity.finish();
                            // 显示邮箱验证码界面
                            BindManager.getInstance().bindCaptchaUI(mSdkActivity, email);
                        }
                    });
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        if (flag) {
            // Reported when the screen is destroyed before a code was sent, including after an
            // already-bound email was rejected.
            BindManager.getInstance().bindFailureCallback("BindEmail bind cancel");
        }
    }

}
