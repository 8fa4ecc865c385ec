package com.elvano.sdk.gtarcade.module.register;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.register.view.RiskControlLayout;

/**
 * 注册被风控的提示页：312 无法注册(不可关闭)，313 注册环境异常
 */
public class RiskControlModel extends BaseModel {

    public RiskControlModel(SdkActivity sdkActivity, Intent intent) {
        this.mSdkActivity = sdkActivity;
        RiskControlLayout layout = new RiskControlLayout(sdkActivity);
        layout.setRiskWarningType(sdkActivity, intent.getIntExtra("register_risk_type", 313));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(sdkActivity, 330);
        params.height = LayoutUtils.dpToPx(sdkActivity, 200);
        params.gravity = Gravity.CENTER;
        mSdkActivity.setContentView(layout, params);
    }
}
