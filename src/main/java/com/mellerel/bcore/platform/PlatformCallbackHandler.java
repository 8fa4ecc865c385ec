package com.mellerel.bcore.platform;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.stat.StatsInternal;

import java.util.Map;

/**
 * 渠道回调
 */
@Deprecated
public class PlatformCallbackHandler {

    /** 构造函数 */
    private PlatformCallbackHandler() {
    }

    /**
     * 功能描述 : 单例
     * 
     * @return singleton
     */
    public static final PlatformCallbackHandler getInstance() {
        // Holder-class singleton, created lazily on first access.
        return InstanceImpl.mInstance;
    }

    /**
     * 功能描述 : 渠道初始化回调
     * 
     * @param result 渠道初始化回调结果
     * @param ret 错误码 1：成功；其他：失败
     * @return true or false
     */
    public boolean callPlatformInitResult(String result, int ret) {
        BCoreLog.d("callPlatformInitResult");
        BCoreLog.v("ret=" + ret + ", result=" + result);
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
            // Success sends no "init" callback here. The "init" callback comes from
            // callCheckVersionResult instead, unless that reports type 100.
            moduleCallback("init", ret, result);
        }
        return true;
    }
    
    /**
     * 功能描述 : 检查版本回调
     * 
     * @param result 检查版本回调结果
     * @param ret 错误码
     * @param type 更新类型 	100：没有更新
     * @return true or false
     */
    public boolean callCheckVersionResult(String result, int ret, int type) {
        BCoreLog.d("callCheckVersionResult");
        BCoreLog.v("ret=" + ret + ", type=" + type + ", result=" + result);
        // Type 100 (no update) suppresses the "init" callback. Any other type sends it with this
        // ret and result.
        if (100 != type) {
            BCoreLog.d("checkVersion callback");
            moduleCallback("init", ret, result);
        } else {
            BCoreLog.w("checkVersion is new version, can not callback!");
        }
        return true;
    }

    /**
     * 功能描述 : 渠道登出回调
     * 
     * @param result 渠道登出回调结果
     * @param ret 错误码 1：成功；其他：失败
     * @return true or false
     */
    public boolean callLogoutResult(String result, int ret) {
        BCoreLog.d("callLogoutResult");
        BCoreLog.v("ret=" + ret + ", result=" + result);
        // Type 110 makes logoutResult skip its automatic re-login, which needs 109.
        return PlatformCallback.getInstance().logoutResult(result, ret, 110);
    }

    /**
     * 功能描述 : 调用其他接口之后的回调
     * 
     * @param funcName 接口名称
     * @param result 调用其他接口之后的回调结果
     * @param ret 错误码 1：成功；其他：失败
     * @return true or false
     */
    public boolean callOtherFunctionResult(String funcName, String result, int ret) {
        BCoreLog.d("callOtherFunctionResult");
        BCoreLog.v("ret=" + ret + ", funcName=" + funcName + ", result=" + result);
        JSONObject info = new JSONObject();
        info.put("otherFuncName", funcName);
        info.put("parameters", result);
        JSONObject jb = new JSONObject();
        jb.put("code", ret);
        // "data" is always present with the function name and raw result. On failure the raw
        // result is also used as "msg".
        jb.put("data", info);
        if (1 == ret) {
            jb.put("msg", "other function success");
        } else {
            jb.put("msg", result);
        }
        PlatformModule.getInstance().moduleCallback("otherFunction", jb.toJSONString());
        return true;
    }
    

    /**
     * 功能描述 : 自定义接口回调
     * 
     * @param funcName 接口名称
     * @param ret 错误码
     * @param result 回调结果
     * @return true 成功, false 失败
     */
    public boolean callExtraResult(String funcName, int ret, String result) {
        BCoreLog.d("callExtraResult");
        return PlatformCallback.getInstance().extraResult(funcName, ret, result);
    }

    /**
     * 功能描述 : 自定义接口回调
     * 
     * @param funcName 接口名称
     * @param ret 错误码
     * @param result 回调结果
     * @param data 扩展数据对象
     * @return true 成功, false 失败
     */
    public boolean callExtraResult(String funcName, int ret, String result, Object data) {
        BCoreLog.d("callExtraResult");
        return PlatformCallback.getInstance().extraResult(funcName, ret, result, data);
    }

    /**
     * 功能描述 : moduleCallback
     * 
     * @param funcName 回调函数名
     * @param ret 错误码
     * @param result 回调信息
     */
    private void moduleCallback(String funcName, int ret, String result) {
        BCoreLog.v("moduleCallback: " + funcName + ", " + ret + ", " + result);
        JSONObject jb = new JSONObject();
        jb.put("code", ret);
        jb.put("msg", result);
        PlatformModule.getInstance().moduleCallback(funcName, jb.toJSONString());
    }

    /**
     * 功能描述 : 设置数据统计的参数
     * 
     * @param name 统计字段名
     * @param ret 错误码
     * @param result 返回值
     */
    private void setStatsParams(String name, String stats, int ret, String result) {
        String statsResult = "ret=" + ret + ", msg=" + result;
        Map<String, String> param = PlatformData.getInstance().getStatsData();
        StatsInternal.getInstance().report(name, stats, statsResult, param);
    }

    /**
     * 内部类，成为单例模式的实现类
     */
    private static class InstanceImpl {
        /** 实例 */
        private static final PlatformCallbackHandler mInstance = new PlatformCallbackHandler();
    }

}
