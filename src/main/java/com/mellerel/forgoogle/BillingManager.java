/*
 * Wraps the Play Billing client in a lazily created singleton that connects to the store, queries
 * products and open purchases, starts purchase flows, and acknowledges or consumes tokens. Every
 * store request goes through executeServiceRequest: it runs the request at once when the
 * connection flag is set, and otherwise reconnects first and runs the request from the connection
 * callback. Purchase-flow results go to the BillingUpdatesListener set in initGoogleBillingClient.
 * queryPurchases sorts the purchases it finds into OOAP orders, which may be listed in
 * GoogleOOAPOrderActivity and confirmed later, and normal orders, which are handed to PayHandler.
 * launchBillingFlow records the order id and time that handleNormalPurchase checks, so it can skip
 * a purchase queried within a minute of its own launch.
 */
package com.mellerel.forgoogle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.mellerel.forgoogle.bean.GoogleOOAPOrder;
import com.mellerel.forgoogle.bean.GoogleProductDetails;
import com.mellerel.forgoogle.constant.Constants;
import com.mellerel.forgoogle.view.activity.GoogleOOAPOrderActivity;
import com.elvano.bcore.base.BCoreModuleManager;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.elvano.bcore.utils.DeviceUtil;
import com.elvano.bcore.utils.StringUtil;
import com.elvano.android.framework.crypt.Md5;
import com.elvano.bcore.base.BCoreLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 支付核心类
 */

public class BillingManager implements PurchasesUpdatedListener
{
    /**
     * Single shared instance, created on the first getInstance call and reused after that; the
     * constructor is private, so this is the only way to obtain one.
     */
    private static BillingManager mBillingManager;

    /**
     * Static activity used to launch the flow, rebuild the client, read the device id and start
     * the OOAP list screen; each setContext or initGoogleBillingClient call replaces it, so it
     * holds whichever was set last.
     */
    private static Activity mActivity;

    /**
     * Store client built with this object as its purchase listener; it is null before
     * initGoogleBillingClient and after destroy, and startServiceConnection rebuilds it from
     * mActivity when it finds it null.
     */
    private BillingClient mBillingClient;

    /**
     * Set true only when a setup reports OK, and cleared on a failed setup, on a disconnect and
     * when the client has to be rebuilt; executeServiceRequest reads it to choose between running
     * directly and reconnecting.
     */
    private boolean mIsServiceConnected;

    /**
     * Static, so a later initGoogleBillingClient call replaces the listener for the whole process.
     */
    private static BillingUpdatesListener mBillingUpdatesListener;

    /**
     * Shared across the purchases of a query result: each normal purchase handled in
     * handleNormalPurchase overwrites it, so the last one decides whether PayHandler.sendMessage
     * runs after the loop. A batch holding only OOAP or unpurchased items keeps the value from an
     * earlier query.
     */
    boolean isSend = true;//默认本次请求需要发送消息

    /**
     * Order id from the most recent launchBillingFlow, compared with the account identifier of
     * queried purchases.
     */
    private String payMellerelOrderId = "";

    private String productId = "";

    /**
     * Launch time in epoch milliseconds; while it is zero the difference from now is far above
     * 60000, so the one-minute check in handleNormalPurchase cannot match.
     */
    private long payMellerelOrderIdTime = 0L;


