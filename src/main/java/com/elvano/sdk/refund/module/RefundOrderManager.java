/*
 * Checks with the server whether an account has refund orders and turns the answer into a callback
 * result or a screen in RefundSdkActivity. refundOrder checks the login config, stores the
 * caller's callback and account, and hands off to refundOrderRequest. That method posts the check,
 * drops order ids recorded in orderInfo from the reply, copies the reply's flags into SdkConfig,
 * and then opens the refund screen, opens the guide screen, or finishes. pullRefundOrder takes the
 * result of a make-up order, records its id and runs the check again with the account saved
 * earlier, so refundOrder must run first. The singleton keeps the last callback and orderInfo
 * across calls.
 */
package com.elvano.sdk.refund.module;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.alibaba.fastjson.JSONObject;
import com.elvano.sdk.refund.RefundSdkActivity;
import com.elvano.sdk.refund.RefundSdkManager;
import com.elvano.sdk.refund.base.RefundOrderData;
import com.elvano.sdk.refund.base.RefundOrderDetailsInfo;
import com.elvano.sdk.refund.base.RefundOrderResponse;
import com.elvano.sdk.refund.callback.ProgressRequestCallback;
import com.elvano.sdk.refund.callback.RefundOrderCallback;
import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.refund.common.util.BaseUrls;
import com.elvano.sdk.refund.common.util.RefundHttp;
import com.elvano.sdk.refund.common.util.Tools;
import com.elvano.sdk.refund.config.RefundConfig;
import com.elvano.sdk.refund.config.SdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RefundOrderManager {

    /**
     * Single instance, created lazily in getInstance.
     */
    private static RefundOrderManager refundOrderManager;
    /**
     * Callback from the latest refundOrder call; each call replaces it, and every callback method
     * below reports to it or does nothing while it is null.
     */
    private RefundOrderCallback mRefundOrderCallback = null;
    private RefundHttp mHttpUtils = null;
    /**
     * Order ids that pullRefundOrder reported as made up, kept without duplicates; server results
     * are filtered against it and it is cleared only when a check ends with neither a refund
     * screen nor the guide screen.
     */
    private List<String> orderInfo = new ArrayList<>();

    private RefundOrderManager() {
        mHttpUtils = new RefundHttp();
    }

    /**
     * synchronized so two threads making the first call cannot build two instances.
     */
    public static synchronized RefundOrderManager getInstance() {
        if (refundOrderManager == null) {
            refundOrderManager = new RefundOrderManager();
        }
        return refundOrderManager;
    }

    /**
     * 检测是否有退款订单
     */
    public void refundOrder(Context context, String account, RefundOrderCallback mRefundOrderCallback) {
        this.mRefundOrderCallback = mRefundOrderCallback;
        RefundConfig refundConfig = RefundSdkManager.getInstance().getConfig();
        // A missing config, opId, gameId or account ends the check with onFinish(0, msg) and sends
        // no request.
        if (refundConfig == null || TextUtils.isEmpty(refundConfig.getOpId()) || TextUtils.isEmpty(refundConfig.getGameId()) || TextUtils.isEmpty(account)) {
            RefundLog.debugLog("检测是否有退款订单失败,登录信息获取出错!");
            googleOrderFinishCallback("检测是否有退款订单失败,登录信息获取出错!");
        } else {
            // The account is saved into the config so pullRefundOrder can repeat the check later
            // without being given it.
            refundConfig.setAccount(account);
            refundOrderRequest(context, refundConfig.getGameId(), refundConfig.getOpId(), account);
        }
    }

    /**
     * 检测是否有退款订单
     *
     * @param gameId  game id
     * @param opId    op id
     * @param account 用户名
     */
    private void refundOrderRequest(final Context context, String gameId, String opId, final String account) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("game_id", gameId);
        requestParams.addBodyParameter("account", account);
        requestParams.addBodyParameter("op_id", opId);
        // The body parameters go through Tools.completeRequest with the app key before the URL is
        // read and the request is sent.
        Tools.completeRequest(context, requestParams, "YOUR_REFUND_APP_KEY");
        String urlStr = BaseUrls.getInstance().getCheckRrfundUrl();
        RefundLog.debugLog("url = " + urlStr + requestParams);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, urlStr, requestParams, new ProgressRequestCallback<RefundOrderResponse>(context) {

            @Override
            public void onSuccess(RefundOrderResponse refundOrderResponse) {
                super.onSuccess(refundOrderResponse);

                // Any exception thrown while handling the reply, including from the filtering or
                // from starting an activity, ends in onFinish with the parse error message.
                try {
                    if (refundOrderResponse == null) {
                        RefundLog.debugLog("检测是否有退款订单失败,服务端返回结果为空");
                        googleOrderFinishCallback("检测是否有退款订单失败,服务端返回结果为空");
                    } else {
                        RefundLog.debugLog("检测是否有退款订单: " + JsonUtils.toJSONString(refundOrderResponse));
                        if (refundOrderResponse.isSuccess() && refundOrderResponse.getRefundOrderData() != null) {
                            //检测长度
                            if (refundOrderResponse.getRefundOrderData().getRefundOrders() != null && refundOrderResponse.getRefundOrderData().getRefundOrders().size() > 0) {
                                RefundLog.debugLog("以补单成功的谷歌订单 = " + orderInfo.toString());
                                // The copy is only read for ids, while removals hit the reply's
                                // own list; walking i downward keeps lower indices the same in
                                // both. Example: orders [A,B,C] with orderInfo [B]: i=2 C no
                                // match, i=1 B matches and is removed leaving [A,C], i=0 A is
                                // still at index 0.
                                List<RefundOrderDetailsInfo> listInfo = new ArrayList<>(refundOrderResponse.getRefundOrderData().getRefundOrders());
                                if (orderInfo != null && orderInfo.size() > 0) {
                                    for (int i = listInfo.size() - 1; i >= 0; i--) {
                                        for (int j = 0; j < orderInfo.size(); j++) {
                                            RefundLog.debugLog("listInfo长度 = " + listInfo.size() + ",目前第 = " + i);
                                            RefundLog.debugLog("orderInfo长度 = " + orderInfo.size() + ",目前第 = " + j);
                                            if (listInfo.get(i).getOrderId().equals(orderInfo.get(j))) {
                                                refundOrderResponse.getRefundOrderData().getRefundOrders().remove(i);
                                                RefundLog.debugLog("session.getRefundOrders()长度 = " + refundOrderResponse.getRefundOrderData().getRefundOrders().size());
                                            }
                                        }
                                    }
                                }
                            }

                            // These flags stay in the SdkConfig singleton; pullRefundOrder later
                            // reads forceShow to choose between onFailed and onFinish.
                            SdkConfig sdkConfig = SdkConfig.getInstance();
                            sdkConfig.setForceShow(refundOrderResponse.getRefundOrderData().isForceShow());
                            sdkConfig.setOtherRefundStatus(refundOrderResponse.getRefundOrderData().isOtherRefundStatus());
                            RefundLog.debugLog("level(1、强制拦截，2、非强制拦截) = " + refundOrderResponse.getRefundOrderData().getLevel() + " ,是否强制显示 = "
                                    + refundOrderResponse.getRefundOrderData().isForceShow() + " ,其他渠道是否有退款 = "
                                    + refundOrderResponse.getRefundOrderData().isOtherRefundStatus() + " ,退款订单 = "
                                    + refundOrderResponse.getRefundOrderData().getRefundOrders());
                            // The refund screen opens only when the filtered list is not empty and
                            // SdkConfig allows requesting refund orders.
                            boolean isRequestRefundOrder = SdkConfig.getInstance().isRequestRefundOrder();
                            if (refundOrderResponse.getRefundOrderData().getRefundOrders() != null && refundOrderResponse.getRefundOrderData().getRefundOrders().size() > 0 && isRequestRefundOrder) {
                                RefundLog.debugLog("检测有退款订单,长度为 = " + refundOrderResponse.getRefundOrderData().getRefundOrders().size());
                                //检测用户是否有多余退款订单
                                googleRefundOrder(context, refundOrderResponse.getRefundOrderData());
                            } else {

                                //检测是否打开所有配置与是否有其他渠道退款权限，都为true时提示用户填单
                                boolean allOpen = SdkConfig.getInstance().isAllOpen();
                                // otherRefundStatus was just written from this reply, so the guide
                                // screen depends on this response together with allOpen.
                                boolean otherRefundStatus = SdkConfig.getInstance().isOtherRefundStatus();
                                if (allOpen && otherRefundStatus) {
                                    //弹出提示填单
                                    guideFillingOrder(context);
                                } else {
                                    // Recorded ids are dropped only on this path, so they keep
                                    // filtering results while screens are still being shown.
                                    if (orderInfo != null && orderInfo.size() > 0) {
                                        orderInfo.clear();
                                    }
                                    googleOrderFinishCallback("检测是否有退款订单失败,服务端返回退款订单信息为空");
                                }

                            }
                        } else {
                            // Reached when the reply is not a success or carries no data.
                            googleOrderFinishCallback("检测是否有退款订单失败,服务端返回退款信息为空");
                        }
                    }
                } catch (Exception e) {
                    googleOrderFinishCallback("检测是否有退款订单接口解析异常");
                    RefundLog.debugLog("检测是否有退款订单失败,返回结果解析异常: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // Failure and cancellation both end with onFinish code 0, like the empty-data
                // cases, so the caller can tell them apart only by the message.
                googleOrderFinishCallback("检测是否有退款订单接口请求失败, msg = " + msg);
                RefundLog.debugLog("检测是否有退款订单失败," + "Failed error:" + error.getMessage() + ", msg:" + msg);
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                googleOrderFinishCallback("检测是否有退款订单失败,请求取消");
                RefundLog.debugLog("检测是否有退款订单失败,请求取消");
            }
        });
    }

    /**
     * Takes a JSON string with code, data and msg; code 1 means the make-up order worked. The id
     * is data with the prefix "super_refund_new_oid=" removed, for example
     * "super_refund_new_oid=123" gives "123".
     */
    public void pullRefundOrder(Context context, String data) {
        JSONObject jsonObject = JsonUtils.parseObject(data);
        int code = jsonObject.getIntValue("code");
        // Read before any new request, so it reflects the flag stored by the last successful
        // check.
        boolean forceShow = SdkConfig.getInstance().isForceShow();
        if (code == 1) {
            String orderId = jsonObject.getString("data").replace("super_refund_new_oid=", "");
            RefundLog.debugLog("谷歌补单成功,订单号为 = " + orderId);
            if (orderInfo == null) {
                orderInfo = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(orderId)) {
                // Linear scan so each id is recorded only once; an empty id is not recorded but
                // the check still reruns.
                boolean isAdd = true;
                for (int i = 0; i < orderInfo.size(); i++) {
                    if (orderInfo.get(i).equals(orderId)) {
                        isAdd = false;
                    }
                }
                if (isAdd) {
                    orderInfo.add(orderId);
                }
            }
            // 再次请求检测是否有退款接口
            RefundConfig refundConfig = RefundSdkManager.getInstance().getConfig();
            // Depends on the account stored by refundOrder; without it the rerun cannot be made.
            if (refundConfig == null || TextUtils.isEmpty(refundConfig.getOpId()) || TextUtils.isEmpty(refundConfig.getGameId()) || TextUtils.isEmpty(refundConfig.getAccount())) {
                // When the last check forced display, an error goes to onFailed(-1) instead of
                // onFinish(0).
                if (forceShow) {
                    googleOrderFailedCallback();
                } else {
                    googleOrderFinishCallback("检测是否有退款订单失败,登录信息获取出错!");
                }
            } else {
                refundOrderRequest(context, refundConfig.getGameId(), refundConfig.getOpId(), refundConfig.getAccount());
            }
        } else {
            // Any code other than 1 lands here, including a missing code, which fastjson's
            // getIntValue reads as 0.
            RefundLog.debugLog("谷歌补单失败:" + jsonObject.getString("msg"));
            if (forceShow) {
                googleOrderFailedCallback();
            } else {
                googleOrderFinishCallback("谷歌补单失败:" + jsonObject.getString("msg"));
            }
        }

    }

    /**
     * 弹出谷歌退款订单补单窗口
     *
     * @param context    Activity Object
     * @param refundData sdk获取中退款订单信息
     */
    public void googleRefundOrder(Context context, RefundOrderData refundData) {
        // Opens RefundSdkActivity with the model class name as a string extra and the order data
        // as an extra.
        Intent intent = new Intent(context, RefundSdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.refund.module.GoogleRefundOrderModel");
        intent.putExtra("googleRefundOrderInfo", refundData);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing RefundSdkActivity in the task has the
        // activities above it closed instead of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 指导填单流程
     *
     * @param context Activity
     */
    public void guideFillingOrder(Context context) {
        // Same launch as googleRefundOrder but with the guide model and no order data.
        Intent intent = new Intent(context, RefundSdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.refund.module.GuideFillingOrderModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Every way a check ends in this class reports code 0; only the message differs.
     */
    public void googleOrderFinishCallback(String msg) {
        if (mRefundOrderCallback != null) {
            mRefundOrderCallback.onFinish(0, msg);
        }
    }

    /**
     * Fixed code -1 and message, used by pullRefundOrder only when forceShow is set.
     */
    public void googleOrderFailedCallback() {
        if (mRefundOrderCallback != null) {
            mRefundOrderCallback.onFailed(-1, "谷歌补单失败");
        }
    }

    /**
     * Public relay that passes a chosen refund order to the stored callback; it logs only when a
     * callback is set.
     */
    public void googleRefundOrderCallback(RefundOrderDetailsInfo refundOrderInfo) {
        if (mRefundOrderCallback != null) {
            mRefundOrderCallback.googleOrder(refundOrderInfo);
            RefundLog.debugLog("退款补单信息: " + JsonUtils.toJSONString(refundOrderInfo));
        }
    }

    /**
     * Public relay for named extension events with their map; nothing happens without a stored
     * callback.
     */
    public void googleOrderOtherCallback(String name, Map<String, Object> map) {
        if (mRefundOrderCallback != null) {
            mRefundOrderCallback.onOther(name, map);
            RefundLog.debugLog("调用扩展接口：name = " + name + " ,map = " + Tools.toString(map));
        }
    }
}
