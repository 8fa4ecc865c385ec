/*
 * Receives results from the platform layer for init, login, logout, payment, order queries, exit,
 * guest upgrade and extra functions. Each result becomes a JSON string with a code, a msg and
 * sometimes data, which is passed to PlatformModule.moduleCallback under a fixed callback name.
 * Init, login and pay outcomes are also reported through StatsInternal, using parameter maps from
 * the shared PlatformData singleton. Login and logout also update PlatformData, the heartbeat
 * timer and the float window before the callback is queued. Exit and logout branch on whether
 * BCoreUrls reports a foreign build, and each result method returns true whatever the outcome.
 */
package com.mellerel.bcore.platform;

import android.text.TextUtils;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.api.pay.PayApi;
import com.elvano.android.framework.JsonUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.view.ButtonDialog;

import java.util.Map;

import org.json.JSONException;

public class PlatformCallback {

    /** 构造函数 */
    private PlatformCallback() {
    }

    /**
     * 功能描述 : getInstance
     * @return 单例模式
     */
    public static final PlatformCallback getInstance() {
        // The instance is created when InstanceImpl is first loaded, which happens on the first
        // getInstance call, so only one PlatformCallback exists per class loader.
        return InstanceImpl.mInstance;
    }

    /**
     * 功能描述 : initResult
     * @param result 初始化结果
     * @param ret 错误码 1：成功；其他：失败
     * @return true 成功, false 失败
     */
    public boolean initResult(String result, int ret) {
        BCoreLog.d("initResult");
        BCoreLog.v("ret=" + ret + ", result=" + result);
        // Only ret 1 counts as success. Both branches report funnel step "2" under a different
        // event name, and the init callback below is sent either way with the raw ret and result.
        if (ret == 1) {
            BCoreLog.d("init success");
            setStatsParams("InitCallBack", "初始化回调成功", ret, result);
            StatsInternal.getInstance().reportMelleRelFunnel("InitCallBack", "2", "初始化回调成功",
                    PlatformData.getInstance().getFunnelStatsData());
        } else {
            BCoreLog.d("init failed");
            setStatsParams("Error:InitCallBack", "初始化回调失败", ret, result);
            StatsInternal.getInstance().reportMelleRelFunnel("Error:InitCallBack", "2", "初始化回调失败",
                    PlatformData.getInstance().getFunnelStatsData());
        }
        moduleCallback("init", ret, result);
        return true;
    }

    /**
     * 功能描述 : loginResult
     * @param result 回调参数
     * @param ret 错误码 1：成功；其他：失败
     * @return true 成功, false 失败
     */
    public boolean loginResult(String result, int ret) {
        BCoreLog.d("loginResult");
        BCoreLog.v("ret=" + ret + ", result=" + result);
        if (1 == ret) {
            // Login data is stored before the stats reports below, which read their parameter maps
            // from the same PlatformData instance.
            PlatformData.getInstance().updateLoginData(result);
            // Starts the heartbeat timer report; logoutResult stops it with stopTimerReport.
            StatsInternal.getInstance().startTimerReport("heartbeat");
            setStatsParams("LoginCallBack", "登录回调成功", ret, result);
            StatsInternal.getInstance().reportMelleRelFunnel("LoginCallBack", "1", "登录回调成功",
                    PlatformData.getInstance().getFunnelStatsData());
            // The float window is opened only when the handler reports one exists; logoutResult
            // closes it under the same check.
            if (PlatformHandler.getInstance().hasFloatWindow(null)) {
                PlatformHandler.getInstance().openFloatWindow(null);
            }
        } else {
            StatsInternal.getInstance().reportMelleRelFunnel("Error:LoginCallBack", "1", "登录回调失败",
                    PlatformData.getInstance().getFunnelStatsData());
            setStatsParams("Error:LoginCallBack", "登录回调失败", ret, result);
        }

        // Login builds its own payload. On success, result is parsed as JSON and nested under data
        // with a fixed msg; on failure the raw result becomes msg and there is no data. For
        // example, ret 1 with result {"uid":"7"} gives code 1, data {"uid":"7"} and msg "login
        // success".
        JSONObject jb = new JSONObject();
        jb.put("code", ret);
        if (1 == ret) {
            jb.put("data", JsonUtils.parseObject(result));
            jb.put("msg", "login success");
        } else {
            jb.put("msg", result);
        }
        PlatformModule.getInstance().moduleCallback("login", jb.toJSONString());
        return true;
    }

