package com.elvano.sdk.gtarcade.module.web.view;

/**
 * 网页标题栏配置，来自地址参数 extend_params (Base64 JSON)；按 url 判断是否同一页面
 */
public class WebTitle {
    private String url;
    private String title;
    private LeftButton leftButton = new LeftButton();
    private RightButton rightButton;

    public WebTitle() {
    }

    public WebTitle(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LeftButton getLeftButton() {
        return leftButton;
    }

    public void setLeftButton(LeftButton leftButton) {
        if (leftButton != null) {
            this.leftButton = leftButton;
        }
    }

    public RightButton getRightButton() {
        return rightButton;
    }

    public void setRightButton(RightButton rightButton) {
        this.rightButton = rightButton;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WebTitle && url != null && url.equals(((WebTitle) o).url);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
