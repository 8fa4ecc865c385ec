package com.elvano.sdk.refund.callback;

/**
 * 功能描述:退款SDK初始化回调接口</p>
 */
public interface RefundInitCallback {

    /**
     * 初始化成功回调
     * @param code
     * @param message
     */
    void onSuccess(int code,String message);

    /**
     * 初始化失败回调
     * @param code
     * @param message
     */
    void onFailed(int code,String message);
}