    /**
     * 功能描述 : logoutResult
     * @param result 回调参数
     * @param ret 错误码 1：成功；其他：失败
     * @param type 类型 109：成功后重新登录
     * @return true 成功, false 失败
     */
    public boolean logoutResult(String result, int ret, int type) {
        BCoreLog.d("logoutResult");
        BCoreLog.v("ret=" + ret + ", type" + type + ", result=" + result);
        // The heartbeat timer is stopped for every logout result. PlatformData is cleared and the
        // float window closed only when ret is 1.
        StatsInternal.getInstance().stopTimerReport();
        if (1 == ret) {
            PlatformData.getInstance().clear();
            if (PlatformHandler.getInstance().hasFloatWindow(null)) {
                PlatformHandler.getInstance().closeFloatWindow(null);
            }
        }
        moduleCallback("logout", ret, result);

        // In a foreign build the method ends after the callback, so type 109 never starts a
        // re-login there.
        if (BCoreUrls.getInstance().isForeign()) {
            return true;
        }
        // Re-login starts only when type is 109 and ret is 1.
        // PlatformCallbackHandler.callLogoutResult passes type 110, so that path never re-logins.
        if (109 == type && 1 == ret) {
            PlatformHandler.getInstance().login(null);
        }
        return true;
    }

    /**
     * 功能描述 : orderIdResult 获取订单号回调
     * @param orderId 订单号
     * @return true 成功, false 失败
     */
    public boolean orderIdResult(String orderId) {
        BCoreLog.d("orderIdResult");
        BCoreLog.v("orderId=" + orderId);
        // The order id is always reported with code 1. PayApi.get().pay() is invoked right after
        // the payOrderId callback is queued, so pay() starts before PlatformModule's delayed
        // delivery of that callback.
        JSONObject jb = new JSONObject();
        jb.put("code", 1);
        jb.put("msg", "get orderId success");
        jb.put("data", orderId);
        PlatformModule.getInstance().moduleCallback("payOrderId", jb.toJSONString());
        PayApi.get().pay();
        return true;
    }


    /**
     * 功能描述 : orderFinishCheckResult 完成订单查询回调
     * 
     * @param result 查询结果
     * @param ret 成功与否
     * @return true 成功, false 失败
     */
    public boolean orderFinishCheckResult(String result, int ret) {
        BCoreLog.d("orderCheckResult");
        BCoreLog.v("orderCheckResult ret=" + ret);
        // The query text is passed through as msg with ret as code; order checks report no stats.
        JSONObject jb = new JSONObject();
        jb.put("code", ret);
        jb.put("msg", result);
        PlatformModule.getInstance().moduleCallback("orderFinishCheck", jb.toJSONString());
        return true;
    }

    /**
     * 功能描述 : orderListCheckResult 补发订单查询接口回调
     * 
     * @param result 查询结果
     * @param ret 成功与否
     * @return true 成功, false 失败
     */
    public boolean orderListCheckResult(String result, int ret, String data) {
        BCoreLog.d("orderListCheckResult");
        BCoreLog.v("orderListCheckResult ret=" + ret);
        JSONObject jb = new JSONObject();
        jb.put("code", ret);
        jb.put("msg", result);
        // data is stored as a string, so any JSON it holds reaches the game as an escaped string
        // value rather than a nested object.
        jb.put("data", data);
        PlatformModule.getInstance().moduleCallback("orderListCheck", jb.toJSONString());
        return true;
    }

    /**
     * 功能描述 : payResult
     * @param result 回调参数
     * @param ret 错误码 1：成功；其他：失败
     * @return true 成功, false 失败
     */
    public boolean payResult(String result, int ret) {
        BCoreLog.d("payResult");
        BCoreLog.v("ret=" + ret + ", result=" + result);
        // Pay outcomes go to the stats report only, with no funnel step, before the generic
        // code/msg callback.
        if (1 == ret) {
            setStatsParams("PayCallBack", "支付回调成功", ret, result);
        } else {
            setStatsParams("Error:PayCallBack", "支付回调失败", ret, result);
        }
        moduleCallback("pay", ret, result);
        return true;
    }

    /**
     * 功能描述 : exitResult
     * @param result 回调参数
     * @param ret 错误码
     * @return true 成功, false 失败
     */
    public boolean exitResult(String result, int ret) {
        BCoreLog.d("exitResult");
        BCoreLog.v("ret=" + ret + ", result=" + result);
        // Foreign builds remap the codes: 103 becomes 1, 104 becomes -141, and any other ret is
        // passed through unchanged. exitGame is not called on this path.
        if (BCoreUrls.getInstance().isForeign()) {
            if (103 == ret) {
                moduleCallback("exit", 1, result);
            } else if (104 == ret) {
                moduleCallback("exit", -141, result);
            } else {
                moduleCallback("exit", ret, result);
            }
            return true;
        }
        // Any ret other than 105 ends here. 103 calls exitGame and then reports 1. Every other
        // code reports -141 with the original ret prefixed to msg, e.g. ret 102 with result "x"
        // gives msg "102, x".
        if (105 != ret) { // SDK提供UI，则CP继续
            if (103 == ret) {
                PlatformHandler.getInstance().exitGame();
                moduleCallback("exit", 1, result);
            } else {
                moduleCallback("exit", -141, ret + ", " + result);
            }
            return true;
        }
        // For ret 105 a confirm dialog is shown on the module's activity. Confirming exits the
        // game and reports 1, and cancelling reports -142. The method returns true before either
        // choice is made.
        ButtonDialog.show(PlatformModule.getInstance().getActivity(), "退出", "确定要退出游戏吗？", new ButtonDialog.onDefineListener() {
            @Override
            public void onClick() {
                PlatformHandler.getInstance().exitGame();
                moduleCallback("exit", 1, "exit success");
            }
        }, new ButtonDialog.onCancelListener() {
            @Override
            public void onClick() {
                moduleCallback("exit", -142, "exit cancel");
            }
        });
        return true;
    }

