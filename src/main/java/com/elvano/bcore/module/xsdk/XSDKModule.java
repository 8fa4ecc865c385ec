/*
 * Fits the xsdk feature into the module framework as a lazily created singleton. attachBaseContext
 * must run before init: it reads appid and appkey from the "extr" object of the first "sdk_list"
 * entry of the JSON data, and any JSON failure clears isInitSuccess. Once that flag is false, init
 * stops after super.init and callFunction returns null. Otherwise init hands the credentials and
 * the activity to XSDKHandler, and callFunction forwards each action there.
 */
package com.elvano.bcore.module.xsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XSDKModule extends BCoreModule {

    private String appId;
    private String appKey;
    /**
     * Starts true, so if attachBaseContext never runs, init and calls go ahead with null appId and
     * appKey.
     */
    private boolean isInitSuccess = true;

    private XSDKModule() {}

    public static XSDKModule getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final XSDKModule mInstance = new XSDKModule();
    }

    @Override
    public String getModuleName() {
        return XSDKConstant.MODULE_NAME;
    }

    @Override
    public String getModuleVersion() {
        return "1.2.0";
    }

    @Override
    public Object callFunction(String action, Map<String, Object> map) {
        BCoreLog.d("XSDKModule:callFunction|方法名为：" + action);
        if (!isInitSuccess) {
            return null;
        }
        return ClassUtils.invoke(XSDKHandler.getInstance(), getModuleName(), action, map);
    }

    @Override
    public void init(Activity activity, Map<String, String> map, OnModuleListener listener) {
        BCoreLog.d("XSDKModule:init");
        super.init(activity, map, listener);
        if (!isInitSuccess) {
            return;
        }
        XSDKHandler.getInstance().init(appId, appKey, activity);
    }

    @Override
    public void attachBaseContext(Application application, Context context, String data) {
        BCoreLog.d("XSDKModule:attachBaseContext");
        try {
            JSONObject json = new JSONObject(data);
            JSONArray array = json.getJSONArray("sdk_list");
            // Only index 0 is read; an empty array throws JSONException and disables the module.
            JSONObject json2 = array.getJSONObject(0);
            JSONObject extrJson = json2.getJSONObject("extr");
            appId = extrJson.getString(XSDKConstant.KEY_APP_ID);
            appKey = extrJson.getString(XSDKConstant.KEY_APP_KEY);
        } catch (JSONException e) {
            isInitSuccess = false;
            BCoreLog.d("XSDKModule:attachBaseContext|获取参数失败");
            e.printStackTrace();
        }
    }
}
