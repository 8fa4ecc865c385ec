package com.elvano.sdk.gtarcade.module.base.response;

public class ForgotPasswordRESponse extends BaseResponse {
    private static final long serialVersionUID = 6024781325067512376L;

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