    /**
     * 功能描述 : upGradeGuestResult
     * @param result 回调参数
     * @param ret 错误码
     * @return true 成功, false 失败
     */
    public boolean upGradeGuestResult(String result, int ret) {
        BCoreLog.d("upGradeGuestResult");
        BCoreLog.v("ret=" + ret + ", result=" + result);
        moduleCallback("guestUpgrade", ret, result);
        return true;
    }

    /**
     * 功能描述 : extraResult
     * @param funcName 接口名称
     * @param ret 错误码
     * @param msg 回调参数
     * @return true 成功, false 失败
     */
    public boolean extraResult(String funcName, int ret, String msg) {
        BCoreLog.d("extraResult");
        BCoreLog.v("ret=" + ret + ", funcName=" + funcName + ", msg=" + msg);
        JSONObject jb = new JSONObject();
        jb.put("code", ret);
        jb.put("msg", msg);
        PlatformModule.getInstance().moduleCallback(funcName, jb.toJSONString());
        return true;
    }

    /**
     * 功能描述 : extraResult
     * @param funcName 接口名称
     * @param ret 错误码
     * @param msg 回调参数
     * @param data 回调参数
     * @return true 成功, false 失败
     */
    public boolean extraResult(String funcName, int ret, String msg, Object data) {
        BCoreLog.d("extraResult");
        BCoreLog.v("ret=" + ret + ", funcName=" + funcName + ", msg=" + msg + ", data=" + data);
        // A null data and a conversion that returns null or an empty string both fall back to the
        // two-field form, so the callback is still sent, without data.
        if (data == null) {
            return extraResult(funcName, ret, msg);
        }
        String result = convert(ret, msg, data);
        if (TextUtils.isEmpty(result)) {
            extraResult(funcName, ret, msg);
        } else {
            PlatformModule.getInstance().moduleCallback(funcName, result);
        }
        return true;
    }

    /**
     * 功能描述 : convert 额外数据封装Json
     * @return string Json串
     */
    private String convert(int ret, String msg, Object data) {
        // fastjson containers are nested as real JSON values in a fastjson object. Any other data
        // type goes through org.json, whose put can throw JSONException; in that case the stack
        // trace is printed and null is returned, so the caller falls back.
        if (data instanceof JSONObject || data instanceof JSONArray) {
            JSONObject json = new JSONObject();
            json.put("code", ret);
            json.put("msg", msg);
            if (data != null) {
                json.put("data", data);
            }
            return json.toJSONString();
        } else {
            org.json.JSONObject json = new org.json.JSONObject();
            try {
                json.put("code", ret);
                json.put("msg", msg);
                if (data != null) {
                    json.put("data", data);
                }
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 功能描述 : moduleCallback
     * @param funcName 回调函数名
     * @param ret 错误码
     * @param msg 回调信息
     */
    private void moduleCallback(String funcName, int ret, String msg) {
        // Shared two-field payload: ret becomes code and msg is stored as given, then
        // PlatformModule queues the string for delayed delivery.
        BCoreLog.v("moduleCallback: " + funcName + ", " + ret + ", " + msg);
        JSONObject jb = new JSONObject();
        jb.put("code", ret);
        jb.put("msg", msg);
        PlatformModule.getInstance().moduleCallback(funcName, jb.toJSONString());
    }


    /**
     * 功能描述 : 设置数据统计的参数
     * @param name 统计字段名
     * @param ret 错误码
     * @param result 返回值
     */
    private void setStatsParams(String name, String stats, int ret, String result) {
        // The stats detail embeds ret and the raw result, e.g. ret 0 with result "timeout" gives
        // "ret=0, msg=timeout". The parameter map is read from PlatformData at call time.
        String statsResult = "ret=" + ret + ", msg=" + result;
        Map<String, String> param = PlatformData.getInstance().getStatsData();
        StatsInternal.getInstance().report(name, stats, statsResult, param);
    }

    /**
     * 内部类，成为单例模式的实现类
     */
    private static class InstanceImpl {
        /** 实例 */
        private static final PlatformCallback mInstance = new PlatformCallback();
    }

}
