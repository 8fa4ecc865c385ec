package com.elvano.sdk.gtarcade.module.register;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.InputLayoutNew;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

/**
 * 手机找回密码后设置新密码(extra mobile、mobile_code_key)，设置成功后去GTA账号登录页
 */
public class PasswordSettingsModel extends BaseModel {
    private InputLayoutNew mPasswordLayout;
    private InputLayoutNew mConfirmLayout;

    public PasswordSettingsModel(SdkActivity sdkActivity, Intent intent) {
        this.mSdkActivity = sdkActivity;
        final String mobile = intent.getStringExtra("mobile");
        final String mobileCodeKey = intent.getStringExtra("mobile_code_key");

        mPasswordLayout = new InputLayoutNew(sdkActivity, 34);
        mPasswordLayout.setPassword(true);
        mPasswordLayout.setHint(Tools.getString(sdkActivity, "gta_input_password"));
        mConfirmLayout = new InputLayoutNew(sdkActivity, 10);
        mConfirmLayout.setPassword(true);
        mConfirmLayout.setHint(Tools.getString(sdkActivity, "gta_input_password"));
        ButtonLayoutCommon button = new ButtonLayoutCommon(sdkActivity, 25);
        button.setBtnText(Tools.getString(sdkActivity, "gta_confirm"));
        button.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = mPasswordLayout.getText();
                if (!Tools.isPswLegitimate(mSdkActivity, password)) {
                    return;
                }
                if (!password.equals(mConfirmLayout.getText())) {
                    ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_password_not_illegal"));
                    return;
                }
                RegisterManager.getInstance().passwordSettings(mSdkActivity, mobile, mobileCodeKey, password, new OnRequestListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_success"));
                        mSdkActivity.finish();
                        LoginManager.getInstance().loginGtarcade(mSdkActivity, true);
                    }
                });
            }
        });

        BaseLayout layout = new BaseLayout(sdkActivity);
        LinearLayout linearLayout = new LinearLayout(sdkActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(layout.createLogoView(sdkActivity, 40));
        linearLayout.addView(mPasswordLayout);
        linearLayout.addView(mConfirmLayout);
        linearLayout.addView(button);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(sdkActivity, 330),
                LayoutUtils.dpToPx(sdkActivity, 310));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(linearLayout, params);
        mSdkActivity.setContentView(layout);
    }
}
