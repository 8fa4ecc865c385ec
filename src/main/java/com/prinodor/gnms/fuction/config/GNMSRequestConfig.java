/*
 * Holds four request identifiers as plain strings, each null until its setter runs. Nothing here
 * validates, combines or checks them, so callers must make sure they are set before use.
 */
package com.prinodor.gnms.fuction.config;

public class GNMSRequestConfig {

    private String appid;
    private String gameid; //游戏id
    private String appkey;
    private String opid;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getOpid() {
        return opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }
}
