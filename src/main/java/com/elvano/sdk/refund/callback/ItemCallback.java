/*
 * Click hook for a refund-order list item, receiving that item's details.
 */
package com.elvano.sdk.refund.callback;

import com.elvano.sdk.refund.base.RefundOrderDetailsInfo;

/**
 * 描述：退款单  item 按钮点击接口
 */

public interface ItemCallback {

    void callPay(RefundOrderDetailsInfo detailsInfo);
}
