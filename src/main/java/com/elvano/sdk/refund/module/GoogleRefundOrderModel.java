package com.elvano.sdk.refund.module;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.refund.RefundSdkActivity;
import com.elvano.sdk.refund.base.RefundOrderData;
import com.elvano.sdk.refund.base.RefundOrderDetailsInfo;
import com.elvano.sdk.refund.callback.ItemCallback;
import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.refund.config.SdkConfig;
import com.elvano.sdk.refund.module.view.GoogleRefundOrderLayout;

import java.util.HashMap;

/**
 * 谷歌退款单列表界面
 */
public class GoogleRefundOrderModel extends BaseModel {

    private RefundOrderData mRefundOrderData;

    public GoogleRefundOrderModel(final RefundSdkActivity activity, Intent intent) {
        super(activity);
        mRefundOrderData = (RefundOrderData) intent.getSerializableExtra("googleRefundOrderInfo");
        GoogleRefundOrderLayout layout = new GoogleRefundOrderLayout(activity, mRefundOrderData.getRefundOrders(),
                mRefundOrderData.isForceShow(), new ItemCallback() {
            @Override
            public void callPay(RefundOrderDetailsInfo detailsInfo) {
                RefundLog.debugLog("玩家点击了补单按钮");
                RefundOrderManager.getInstance().googleRefundOrderCallback(detailsInfo);
                activity.finish();
            }
        });
        layout.setBottomOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundOrderManager.getInstance().googleOrderOtherCallback("contact_customer_service", new HashMap<String, Object>());
            }
        });
        activity.setContentView(layout);
    }

    /**
     * 返回键与关闭按钮相同：全开且有其他渠道时引导填单，否则回调结束或失败
     */
    @Override
    public boolean onBackPressed() {
        RefundLog.debugLog("玩家按了返回键关闭补单界面");
        if (SdkConfig.getInstance().isAllOpen() && SdkConfig.getInstance().isOtherRefundStatus()) {
            RefundOrderManager.getInstance().guideFillingOrder(mSdkActivity);
        } else if (mRefundOrderData.isForceShow()) {
            RefundOrderManager.getInstance().googleOrderFailedCallback();
        } else {
            RefundOrderManager.getInstance().googleOrderFinishCallback("玩家主动关闭了补单界面");
        }
        return false;
    }
}
