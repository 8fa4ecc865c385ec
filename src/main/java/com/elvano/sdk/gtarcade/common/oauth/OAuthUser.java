package com.elvano.sdk.gtarcade.common.oauth;

/**
 * 第三方授权得到的用户信息
 */
public abstract class OAuthUser {
    private String showName;
    private String userId;
    private String token;
    private int type;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public abstract String getOAuthTypeName();
}
