package com.elvano.sdk.refund.base;

import java.io.Serializable;

/**
 * 服务端返回基类：status 为 0 时成功
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = -2124956763261000001L;

    public static final int STATUS_SUCCESS = 0;

    private int status;

    private String desc;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    @Override
    public String toString() {
        return "status = " + status + " ,desc = " + desc;
    }
}
