/*
 * Sends the results of social functions back to the host through the OnModuleListener returned by
 * SocialModule, tagged with the module name social. Replies are JSON objects with code and msg,
 * plus data when an object is given. innerCallBack instead passes a raw result under a module name
 * the caller chooses. Calls made while no listener is available are logged and dropped.
 */
package com.elvano.bcore.module.social;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;

import org.json.JSONException;

public class SocialCallback {

    private static final String CODE = "code";
    private static final String MSG = "msg";
    private static final String DATA = "data";
    private static final String MODULE_NAME = "social";

    private SocialCallback() {

    }

    /**
     * Returns false when there is no listener and true once the reply has been handed over; for
     * example, ret 1 with desc "ok" gives {"code":1,"msg":"ok"}.
     */
    public static boolean normal(String funcName, int ret, String desc) {
        BCoreLog.d("callExtraResult");
        BCoreLog.v("ret=" + ret + ", funcName=" + funcName + ", msg=" + desc);
        JSONObject json = new JSONObject();
        json.put(CODE, ret);
        json.put(MSG, desc);
        OnModuleListener listener = SocialModule.getInstance().getModuleListener();
        if (null == listener) {
            BCoreLog.w("SocialModule funcName=" + funcName + " callback failed, ModuleListener is null");
            return false;
        }
        listener.onModule(MODULE_NAME, funcName, json.toJSONString());
        return true;
    }

    /**
     * Unlike normal, this goes to onModuleInner and passes the result string as given, without
     * wrapping it in code and msg.
     */
    public static void innerCallBack(String moduleName, String funcName, String result) {
        BCoreLog.w("Social innerCallBack {moduleName:" + moduleName + ",funcName:" + funcName + ",result:" + result + "}");
        OnModuleListener listener = SocialModule.getInstance().getModuleListener();
        if (null == listener) {
            BCoreLog.w("SocialModule funcName=" + funcName + " callback failed, ModuleListener is null");
            return;
        }
        listener.onModuleInner(moduleName, funcName, result);
    }

    /**
     * A null object, or a conversion that yields an empty or null string, falls back to the reply
     * without data.
     */
    public static boolean normal(String funcName, int ret, String desc, Object object) {
        BCoreLog.d("callExtraResult");
        BCoreLog.v("ret=" + ret + ", funcName=" + funcName + ", msg=" + desc + ", data=" + object);
        if (null == object) {
            return normal(funcName, ret, desc);
        }
        String backJsonString = convert(ret, desc, object);
        if (TextUtils.isEmpty(backJsonString)) {
            normal(funcName, ret, desc);
        } else {
            OnModuleListener listener = SocialModule.getInstance().getModuleListener();
            if (null == listener) {
                BCoreLog.w("SocialModule funcName=" + funcName + " callback failed, ModuleListener is null");
                return false;
            }
            listener.onModule(MODULE_NAME, funcName,backJsonString );
        }
        return true;
    }

    private static String convert(int ret, String desc, Object object) {
        // fastjson objects go into a fastjson JSONObject so they nest as JSON; for example, data
        // {"a":1} with ret 1 and desc "ok" gives {"code":1,"msg":"ok","data":{"a":1}}. Any other
        // value goes through org.json, and a JSONException there makes this return null.
        if (object instanceof JSONObject ||
                object instanceof JSONArray) {
            JSONObject json = new JSONObject();
            json.put(CODE, ret);
            json.put(MSG, desc);
            if (null != object) {
                json.put(DATA, object);
            }
            return json.toJSONString();
        }
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put(CODE, ret);
            json.put(MSG, desc);
            if (null != object) {
                json.put(DATA, object);
            }
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
