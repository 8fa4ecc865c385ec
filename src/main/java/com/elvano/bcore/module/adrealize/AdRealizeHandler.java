/*
 * Singleton bridge between the ad_realize module and an implementation class whose name is read
 * from the startup JSON rather than fixed. attachBaseContext must run first: it takes the sdk_list
 * value, strips square brackets, reads jar_name from the result and instantiates that class as an
 * AdRealizeTemplate. Later lifecycle calls forward to that instance only when it exists and
 * mOpenAdRealize is true. showAdRealize checks only that the instance exists.
 */
package com.elvano.bcore.module.adrealize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class AdRealizeHandler {
    /**
     * Lifecycle gate set by setAdRealize. showAdRealize ignores it.
     */
    private boolean mOpenAdRealize = true;
    /**
     * sdk_list value with its brackets removed. It is both the source of jar_name and the string
     * handed to the template.
     */
    private String mAdInfo;
    private AdRealizeTemplate temp;

    public static final AdRealizeHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Returns whether the named class could be instantiated; a false result leads AdRealizeModule
     * to forbid the module.
     */
    public boolean attachBaseContext(Application application, Context base, String adInfo) {
        try {
            if (!TextUtils.isEmpty(adInfo)) {
                JSONObject jo = JsonUtils.parseObject(adInfo);
                if (jo != null) {
                    // fastjson returns null for an absent key, so the contains call then throws.
                    // The catch below keeps mAdInfo unchanged in that case.
                    String info = jo.getString("sdk_list");
                    // Every [ and ] is removed, turning a one-element array such as
                    // [{"jar_name":"x"}] into the object text {"jar_name":"x"} that getJarName
                    // parses. String.replace removes all occurrences, including any inside the
                    // object.
                    if (info.contains("[")) {
                        info = info.replace("[", "");
                    }
                    if (info.contains("]")) {
                        info = info.replace("]", "");
                    }
                    mAdInfo = info;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when parsing failed. getJarName then sees the earlier or null mAdInfo, and any
        // parse error there yields an empty name.
        String jarClassName = getJarName(mAdInfo);
        BCoreLog.v("AdRealize info: " + mAdInfo + ",jarName:" + jarClassName);
        temp = ClassUtils.getInstance(jarClassName, AdRealizeTemplate.class);
        if (temp != null) {
            temp.attachBaseContext(application, base, mAdInfo);
            return true;
        }
        return false;
    }

    /**
     * Parses info as a JSON object and returns its jar_name string. Any failure, including a
     * missing key, gives an empty string.
     */
    private String getJarName(String info) {
        String jarName = "";
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(info);
            BCoreLog.d("ChuanShanJiaImpljsonObject is " + jsonObject.toString());
            jarName = jsonObject.getString("jar_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jarName;
    }

    public void appOnCreate(Context context) {
        if (!mOpenAdRealize) {
            BCoreLog.d("appOnCreate: AdRealize module is close, finish");
            return;
        }
        BCoreLog.d("appOnCreate: AdRealize module is open, start");
        if (temp != null) {
            temp.appOnCreate(context, mAdInfo);
        }
    }

    public void init(Activity activity, OnModuleListener listener) {
        if (!mOpenAdRealize) {
            BCoreLog.d("init: AdRealize module is close, finish");
            return;
        }
        BCoreLog.d("init: AdRealize module is open, start");
        if (temp != null) {
            temp.init(activity, mAdInfo);
        }
    }

    public void onStart() {
        if (!mOpenAdRealize) {
            BCoreLog.d("onStart: AdRealize module is close, finish");
            return;
        }
        BCoreLog.d("onStart: AdRealize module is open, start");
        if (temp != null) {
            temp.onStart();
        }
    }

    public void onStop() {
        if (!mOpenAdRealize) {
            BCoreLog.d("onStop: AdRealize module is close, finish");
            return;
        }
        BCoreLog.d("onStop: AdRealize module is open, start");
        if (temp != null) {
            temp.onStop();
        }
    }

    public void onResume() {
        if (!mOpenAdRealize) {
            BCoreLog.d("onResume: AdRealize module is close, finish");
            return;
        }
        BCoreLog.d("onResume: AdRealize module is open, start");
        if (temp != null) {
            temp.onResume();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mOpenAdRealize) {
            BCoreLog.d("onActivityResult: AdRealize module is close, finish");
            return;
        }
        BCoreLog.d("onActivityResult: AdRealize module is open, start");
        if (temp != null) {
            temp.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPause() {
        if (!mOpenAdRealize) {
            BCoreLog.d("onPause: AdRealize module is close, finish");
            return;
        }
        BCoreLog.d("onPause: AdRealize module is open, start");
        if (temp != null) {
            temp.onPause();
        }
    }

    public void onNewIntent(Intent intent) {
        if (!mOpenAdRealize) {
            BCoreLog.d("onNewIntent: AdRealize module is close, finish");
            return;
        }
        BCoreLog.d("onNewIntent: AdRealize module is open, start");
        if (temp != null) {
            temp.onNewIntent(intent);
        }
    }

    public void onDestroy() {
        if (!mOpenAdRealize) {
            BCoreLog.d("onNewIntent: AdRealize module is close, finish");
            return;
        }
        BCoreLog.d("onNewIntent: AdRealize module is open, start");
        if (temp != null) {
            temp.onDestroy();
        }
    }

    /**
     * Only a null map is rejected, and no particular key is required. Values are converted with
     * StringUtil.toString before the template sees them.
     */
    public void showAdRealize(Map<String, Object> params) {
        if (params == null) {
            BCoreLog.d("event: params is null, finish");
            return;
        }
        BCoreLog.d("action:start");
        if (temp != null) {
            BCoreLog.d("action:start temp not null");
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                map.put(entry.getKey(), StringUtil.toString(entry.getValue()));
            }
            BCoreLog.d("action:start map : " + map.toString());
            temp.showAdRealize(map);
        } else {
            BCoreLog.d("action:start temp is null");

        }
    }

    /**
     * Changes only the lifecycle gate. Calls skipped while it was off are not replayed.
     */
    public void setAdRealize(boolean open) {
        this.mOpenAdRealize = open;
    }

    private static class InstanceImpl {
        private static final AdRealizeHandler mInstance = new AdRealizeHandler();
    }
}
