/*
 * Server response for the refund control switches, mapped by fastjson. The JSON key "data" fills
 * the per-package switch, "all_open" the all-package switch, and "client_message" the texts shown
 * with a refund order. For example, {"data":true,"all_open":false} gives isData() true and
 * isAllOpen() false. Keys that are absent leave the booleans false and clientMessage null.
 */
package com.elvano.sdk.refund.base;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 功能描述:控制服务器返回的数据类</p>
 */

public class ConfigResponse extends BaseResponse {

    private static final long serialVersionUID = -2124956763261000002L;
    //单包是否开启拦截
    private boolean data = false;
    //整包是否开启拦截
    @JSONField(name = "all_open")
    private boolean allOpen = false;
    //退款单前端展示内容
    @JSONField(name = "client_message")
    private ClientMessageDTO clientMessage;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public boolean isAllOpen() {
        return allOpen;
    }

    public void setAllOpen(boolean allOpen) {
        this.allOpen = allOpen;
    }

    public ClientMessageDTO getClientMessage() {
        return clientMessage;
    }

    public void setClientMessage(ClientMessageDTO clientMessage) {
        this.clientMessage = clientMessage;
    }

    /**
     * The fields bind to the JSON keys "refund1" and "refund2" by property name, and either stays
     * null when its key is missing.
     */
    public static class ClientMessageDTO {
        private String refund1;
        private String refund2;

        public String getRefund1() {
            return refund1;
        }

        public void setRefund1(String refund1) {
            this.refund1 = refund1;
        }

        public String getRefund2() {
            return refund2;
        }

        public void setRefund2(String refund2) {
            this.refund2 = refund2;
        }
    }
}
