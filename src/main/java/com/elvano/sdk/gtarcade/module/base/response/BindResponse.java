package com.elvano.sdk.gtarcade.module.base.response;

import com.alibaba.fastjson.annotation.JSONField;

public class BindResponse extends BaseResponse {
    private static final long serialVersionUID = -5530284491853700815L;

    @JSONField(name = "data")
    private BindInfo bindInfo;

    public BindInfo getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(BindInfo bindInfo) {
        this.bindInfo = bindInfo;
    }
}
