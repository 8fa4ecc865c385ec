/*
 * Payload of a refund-order response: the display level, the refund orders under the JSON key
 * "list", and, under "other_refund_status", whether another channel has an order that can still be
 * refunded. Because level starts at 1, a response without a level key reports isForceShow() true.
 */
package com.elvano.sdk.refund.base;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述:退款单详细信息的data对象</p>
 */
public class RefundOrderData implements Serializable {
    private static final long serialVersionUID = 2124956763261000004L;
    //退款单展示级别
    private int level = 1;
    //退款单详细信息
    @JSONField(name = "list")
    private List<RefundOrderDetailsInfo> refundOrders;
    //其他渠道是否有可申请退款订单, true:有, false:无
    @JSONField(name = "other_refund_status")
    private boolean otherRefundStatus = false;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isOtherRefundStatus() {
        return otherRefundStatus;
    }

    public void setOtherRefundStatus(boolean otherRefundStatus) {
        this.otherRefundStatus = otherRefundStatus;
    }

    /**
     * Null when the response carries no "list" key.
     */
    public List<RefundOrderDetailsInfo> getRefundOrders() {
        return refundOrders;
    }

    public void setRefundOrders(List<RefundOrderDetailsInfo> refundOrders) {
        this.refundOrders = refundOrders;
    }

    //是否强行展示退款单
    public boolean isForceShow() {
        //级别为1时强制展示退款单
        if (level == 1) {
            // Only level 1 forces display; for example, a level of 2 or 0 returns false.
            return true;
        }
        return false;
    }
}
