package com.mellerel.forgoogle;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.stat.StatsInternal;
import com.mellerel.bcore.platform.internal.PlatformConfig;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.forgoogle.bean.GoogleOOAPOrder;
import com.mellerel.forgoogle.bean.GooglePurchase;
import com.mellerel.forgoogle.constant.Constants;
import com.mellerel.forgoogle.util.LanguageReader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 谷歌支付插件的公共方法
 */
public class PluginBase {

    private PluginBase() {
    }

    public static PluginBase getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final PluginBase mInstance = new PluginBase();
    }

    /**
     * 支付环节日志，同时上报统计
     */
    public void setLog(String level, String msg) {
        BCoreLog.d(Constants.TAG + " " + level + ": " + msg);
        StatsInternal.getInstance().report(Constants.TAG, level, msg, PlatformData.getInstance().getStatsData());
    }

    /**
     * 待处理(OOAP)商品：支付插件配置 ooap_products(逗号分隔)中的商品
     */
    public boolean isOOAPProduct(String productId) {
        String products = PlatformConfig.getInstance().getMapByName(Constants.JAR_NAME).get("ooap_products");
        return !TextUtils.isEmpty(products) && !TextUtils.isEmpty(productId)
                && Arrays.asList(products.split(",")).contains(productId);
    }

    public GoogleOOAPOrder buildOOAPOrders(Purchase purchase, String productId, String orderId) {
        GoogleOOAPOrder order = new GoogleOOAPOrder();
        order.setPurchase(new GooglePurchase(productId, purchase.getOriginalJson(), purchase.getSignature(),
                purchase.getPurchaseToken(), "inapp", purchase.getPurchaseTime(), orderId, purchase.getOrderId()));
        return order;
    }

    /**
     * 发给服务端校验的支付参数
     */
    public Map<String, String> setParam(String receipt, String sign, String userId, String serverId, String channelId,
                                        String amount, String deviceId, String roleId, String productName,
                                        String orderId, String isLose, String confId, String sdkId, String productId,
                                        String transactionId, String customData, String productType) {
        Map<String, String> params = new HashMap<>();
        params.put(Constants.RECEIPT, receipt);
        params.put(Constants.SIGN, sign);
        params.put(Constants.USER_ID, userId);
        params.put(Constants.SERVER_ID, serverId);
        params.put(Constants.CHANNEL_ID, channelId);
        params.put(Constants.AMOUNT, amount);
        params.put(Constants.DEVICE_ID, deviceId);
        params.put(Constants.GAME_ROLE_ID, roleId);
        params.put(Constants.PRODUCT_NAME, productName);
        params.put(Constants.ORDER_ID, orderId);
        params.put(Constants.IS_LOSE, isLose);
        params.put(Constants.OSDK_CONF_ID, confId);
        params.put(Constants.PAYMENT_SDK_ID, sdkId);
        params.put(Constants.PRODUCT_ID, productId);
        params.put(Constants.TEANSACTION_ID, transactionId);
        params.put(Constants.CUSTOM_DATA, customData);
        params.put(Constants.PRODUCT_TYPE, productType);
        return params;
    }

    public static String getSpString(Context context, String spName, String key) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveSpString(Context context, String spName, String key, String value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return LanguageReader.getInstance().getString(context, key);
    }
}
