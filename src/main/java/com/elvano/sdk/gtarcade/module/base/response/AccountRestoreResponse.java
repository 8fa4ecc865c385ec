/*
 * Adds an AccountRestore payload, read from the JSON key data, to the status and description that
 * BaseResponse already holds.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import com.alibaba.fastjson.annotation.JSONField;

public class AccountRestoreResponse extends BaseResponse {

    private static final long serialVersionUID = -116576764687158851L;

    @JSONField(name = "data")
    private AccountRestore data;

    public AccountRestore getData() {
        return data;
    }

    public void setData(AccountRestore data) {
        this.data = data;
    }
}
