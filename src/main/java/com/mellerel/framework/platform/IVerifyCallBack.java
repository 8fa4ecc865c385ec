package com.mellerel.framework.platform;

public interface IVerifyCallBack {
    void callBack(int status, String msg);
}
