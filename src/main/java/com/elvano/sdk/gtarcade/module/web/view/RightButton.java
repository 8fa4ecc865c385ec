package com.elvano.sdk.gtarcade.module.web.view;

/**
 * 网页标题栏右侧按钮：style 0 无，2 文字；action 为点击后打开的地址
 */
public class RightButton {
    private Integer style;
    private String text;
    private String action;
    private boolean localFunction;

    public Integer getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isLocalFunction() {
        return localFunction;
    }

    public void setLocalFunction(boolean localFunction) {
        this.localFunction = localFunction;
    }
}
