package com.elvano.sdk.gtarcade.module.register;

import com.alibaba.fastjson.annotation.JSONField;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

public class CheckAccountResponse extends BaseResponse {
    private static final long serialVersionUID = -3127094469822451938L;

    @JSONField(name = "data")
    private AccountStatus accountStatus;

    public AccountStatus getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(AccountStatus accountStatus) {
        this.accountStatus = accountStatus;
    }
}
