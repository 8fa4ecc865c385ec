package com.elvano.sdk.gtarcade.module.base.response;

import com.alibaba.fastjson.annotation.JSONField;

public class SessionResponse extends BaseResponse {
    private static final long serialVersionUID = 3325116519478716264L;

    @JSONField(name = "data")
    private Session session;

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
