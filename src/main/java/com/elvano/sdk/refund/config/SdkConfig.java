package com.elvano.sdk.refund.config;

import com.elvano.sdk.refund.base.ConfigResponse;

/**
 * 退款SDK运行时开关，初始化时由服务端配置填充
 */
public final class SdkConfig {

    private static SdkConfig sSdkConfig;

    //单包是否开启拦截
    private boolean requestRefundOrder = false;
    //整包是否开启拦截
    private boolean allOpen = false;
    //是否强制展示退款单
    private boolean forceShow = false;
    //其他渠道是否有可申请退款订单
    private boolean otherRefundStatus = false;
    //退款单界面提示
    private String channelHint = "";
    //引导填单界面提示
    private String otherChannelHint = "";

    public static synchronized SdkConfig getInstance() {
        if (sSdkConfig == null) {
            sSdkConfig = new SdkConfig();
        }
        return sSdkConfig;
    }

    public void parse(ConfigResponse configResponse) {
        requestRefundOrder = configResponse.isData();
        allOpen = configResponse.isAllOpen();
        if (configResponse.getClientMessage() != null) {
            channelHint = configResponse.getClientMessage().getRefund1();
            otherChannelHint = configResponse.getClientMessage().getRefund2();
        }
    }

    public boolean isRequestRefundOrder() {
        return requestRefundOrder;
    }

    public boolean isAllOpen() {
        return allOpen;
    }

    public boolean isForceShow() {
        return forceShow;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public boolean isOtherRefundStatus() {
        return otherRefundStatus;
    }

    public void setOtherRefundStatus(boolean otherRefundStatus) {
        this.otherRefundStatus = otherRefundStatus;
    }

    public String getChannelHint() {
        return channelHint;
    }

    public String getOtherChannelHint() {
        return otherChannelHint;
    }
}
