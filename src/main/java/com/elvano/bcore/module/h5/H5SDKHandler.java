/*
 * Singleton holding the methods H5Module calls by name and the listeners it registers. openH5View
 * reads page fields from the caller's map, adds a game id from a config lookup, and opens the page
 * on the activity's UI thread. callH5APIForOderID and callH5APIForCommon push native results into
 * the page. callNativeAPIForPay, callNativeAPIForCommon and H5ViewDidClose register listeners that
 * wrap page events as JSON with code 1 and send them through H5Module's listener, so page events
 * reach it only after H5Module.init has registered them.
 */
package com.elvano.bcore.module.h5;

import android.app.Activity;
import android.text.TextUtils;

import com.mellerel.openapi.MelleRel;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.StringUtil;
import com.elvano.h5sdklib.WebActivity.H5SDK;
import com.elvano.h5sdklib.view.CloseListener;
import com.elvano.h5sdklib.view.H5SDKPayCallBack;
import com.elvano.h5sdklib.view.H5SDKProtocolCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5SDKHandler {

    private static final class InstanceImpl {
        private static final H5SDKHandler mInstance = new H5SDKHandler();
    }

    public static final H5SDKHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /* 打开h5页面
     *
     * @param param 参数使用map存储，其中有以下key
     *              H5SDKConstant.KEY_H5URL(必须）
     *              H5SDKConstant.KEY_TICKET
     *              H5SDKConstant.KEY_SERVER_ID
     *              H5SDKConstant.KEY_SERVER_NAME
     *              H5SDKConstant.KEY_ROLE_ID
     *              H5SDKConstant.KEY_ROLE_NAME
     *              H5SDKConstant.KEY_ROLE_LEVEL
     *              H5SDKConstant.KEY_VIP_GRADE
     *              H5SDKConstant.KEY_EXTEND
     *              H5SDKConstant.KEY_OPID
     *              H5SDKConstant.KEY_MOB_APPKEY
     *              H5SDKConstant.KEY_MOB_APPSECRET
     *              H5SDKConstant.KEY_CACHE_POLICY
     */
    public void openH5View(final Map<String, Object> param) {
        // Only a null map, a null activity or an empty url stop the call; every other missing
        // field just logs a warning and is sent as is.
        if (param == null) {
            BCoreLog.w("H5SDKHandler:openH5View" + "|Map参数为空");
            return;
        }

        // The activity comes from H5Module and serves both as the UI thread to post to and as the
        // context handed to H5SDK.open.
        final Activity context = H5Module.getInstance().getActivity();
        if (context == null) {
            BCoreLog.w("H5SDKHandler:openH5View" + "|activity为空");
            return;
        }

        // Values are read through StringUtil.toString, so non-string values in the map are
        // accepted.
        final String urlString = StringUtil.toString(param.get(H5SDKConstant.KEY_H5URL));
        if (TextUtils.isEmpty(urlString)) {
            BCoreLog.w("H5SDKHandler:openH5View" + "|url参数为空");
            return;
        }

        final String ticketString = StringUtil.toString(param.get(H5SDKConstant.KEY_TICKET));
        if (TextUtils.isEmpty(ticketString)) {
            BCoreLog.w("H5SDKHandler:openH5View" + "|ticket参数为空");
        }
        // The game id is not taken from the caller but looked up from the "config" target's
        // getValue with key yz_game_id.
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", "yz_game_id");
        final String gameIdString = MelleRel.invokeString("config", "getValue", map);

        final String serverIdString = StringUtil.toString(param.get(H5SDKConstant.KEY_SERVER_ID));
        if (TextUtils.isEmpty(serverIdString)) {
            BCoreLog.w("H5SDKHandler:openH5View" + "|serverId参数为空");
        }
        final String serverNameString = StringUtil.toString(param.get(H5SDKConstant.KEY_SERVER_NAME));
        if (TextUtils.isEmpty(serverNameString)) {
            BCoreLog.w("H5SDKHandler:openH5View" + "|serverName参数为空");
        }
        final String roleIdString = StringUtil.toString(param.get(H5SDKConstant.KEY_ROLE_ID));
        if (TextUtils.isEmpty(roleIdString)) {
            BCoreLog.w("H5SDKHandler:openH5View" + "|roleId参数为空");
        }
        final String roleNameString = StringUtil.toString(param.get(H5SDKConstant.KEY_ROLE_NAME));
        if (TextUtils.isEmpty(roleNameString)) {
            BCoreLog.w("H5SDKHandler:openH5View" + "|roleName参数为空");
        }
        final String levelString = StringUtil.toString(param.get(H5SDKConstant.KEY_ROLE_LEVEL));
        if (TextUtils.isEmpty(levelString)) {
            BCoreLog.w("H5SDKHandler:openH5View" + "|level参数为空");
        }
        final String vipGradeString = StringUtil.toString(param.get(H5SDKConstant.KEY_VIP_GRADE));
        if (TextUtils.isEmpty(vipGradeString)) {
            BCoreLog.w("H5SDKHandler:openH5View" + "|vipGrade参数为空");
        }

        final String opIdString = StringUtil.toString(param.get(H5SDKConstant.KEY_OPID));
        if (TextUtils.isEmpty(opIdString)) {
            BCoreLog.w("H5SDKHandler:openH5View" + "|opId参数为空");
        }
        // These three have no empty check and no warning.
        final String mobSecretString = StringUtil.toString(param.get(H5SDKConstant.KEY_MOB_APPSECRET));
        final String cachePolicyString = StringUtil.toString(param.get(H5SDKConstant.KEY_CACHE_POLICY));
        final String mobAppKeyString = StringUtil.toString(param.get(H5SDKConstant.KEY_MOB_APPKEY));

        final String extendString = StringUtil.toString(param.get(H5SDKConstant.KEY_EXTEND));
        if (TextUtils.isEmpty(extendString)) {
            BCoreLog.w("H5SDKHandler:openH5View" + "|extend参数为空");
        }

        // The fields are read into final locals first so the runnable only uses fixed copies when
        // it runs on the UI thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Several keys are renamed on the way out: server_id becomes serverId, role_id
                // roleId, opid opId and vip_grade vipGrade, while ticket, level, the mob keys,
                // cache_policy and extend keep their names.
                Map<String, String> data = new HashMap<String, String>();
                data.put(H5SDKConstant.KEY_TICKET, ticketString);
                data.put("gameId", gameIdString);
                data.put("opId", opIdString);
                data.put("vipGrade", vipGradeString);
                data.put("serverId", serverIdString);
                data.put("serverName", serverNameString);
                data.put("roleId", roleIdString);
                data.put("roleName", roleNameString);
                data.put("level", levelString);
                data.put(H5SDKConstant.KEY_MOB_APPKEY, mobAppKeyString);
                data.put(H5SDKConstant.KEY_MOB_APPSECRET, mobSecretString);
                data.put(H5SDKConstant.KEY_CACHE_POLICY, cachePolicyString);
                data.put(H5SDKConstant.KEY_EXTEND, extendString);

                H5SDK.getInstance().open(data, urlString, context);
            }
        });
    }

    /**
     * 调用h5接口完成支付回调之后，返回给h5的函数
     *
     * @param param 参数使用map存储，其中有以下key
     *              orderId（必须）
     */
    public void callH5APIForOderID(Map<String, Object> param) {
        if (param == null) {
            BCoreLog.w("H5SDKHandler:callH5APIForOderID" + "|Map参数为空");
            return;
        }

        // Read from the literal key "orderId"; an empty or absent value stops the call without
        // reaching the page.
        final String orderId = StringUtil.toString(param.get("orderId"));
        if (TextUtils.isEmpty(orderId)) {
            BCoreLog.w("H5SDKHandler:callH5APIForOderID" + "|orderId参数为空");
            return;
        }
        H5SDK.getInstance().getOrderIdSuccess(orderId);
    }

    /**
     * 原生接口调用进行支付
     */
    public void callNativeAPIForPay() {
        // Each page pay request builds a fresh JSON object and sends it as a "callNativeAPIForPay"
        // event of module "h5sdk".
        H5SDK.getInstance().payProtocol(new H5SDKPayCallBack() {
            @Override
            public void paymentBlock(String dataString) {
                try {
                    // The listener is looked up when the page event arrives, not at registration,
                    // so it reflects H5Module's current listener.
                    OnModuleListener listener = H5Module.getInstance().getModuleListener();
                    JSONObject json = new JSONObject();
                    json.put("code", 1);
                    json.put("msg", "h5调用原生支付功能，需要原生端收到回调后实现支付功能");
                    // The page's data is put in as a raw string, not parsed into JSON.
                    json.put("data", dataString);
                    BCoreLog.d("callNativeAPIForPay" + "|返回的结果为：" + json.toString());
                    listener.onModule(H5SDKConstant.MODULE_NAME, H5SDKConstant.FUNC_CALL_NATIVE_PAY, json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * H5调用原生接口
     */
    public void callNativeAPIForCommon() {
        // Same shape as the pay listener, sent as a "callNativeAPIForCommon" event.
        H5SDK.getInstance().commonProtocol(new H5SDKProtocolCallBack() {
            @Override
            public void commonProtocol(String dataString) {
                try {
                    OnModuleListener listener = H5Module.getInstance().getModuleListener();
                    JSONObject json = new JSONObject();
                    json.put("code", 1);
                    json.put("msg", "h5调用原生通用接口，需要原生端收到回调后实现相应功能");
                    json.put("data", dataString);
                    BCoreLog.d("callNativeAPIForCommon" + "|返回的结果为：" + json.toString());
                    listener.onModule(H5SDKConstant.MODULE_NAME, H5SDKConstant.FUNC_CALL_NATIVE_COMMON, json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 通过该接口将原生结果返回给h5
     *
     * @param param 参数使用map存储，其中值非空的键值对都会传给h5
     */
    public void callH5APIForCommon(Map<String, Object> param) {
        if (param == null) {
            BCoreLog.w("H5SDKHandler:callH5APIForCommon" + "|Map参数为空");
            return;
        }

        // Empty values are dropped: {"a":"1","b":""} sends {"a":"1"} to the page and logs a
        // warning for b.
        JSONObject json = new JSONObject();
        for (String key : param.keySet()) {
            String valueString = StringUtil.toString(param.get(key));
            if (TextUtils.isEmpty(valueString)) {
                BCoreLog.w("H5SDKHandler:callH5APIForCommon" + "|key为+" + key + "时，value为空");
                continue;
            }
            try {
                // Every value is stored as the string StringUtil.toString returned, not as its
                // original type.
                json.put(key, valueString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        BCoreLog.d("H5SDKHandler:callH5APIForCommon" + "|回调的结果为：" + json.toString());
        // Sent even when every value was dropped, in which case the page gets "{}".
        H5SDK.getInstance().commonProtocolCallback(json.toString());
    }

    /**
     * h5关闭监听接口
     */
    public void H5ViewDidClose() {
        // The close event carries only code and msg, with no data field.
        H5SDK.getInstance().viewCloseListener(new CloseListener() {

            @Override
            public void close() {
                try {
                    OnModuleListener listener = H5Module.getInstance().getModuleListener();
                    JSONObject json = new JSONObject();
                    json.put("code", 1);
                    json.put(
                            "msg",
                            "h5页面关闭，如果在打开h5页面时，关闭了游戏声音，请在收到此回调后恢复游戏声音");
                    listener.onModule(H5SDKConstant.MODULE_NAME, H5SDKConstant.FUNC_H5_DID_CLOSE, json.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
