package com.mellerel.bcore.platform.internal.api.pay;

import com.elvano.bcore.base.BCoreLog;

/**
 * 等待订单号的支付：下单成功(orderIdResult)后由 pay() 继续交给支付插件
 */
public class PayApi {

    /** 拿到订单号后继续的支付 */
    public interface PendingPay {
        void pay(String orderId);
    }

    private PendingPay mPendingPay;
    private String mOrderId;

    private PayApi() {
    }

    public static PayApi get() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final PayApi mInstance = new PayApi();
    }

    public void setPendingPay(PendingPay pendingPay) {
        mPendingPay = pendingPay;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public void pay() {
        PendingPay pendingPay = mPendingPay;
        mPendingPay = null;
        if (pendingPay == null) {
            BCoreLog.d("no pay waits for the order id");
            return;
        }
        pendingPay.pay(mOrderId);
    }
}
