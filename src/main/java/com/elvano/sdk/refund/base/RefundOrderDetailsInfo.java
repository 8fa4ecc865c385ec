package com.elvano.sdk.refund.base;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 功能描述:一条谷歌退款单</p>
 */
public class RefundOrderDetailsInfo implements Serializable {
    private static final long serialVersionUID = 2124956763261000005L;
    //谷歌订单号
    @JSONField(name = "order_id")
    private String orderId;
    //下单时间(秒)
    @JSONField(name = "create_time")
    private String createTime;
    //游戏订单号
    @JSONField(name = "cp_order_id")
    private String cpOrderId;
    //商品名
    @JSONField(name = "product_name")
    private String productName;
    //区服名
    @JSONField(name = "server_name")
    private String serverName;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
