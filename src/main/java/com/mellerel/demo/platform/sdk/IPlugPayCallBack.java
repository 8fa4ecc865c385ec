package com.mellerel.demo.platform.sdk;

/**
 * 母包支付界面回调：0 成功，-10311 取消
 */
public interface IPlugPayCallBack {
    void onFinish(int code, String msg);
}
