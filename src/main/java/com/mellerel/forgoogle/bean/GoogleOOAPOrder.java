/*
 * Serializable holder that pairs a GooglePurchase with its GoogleProductDetails and an integer
 * order state, read and written through plain getters and setters.
 */
package com.mellerel.forgoogle.bean;

import java.io.Serializable;

/**
 * 谷歌ooap支付订单
 * 由谷歌支付token和sku合并
 */
public class GoogleOOAPOrder implements Serializable {
    private static final long serialVersionUID = 3612434212652541618L;
    private GooglePurchase purchase;
    private GoogleProductDetails details;
    /**
     * Every new instance starts with state 1; this class gives no meaning to any other value.
     */
    private int orderState = 1;


    public GooglePurchase getPurchase() {
        return purchase;
    }

    public void setPurchase(GooglePurchase purchase) {
        this.purchase = purchase;
    }

    public GoogleProductDetails getDetails() {
        return details;
    }

    public void setDetails(GoogleProductDetails details) {
        this.details = details;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }
}
