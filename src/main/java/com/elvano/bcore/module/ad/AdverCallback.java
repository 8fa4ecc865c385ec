package com.elvano.bcore.module.ad;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * advert模块回调游戏: {code, msg, data}
 */
public class AdverCallback {

    private static final String CODE = "code";
    private static final String MSG = "msg";
    private static final String DATA = "data";
    private static final String MODULE_NAME = "advert";

    private AdverCallback() {

    }

    public static boolean extraResult(String funcName, int ret, String desc, Object object) {
        BCoreLog.d("callExtraResult");
        BCoreLog.v("ret=" + ret + ", funcName=" + funcName + ", msg=" + desc + ", data=" + object);
        OnModuleListener listener = AdvertModule.getInstance().getModuleListener();
        if (null == listener) {
            BCoreLog.w("AdvertModule funcName=" + funcName + " callback failed, ModuleListener is null");
            return false;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(CODE, ret);
            json.put(MSG, desc);
            if (null != object) {
                json.put(DATA, object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onModule(MODULE_NAME, funcName, json.toString());
        return true;
    }
}
