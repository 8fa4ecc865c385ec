package com.elvano.gserver;

/**
 * code 0 (no role) matches GSResultCode.ROLES_EMPTY.
 */
public interface GSDeleteCallBack {

    /**
     * @param isSuccess true成功 false失败
     * @param code   错误码  0 表示无角色
     * @param msg    失败描述
     *
     */
    void onComplete(boolean isSuccess,int code,String msg);
}
