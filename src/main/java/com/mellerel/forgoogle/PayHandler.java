package com.mellerel.forgoogle;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.elvano.android.framework.JsonUtils;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 谷歌支付凭证队列：发服务端校验，校验成功后消耗
 */
public class PayHandler {

    private final Map<String, Map<String, String>> mPurchases = new LinkedHashMap<>();

    private PayHandler() {
    }

    public static PayHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final PayHandler mInstance = new PayHandler();
    }

    public synchronized void addPurchase(String purchaseToken, Map<String, String> params) {
        mPurchases.put(purchaseToken, params);
    }

    /**
     * 把队列中的凭证逐个发服务端校验
     */
    public synchronized void sendMessage() {
        String[] urls = BCoreUrls.getInstance().getHttpsUrls();
        if (urls.length == 0) {
            BCoreLog.w("google pay verify url is empty");
            return;
        }
        for (final Map.Entry<String, Map<String, String>> entry : mPurchases.entrySet()) {
            final String purchaseToken = entry.getKey();
            new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST, urls[0] + "/Api/Pays/GoogleVerify", null,
                    entry.getValue(), new BCoreHttp.BCoreHttpListener() {
                        @Override
                        public void onResult(String result) {
                            onVerify(purchaseToken, result);
                        }
                    });
        }
        mPurchases.clear();
    }

    private void onVerify(final String purchaseToken, String result) {
        JSONObject json = JsonUtils.parseObject(result);
        int status = json == null ? -1 : json.getIntValue("status");
        PluginBase.getInstance().setLog("verify", "status=" + status + ", " + result);
        if (status != 1) {
            GooglePayMellerelImpl.getInstance().verifyFailed(purchaseToken, result);
            return;
        }
        BillingManager.getInstance().consumeAsync(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String token) {
                BillingManager.BillingUpdatesListener listener = BillingManager.getInstance().getBillingUpdatesListener();
                if (listener != null) {
                    listener.consumeFinishedCallback(billingResult, token);
                }
            }
        });
    }
}
