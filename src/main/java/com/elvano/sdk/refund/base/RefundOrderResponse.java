/*
 * Response wrapper whose JSON "data" object is parsed into RefundOrderData. The getter returns
 * null when that key is missing.
 */
package com.elvano.sdk.refund.base;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 功能描述:退款单详细信息的返回对象</p>
 */

public class RefundOrderResponse extends BaseResponse {

    private static final long serialVersionUID = -2124956763261000003L;

    //退款单详细信息
    @JSONField(name = "data")
    private RefundOrderData refundOrderData;

    public RefundOrderData getRefundOrderData() {
        return refundOrderData;
    }

    public void setRefundOrderData(RefundOrderData refundOrderData) {
        this.refundOrderData = refundOrderData;
    }
}
