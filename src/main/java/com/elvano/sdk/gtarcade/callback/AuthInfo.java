/*
 * Serializable holder of one login's credentials: account type, token, uuid, login timestamp, user
 * id and a child-account value. The constructors fill these in growing subsets, and setters fill
 * the rest.
 */
package com.elvano.sdk.gtarcade.callback;

import java.io.Serializable;

public class AuthInfo implements Serializable {
    /**
     * Codes stored in accountType; because TYPE_GUEST is 0, the int default, any instance built
     * without a type reads as a guest.
     */
    public static final int TYPE_DMM = 7;
    public static final int TYPE_FACEBOOK = 2;
    public static final int TYPE_GOOGLE = 4;
    public static final int TYPE_GTARCADE = 1;
    public static final int TYPE_GUEST = 0;
    public static final int TYPE_OAUTH = 5;
    public static final int TYPE_TWITTER = 3;
    /**
     * Fixed, so serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 6253185238613742746L;
    private int accountType;
    private String childrenAccount;
    /**
     * Kept as a String; nothing here parses or checks it.
     */
    private String loginTs;
    private String token;
    private String userId;
    private String uuid;

    public String getChildrenAccount() {
        return this.childrenAccount;
    }

    public void setChildrenAccount(String childrenAccount) {
        this.childrenAccount = childrenAccount;
    }

    public AuthInfo() {
    }

    /**
     * Leaves accountType at 0 and loginTs, userId and childrenAccount null; for example, new
     * AuthInfo(t, u).getLoginTs() returns null.
     */
    public AuthInfo(String token, String uuid) {
        this.token = token;
        this.uuid = uuid;
    }

    public AuthInfo(String token, String uuid, String loginTs) {
        this.token = token;
        this.uuid = uuid;
        this.loginTs = loginTs;
    }

    public AuthInfo(int accountType, String token, String uuid, String loginTs) {
        this.accountType = accountType;
        this.token = token;
        this.uuid = uuid;
        this.loginTs = loginTs;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAccountType() {
        return this.accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginTs() {
        return this.loginTs;
    }

    public void setLoginTs(String loginTs) {
        this.loginTs = loginTs;
    }
}
