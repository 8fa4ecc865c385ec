package com.elvano.sdk.refund.module;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.refund.RefundSdkActivity;
import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.refund.config.SdkConfig;
import com.elvano.sdk.refund.module.view.GuideFillingOrderLayout;

import java.util.HashMap;

/**
 * 引导填单界面
 */
public class GuideFillingOrderModel extends BaseModel {

    public GuideFillingOrderModel(RefundSdkActivity activity, Intent intent) {
        super(activity);
        GuideFillingOrderLayout layout = new GuideFillingOrderLayout(activity, SdkConfig.getInstance().isForceShow());
        layout.setBottomOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundOrderManager.getInstance().googleOrderOtherCallback("contact_customer_service", new HashMap<String, Object>());
            }
        });
        activity.setContentView(layout);
    }

    /**
     * 返回键与关闭按钮相同：强制时回调失败，否则回调结束
     */
    @Override
    public boolean onBackPressed() {
        RefundLog.debugLog("玩家按了返回键关闭引导填单界面");
        if (SdkConfig.getInstance().isForceShow()) {
            RefundOrderManager.getInstance().googleOrderFailedCallback();
        } else {
            RefundOrderManager.getInstance().googleOrderFinishCallback("玩家主动关闭了引导补单界面");
        }
        return false;
    }
}
