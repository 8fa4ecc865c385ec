/*
 * Sends login-verification and order-id POST requests through DomainHttpApi and hands the parsed
 * outcome to the caller's callback. Both requests carry the user id and Base64-encoded device
 * data. Each one maps a reply that cannot be parsed to its own ErrorCode constant, with the
 * exception message as text. loginVerify shows a progress bar before sending and hides it only
 * inside the HTTP callback, so that callback has to run for the bar to close. getOrderId adds
 * payment fields, some of them from PlatformConfig, and returns the order id as a separate
 * callback argument.
 */
package com.elvano.su.platform.utils;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.utils.AppUtils;
import com.mellerel.framework.MelleRelPublicVariables;
import com.elvano.bcore.base.BCoreUrls;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.elvano.bcore.utils.ProgressBarUtil;
import com.elvano.bcore.base.BCoreLog;
import com.mellerel.framework.util.MelleRelStatLog;
import com.elvano.android.framework.CryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainComImpl {
    private static final String sLogTag = DomainComImpl.class.getName();

    /**
     * Posts the platform user id and token for server-side checking and reports a status plus
     * message to callBack, which may be null.
     */
    public static void loginVerify(String userId, String token,
            final IVerifyCallBack callBack) {
        BCoreLog.d(sLogTag, "loginVerify");
        // Records the start of login verification as a custom stat event before any network work.
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM,
                MelleRelPublicVariables.STAT_EVENT_LOGIN_VERIFY_BEGIN, "", "");
        BCoreLog.d(sLogTag, "loginVerify: 打开progressBar");
        ProgressBarUtil.showProgressBar(BCoreModuleManager.getInstance()
                .getActivity());
        BCoreLog.d(sLogTag, "loginVerify: 开始拼接http参数");
        Map<String, String> param = new HashMap<String, String>();
        param.put("user_id", userId);
        param.put("token", token);
        param.put(
                "data",
                CryptUtils.base64Encode(AppUtils
                        .getDeviceData().getBytes()));
        // 不把token写进日志
        BCoreLog.d(sLogTag, "loginParam=" + param.keySet().toString());
        // Only the first URL in this list is used, because DomainHttpApi sends every array request
        // to urls[0].
        String[] apiList = BCoreUrls.getInstance().getLoginVerifyUrls();
        BCoreLog.d(sLogTag, "loginVerify: 拼接完毕，开始http请求");
        DomainHttpApi api = new DomainHttpApi();
        api.send(MelleRelHttpApi.MelleRelHttpMethod.POST, apiList, param, new IHttpRequestJsonCallBack() {
            @Override
            public void callBack(JSONObject jsonObject) {
                BCoreLog.d(sLogTag, "loginVerify: http回调");
                int status;
                String msg;
                try {
                    BCoreLog.d(sLogTag, "loginVerify: 开始解析static msg");
                    // A null reply or a missing status or msg field falls into the catch, which
                    // turns it into LOGIN_VERIFY_JSON_ERROR with the exception message as text.
                    status = jsonObject.getInt("status");
                    msg = jsonObject.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = e.getMessage();
                    BCoreLog.d(sLogTag, "loginVerify: 登录验证失败");
                    status = ErrorCode.LOGIN_VERIFY_JSON_ERROR;
                }
                // On success the server's msg is replaced by the whole reply JSON, so the caller
                // gets every field of the verified login rather than just the message.
                if (status == ErrorCode.SUCCESS) {
                    msg = jsonObject.toString();
                    BCoreLog.d(sLogTag, "loginVerify: 登录验证成功");
                }
                // The progress bar below is hidden whether or not a callback was supplied.
                if (callBack != null) {
                    BCoreLog.d(sLogTag, "loginVerify: 开始调用httpcallback");
                    callBack.callBack(status, msg);
                }
                BCoreLog.d(sLogTag, "loginVerify: 关闭progressBar");
                ProgressBarUtil.hideProgressBar(BCoreModuleManager.getInstance()
                        .getActivity());
            }
        });
    }

    /**
     * 调用渠道服务器获取订单号
     * @param amount
     * @param userId
     * @param payId
     * @param serverId
     * @param channelId    为0时使用SDK的渠道ID
     * @param deviceId
     * @param productId
     * @param productName
     * @param roleId
     * @param time
     * @param customData
     * @param callBack
     */
    public static void getOrderId(final int amount, String userId,
            String payId, String serverId, int channelId, String deviceId,
            String productId, String productName, String roleId,
            String time, String customData,
            final IGetOrderIdCallBack callBack) {
        BCoreLog.d(sLogTag, "getOrderId");
        BCoreLog.d(sLogTag, "getOrderId: 开始拼接http参数");
        Map<String, String> param = new HashMap<String, String>();
        param.put("user_id", userId);
        // Falls back to "0" when the platform config has no value for this key.
        param.put(
                MelleRelPublicVariables.OSDK_CONFIG_ID,
                PlatformConfig.getInstance().getData(
                        MelleRelPublicVariables.OSDK_CONFIG_ID, "0"));
        param.put("payment_sdk_id", payId);
        param.put("server_id", serverId);
        // A channelId of 0 means the SDK's own channel id from AppUtils is sent; any other value,
        // such as 12, is sent as "12".
        param.put(
                "channel_id",
                channelId == 0 ? AppUtils
                        .getChannelId() : String.valueOf(channelId));
        param.put("amount", String.valueOf(amount));
        param.put("device_id", deviceId);
        param.put("version", "1.0");
        param.put("product_id", productId);
        param.put("product_name", productName);
        param.put("game_role_id", roleId);
        param.put("time", time);
        param.put("custom_data", customData);
        param.put("data", CryptUtils.base64Encode(AppUtils.getDeviceData().getBytes()));
        // scheme_id is sent only when the platform config holds a non-empty value for it;
        // otherwise the key is left out of the request.
        if(!PlatformConfig.getInstance().getData("scheme_id", "").equals("")){
            param.put("scheme_id", PlatformConfig.getInstance().getData("scheme_id", ""));
        }
        BCoreLog.d(sLogTag, "payParam=" + param.toString());
        String[] apiList = BCoreUrls.getInstance().getOrderIDUrls();
        BCoreLog.d(sLogTag, "getOrderId: 拼接http参数结束，开始http请求");
        DomainHttpApi api = new DomainHttpApi();
        api.send(MelleRelHttpApi.MelleRelHttpMethod.POST, apiList, param, new IHttpRequestJsonCallBack() {
            @Override
            public void callBack(JSONObject jsonObject) {
                // status starts at 0 and orderId at "", and both are overwritten only by a
                // successful parse or by the catch below.
                String msg = "";
                int status = 0;
                BCoreLog.d(sLogTag, "getOrderId: http回调");
                String orderId = "";
                try {
                    BCoreLog.d(sLogTag, "getOrderId: 开始解析static msg orderid");
                    status = jsonObject.getInt("status");
                    // A failed status reads msg and leaves orderId as ""; a successful status
                    // reads orderId and leaves msg as "".
                    if (status != ErrorCode.SUCCESS) {
                        BCoreLog.d(sLogTag, "getOrderId: 获取订单号失败");
                        msg = jsonObject.getString("msg");
                    } else {
                        orderId = jsonObject.getString("orderId");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BCoreLog.d(sLogTag, "getOrderId: 解析崩溃获取订单号失败");
                    // Any parse failure, including a null reply or a missing orderId, is reported
                    // as GET_ORDER_ID_JSON_ERROR; orderId keeps whatever value it had reached.
                    status = ErrorCode.GET_ORDER_ID_JSON_ERROR;
                    msg = e.getMessage();
                }
                BCoreLog.d(sLogTag, "json result :" + String.valueOf(jsonObject) + ",status=" + status + ", msg=" + msg);
                if (callBack != null) {
                    BCoreLog.d(sLogTag, "getOrderId: http回调");
                    // The second argument is the raw reply JSON whenever a reply object exists,
                    // and the error text only when the reply is null, so the server's msg reaches
                    // the caller only inside that JSON.
                    callBack.callBack(status, jsonObject != null ? jsonObject.toString() : msg, orderId);
                }
            }
        });
    }
}
