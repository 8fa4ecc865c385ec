/*
 * Loads the social adapters named in the module config and keeps them keyed by their function
 * prefix. It forwards each application and Activity lifecycle call to all of them, and dispatches
 * host function calls to the adapter whose prefix starts the function name. attachBaseContext
 * fills mTemps, so it must run before the other calls, which do nothing while the map is empty.
 * init also hands the activity and the map to each adapter.
 */
package com.elvano.bcore.module.social;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class SocialModule extends BCoreModule {

    /**
     * Holder idiom: the instance is created the first time getInstance runs.
     */
    private static class InstanceImpl{
        private static final SocialModule mInstance = new SocialModule();
    }

    public static final SocialModule getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Maps getFuncPrefix() to its adapter. Because this is a HashMap, the order in which adapters
     * receive forwarded calls is not defined, and a later adapter with the same prefix replaces
     * the earlier one.
     */
    private Map<String, SocialBase> mTemps ;

    private OnModuleListener mListener;

    private SocialModule(){
        mTemps = new HashMap<>();
    }

    @Override
    public void attachBaseContext(Application application, Context base, String extr) {
        BCoreLog.d("attachBaseContext");
        // extr is expected to hold a sdk_list array whose entries carry sdk_id, jar_name and extr.
        // A missing or empty list only logs an error and leaves mTemps empty.
        JSONArray sdk_list = JsonUtils.parseObject(extr).getJSONArray("sdk_list");
        if(null != sdk_list && sdk_list.size() > 0) {
            for(Object o : sdk_list) {
                JSONObject item = JsonUtils.parseObject(StringUtil.toString(o));
                BCoreLog.d("sdkid=" + item.getString("sdk_id"));
                // jar_name names the class to instantiate as a SocialBase, and a null result skips
                // the entry.
                SocialBase base1 = ClassUtils.getInstance(item.getString("jar_name"), SocialBase.class);
                if(null != base1) {
                    // The adapter is stored before attachBaseContext is called on it. If a later
                    // entry has the same prefix, this adapter has already been attached but
                    // receives no further calls.
                    mTemps.put(base1.getFuncPrefix(), base1);
                    String _extr = "";
                    try {
                        // Any exception while reading extr is ignored and leaves the empty string.
                        _extr = item.getString("extr");
                    }catch(Exception e) {
                    }
                    base1.attachBaseContext(application, base,  _extr);
                }
            }
        } else {
            BCoreLog.e("social module init failed, please check config file");
        }
    }

    @Override
    public void appOnCreate(Context delegate) {
        BCoreLog.d("appOnCreate");
        // This size check, like those in the other forwarders, only skips the loop when no adapter
        // was loaded.
        if(mTemps.size() >= 1) {
            for(SocialBase base : mTemps.values()) {
                base.appOnCreate(delegate);
            }
        }
    }

    @Override
    public void appOnConfigurationChanged(Configuration newConfig) {
        BCoreLog.d("appOnConfigurationChanged");
        if(mTemps.size() >= 1) {
            for(SocialBase base : mTemps.values()) {
                base.appOnConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void appOnLowMemory() {
        BCoreLog.d("appOnLowMemory");
        if(mTemps.size() >= 1) {
            for(SocialBase base : mTemps.values()) {
                base.appOnLowMemory();
            }
        }
    }

    @Override
    public void resetActivity(Activity activity) {
        super.resetActivity(activity);
        if(mTemps.size() >= 1) {
            for(SocialBase base :mTemps.values()) {
                base.resetActivity(activity);
            }
        }
    }

    @Override
    public void init(Activity activity, Map<String,String> map, OnModuleListener listener) {
        super.init(activity, map, listener);
        mListener = listener;
        if(mTemps.size() >= 1) {
            for(SocialBase base : mTemps.values()) {
                base.init(activity, map);
            }
        }
    }

    @Override
    public Object callFunction(String funcName, Map<String, Object> params) {
        // With no adapters loaded, every call returns null after a warning, and no reply is sent
        // to the host.
        if(mTemps.size() <= 0) {
            BCoreLog.w("social module init failed, please check config file");
            return null;
        }
        // The first key in HashMap order that funcName starts with wins; for example, with
        // prefixes fb and wx, fbShare goes to the fb adapter. If one prefix starts another, which
        // adapter gets a name matching both is not fixed.
        for(String key : mTemps.keySet()) {
            // A null or empty funcName returns null without the -7 reply; this check is reached
            // only when at least one adapter exists.
            if(TextUtils.isEmpty(funcName)) {
                return null;
            }
            if(funcName.startsWith(key)) {
                // The adapter, the module name, the full function name and params go to
                // ClassUtils.invoke, and its result is returned.
                return ClassUtils.invoke(mTemps.get(key), getModuleName(), funcName, params);
            }
        }
        BCoreLog.w("there is no contains instance of this method: " + funcName);
        // When no prefix matches, the host gets code -7 through SocialCallback and the call
        // returns null.
        SocialCallback.normal(funcName, -7, "no such this method-" + funcName);
        return null;
    }

    @Override
    public void onStart() {
        BCoreLog.d("onStart");
        if(mTemps.size() >= 1) {
            for(SocialBase base : mTemps.values()) {
                base.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        BCoreLog.d("onResume");
        if(mTemps.size() >= 1) {
            for(SocialBase base: mTemps.values()) {
                base.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        BCoreLog.d("onPause");
        if(mTemps.size() >= 1) {
            for(SocialBase base : mTemps.values()) {
                base.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        BCoreLog.d("onStop");
        if(mTemps.size() >= 1) {
            for(SocialBase base : mTemps.values()) {
                base.onStop();
            }
        }
    }

    @Override
    public void onRestart() {
        BCoreLog.d("onRestart");
        if(mTemps.size() >= 1) {
            for(SocialBase base : mTemps.values()) {
                base.onRestart();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent");
        if(mTemps.size() >= 1) {
            for(SocialBase base : mTemps.values()) {
                base.onNewIntent(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult");
        if(mTemps.size() >= 1) {
            for(SocialBase base : mTemps.values()) {
                base.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        BCoreLog.d("onSaveInstanceState");
        if(mTemps.size() >= 1) {
            for(SocialBase base : mTemps.values()) {
                base.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        BCoreLog.d("onConfigurationChanged");
        if(mTemps.size() >= 1) {
            for(SocialBase base : mTemps.values()){
                base.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onDestroy() {
        BCoreLog.d("onDestroy");
        if(mTemps.size() >= 1) {
            for(SocialBase base : mTemps.values()) {
                base.onDestroy();
            }
        }
    }

    @Override
    public void onModuleCallback(String funcName, String data) {
        // Every adapter gets every callback, with no filtering by prefix.
        if(mTemps.size() >= 1) {
            for(SocialBase base : mTemps.values()) {
                base.onModuleCallback(funcName, data);
            }
        }
    }

    @Override
    public String getModuleName() {
        // This is the same name SocialCallback uses to tag its replies.
        return "social";
    }

    @Override
    public String getModuleVersion() {
        return "1.1.1";
    }



}
