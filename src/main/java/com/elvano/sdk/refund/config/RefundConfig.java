package com.elvano.sdk.refund.config;

import android.content.pm.ActivityInfo;

/**
 * 退款SDK配置，由游戏传入
 */
public final class RefundConfig {

    //屏幕方向
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    private String gameId = "";

    private String opId = "";

    //用户账号
    private String account = "";

    //SDK类型：GTA、GTAKO、GAMA、GTABOBCAT
    private String sdkName = "";

    //包名、渠道名、广告渠道(update 传入)
    private String packageName = "";

    private String channelName = "";

    private String adc = "";

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSdkName() {
        return sdkName;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setUpdate(String pn, String cn, String adc) {
        this.packageName = pn;
        this.channelName = cn;
        this.adc = adc;
    }
}
