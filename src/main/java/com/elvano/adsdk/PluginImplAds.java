/*
 * Fans one advertising-SDK interface out to several SDK adapters chosen at run time. Each setup
 * phase (attachBaseContext, appOnCreate, init) first clears the adapter list and parses the config
 * as a JSON array. For every entry it loads the class named by jar_name through reflection, takes
 * its singleton from a static getInstance, runs the same phase on it with that entry's JSON text,
 * and keeps it. Later calls such as track and the lifecycle hooks go to every kept adapter in
 * array order. The list is shared by all methods, so it holds only the adapters from the most
 * recent setup phase.
 */
package com.elvano.adsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.adsdk.appsflyer.AppsflyerImplAd;
import com.elvano.adsdk.base.AdvertLogInfo;
import com.elvano.adsdk.facebook.FacebookImplAd;
import com.elvano.adsdk.firebase.FrieBaseImplAd;
import com.elvano.adsdk.util.AdLog;
import com.elvano.analysis.yzid.YZIDManager;
import com.elvano.bcore.module.ad.AdvertTemplate;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginImplAds extends AdvertTemplate {

    private static String TAG = "PluginImplAds";
    /**
     * Adapters that completed the last setup phase, in config-array order. Every forwarding method
     * iterates this list, and each setup method rebuilds it from scratch.
     */
    private ArrayList<AdvertTemplate> eachAds = new ArrayList<>();

    private static PluginImplAds sPluginImplAds = null;
    /**
     * Creates the single instance lazily on the first call. The private constructor keeps other
     * code from making more.
     */
    public static PluginImplAds getInstance() {
        if (sPluginImplAds == null) {
            sPluginImplAds = new PluginImplAds();
        }
        return sPluginImplAds;
    }

    private PluginImplAds() {
    }

    @Override
    public void attachBaseContext(Application app,Context ctx,String adSdkInfo) {
        AdLog.d(TAG, "attachBaseContext:");
        // Clearing first means an empty or missing config leaves the list empty, rather than
        // holding adapters from an earlier phase.
        eachAds.clear();
        if (TextUtils.isEmpty(adSdkInfo)) {
            return;
        }
        // Asks YZIDManager for the id before any adapter runs. The value is not kept here, and a
        // failure is only logged so setup goes on.
        try {//获取游戏id
            YZIDManager.getInstance().getYZID(ctx);
        } catch (Exception e) {
            AdLog.d(TAG, "attachBaseContext 海外广告获取游族id失败");
        }
        // A malformed array, or an element that is not an object, ends the loop at that point.
        // Adapters already handled stay in the list.
        try {
            JSONArray jsonArray = new JSONArray(adSdkInfo);
            for (int i=0; i< jsonArray.length(); ++i) {
                adAttachBaseContextByJarName(app,ctx,jsonArray.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adAttachBaseContextByJarName(Application app,Context ctx, JSONObject adJson) {
        // Each entry has its own try. A missing jar_name, an unknown class, a class without a
        // public static getInstance, or a result that is not an AdvertTemplate is printed and
        // skipped, and the remaining entries still run.
        if (adJson != null) {
            try {
                AdLog.d(TAG, "attachBaseContext: PluginImplAds add a new instance start");
                // 动态加载类，调用
                String jarName = (String) adJson.get("jar_name");
                jarName = replace(jarName);
                AdLog.d(TAG, "attachBaseContext jarName:"+jarName);
                Class<?> myclass = Class.forName(jarName);
                Method getInstanceMethod = myclass.getMethod("getInstance");
                // invoke ignores the receiver for a static method. The adapter is added only after
                // its own attachBaseContext returns without throwing.
                AdvertTemplate adInstance = (AdvertTemplate)getInstanceMethod.invoke(myclass);
                AdLog.d(TAG, "attachBaseContext: PluginImplAds add a new instance end");
                if (adInstance != null) {
                    adInstance.attachBaseContext(app,ctx,adJson.toString());
                    eachAds.add(adInstance);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void appOnCreate(Context ctx,String adSdkInfo) {
        AdLog.d(TAG, "appOnCreate:");
        // Same clear-then-rebuild rule as attachBaseContext, so adapters from that phase are
        // dropped here.
        eachAds.clear();
        if (TextUtils.isEmpty(adSdkInfo)) {
            return;
        }
        try {//获取游戏id
            YZIDManager.getInstance().getYZID(ctx);
        } catch (Exception e) {
            AdLog.d(TAG, "appOnCreate 海外广告获取游族id失败");
        }
        try {
            JSONArray jsonArray = new JSONArray(adSdkInfo);
            for (int i=0; i< jsonArray.length(); ++i) {
                adAppOnCreateByJarName(ctx,jsonArray.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adAppOnCreateByJarName(Context ctx, JSONObject adJson) {
        // Same reflective lookup as adAttachBaseContextByJarName, but it runs the adapter's
        // appOnCreate with the entry's JSON text.
        if (adJson != null) {
            try {
                AdLog.d(TAG, "adAppOnCreate: PluginImplAds add a new appOnCreate start");
                // 动态加载类，调用
                String jarName = (String) adJson.get("jar_name");
                jarName = replace(jarName);
                AdLog.d(TAG, "adAppOnCreate jarName:"+jarName);
                Class<?> myclass = Class.forName(jarName);
                Method getInstanceMethod = myclass.getMethod("getInstance");
                AdvertTemplate adInstance = (AdvertTemplate)getInstanceMethod.invoke(myclass);
                AdLog.d(TAG, "adAppOnCreate: PluginImplAds add a new appOnCreate end");
                if (adInstance != null) {
                    adInstance.appOnCreate(ctx,adJson.toString());
                    eachAds.add(adInstance);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 适应更多 adsdk 接入更多广告的sdk
     * @param act
     * @param adSdkInfo
     */
    @Override
    public void init(Activity act, String adSdkInfo) {
        // Unlike the other two phases, init sets up the ad log and prints the SDK version instead
        // of requesting the YZID. A failure in initAdLog skips every entry because it shares the
        // loop's try.
        eachAds.clear();
        if (TextUtils.isEmpty(adSdkInfo)) {
            return;
        }
        try {
            AdvertLogInfo.initAdLog(act);
            AdLog.w("海外广告版本号", EventIdContant.SDK_VERSION);
            JSONArray jsonArray = new JSONArray(adSdkInfo);
            for (int i=0; i< jsonArray.length(); ++i) {
                adInitByJarName(act, jsonArray.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adInitByJarName(Activity act,JSONObject adJson) {
        // Same reflective lookup as the other phases, passing the activity to the adapter's init.
        if (adJson != null) {
            try {
                AdLog.d(TAG, "adInit: PluginImplAds add a new instance start");
                // 动态加载类，调用
                String jarName = (String) adJson.get("jar_name");
                jarName = replace(jarName);
                AdLog.d(TAG, "adInit jarName:"+jarName);
                Class<?> myclass = Class.forName(jarName);
                Method getInstanceMethod = myclass.getMethod("getInstance");
                AdvertTemplate adInstance = (AdvertTemplate)getInstanceMethod.invoke(myclass);
                AdLog.d(TAG, "adInit: PluginImplAds add a new instance end");
                if (adInstance != null) {
                    adInstance.init(act,adJson.toString());
                    eachAds.add(adInstance);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a configured class name onto this package by replacing every "adsdkover" with "adsdk".
     * For example, com.elvano.adsdkover.adjust.AdJustImplAd becomes
     * com.elvano.adsdk.adjust.AdJustImplAd, and a name without that text is returned unchanged.
     */
    private String replace(String jarName) {
        String endName = jarName.replace("adsdkover", "adsdk");
        return endName;
    }

    /**
     * @desc 折中方案的 初始化方法
     * @param act
     * @param adJson
     */
    private void adInitBySDKId(Activity act,JSONObject adJson) {
        // Picks the adapter from a fixed switch on sdk_id instead of reflection. Ids whose case
        // only breaks, and unknown ids (which are logged), leave adInstance null, so nothing is
        // initialised or added. A sdk_id that is not a string fails the cast and the entry is
        // skipped.
        AdLog.e(TAG, "adInitBySDKId: init");
        if (adJson != null) {
            try {
                String sdkId = (String) adJson.get("sdk_id");
                AdLog.d(TAG, "adInit: PluginImplAds add a new instance start" + sdkId);
                AdvertTemplate adInstance = null;
                switch (sdkId) {
                    case "0040005":
                        break;
                    //  appsflyer
                    case "0040007":
                        adInstance = AppsflyerImplAd.getInstance();
                        break;
                    case "0040008":
                        //  facebook
                        adInstance = FacebookImplAd.getInstance();
                        break;
                    case "004009":
                        break;
                    case "004011":
                        adInstance = FrieBaseImplAd.getInstance();
                        break;
                    default:
                        AdLog.e(TAG, "adInit: unknown sdkId:"+ sdkId);
                        break;
                }
                AdLog.d(TAG, "adInit: PluginImplAds add a new instance end");
                if (adInstance != null) {
                    adInstance.init(act,adJson.toString());
                    eachAds.add(adInstance);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void track(String eventId, Map<String, String> map) {
        // Sends the event to every adapter in list order. Each call has its own try, so one
        // adapter throwing does not keep the event from the rest. All adapters receive the same
        // map object.
        AdLog.d(TAG, "adEvent->eventId:"+eventId);
        for (AdvertTemplate each : eachAds) {
            try {
                each.track(eventId, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        // The lifecycle hooks below follow the same pattern: forward to each adapter, then print
        // and continue on failure. Before any setup phase the list is empty and they do nothing.
        for (AdvertTemplate each : eachAds) {
            try {
                each.onStart();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        for (AdvertTemplate each : eachAds) {
            try {
                each.onStop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        for (AdvertTemplate each : eachAds) {
            try {
                each.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        for (AdvertTemplate each : eachAds) {
            try {
                each.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (AdvertTemplate each : eachAds) {
            try {
                each.onNewIntent(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getRecommendLink(Map<String, Object> infoMap) {
        // Every adapter receives the same infoMap object, so entries one adapter writes are
        // visible to the adapters after it and to the caller.
        for (AdvertTemplate each : eachAds) {
            try {
                each.getRecommendLink(infoMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getCampaign(Map<String, Object> infoMap) {
        // Same shared-map forwarding as getRecommendLink, applied to campaign data.
        for (AdvertTemplate each : eachAds) {
            try {
                each.getCampaign(infoMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
