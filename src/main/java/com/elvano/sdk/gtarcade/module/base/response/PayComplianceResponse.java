/*
 * Reply envelope for the payment compliance service, kept apart from BaseResponse. It uses code
 * and msg in place of status and desc, with its own six-digit code table in which 101000 means
 * success. Each is method compares the code with exactly one constant.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import java.io.Serializable;

public class PayComplianceResponse implements Serializable {

    private static final long serialVersionUID = -312591672726362103L;

    //充值成功
    public static final int STATUS_SUCCESS = 101000;
    //充值额度超出限制
    public static final int STATUS_PAY_LIMIT = 101423;
    //未设置生日
    public static final int STATUS_BIRTHDAY_ERROR = 101427;
    //生日格式错误
    public static final int STATUS_BIRTHDAY_FORMAT_ERROR = 101429;
    //获取用户信息失败
    public static final int STATUS_GET_USERINFO_FAILED = 101428;

    //订单已存在
    public static final int STATUS_ORDERID_EXIST = 101424;
    //订单不合法
    public static final int STATUS_ORDERID_LOCKED = 101425;
    //订单记录失败
    public static final int STATUS_ORDER_RECORD_FAIL = 101426;

    public static final int STATUS_CONFIG_ERROR = 101420;
    public static final int STATUS_PARAM_ERROR = 101201;
    public static final int STATUS_SERVER_ERROR = 101500;
    public static final int STATUS_SIGN_ERROR = 101900;
    public static final int STATUS_TS_ERROR = 101901;
    public static final int STATUS_SIGN_PARAM_ERROR = 101902;

    /**
     * Defaults to 0, which matches no constant here, so a reply without a code makes isSuccess
     * false. This is the opposite of BaseResponse, where 0 means success.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        // Exact equality with 101000; every other code returns false.
        return code == STATUS_SUCCESS;
    }

    //充值限额
    public boolean isPayLimit() {
        // True only for 101423.
        return code == STATUS_PAY_LIMIT;
    }

    //没有设置生日
    public boolean isSettingBirthday() {
        // True for 101427 only; a birthday format error, 101429, returns false.
        return code == STATUS_BIRTHDAY_ERROR;
    }

    //支付合规服务端数据异常
    public boolean isServerError() {
        // Matches 101500 alone; the sign and timestamp codes from 101900 to 101902 return false.
        return code == STATUS_SERVER_ERROR;
    }

    @Override
    public String toString() {
        // Labels the fields status and msg. For example, code 101423 with msg "limit" prints
        // BaseResponse{status = 101423, msg ='limit'}.
        return "BaseResponse{" +
                "status = " + code +
                ", msg ='" + msg + '\'' +
                '}';
    }
}
