/*
 * Singleton entry point of the refund SDK. init stores the RefundConfig and hands start-up to
 * InitManager. refundOrder asks RefundOrderManager for a refund order only when one of the
 * SdkConfig switches allows it. Other classes read the stored config through getConfig. init
 * should run first: before a config is stored, getConfig returns null and update does nothing.
 */
package com.elvano.sdk.refund;

import android.content.Context;

import com.elvano.sdk.refund.callback.RefundInitCallback;
import com.elvano.sdk.refund.callback.RefundOrderCallback;
import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.refund.common.util.LanguageReader;
import com.elvano.sdk.refund.common.util.Tools;
import com.elvano.sdk.refund.config.RefundConfig;
import com.elvano.sdk.refund.config.SdkConfig;
import com.elvano.sdk.refund.module.InitManager;
import com.elvano.sdk.refund.module.RefundOrderManager;

/**
 * 退款SDK管理类
 */
public final class RefundSdkManager {
    //自身实例
    private static RefundSdkManager sSdkManager;
    //退款配置
    private RefundConfig mRefundConfig;
    /**
     * 获得单例
     */
    public static synchronized RefundSdkManager getInstance() {
        // Created lazily on the first call. The synchronized method keeps two threads from
        // creating separate instances.
        if (sSdkManager == null) {
            sSdkManager = new RefundSdkManager();
        }
        return sSdkManager;
    }

    /**
     * 退款的初始化
     *
     * @param context
     * @param refundConfig
     * @param refundInitCallback
     */
    public void init(final Context context, RefundConfig refundConfig,
                     RefundInitCallback refundInitCallback) {
        //配置文件未配置，随后可以重新调用进行接入
        if (refundConfig == null) {
            // Nothing is stored on this path, so the caller can fix the config and call init
            // again.
            refundInitCallback.onFailed(-1, "退款sdk初始化失败,config为空");
            return;
        }
        //初始化日志开关
        RefundLog.initAdLog(context);
        //初始化语言加载类
        LanguageReader.getInstance().clear();
        //打印语言
        RefundLog.i("语言初始化:"
                + Tools.getString(context, "language_dir")
                + " ,退款SDK版本号:" + getVersion());
        //退款配置必须先初始化
        mRefundConfig = refundConfig;
        //启动初始化任务
        InitManager.getInstance().init(context, refundConfig, refundInitCallback);
    }


    /**
     * 拉取谷歌退款单接口
     * @param context
     * @param sku
     * @param googleOrderCallback
     */
    public void refundOrder(Context context, String sku, RefundOrderCallback googleOrderCallback) {

        // Either switch alone is enough. The request runs when this channel's flag or the
        // all-channels flag is true, and only both being false ends with onFinish(0, ...).
        boolean isGlobalOpen = SdkConfig.getInstance().isRequestRefundOrder();
        boolean isAllOpen = SdkConfig.getInstance().isAllOpen();
        RefundLog.debugLog("本渠道是否开启拦截 = " + isGlobalOpen + " ,是否全渠道打开拦截 = " + isAllOpen);
        //本渠道没开此功能 且 全渠道开关也没打开 时,回调结束购买
        if (!isGlobalOpen && !isAllOpen) {
            googleOrderCallback.onFinish(0, "不请求拉取用户谷歌退款信息接口");
            return;
        }
        RefundOrderManager.getInstance().refundOrder(context, sku, googleOrderCallback);
    }

    /*
    上传谷歌退款单给后台接口
     */
    public void pullRefundOrder(Context context, String pullPurchaseParam) {
        // Unlike refundOrder, this path is not gated by the SdkConfig switches.
        RefundOrderManager.getInstance().pullRefundOrder(context, pullPurchaseParam);
    }

    public RefundConfig getConfig() {
        return mRefundConfig;
    }

    public void update(String pn, String cn, String adc) {
        // Values passed before init has stored a config are dropped.
        if (mRefundConfig != null) {
            mRefundConfig.setUpdate(pn, cn, adc);
        }
    }

    /**
     * 获取当前退款SDK版本<br>
     * 格式为，x.x.x
     */
    public static String getVersion() {
        // Hard-coded x.x.x version string, which init also writes to the log.
        return "1.0.3";
    }
}
