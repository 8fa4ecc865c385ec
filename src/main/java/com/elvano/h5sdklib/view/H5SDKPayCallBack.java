/*
 * Callback interface that receives a URL string through paymentBlock.
 */
package com.elvano.h5sdklib.view;

/**
 * Description:  支付回调监听
 *
 */
public interface H5SDKPayCallBack {
    void paymentBlock(String url);
}
