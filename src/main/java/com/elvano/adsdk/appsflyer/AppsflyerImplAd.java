/*
 * Connects the host's advertising template to the AppsFlyer SDK through a lazily created single
 * instance. appOnCreate reads the device key and options from the "extr" object of the adsdkinfo
 * JSON, starts the SDK and attaches identity data. init then stores the Activity, adds the
 * Firebase instance id and subscribes to deep links. Later calls log mapped events (track), build
 * invite links (getRecommendLink) and return the attribution campaign (getCampaign). Three init
 * statistics are sent only when their own flag and both shared gates (isReportAfInit, isSdkInit)
 * are set, so each report fires from whichever event happens last.
 */
package com.elvano.adsdk.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.CreateOneLinkHttpTask;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.openapi.MelleRel;
import com.elvano.adsdk.base.AdvertHttp;
import com.elvano.adsdk.base.AdvertLogInfo;
import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.JsonUtil;
import com.elvano.analysis.internal.Tools;
import com.elvano.analysis.yzid.YZIDManager;
import com.elvano.bcore.module.ad.AdverCallback;
import com.elvano.bcore.module.ad.AdvertTemplate;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.stat.StatsInternal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppsflyerImplAd extends AdvertTemplate {
    /**
     * Created on first getInstance call and reused after that, so every lifecycle callback and
     * listener shares the fields below.
     */
    private static AppsflyerImplAd appsflyerImplAd = null;
    private static String TAG = "AppsflyerImplAd";
    /**
     * Full adsdkinfo JSON from appOnCreate; track looks up its per-event mappings here, so events
     * tracked before appOnCreate parses it find no mapping.
     */
    private JSONObject jsonData;
    /**
     * Set only by init; track, deep-link handling, invite links and setAppsFlyerId all depend on
     * it.
     */
    private Activity act;
    private String oneLinkId = null;
    private String scheme = null;
    private String elvanoId = null;
    private String opId = null;
    /**
     * Text after the last hyphen of the attribution "campaign" value, cached so getCampaign can
     * answer at once on later calls.
     */
    private String afCampaign = null;
    /**
     * Set by getCampaign when no campaign is known yet; the conversion callback then delivers the
     * value and clears it, so one request gets one answer.
     */
    private boolean isReturnCampaign = false;
    /**
     * Second gate for every init report; stays false until one second after init, so reports that
     * come earlier wait for the delayed retry in init.
     */
    private boolean isSdkInit = false;
    /**
     * Pending-report flags: set when the matching SDK event happens and cleared once the report is
     * sent, so each statistic is sent at most once per flag set.
     */
    private boolean isAppsFlyerInit = false;
    private boolean isAppsFlyerInitSuccess = false;
    private boolean isAppsFlyerInitFail = false;
    private boolean isReportAfInit = false;
    private String channel = null;

    private AppsflyerImplAd() {
    }

    /**
     * Lazy creation without synchronization; meant to be called from the app's main thread.
     */
    public static AppsflyerImplAd getInstance() {
        if (appsflyerImplAd == null) {
            appsflyerImplAd = new AppsflyerImplAd();
        }
        return appsflyerImplAd;
    }

    @Override
    public void appOnCreate(Context context, String adsdkinfo) {
        // Runs before the empty check, so the base template sees the call even when no
        // configuration is given.
        super.appOnCreate(context, adsdkinfo);

        if (TextUtils.isEmpty(adsdkinfo)) {
            AdLog.e(TAG, "AppsflyerImplAd appOnCreate Failure, adSdkInfo is null!");
            return;
        }
        // Identity lookup has its own try block, so failing to read these ids only leaves them
        // null and SDK start-up still goes ahead; the null ids are later sent as "0".
        try {
            elvanoId = YZIDManager.getInstance().getYZID(context);
            Map<String, String> map = new HashMap<>();
            map.put("key", "opid");
            opId = MelleRel.invokeString("elvano", "getValue", map);

            // Falls back to the opid held by ConfigHandler when the first lookup returns empty.
            if (TextUtils.isEmpty(opId)) {
                opId = ConfigHandler.getInstance().getOpId();
            }

        } catch (Exception e) {
            AdLog.d(TAG, "Appsflyer 获取游族id失败");
        }

        try {
            AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
                @Override
                public void onConversionDataSuccess(Map<String, Object> conversionData) {
                    AdLog.d(TAG, "onConversionDataSuccess = ");
                    // Marks success before reporting; if init's one-second delay has not passed
                    // yet, the flag stays set and the delayed task in init sends the report
                    // instead.
                    isAppsFlyerInitSuccess = true;
                    reportAFConversionDataSuccess();
                    for (String attrName : conversionData.keySet()) {
                        AdLog.d(TAG, "conversionDataListener: onConversionDataSuccess, attribute: " + attrName + " = " + conversionData.get(attrName));
                        if ("campaign".equals(attrName) && conversionData.get(attrName) != null) {
                            String campaign = String.valueOf(conversionData.get(attrName));
                            if (!TextUtils.isEmpty(campaign)) {
                                // The campaign keeps only its last hyphen-separated part:
                                // "summer-fb-1234" gives index 9 and "1234"; with no hyphen index
                                // is -1 and the whole string is kept.
                                int index = campaign.lastIndexOf("-");
                                int length = campaign.length();
                                if (length >= index + 1) {
                                    afCampaign = campaign.substring(index + 1);
                                }
                                AdLog.d(TAG, "onConversionDataSuccess isReturnCampaign(是否需要返回Campaign值) = " + isReturnCampaign + " ,afCampaign(目前获取到的Campaign) = " + afCampaign);
                                // Answers a getCampaign call that arrived before attribution data
                                // was ready.
                                if (!TextUtils.isEmpty(afCampaign) && isReturnCampaign) {
                                    AdverCallback.extraResult("getCampaign", 1, "getCampaign success", afCampaign);
                                    isReturnCampaign = false;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onConversionDataFail(String errorMessage) {
                    AdLog.d(TAG, "conversionDataListener: onConversionDataFail|" + errorMessage);
                    // Same deferred hand-off as the success flag: reported now if isSdkInit is
                    // set, else by init's delayed task.
                    isAppsFlyerInitFail = true;
                    reportAFConversionDataFail();
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> conversionData) {
                    AdLog.d(TAG, "conversionDataListener: onAppOpenAttribution");
                    for (String attrName : conversionData.keySet()) {
                        AdLog.d(TAG, "onAppOpen_attribute: " + attrName + " = " + conversionData.get(attrName));
                    }
                }

                @Override
                public void onAttributionFailure(String errorMessage) {
                    AdLog.d(TAG, "conversionDataListener: onAttributionFailure|" + errorMessage);
                }
            };

            // 获取业务参数
            jsonData = new JSONObject(adsdkinfo);
            // If "extr" is missing, optJSONObject returns null and the next line throws; the outer
            // catch then skips SDK start-up entirely.
            JSONObject extJson = jsonData.optJSONObject("extr");
            String af_devkey = extJson.optString("devkey");
            scheme = extJson.optString("scheme");
            oneLinkId = extJson.optString("oneLinkId");

            AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
            AppsFlyerLib.getInstance().setDebugLog(true);
            AppsFlyerLib.getInstance().setCollectIMEI(false);//不采集 IMEI
            AppsFlyerLib.getInstance().setCollectAndroidID(false);//不采集 Android ID
            String getoaid = extJson.optString("getoaid"); // 是否获取oaid，值为"0"时收集
            AdLog.d(TAG, "getoaid = " + getoaid);
            // By the config rule, "0" turns OAID collection on; any other value, or no value,
            // turns it off.
            if (!TextUtils.isEmpty(getoaid) && "0".equals(getoaid)) {
                AppsFlyerLib.getInstance().setCollectOaid(true);
                AdLog.d(TAG, "收集oaid");
            } else {
                AppsFlyerLib.getInstance().setCollectOaid(false);
                AdLog.d(TAG, "不收集oaid");
            }

            String reportAFInit = extJson.optString("reportAfInit"); // 广告厂商初始化成功是否上报(1上报/0不上报)
            AdLog.d(TAG, "是否上报AFInit数据(1上报/0不上报),reportAFInit = " + reportAFInit);
            // Only the exact string "1" enables the init statistics; without it none of the three
            // report methods ever sends.
            isReportAfInit = !TextUtils.isEmpty(reportAFInit) && "1".equals(reportAFInit);

            // init must come before start; both use the application context, so the SDK does not
            // keep a reference to a short-lived Activity.
            AppsFlyerLib.getInstance().init(af_devkey, conversionDataListener, context.getApplicationContext());//SDK初始化
            AppsFlyerLib.getInstance().start(context.getApplicationContext());
            AdLog.d(TAG, "elvano_id = " + elvanoId);
            HashMap<String, Object> maps = new HashMap<>();
            // Empty ids are sent as "0" so each key always has a value; init's Firebase callback
            // later replaces this whole map with one that also carries firebaseInstanceId.
            maps.put("yzid", TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
            maps.put("client_id", TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
            maps.put("opid", TextUtils.isEmpty(opId) ? "0" : opId);
            maps.put("fingerprint_id", Tools.getFingerprintId(context));
            AppsFlyerLib.getInstance().setAdditionalData(maps);

            isAppsFlyerInit = true;
            // Usually does not send yet because isSdkInit is still false here; the flag stays set
            // for init's delayed retry.
            reportAppsFlyerInit();
            AdLog.d(TAG, "AppsflyerImplAd appOnCreate init success");
        } catch (Exception e) {
            AdLog.w(TAG, "AppsflyerImplAd JSONException: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void init(Activity activity, String adsdkinfo) {
        act = activity;
        // Only logs: unlike appOnCreate, init continues with an empty configuration.
        if (TextUtils.isEmpty(adsdkinfo)) {
            AdLog.e(TAG, "AppsflyerImplAd init Failure, adSdkInfo is null!");
        }
        setAppsFlyerId();
        // Runs asynchronously; the map it builds replaces the one set in appOnCreate, so any new
        // key added there must also be added here.
        FirebaseAnalytics.getInstance(activity).getAppInstanceId().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String appInstanceId) {
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("yzid", TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
                maps.put("client_id", TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
                maps.put("opid", TextUtils.isEmpty(opId) ? "0" : opId);
                maps.put("fingerprint_id", Tools.getFingerprintId(act));
                maps.put("firebaseInstanceId", !TextUtils.isEmpty(appInstanceId) ? appInstanceId : "0");
                AppsFlyerLib.getInstance().setAdditionalData(maps);

                AdLog.d(TAG, "firebaseAppInstanceId = " + appInstanceId);
            }
        });
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(DeepLinkResult deepLinkResult) {
                AdLog.d(TAG, "subscribeForDeepLink onDeepLinking = ");
                DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();
                if (dlStatus == DeepLinkResult.Status.FOUND) {
                    AdLog.d(TAG, "有深度链接");
                    // 深度链接回调处理逻辑，解析信息交给前端处理
                    DeepLink deepLinkObj = deepLinkResult.getDeepLink();
                    try {
                        AdLog.d(TAG, "DeepLink数据 is: " + deepLinkObj.toString());
                        // Only deferred deep links (app installed through the link) are handled
                        // further; a direct deep link, or a deep link object whose reading throws,
                        // returns here.
                        boolean is_deferred = deepLinkObj.isDeferred();
                        if (is_deferred) {
                            AdLog.d(TAG, "这是一个延迟深度链接");
                        } else {
                            AdLog.d(TAG, "这是一个普通的深度链接");
                            return;
                        }
                    } catch (Exception e) {
                        AdLog.d(TAG, "DeepLink数据返回为空");
                        return;
                    }
                    // The firstAppCallback preference limits the deeplinkSpread callback to once
                    // per install; the flag is written only after the callback runs, so a failure
                    // inside the delayed task lets a later deferred link try again.
                    SharedPreferences pref = act.getSharedPreferences("OVERSEA_AD_DATA", Context.MODE_PRIVATE);
                    final SharedPreferences sharedPreferences = pref;
                    boolean firstAppCallback = pref.getBoolean("firstAppCallback", false);
                    AdLog.d(TAG, "firstAppCallback = " + firstAppCallback);
                    if (!firstAppCallback) {
                        // The Handler is created inside runOnUiThread so it is bound to the main
                        // looper; the two-second delay gives the host time to register for
                        // extraResult.
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            // Reads back the parameters getRecommendLink writes:
                                            // deep_link_sub1 is roleId, sub2 is serverId and sub3
                                            // is inviteId.
                                            jsonObject.put("inviteId", deepLinkObj.getStringValue("deep_link_sub3"));
                                            jsonObject.put("roleId", deepLinkObj.getStringValue("deep_link_sub1"));
                                            jsonObject.put("serverId", deepLinkObj.getStringValue("deep_link_sub2"));
                                            jsonObject.put("thirdDeviceId", TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
                                            AdverCallback.extraResult("deeplinkSpread", 1, "deeplink spread success", jsonObject);
                                            sharedPreferences.edit().putBoolean("firstAppCallback", true).apply();
                                            AdLog.d(TAG, "deeplinkSpread object = " + jsonObject.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 2000);
                            }
                        });
                    }
                    try {
                        // Only logged; deep_link_value plays no part in the callback above.
                        String deepLinkStr = deepLinkObj.getDeepLinkValue();
                        AdLog.d(TAG, "DeepLink将继续前进 to: " + deepLinkStr);
                    } catch (Exception e) {
                        AdLog.d(TAG, "在DeepLink数据中没有发现自定义参数 deep_link_value");
                    }
                } else if (dlStatus == DeepLinkResult.Status.NOT_FOUND) {
                    AdLog.d(TAG, "深度链接没有找到");
                } else {
                    DeepLinkResult.Error dlError = deepLinkResult.getError();
                    AdLog.d(TAG, "获取深度链接数据时出错 data: " + dlError.toString());
                    return;
                }
            }
        });
        // After one second, isSdkInit opens the shared gate and the three reports are retried,
        // sending any whose event already happened during appOnCreate.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            isSdkInit = true;
                            reportAppsFlyerInit();
                            reportAFConversionDataSuccess();
                            reportAFConversionDataFail();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void track(String eventId, Map<String, String> eventData) {
        // Events with no mapping in the configuration are ignored; nothing is logged or sent.
        JSONObject eventJson = JsonUtil.getEventData(eventId, jsonData);
        if (eventJson != null) {
            Map<String, Object> eventValue = new HashMap<>();
            String eventName = eventJson.optString("event_name");
            String finalValue = JsonUtil.getEventValue(eventJson, eventData);
            if (!TextUtils.isEmpty(finalValue)) {
                eventValue.put("event_value", finalValue);
            }
            // For login events the mapped value also becomes the AppsFlyer customer user id, so
            // later events carry it.
            if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(finalValue) && (eventId.contains("login") || eventName.contains("login"))) {
                AppsFlyerLib.getInstance().setCustomerUserId(finalValue);
            }
            // Purchase names carry their currency as the third underscore part: "af_purchase_USD"
            // splits to ["af","purchase","USD"], giving af_currency USD, with the value sent as
            // af_revenue under "af_purchase". A plain "af_purchase" splits into two parts and is
            // logged as-is with only event_value.
            if (!TextUtils.isEmpty(eventId) && "ad_pay".equals(eventId) && !TextUtils.isEmpty(eventName) && eventName.contains("af_purchase") && !TextUtils.isEmpty(finalValue)) {
                String[] str = eventName.split("\\_");
                if (str.length >= 3) {
                    eventValue.put("af_revenue", finalValue);
                    eventValue.put("af_currency", str[2]); // 事件名第三段为币种，如USD、HKD、MYR等
                    AppsFlyerLib.getInstance().logEvent(act, "af_purchase", eventValue);
                    eventName = "af_purchase";
                } else {
                    AppsFlyerLib.getInstance().logEvent(act, eventName, eventValue);
                }
            } else {
                if (!TextUtils.isEmpty(eventName)) {
                    AppsFlyerLib.getInstance().logEvent(act, eventName, eventValue);
                }
            }
            AdLog.d(TAG, "eventId:" + eventId + "; eventName:" + eventName + "; eventValue:" + finalValue);
            // Sent for every mapped event, including ones whose empty name skipped AppsFlyer
            // logging.
            AdvertHttp.getCallHttp(AdvertLogInfo.getInstance().toMapParams("Appsflyer", eventId, eventName, finalValue));
        }
    }

    public void reportAppsFlyerInit() {
        AdLog.d(TAG, "isReportAfInit = " + isReportAfInit + "isSdkInit = " + isSdkInit + " ,isAppsFlyerInit = " + isAppsFlyerInit);
        // Each report needs the configuration switch, the delayed init gate and its own pending
        // flag; clearing the flag afterwards keeps the later retry in init from sending it a
        // second time.
        if (isReportAfInit && isSdkInit && isAppsFlyerInit) {
            AdLog.d(TAG, "AppsFlyerInit 调用AF初始化");
            StatsInternal.getInstance().report("AppsFlyerInit", "调用AF初始化", "", PlatformData.getInstance().getStatsData());
            StatsInternal.getInstance().reportMelleRelFunnel("AppsFlyerInit", "1", "调用AF初始化", PlatformData.getInstance().getFunnelStatsData());
            isAppsFlyerInit = false;
        }
    }

    public void reportAFConversionDataSuccess() {
        AdLog.d(TAG, "isReportAfInit = " + isReportAfInit + "isSdkInit = " + isSdkInit + " ,isAppsFlyerInitSuccess = " + isAppsFlyerInitSuccess);
        if (isReportAfInit && isSdkInit && isAppsFlyerInitSuccess) {
            AdLog.d(TAG, "AppsFlyerInitSuccess 调用AF初始化，AF返回ConversionDataSuccess");
            StatsInternal.getInstance().report("AppsFlyerInitSuccess", "调用AF初始化，AF返回ConversionDataSuccess", "", PlatformData.getInstance().getStatsData());
            StatsInternal.getInstance().reportMelleRelFunnel("AppsFlyerInitSuccess", "1", "调用AF初始化，AF返回ConversionDataSuccess", PlatformData.getInstance().getFunnelStatsData());
            isAppsFlyerInitSuccess = false;
        }
    }

    public void reportAFConversionDataFail() {
        AdLog.d(TAG, "isReportAfInit = " + isReportAfInit + "isSdkInit = " + isSdkInit + " ,isAppsFlyerInitFail = " + isAppsFlyerInitFail);
        if (isReportAfInit && isSdkInit && isAppsFlyerInitFail) {
            AdLog.d(TAG, "AppsFlyerInitFail 调用AF初始化，AF返回ConversionDataFail");
            StatsInternal.getInstance().report("AppsFlyerInitFail", "调用AF初始化，AF返回ConversionDataFail", "", PlatformData.getInstance().getStatsData());
            StatsInternal.getInstance().reportMelleRelFunnel("AppsFlyerInitFail", "1", "调用AF初始化，AF返回ConversionDataFail", PlatformData.getInstance().getFunnelStatsData());
            isAppsFlyerInitFail = false;
        }
    }

    @Override
    public void getRecommendLink(Map<String, Object> gradeMap) {
        if (gradeMap != null) {
            AdLog.d(TAG, "getRecommendLink gradeMap = " + gradeMap.toString());
        }
        // Reset on each call so a channel from an earlier call does not carry over; the response
        // listener reads this field when it logs the invite.
        channel = null;
        final Map<String, Object> generateMap = gradeMap;
        String roleId = null;
        String serverId = null;
        String inviteId = null;
        try {
            // The casts below throw ClassCastException for non-String values, which the catch
            // turns into a parameter error callback.
            if (generateMap != null && generateMap.containsKey("channel")) {
                channel = (String) generateMap.get("channel");
            }
            // roleId, serverId and inviteId are all required; the checks test that each key is
            // present, so a key mapped to null still passes. Each missing key ends with a -1
            // callback naming it.
            if (generateMap == null || !generateMap.containsKey("roleId")) {
                AdLog.d(TAG, "生成邀请链接失败,roleId is null");
                AdverCallback.extraResult("getRecommendLink", -1, "生成邀请链接失败,roleId is null", "");
                return;
            } else {
                roleId = (String) generateMap.get("roleId");
            }
            if (!generateMap.containsKey("serverId")) {
                AdLog.d(TAG, "生成邀请链接失败,serverId is null");
                AdverCallback.extraResult("getRecommendLink", -1, "生成邀请链接失败,serverId is null", "");
                return;
            } else {
                serverId = (String) generateMap.get("serverId");
            }
            if (!generateMap.containsKey("inviteId")) {
                AdLog.d(TAG, "生成邀请链接失败,inviteId is null");
                AdverCallback.extraResult("getRecommendLink", -1, "生成邀请链接失败,inviteId is null", "");
                return;
            } else {
                inviteId = (String) generateMap.get("inviteId");
            }
        } catch (Exception ex) {
            AdverCallback.extraResult("getRecommendLink", -1, "getRecommendLink fail, 参数解析错误", "");
            AdLog.d(TAG, "getRecommendLink is error" + ex.getLocalizedMessage());
            return;
        }

        if (!TextUtils.isEmpty(oneLinkId)) {
            AppsFlyerLib.getInstance().setAppInviteOneLink(oneLinkId);
        }
        // The link generator needs the Activity, so calling this before init fails with a -1
        // callback.
        if (act == null) {
            AdLog.d(TAG, "act为空,初始化数据异常,请重新先初始化");
            AdverCallback.extraResult("getRecommendLink", -1, "初始化数据异常", "");
            return;
        }
        LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(act);
        // An empty or absent channel falls back to the fixed default channel name.
        linkGenerator.setChannel(TextUtils.isEmpty(channel) ? "elvano" : channel);
        // These three parameters are what the deep-link listener in init reads back when the
        // invited user installs.
        linkGenerator.addParameter("deep_link_sub1", roleId);
        linkGenerator.addParameter("deep_link_sub2", serverId);
        linkGenerator.addParameter("deep_link_sub3", inviteId);
        // The custom link domain comes from the "scheme" entry of the configuration.
        linkGenerator.setBrandDomain(scheme);
        CreateOneLinkHttpTask.ResponseListener listener = new CreateOneLinkHttpTask.ResponseListener() {
            @Override
            public void onResponse(String s) {
                AdLog.d(TAG, "af返回邀请链接: " + s);
                // The generated link goes to the host first; the invite is then logged with every
                // entry of the request map turned to a string.
                AdverCallback.extraResult("getRecommendLink", 1, "getRecommendLink success", s);
                Map<String, String> pickedContacts = new HashMap<>();
                for (Map.Entry<String, Object> entry : generateMap.entrySet()) {
                    pickedContacts.put(entry.getKey(), objToString(entry.getValue()));
                }
                ShareInviteHelper.logInvite(act, channel, pickedContacts);
            }

            @Override
            public void onResponseError(String s) {
                AdLog.d(TAG, "getRecommendLink失败,onResponseError url: " + s);
                AdverCallback.extraResult("getRecommendLink", -1, "getRecommendLink fail", "");
            }
        };
        linkGenerator.generateLink(act, listener);
    }

    /**
     * Turns any value into its toString form, keeping null as null, so logInvite gets a String
     * map.
     */
    private static String objToString(Object someObject) {
        String out = null;
        if (someObject == null) {
            return null;
        }
        out = someObject.toString();
        return out;
    }

    public void setAppsFlyerId() {
        AdLog.d(TAG, "getAppsFlyerId，Start");
        // Needs the Activity, so it does nothing until init has set act.
        if (act == null) {
            AdLog.d(TAG, "getAppsFlyerId，activity is null");
            AdLog.d(TAG, "getAppsFlyerId，End");
            return;
        }
        String appsflyer_id = AppsFlyerLib.getInstance().getAppsFlyerUID(act);
        AdLog.d(TAG, "getAppsFlyerId is " + appsflyer_id);
        // Hands the AppsFlyer UID to Tools.createSaveString along with a preferences name and key.
        Tools.createSaveString(act, "elvano_device_id_sp_name", "appsflyer_id", appsflyer_id);
        AdLog.d(TAG, "getAppsFlyerId，End");
    }

    @Override
    public void getCampaign(Map<String, Object> gradeMap) {
        // Set before the check, so when no campaign is known yet, the conversion callback in
        // appOnCreate delivers it later; when one is known, the answer is immediate and the flag
        // is cleared.
        isReturnCampaign = true;
        AdLog.d(TAG, "getCampaign isReturnCampaign(是否需要返回Campaign值) = " + isReturnCampaign + " ,afCampaign(目前获取到的Campaign) = " + afCampaign);
        if (!TextUtils.isEmpty(afCampaign)) {
            AdverCallback.extraResult("getCampaign", 1, "getCampaign success", afCampaign);
            isReturnCampaign = false;
        }
    }

}
