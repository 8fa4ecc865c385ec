package com.elvano.sdk.gtarcade.module.account.upgrade;

import com.alibaba.fastjson.annotation.JSONField;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * 账号绑定状态查询结果
 */
public class LinkStatusResponse extends BaseResponse {

    private static final long serialVersionUID = -2846617450364103318L;

    @JSONField(name = "data")
    private LinkStatus linkStatus;

    public LinkStatus getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(LinkStatus linkStatus) {
        this.linkStatus = linkStatus;
    }
}
