package com.mellerel.framework.platform;

public interface IGetOrderIdCallBack {
    void callBack(int status, String result, String orderId);
}
