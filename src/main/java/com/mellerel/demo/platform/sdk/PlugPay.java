package com.mellerel.demo.platform.sdk;

import android.app.Activity;

import com.elvano.bcore.base.BCoreLog;
import com.mellerel.demo.platform.sdk.utils.DialogUtil;

/**
 * 母包支付界面：显示订单，确认即支付成功
 */
public class PlugPay {

    private static PlugPay instance;

    public static PlugPay getInstance() {
        if (instance == null) {
            instance = new PlugPay();
        }
        return instance;
    }

    public void showPayView(Activity activity, boolean isDebug, float money, String orderId, String productCode,
                            String productName, String productDesc, String pointRate, String pointName,
                            String orderTitle, String customData, final IPlugPayCallBack callBack) {
        BCoreLog.d("mubao showPayView isDebug: " + isDebug + ", orderId: " + orderId);
        String message = "order: " + orderId + "\nproduct: " + productName + " (" + productCode + ")\nprice: " + money;
        DialogUtil.show(activity, isDebug ? "mubao pay (test)" : "mubao pay", message,
                new DialogUtil.onDefineListener() {
                    public void onClick() {
                        callBack.onFinish(0, "mubao pay success");
                    }
                }, new DialogUtil.onCancelListener() {
                    public void onClick() {
                        callBack.onFinish(-10311, "mubao pay cancel");
                    }
                });
    }
}
