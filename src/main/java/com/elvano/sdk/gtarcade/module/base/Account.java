package com.elvano.sdk.gtarcade.module.base;

import com.elvano.android.framework.db.annotation.Column;
import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import java.io.Serializable;

/**
 * 登录过的账号，存于数据库yz_grarcade.db的Account表
 */
@Table(name = "Account")
public class Account implements Serializable {
    private static final long serialVersionUID = -4073625181209846301L;

    @Id
    private int id;
    private int type;
    private String username;
    private String password;
    private String uuid;
    private String childrenAccount;
    @Column(column = "sessionid")
    private String sessionId;
    @Column(column = "sessionkey")
    private String sessionKey;
    @Column(column = "login_time")
    private long loginTime;
    private String authToken;
    private String authUser;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getChildrenAccount() {
        return childrenAccount;
    }

    public void setChildrenAccount(String childrenAccount) {
        this.childrenAccount = childrenAccount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthUser() {
        return authUser;
    }

    public void setAuthUser(String authUser) {
        this.authUser = authUser;
    }

    public boolean isGuest() {
        return type == 0;
    }
}