    private BillingManager()
    {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static BillingManager getInstance()
    {
        if (mBillingManager == null)
        {
            mBillingManager = new BillingManager();
        }
        return mBillingManager;
    }

    /**
     * Only swaps the activity; an existing client is not rebuilt.
     */
    public void setContext(Activity activity)
    {
        mActivity = activity;
    }



    /**
     * 初始化谷歌支付客户端
     *
     * @param activity              上下文对象
     * @param billingUpdatesListener 支付回调监听
     */
    public void initGoogleBillingClient(Activity activity, BillingUpdatesListener billingUpdatesListener)
    {
        BCoreLog.d("Creating Billing client.");
        mActivity = activity;
        mBillingUpdatesListener = billingUpdatesListener;

        // Pending purchases are enabled, so purchases still awaiting payment can show up in
        // queries; their state is not PURCHASED, so onQueryPurchasesResponse only reports them.
        mBillingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        BCoreLog.d( "开始设置");
        // The setup callback is the on-success runnable, so billingClientSetupFinishedCallback
        // fires only when this first connection returns OK; a failed setup tells the listener
        // nothing.
        startServiceConnection(new Runnable()
        {
            @Override
            public void run()
            {
                if (null != mBillingUpdatesListener)
                {
                    mBillingUpdatesListener.billingClientSetupFinishedCallback();
                }
            }
        });
    }


    public void startServiceConnection(final Runnable executeOnSuccess)
    {
        startServiceConnection(executeOnSuccess,null);
    }
    /**
     * Routes the async setup outcome. On OK it sets the flag, then gives payListener 0, then runs
     * executeOnSuccess, in that order. On a non-OK setup it clears the flag, gives payListener -1
     * and never runs the pending runnable.
     */
    public void startServiceConnection(final Runnable executeOnSuccess,final BillingPayListener payListener)
    {

        if (null != mBillingClient)
        {
            mBillingClient.startConnection(new BillingClientStateListener()
            {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult)
                {
                    BCoreLog.d("连接Google Play Store," + "返回code: " + billingResult.getResponseCode());
                    if (BillingClient.BillingResponseCode.OK == billingResult.getResponseCode())
                    {
                        mIsServiceConnected = true;
                        if(payListener != null){
                            payListener.billingFinish(0);//成功
                        }
                        if (executeOnSuccess != null)
                        {
                            executeOnSuccess.run();
                        }
                    }
                    else
                    {
                        mIsServiceConnected = false;
                        if(payListener != null){
                            payListener.billingFinish(-1);//失败
                        }
                    }
                }

                // This callback can come after a successful setup, so the same payListener may get
                // 0 first and -1 later.
                @Override
                public void onBillingServiceDisconnected()
                {
                    mIsServiceConnected = false;
                    if(payListener != null){
                        payListener.billingFinish(-1);//失败
                    }
                }
            });
        }
        else
        {
            // With no client, a new one is built from mActivity, which must be set, and connected
            // with no runnable and no payListener. The request that led here is therefore not run
            // and payListener gets no code.
            mIsServiceConnected = false;
            mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).enablePendingPurchases().build();
            startServiceConnection(null);
        }
    }

    /**
     * Only logs the results; it dereferences mBillingClient, so it needs a client that exists,
     * between initGoogleBillingClient and destroy.
     */
    public void checkSupportedFeature()
    {
        BCoreLog.i("checkSupportedFeature,support for querying and purchasing:"+mBillingClient.isFeatureSupported("fff"));
        BCoreLog.i("checkSupportedFeature,Purchase/query for subscriptions:"+mBillingClient.isFeatureSupported("subscriptions"));
        BCoreLog.i("checkSupportedFeature,Show in-app messages:"+mBillingClient.isFeatureSupported("bbb"));
    }

    public void queryGoogleProductDetails(final List<QueryProductDetailsParams.Product> productList, final ProductDetailsResponseListener productDetailsResponseListener)
    {
        queryGoogleProductDetails(productList, productDetailsResponseListener, null);
    }

    /**
     * The store's result and list reach productDetailsResponseListener unchanged. payListener,
     * when given, gets 0 before the query is sent, either at once or after a successful reconnect.
     * It gets -1 if the reconnect fails, and in that case the query is never sent.
     */
    public void queryGoogleProductDetails(final List<QueryProductDetailsParams.Product> productList, final ProductDetailsResponseListener productDetailsResponseListener, final BillingPayListener payListener)
    {

        executeServiceRequest(new Runnable()
        {
            @Override
            public void run()
            {
                QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

                mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener()
                {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list)
                    {
                        // productDetailsResponseListener is not null-checked, so callers must
                        // always pass one.
                        productDetailsResponseListener.onProductDetailsResponse(billingResult, list);
                    }
                });
            }
        }, payListener);
    }

    /**
     * @param context              上下文
     * @param productDetails       商品详情实例
     * @param mellerelOrderId      订单号
     * @param oldPurchaseToken     未使用
     */
    public void launchBillingFlow(final Context context, final ProductDetails productDetails, final String mellerelOrderId, final String oldPurchaseToken)
    {
        executeServiceRequest(new Runnable()
        {
            @Override
            public void run()
            {
                // Product id, order id and launch time are stored before the flow starts, so that
                // handleNormalPurchase can recognise a purchase for this order that queryPurchases
                // finds within the next 60 seconds.
                setProductId(productDetails.getProductId());
                setPayMellerelOrderId(mellerelOrderId);
                setPayMellerelOrderIdTime(System.currentTimeMillis());
                ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParams = new ArrayList<>();
                // Subscriptions need an offer token, and the first offer is always used; other
                // products, and subscriptions without offer details, are sent with no token.
                if ("subs".equals(productDetails.getProductType()) && productDetails.getSubscriptionOfferDetails() != null)
                {
                    productDetailsParams.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                            .build());
                }else{
                    productDetailsParams.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build());
                }

                // The order id goes in as the flow's account identifier, which
                // onQueryPurchasesResponse reads back from getAccountIdentifiers as the payload;
                // the product type goes in as the profile identifier.
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParams)
                        .setObfuscatedAccountId(mellerelOrderId)
                        .setObfuscatedProfileId(productDetails.getProductType())
                        .build();


                // Only the synchronous launch result is logged; the purchase outcome arrives later
                // in onPurchasesUpdated. The flow runs on mActivity, and the context argument is
                // not used.
                BCoreLog.d( "launchBillingFlow result:" + mBillingClient.launchBillingFlow(mActivity, billingFlowParams));
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
    {
        // mBillingUpdatesListener is not null-checked, so initGoogleBillingClient must have set it
        // before any flow can report back.
        mBillingUpdatesListener.purchasesUpdatedCallback(billingResult, purchases);
    }

    /**
     * 开发者维护订单, 确认消费订单
     *
     * @param purchaseToken           消费凭证
     * @param onConsumeListener       操作回调
     */
    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener onConsumeListener)
    {
        // The outcome, failures included, goes only to onConsumeListener; nothing else in this
        // class reacts to it.
        executeServiceRequest(new Runnable()
        {
            @Override
            public void run()
            {
                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
                mBillingClient.consumeAsync(consumeParams, onConsumeListener);
            }
        });
    }

    /**
     * 确认收据
     *
     * @param purchaseToken                    查询未消耗订单时返回的凭证信息
     * @param obfuscatedProfileId              透传值，暂留
     * @param acknowledgePurchaseResponseListener 确认回调监听
     */
    public void acknowledgePurchase(final String purchaseToken, final String obfuscatedProfileId, final com.android.billingclient.api.AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener)
    {
        // The second parameter is not put into the request; only the token is sent.
        executeServiceRequest(new Runnable()
        {
            @Override
            public void run()
            {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        });
    }

    public BillingUpdatesListener getBillingUpdatesListener()
    {
        return mBillingUpdatesListener;
    }

    public void destroy()
    {
        BCoreLog.d("销毁BillingManager");
        // The connection is ended and the reference cleared only when the client reports ready.
        // mIsServiceConnected keeps its value, but executeServiceRequest also checks for a null
        // client, so the next request goes through the rebuild path in startServiceConnection.
        if (mBillingClient != null && mBillingClient.isReady())
        {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    /**
     * 查询未消费订单
     */
    public void queryPurchases(boolean isShowOoapOrders)
    {
        BCoreLog.d("查询购买未消费信息");
        // Sends two independent async queries, one for one-time products and, when supported, one
        // for subscriptions. Each non-empty OK result calls onQueryPurchasesResponse on its own,
        // so sendMessage and the OOAP display can run once per product type.
        executeServiceRequest(new Runnable()
        {
            @Override
            public void run()
            {
                //消耗型商品
                mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener()
                {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases)
                    {
                        // A missing result is mapped to a code that never equals OK, so it takes
                        // the error branch.
                        final int code = (billingResult == null) ? -1000 : billingResult.getResponseCode();
                        BCoreLog.d("查询消耗型商品购买未消费信息,code: " + code);
                        if (code == BillingClient.BillingResponseCode.OK)
                        {// response ok
                            // An OK result with no purchases stops here, so nothing is sent and no
                            // OOAP list is shown.
                            if (purchases != null && purchases.size() > 0)
                            {
                                BCoreLog.d(String.format("查询消耗型商品购买未消费结果: %s", purchases.get(0).toString()));
                                // false marks these as one-time products, which
                                // handleNormalPurchase never skips as already acknowledged.
                                BillingManager.this.onQueryPurchasesResponse(purchases, false, isShowOoapOrders);
                            }
                        }else {
                            PluginBase.getInstance().setLog("error", "response not ok code:" + code + ",-10202");
                            BCoreLog.d(String.format("查询消耗型商品购买未消费记录返回结果异常 code: %s", code));
                        }
                    }
                });
                //订阅型商品
                if (areSubscriptionsSupported())
                {
                    // Reached only when the subscription feature check on the connected client
                    // returned OK.
                    mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener()
                    {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases)
                        {
                            final int code = (billingResult == null) ? -1000 : billingResult.getResponseCode();
                            BCoreLog.d(String.format("查询订阅型商品购买未消费信息,code: %s", code));
                            if (code == BillingClient.BillingResponseCode.OK)
                            {// response ok
                                if (purchases != null && purchases.size() > 0)
                                {
                                    BCoreLog.d(String.format(" 查询长度: %s 查询订阅结果: %s", purchases.size(), purchases.get(0).toString()));
                                    // true lets handleNormalPurchase skip subscriptions that are
                                    // already acknowledged.
                                    BillingManager.this.onQueryPurchasesResponse(purchases, true, isShowOoapOrders);
                                }
                            }else {
                                PluginBase.getInstance().setLog("error", "response not ok code:" + code + ",-10202");
                                BCoreLog.d(String.format("查询订阅购买记录返回结果异常 code: %s", code));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 查询未消费订单返回
     *
     * @param purchaseList          查询到的订单信息
     * @param isSubscription        是否为订阅商品
     * @param isShowOoapOrders      是否显示谷歌待处理订单
     */
    private void onQueryPurchasesResponse(List<Purchase> purchaseList, boolean isSubscription, boolean isShowOoapOrders)
    {
        // Sorts each purchased item into the OOAP list or normal handling, then decides whether to
        // notify PayHandler and whether to show the OOAP list. Any exception is caught below, so a
        // failure on one purchase also stops the rest of that batch.
        try
        {
            if(purchaseList == null){
                purchaseList = new ArrayList<>();
            }
            BCoreLog.d("查询购买未消费信息长度: " + purchaseList.size() + " ,是否为订阅商品: " + isSubscription);

            //待处理订单列表
            List<GoogleOOAPOrder> ooapOrders = new ArrayList<>();
            //普通订单
            for (Purchase purchase : purchaseList)
            {
                final String purchaseData = purchase.getOriginalJson();
                BCoreLog.d("onQueryPurchasesResponse purchaseData: " + purchaseData);
                final int purchaseState = purchase.getPurchaseState();
                // The payload is the order id that launchBillingFlow set as the account
                // identifier; it becomes "" when the purchase has no identifiers or no such id.
                String payload = (purchase.getAccountIdentifiers() != null) ? purchase.getAccountIdentifiers().getObfuscatedAccountId() : "";
                if (payload == null)
                {
                    payload = "";
                }
                BCoreLog.d("onQueryPurchasesResponse payload: " + payload);


                List< String> productIds = purchase.getProducts();
                // Only the first product of a purchase is used, and a purchase listing none gets
                // "".
                final String productId = (productIds.size() > 0) ? productIds.get(0) : "";
                BCoreLog.d("查询未消费的订单返回的 productId: " + productId);
                // Only PURCHASED items go further; any other state is reported with the -10204 tag
                // and not processed.
                if (purchaseState == Purchase.PurchaseState.PURCHASED)
                { //已购买
                    //Purchase.PurchaseState.PENDING   表示尚未购买商品
                    //Purchase.PurchaseState.UNSPECIFIED_STATE 表示未指定订单状态
                    if (PluginBase.getInstance().isOOAPProduct(productId))
                    {
                        ooapOrders.addAll(addOOAPPurchase(purchase,productId,payload));
                    }
                    else
                    {
                        handleNormalPurchase(purchase,productId,payload,isSubscription,isShowOoapOrders);
                    }
                }
                else
                {
                    PluginBase.getInstance().setLog("error", purchaseData + ",-10204"); //异常类型上报
                }
            }

            if (purchaseList.size() == 0)
            {
                PluginBase.getInstance().setLog("payenter", "purchaseList.size() == 0-10201"); //异常类型上报
            }

            // Reads the value left by the last normal purchase in this batch or by an earlier
            // query.
            if (isSend)
            {
                PayHandler.getInstance().sendMessage();
            }
            //谷歌OOAP订单展示
            if (isShowOoapOrders)
            {
                // Runs once per result batch, with mActivity as the context for starting the list
                // screen.
                ooapOrders(mActivity,ooapOrders);
            }

        }
        catch (Exception e)
        {
            Log.d("日志输出", "查询购买未消费信息返回结果数据异常 Exception : " + e.getLocalizedMessage());
            PluginBase.getInstance().setLog("error", StringUtil.getStackMsg(e) + ",-10202");
            BCoreLog.e("queryGooglePurchases Exception" + e.getLocalizedMessage());
        }
    }

    /**
     * 待处理订单
     */
    public List<GoogleOOAPOrder> addOOAPPurchase(Purchase purchase,String productId,String mellerelOrderId)
    {
        // Returns a new one-element list so the caller can addAll it; PluginBase.buildOOAPOrders
        // builds the order object.
        BCoreLog.d("该订单为OOAP订单 : " + purchase.getOriginalJson());

        List<GoogleOOAPOrder> ooapOrdersList = new ArrayList<>();
        ooapOrdersList.add(PluginBase.getInstance().buildOOAPOrders(purchase, productId, mellerelOrderId));
        return ooapOrdersList;
    }

    /**
     * 普通订单处理
     */
    private void handleNormalPurchase(Purchase purchase, String productId, String mellerelOrderId, boolean isSubscription, boolean isShowOoapOrders)
    {
        //订阅商品账户拓展确认
        if (isSubscription && purchase.isAcknowledged())
        {
            //已经确认过该订阅商品
            BCoreLog.i("订阅商品已被确认");
        }
        else
        {
            // Reached for every one-time purchase and for subscriptions not yet acknowledged. The
            // config id defaults to "", and the sdk id comes from the config map registered under
            // the GooglePayMellerelImpl name.
            final String confId = PlatformConfig.getInstance().getData("osdk_conf_id", "");
            final String sdkId = (String) SdkConfig.getInstance().getMapByName("com.mellerel.forgoogle.GooglePayMellerelImpl").get("sdk_id");
            final String signatureData = purchase.getSignature();
            final String purchaseToken = purchase.getPurchaseToken();
            final String purchaseData = purchase.getOriginalJson();
            BCoreLog.d("购买未消费的订单信息信息 purchaseData: " + purchaseData);

            // The type sent on is taken from the caller's flag, not read from the purchase.
            String selectData = isSubscription ? "subs" : "inapp";
            long purchaseTime = purchase.getPurchaseTime();



            // getGameData is used without a null check; a null value throws, which the catch in
            // onQueryPurchasesResponse stops with the rest of the batch.
            GameParams userInfo = PlatformData.getInstance().getGameData();
            String orderID = purchase.getOrderId();
            // A purchase with no order id gets the MD5 of the account id followed by the purchase
            // time. For account "42" and time 1000 the hashed text is "421000", so the same
            // purchase always yields the same id.
            if (TextUtils.isEmpty(orderID))
            {
                orderID = Md5.getMD5(userInfo.getAccountId() + purchaseTime);
            }
            // The price slot is "0" on this path, the payload is passed as the order id, and the
            // device id is read from mActivity.
            Map<String, String> builder = PluginBase.getInstance().setParam(purchaseData, signatureData, userInfo.getAccountId(), userInfo.getServerId(), "", "0", DeviceUtil
                    .getDeviceId(mActivity), userInfo.getRoleId(), "", mellerelOrderId, "1", confId, sdkId, productId, orderID, "custom_data", selectData);
            // Skipped only when all of these hold: OOAP display is requested, the payload equals
            // the last launched order id, and that launch was at most 60000 ms ago. A launch at
            // t=1000000 with a query at t=1030000 gives 30000, so the purchase is held back and
            // isSend turns false. A query at t=1070000 gives 70000, so the purchase is added.
            if ((System.currentTimeMillis() - getPayMellerelOrderIdTime()) <= 60000L && !TextUtils.isEmpty(getPayMellerelOrderId()) &&
                    getPayMellerelOrderId().equals(mellerelOrderId) && isShowOoapOrders)
            {
                isSend = false;
                BCoreLog.e("订单：" + mellerelOrderId + " ,一分钟内不走查询购买未消费信息进行主查消费");
            }
            else
            {
                isSend = true;
                // Keyed by purchase token; sending happens after the loop through
                // PayHandler.sendMessage when isSend is true.
                PayHandler.getInstance().addPurchase(purchaseToken, builder);
            }
        }
    }


    /**
     * 判断是否支持订阅
     *
     * @return True if subscriptions are supported.
     */
    public boolean areSubscriptionsSupported()
    {
        // Dereferences mBillingClient, so a client must exist; queryPurchases calls this from
        // inside a connected request.
        final BillingResult billingResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        // Response code 0 is OK, so only non-OK codes are logged.
        if (billingResult.getResponseCode() != 0)
        {
            BCoreLog.d("areSubscriptionsSupported() 返回code: " + billingResult.getResponseCode());
        }
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * 谷歌OOAP待处理订单列表展示
     */
    public void ooapOrders(Context context,List<GoogleOOAPOrder> ooapOrdersList)
    {
        //一次登陆只显示一次
        if (ooapOrdersList != null && ooapOrdersList.size() > 0 && Constants.isOpenMainPage)
        {
            // History string read once per call; confirmAllOOAPOrders resets it to "", after which
            // every order counts as unseen.
            final String savedIds = PluginBase.getSpString(context, "google_ooap_order_history", "google_ooap_order");
            BCoreLog.d("本次登录已显示过的商品id : " + savedIds);
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            for (int i = 0; i < ooapOrdersList.size(); i++)
            {
                // Matching is by substring: with saved text "gem_100", an order for "gem_10"
                // counts as already shown. Any unseen order sets the flag, and this loop never
                // sets it back to false.
                if (TextUtils.isEmpty(savedIds) || !savedIds.contains(ooapOrdersList.get(i).getPurchase().getProductId()))
                {
                    //防止重复弹框
                    Constants.isOpenOoapOrders = true;
                }
                // Every order's product is queried as a one-time product, already shown ones
                // included, so the list screen gets details for all of them.
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(ooapOrdersList.get(i).getPurchase().getProductId())
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
                BCoreLog.d("查询OOAP订单详细信息的商品的id: " + ooapOrdersList.get(i).getPurchase().getProductId());
            }
            BCoreLog.d("查询OOAP订单详细信息的商品长度 productList : " + productList.size());
            BCoreLog.d("是否开启ooap订单isOpenOoapOrders: " + Constants.isOpenOoapOrders);

            // Also true when set by an earlier call or by confirmAllOOAPOrders, so the list can
            // open even when every order here was already shown.
            if (Constants.isOpenOoapOrders)
            {
                // Goes through executeServiceRequest and may wait for a reconnect; the callback
                // fills ooapOrdersList in place.
                queryGoogleProductDetails(productList, new ProductDetailsResponseListener()
                {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList)
                    {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null && productDetailsList.size() > 0)
                        {
                            for (int i = 0; i < ooapOrdersList.size(); i++)
                            {
                                for (ProductDetails productDetails : productDetailsList)
                                {
                                    // Containment, not equality: with details for "gem_10" and
                                    // "gem_100", an order for "gem_100" matches both, and
                                    // whichever comes later in productDetailsList sets its
                                    // details.
                                    if (ooapOrdersList.get(i).getPurchase().getProductId().contains(productDetails.getProductId()))
                                    {
                                        String price = "";
                                        String priceCurrencyCode = "";
                                        long priceAmount = 0L;
                                        String billingPeriod = "";
                                        String productType = productDetails.getProductType();
                                        // One-time products use the single offer's price, while
                                        // subscriptions use the first pricing phase of the first
                                        // offer plus its billing period. Amounts are in micros, so
                                        // 4990000 means 4.99 in the currency code.
                                        if (BillingClient.ProductType.INAPP.equals(productType) && productDetails.getOneTimePurchaseOfferDetails() != null)
                                        {
                                            price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                            priceAmount = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                                            priceCurrencyCode = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                                        }
                                        else if (BillingClient.ProductType.SUBS.equals(productType) && productDetails.getSubscriptionOfferDetails() != null)
                                        {

                                            ProductDetails.PricingPhase pricingPhase = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);
                                            price = pricingPhase.getFormattedPrice();
                                            priceAmount = pricingPhase.getPriceAmountMicros();
                                            priceCurrencyCode = pricingPhase.getPriceCurrencyCode();
                                            billingPeriod = pricingPhase.getBillingPeriod();
                                        }
                                        GoogleProductDetails details = new GoogleProductDetails();
                                        details.setOriginalJson(productDetails.toString());
                                        details.setProductId(productDetails.getProductId());
                                        details.setType(productDetails.getProductType());
                                        details.setPrice(price);
                                        details.setPriceAmountMicros(priceAmount);
                                        details.setPriceCurrencyCode(priceCurrencyCode);
                                        details.setTitle(productDetails.getTitle());
                                        details.setDescription(productDetails.getDescription());
                                        details.setSubscriptionPeriod(billingPeriod);
                                        ooapOrdersList.get(i).setDetails(details);
                                    }
                                    BCoreLog.d("OOAP商品 productDetails: " + productDetails.toString());
                                }
                            }
                            // Starts only after an OK query with at least one details item; orders
                            // that matched nothing keep their previous details. The list travels
                            // as a Serializable extra.
                            Intent intent = new Intent(context, GoogleOOAPOrderActivity.class);
                            intent.putExtra("list_parameter", (Serializable) ooapOrdersList);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        }
                        else
                        {
                            BCoreLog.d(String.format("OOAP商品 查询失败错误码: %s", billingResult.getResponseCode()));
                        }
                    }
                });
            }
        }
        else
        {
            // Nothing is shown for a null or empty list, or before Constants.isOpenMainPage is
            // set.
            BCoreLog.d("没有OOAP商品或者游戏没有到达游戏主页面! 以到达游戏主页面 : " + Constants.isOpenMainPage);
        }
    }

    /**
     * 单独确认谷歌OOAP订单
     */
    public void confirmSingleOOAPOrder(GoogleOOAPOrder ooapOrder)
    {
        // Wraps one order so it follows exactly the batch path.
        List<GoogleOOAPOrder> ooapOrdersList = new ArrayList<>();
        ooapOrdersList.add(ooapOrder);
        confirmAllOOAPOrders(ooapOrdersList);
    }

    /**
     * 批量确认谷歌OOAP订单
     */
    public void confirmAllOOAPOrders(List<GoogleOOAPOrder> ooapOrdersList)
    {
        // A null or empty list only logs, and nothing is sent.
        if (ooapOrdersList == null || ooapOrdersList.size() == 0)
        {
            BCoreLog.d("确认谷歌OOAP订单失败,订单信息为空");
            return;
        }
        BCoreLog.d("消费的谷歌OOAP订单长度 : " + ooapOrdersList.size());
        for (GoogleOOAPOrder oapOrders : ooapOrdersList)
        {
            // User info is read for each order. An order is skipped with a log when the account,
            // server or role id is missing, and the remaining orders still go through.
            GameParams userInfo = PlatformData.getInstance().getGameData();
            if (userInfo != null && userInfo.getAccountId() != null && userInfo.getServerId() != null && userInfo.getRoleId() != null)
            {
                final String purchaseJson = oapOrders.getPurchase().getOriginalJson();
                final String signatureJson = oapOrders.getPurchase().getSignature();
                final String purchaseToken = oapOrders.getPurchase().getPurchaseToken();
                final String selectData = oapOrders.getPurchase().getProductType();
                final long purchaseTime = oapOrders.getPurchase().getPurchaseTime();
                // The order id comes from the developer payload here, while handleNormalPurchase
                // uses the account identifier.
                final String mellerelId = oapOrders.getPurchase().getDeveloperPayload();
                String orderId = oapOrders.getPurchase().getOrderId();
                // Same fallback as handleNormalPurchase, so a purchase without an order id gets
                // the same generated id on both paths.
                if (orderId == null || orderId.isEmpty())
                {
                    orderId = Md5.getMD5(userInfo.getAccountId() + purchaseTime);
                }
                final String productId = oapOrders.getPurchase().getProductId();
                final String confId = PlatformConfig.getInstance().getData("osdk_conf_id", "");
                final String sdkId = (String) SdkConfig.getInstance().getMapByName("com.mellerel.forgoogle.GooglePayMellerelImpl").get("sdk_id");
                // getDetails must be non-null, which holds only for orders matched in ooapOrders.
                // Only the text after the last "$" is kept: "US$4.99" gives "4.99", while "€4,99"
                // or an empty price gives "0".
                String price = oapOrders.getDetails().getPrice();
                String finalPrice = "0";
                if (!TextUtils.isEmpty(price) && price.contains("$"))
                {
                    int lastIndex = price.lastIndexOf("$");
                    finalPrice = price.substring(lastIndex + 1);
                }
                // Unlike the normal path, the device id comes from the module manager's activity,
                // the description is filled in, and the custom-data slot carries a fixed JSON
                // flag.
                Map<String, String> builder = PluginBase.getInstance().setParam(purchaseJson, signatureJson, userInfo.getAccountId(), userInfo.getServerId(), "", finalPrice,
                        DeviceUtil.getDeviceIDNew(BCoreModuleManager.getInstance().getActivity()),
                        userInfo.getRoleId(), oapOrders.getDetails().getDescription(), mellerelId, "1", confId, sdkId, productId, orderId, "{\"elvano_integration_product\":1}", selectData);

                // Each order is added and sent on its own. The history string is then reset and
                // the flag set, so the next ooapOrders call treats every product as unseen.
                PayHandler.getInstance().addPurchase(purchaseToken, builder);
                PayHandler.getInstance().sendMessage();
                PluginBase.saveSpString(mActivity, "google_ooap_order_history", "google_ooap_order", "");
                Constants.isOpenOoapOrders = true;
            }
            else
            {
                BCoreLog.d("订单信息: " + oapOrders + " ,用户信息: " + userInfo);
                BCoreLog.d("消费谷歌OOAP订单失败,用户信息为空");
            }
        }
    }

    public void executeServiceRequest(Runnable runnable)
    {
        executeServiceRequest(runnable,null);
    }
    /**
     * Runs the request at once only when the flag is set and a client exists, giving payListener 0
     * first. Otherwise startServiceConnection takes the request and runs it only after an OK
     * setup.
     */
    public void executeServiceRequest(Runnable runnable, BillingPayListener payListener)
    {
        if (mIsServiceConnected && mBillingClient != null)
        {
            if(payListener != null){
                payListener.billingFinish(0);
            }
            runnable.run();
        }
        else
        {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable,payListener);
        }
    }

    public String getPayMellerelOrderId()
    {
        return payMellerelOrderId;
    }

    /**
     * Written by launchBillingFlow and compared in handleNormalPurchase together with the stored
     * time.
     */
    public void setPayMellerelOrderId(String payMellerelOrderId)
    {
        this.payMellerelOrderId = payMellerelOrderId;
    }

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public long getPayMellerelOrderIdTime()
    {
        return payMellerelOrderIdTime;
    }

    public void setPayMellerelOrderIdTime(long payMellerelOrderIdTime)
    {
        this.payMellerelOrderIdTime = payMellerelOrderIdTime;
    }

    /**
     * billingClientSetupFinishedCallback fires after the first OK setup started by
     * initGoogleBillingClient, and purchasesUpdatedCallback gets every purchase-flow result.
     */
    public interface BillingUpdatesListener
    {
        void billingClientSetupFinishedCallback();

        void consumeFinishedCallback(BillingResult billingResult, String purchaseToken);

        void purchasesUpdatedCallback(BillingResult billingResult, List<Purchase> list);
    }
    /**
     * In this class the code is 0 when a request can go ahead and -1 when setup fails or the
     * connection drops.
     */
    public interface BillingPayListener{
        void billingFinish(int code);
    }
}
