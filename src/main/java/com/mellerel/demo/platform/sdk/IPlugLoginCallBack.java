package com.mellerel.demo.platform.sdk;

/**
 * 母包登录界面回调：0 成功，-10303 取消
 */
public interface IPlugLoginCallBack {
    void onFinish(int code, String msg);
}
