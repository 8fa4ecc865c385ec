package com.elvano.sdk.gtarcade.module.account.upgrade;

import java.io.Serializable;

/**
 * 账号绑定状态,result为JSON文本 {gta, facebook, twitter, google, dmm},"1"为已绑定
 */
public class LinkStatus implements Serializable {

    private static final long serialVersionUID = 3017482361570291452L;

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
