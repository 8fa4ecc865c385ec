package com.mellerel.bcore.platform.internal.callback;

/**
 * 下单回调：status 1 成功
 */
public interface IOrderCallback {
    void onFinish(int status, String result, String orderId);
}
