/*
 * Mutable holder for the identifiers and listener passed to push delegates on init.
 * YZPushManagerImpl.initSuccess reads the listener through getListener. initLocal fills only the
 * listener and leaves the four strings null.
 */
package com.elvano.push.bcore.config;

import com.elvano.push.bcore.listener.YZPushListener;

public class YZRequestConfig {
    private String appid; // your push appid
    private String gameid; // your game id
    private String appkey; // your game appkey
    private String opid;

    private YZPushListener mListener; // YZPush return your listener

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


    public YZPushListener getListener() {
        return mListener;
    }

    /**
     * The setter is named setmListener while the getter is getListener, so callers attach the
     * listener through setmListener.
     */
    public void setmListener(YZPushListener mListener) {
        this.mListener = mListener;
    }
}
