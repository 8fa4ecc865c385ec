package com.mellerel.forgoogle;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.DeviceUtil;
import com.elvano.bcore.utils.StringUtil;
import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformTmp;
import com.mellerel.bcore.platform.internal.PlatformConfig;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.mellerel.forgoogle.constant.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 谷歌支付插件：下单后拉起谷歌支付，凭证经服务端校验后消耗；启动时补发未消耗的订单，到达主页面后显示待处理(OOAP)订单
 */
public class GooglePayMellerelImpl extends PlatformTmp implements BillingManager.BillingUpdatesListener {

    private Activity mActivity;

    /** 本次支付的凭证 */
    private String mPayToken = "";

    private GooglePayMellerelImpl() {
    }

    public static GooglePayMellerelImpl getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final GooglePayMellerelImpl mInstance = new GooglePayMellerelImpl();
    }

    @Override
    public void init(Activity activity) {
        BCoreLog.d(Constants.TAG + " init, version " + Constants.VERSIONCODE);
        mActivity = activity;
        BillingManager.getInstance().initGoogleBillingClient(activity, this);
    }

    @Override
    public void setActivity(Activity activity) {
        mActivity = activity;
        BillingManager.getInstance().setContext(activity);
    }

    @Override
    public void pay(float price, final String productId, String productName, String productDesc, final String orderId,
                    String cpCallbackInfo, String cpCallbackUrl, String extension, int ratio) {
        PluginBase.getInstance().setLog(Constants.CALL_CHANNEL_PAY, orderId + ", " + productId);
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        BillingManager.getInstance().queryGoogleProductDetails(productList, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null
                        && list.size() > 0) {
                    BillingManager.getInstance().launchBillingFlow(mActivity, list.get(0), orderId, "");
                } else {
                    PlatformCallback.getInstance().payResult(PluginBase.getString(mActivity, Constants.PAY_ERROR_HINT),
                            Constants.CHANNEL_RESULT_ERROR);
                }
            }
        });
    }

    /**
     * 查询商品信息：productIds 逗号分隔，回调 getProductsInfo
     */
    public void getProductsInfo(Map<String, Object> params) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productId : StringUtil.toString(params.get("productIds")).split(",")) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        BillingManager.getInstance().queryGoogleProductDetails(productList, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
                    PlatformCallback.getInstance().extraResult(Constants.CALLBACK_TYPE_GETPRODUCTSINFO,
                            Constants.CHANNEL_RESULT_ERROR, "code=" + billingResult.getResponseCode());
                    return;
                }
                JSONArray products = new JSONArray();
                for (ProductDetails details : list) {
                    JSONObject product = new JSONObject();
                    product.put("productId", details.getProductId());
                    product.put("title", details.getTitle());
                    product.put("description", details.getDescription());
                    if (details.getOneTimePurchaseOfferDetails() != null) {
                        product.put("price", details.getOneTimePurchaseOfferDetails().getFormattedPrice());
                        product.put("currency", details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                    }
                    products.add(product);
                }
                PlatformCallback.getInstance().extraResult(Constants.CALLBACK_TYPE_GETPRODUCTSINFO, 1, "success",
                        products);
            }
        });
    }

    @Override
    public void openMainPage() {
        Constants.isOpenMainPage = true;
        BillingManager.getInstance().queryPurchases(true);
    }

    @Override
    public void onDestroy() {
        BillingManager.getInstance().destroy();
    }

    @Override
    public void billingClientSetupFinishedCallback() {
        BCoreLog.d(Constants.TAG + " billing client connected, query unconsumed purchases");
        BillingManager.getInstance().queryPurchases(false);
    }

    @Override
    public void purchasesUpdatedCallback(BillingResult billingResult, List<Purchase> list) {
        int code = billingResult.getResponseCode();
        PluginBase.getInstance().setLog(Constants.CHANNEL_PAY_RESULT, "code=" + code);
        if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            PlatformCallback.getInstance().payResult("google pay cancel", -10311);
            return;
        }
        if (code != BillingClient.BillingResponseCode.OK || list == null || list.isEmpty()) {
            PlatformCallback.getInstance().payResult("google pay failed: " + code, Constants.CHANNEL_RESULT_ERROR);
            return;
        }
        GameParams userInfo = PlatformData.getInstance().getGameData();
        String confId = ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "");
        String sdkId = PlatformConfig.getInstance().getSdkIdByName(Constants.JAR_NAME);
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            String productId = purchase.getProducts().size() > 0 ? purchase.getProducts().get(0) : "";
            String orderId = purchase.getAccountIdentifiers() != null
                    ? purchase.getAccountIdentifiers().getObfuscatedAccountId() : BillingManager.getInstance().getPayMellerelOrderId();
            mPayToken = purchase.getPurchaseToken();
            Map<String, String> params = PluginBase.getInstance().setParam(purchase.getOriginalJson(),
                    purchase.getSignature(), userInfo.getAccountId(), userInfo.getServerId(), "",
                    userInfo.getData("price", "0"), DeviceUtil.getDeviceId(mActivity), userInfo.getRoleId(),
                    userInfo.getData("productName", ""), orderId, "0", confId, sdkId, productId,
                    TextUtils.isEmpty(purchase.getOrderId()) ? "" : purchase.getOrderId(),
                    userInfo.getData("payExtra", ""), BillingClient.ProductType.INAPP);
            PayHandler.getInstance().addPurchase(mPayToken, params);
        }
        PayHandler.getInstance().sendMessage();
    }

    @Override
    public void consumeFinishedCallback(BillingResult billingResult, String purchaseToken) {
        PluginBase.getInstance().setLog(Constants.CHANNEL_CONSUME_PURCHASES_RESULT,
                "code=" + billingResult.getResponseCode() + ", " + purchaseToken);
        if (!purchaseToken.equals(mPayToken)) {
            return;
        }
        mPayToken = "";
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            PlatformCallback.getInstance().payResult("google pay success", 1);
        } else {
            PlatformCallback.getInstance().payResult("google pay consume failed: " + billingResult.getResponseCode(),
                    Constants.CHANNEL_RESULT_ERROR);
        }
    }

    /**
     * 服务端校验失败
     */
    public void verifyFailed(String purchaseToken, String result) {
        if (!purchaseToken.equals(mPayToken)) {
            return;
        }
        mPayToken = "";
        PlatformCallback.getInstance().payResult(result, Constants.CHANNEL_RESULT_ERROR);
    }
}
