/*
 * Singleton bridge between the ad module and an ad implementation created by class name at
 * startup. attachBaseContext must run first: it extracts the sdk_list string from the startup JSON
 * and creates the AdvertTemplate instance. Every later call forwards to that instance only if it
 * exists. The lifecycle forwards from appOnCreate through onNewIntent are also skipped while the
 * open flag is false, whereas track, getRecommendLink and getCampaign ignore the flag.
 */
package com.elvano.bcore.module.ad;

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

public class AdvertHandler {
    /**
     * Gate for lifecycle forwarding. It is true until open(false) is called, and it has no effect
     * on track or on the link and campaign calls.
     */
    private boolean open = true;
    /**
     * Raw sdk_list value from the startup JSON, passed unchanged to the template. It stays unset
     * when adInfo is empty or unparseable, and fastjson gives null when the key is absent.
     */
    private String mAdInfo;
    /**
     * Loaded implementation. While it is null, every forwarding method below does nothing.
     */
    private AdvertTemplate temp;

    public static final AdvertHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Returns whether the implementation class could be instantiated, and AdvertModule uses a
     * false result to forbid the module. On success the template receives the application, the
     * base context and the sdk_list string.
     */
    public boolean attachBaseContext(Application application, Context base, String adInfo) {
        if (!TextUtils.isEmpty(adInfo)) {
            JSONObject jo = JsonUtils.parseObject(adInfo);
            if (jo != null) {
                mAdInfo = jo.getString("sdk_list");
            }
        }
        BCoreLog.v("advert info: " + mAdInfo);
        // ClassUtils.getInstance is given the fixed implementation class name and the expected
        // base type. A null result is reported as failure.
        temp = ClassUtils.getInstance("com.elvano.adsdk.PluginImplAds", AdvertTemplate.class);
        if (temp != null) {
            temp.attachBaseContext(application, base, mAdInfo);
            return true;
        }
        return false;
    }

    public void appOnCreate(Context context) {
        if (!open) {
            BCoreLog.d("appOnCreate: ad module is close, finish");
            return;
        }
        BCoreLog.d("appOnCreate: ad module is open, start");
        if (temp != null) {
            temp.appOnCreate(context, mAdInfo);
        }
    }

    public void init(Activity activity, OnModuleListener listener) {
        if (!open) {
            BCoreLog.d("init: ad module is close, finish");
            return;
        }
        BCoreLog.d("init: ad module is open, start");
        if (temp != null) {
            // The listener is not passed on; the template only gets the activity and the sdk_list
            // string.
            temp.init(activity, mAdInfo);
        }
    }

    public void onStart() {
        if (!open) {
            BCoreLog.d("onStart: ad module is close, finish");
            return;
        }
        BCoreLog.d("onStart: ad module is open, start");
        if (temp != null) {
            temp.onStart();
        }
    }

    public void onStop() {
        if (!open) {
            BCoreLog.d("onStop: ad module is close, finish");
            return;
        }
        BCoreLog.d("onStop: ad module is open, start");
        if (temp != null) {
            temp.onStop();
        }
    }

    public void onResume() {
        if (!open) {
            BCoreLog.d("onResume: ad module is close, finish");
            return;
        }
        BCoreLog.d("onResume: ad module is open, start");
        if (temp != null) {
            temp.onResume();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!open) {
            BCoreLog.d("onActivityResult: ad module is close, finish");
            return;
        }
        BCoreLog.d("onActivityResult: ad module is open, start");
        if (temp != null) {
            temp.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPause() {
        if (!open) {
            BCoreLog.d("onPause: ad module is close, finish");
            return;
        }
        BCoreLog.d("onPause: ad module is open, start");
        if (temp != null) {
            temp.onPause();
        }
    }

    public void onNewIntent(Intent intent) {
        if (!open) {
            BCoreLog.d("onNewIntent: ad module is close, finish");
            return;
        }
        BCoreLog.d("onNewIntent: ad module is open, start");
        if (temp != null) {
            temp.onNewIntent(intent);
        }
    }

    public void track(Map<String, Object> params) {
        // A missing event_id, or one mapped to null, drops the whole event before the template is
        // even checked.
        if (params == null || (params.get("event_id") == null)) {
            BCoreLog.d("event: params is null, finish");
            return;
        }
        String eventId = StringUtil.toString(params.get("event_id"));
        BCoreLog.d("action: event_id is "+eventId+", start");
        if (temp != null) {
            // Every entry, event_id included, is copied with its value converted by
            // StringUtil.toString. The template therefore receives the id both as its own argument
            // and again inside the string map.
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                map.put(entry.getKey(), StringUtil.toString(entry.getValue()));
            }
            temp.track(eventId, map);
        }
    }

    /**
     * Only changes the lifecycle gate. Turning it back on does not replay callbacks skipped while
     * it was off.
     */
    public void open(boolean open) {
        this.open = open;
    }

    /**
     * Passed straight through, with no open check and no conversion of values.
     */
    public void getRecommendLink(Map<String, Object> params){
        if (temp != null) {
            temp.getRecommendLink(params);
        }
    }

    public void getCampaign(Map<String, Object> params){
        if (temp != null) {
            temp.getCampaign(params);
        }
    }
    private static class InstanceImpl {
        private static final AdvertHandler mInstance = new AdvertHandler();
    }
}
