package com.elvano.openid.base;

/**
 * OAID 异步结果
 */
public interface OnOpenIdCallback {
    void onResult(String result);
}
