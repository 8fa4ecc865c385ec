package com.elvano.sdk.gtarcade.module.web.view;

import android.text.TextUtils;

/**
 * 网页标题栏左侧按钮：style -1 默认(可后退时显示返回)，0 都不显示，1 返回，2 关闭，3 返回和关闭；
 * 页面给出 closeMessage 时，关闭前需要确认
 */
public class LeftButton {
    private Integer style;
    private boolean showBack;
    private boolean showClose;
    private String closeTitle;
    private String closeMessage;

    public Integer getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public String getCloseTitle() {
        return closeTitle;
    }

    public void setCloseTitle(String closeTitle) {
        this.closeTitle = closeTitle;
    }

    public String getCloseMessage() {
        return closeMessage;
    }

    public void setCloseMessage(String closeMessage) {
        this.closeMessage = closeMessage;
    }

    public boolean needConfirm() {
        return !TextUtils.isEmpty(closeMessage);
    }
}
