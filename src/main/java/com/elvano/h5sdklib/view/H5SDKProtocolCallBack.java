package com.elvano.h5sdklib.view;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface H5SDKProtocolCallBack {
    /**
     * 通用协议回调接口
     * @param msg   协议内容
     */
    void commonProtocol(String msg);
}
