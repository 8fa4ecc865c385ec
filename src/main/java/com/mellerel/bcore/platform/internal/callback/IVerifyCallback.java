package com.mellerel.bcore.platform.internal.callback;

/**
 * 登录验证回调：status 1 成功，此时 msg 为服务端返回的 JSON
 */
public interface IVerifyCallback {
    void onFinish(int status, String msg);
}
