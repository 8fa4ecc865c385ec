/*
 * Gathers device, system and network details through Tools and caches most of them in String
 * fields on one shared instance. Each caching getter fills its field on the first call and returns
 * the stored value afterwards. Fields guarded by a null check store an empty string when Tools
 * returns null, so that lookup is not repeated. Fields guarded by TextUtils.isEmpty are looked up
 * again for as long as they stay empty. Signal level and network dBm arrive through DbmCallback,
 * and the callback writes them into fields. Yes/no facts are stored as "1" or "0" strings.
 */
package com.prinodor.gnms.base;

import android.content.Context;
import android.text.TextUtils;

import com.prinodor.gnms.GNMSDK;
import com.elvano.analysis.internal.Tools;
import com.prinodor.gnms.fuction.executor.PingExecutor;

import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfo {

    private Context mContext;
    private String model;
    private String factory;
    private String root;
    private String os;
    private String packageName;
    private String version;
    private String netOperator;

    private String resolution;
    private String totalRomSize;
    private String totalMemSize;
    private String deviceName;
    private String cpsid;
    private String deviceCookie;

    private String isHarmonyOS;
    private String availableRomSize;
    private String availableMemSize;
    private String isNotification;
    private String isVpnUsed;

    private String deviceId;
    private String phone;

    private String signalLevel;
    private String routings;
    /**
     * Starts at "0" so getNetDbm has a value to return before any callback has delivered a
     * reading.
     */
    private String netDbm = "0";
    private String ipInfo;
    private String ipOut;
    private Executor networkConfigExecutor = new PingExecutor();

    private String pingInfo;
    private String newDeviceId;

    /**
     * Extends the analysis library's DbmCallback; both anonymous implementations below are handed
     * to Tools, which reports a reading through onNetDbm.
     */
    public interface DbmCallback extends com.elvano.analysis.internal.DeviceInfo.DbmCallback {
        void onNetDbm(String result);
    }

    private DeviceInfo() {
    }

    /**
     * Holder class: the JVM initializes it, and so builds the instance, on the first getInstance
     * call, and class-initialization locking makes that happen once.
     */
    private static class InstanceImpl{
        private static final DeviceInfo mInstance = new DeviceInfo();
    }

    public static final DeviceInfo getInstance() {
        return InstanceImpl.mInstance;
    }

    private String getDeviceName() {
        if (deviceName == null) {
            deviceName = Tools.getDeviceUser(mContext);
            // A null from Tools becomes an empty string, which is non-null, so the lookup is not
            // repeated on later calls.
            if (deviceName == null) {
                deviceName = "";
            }
        }
        return deviceName;
    }

    private String getDeviceCookie() {
        if (deviceCookie == null) {
            deviceCookie = Tools.getDeviceCookie(mContext);
            if (deviceCookie == null) {
                deviceCookie = "";
            }
        }
        return deviceCookie;
    }

    /**
     * There is no empty-string fallback here, so a null result leaves the field null and the
     * lookup is retried on the next call.
     */
    private String getCpsid() {
        if (cpsid == null) {
            cpsid = Tools.getYZCpsId(mContext);
        }
        return cpsid;
    }

    private String getRoot() {
        if (root == null) {
            root = Tools.isRootSystem() ? "1" : "0";
        }
        return root;
    }

    private String getOs() {
        if (os == null) {
            os = Tools.getAndroidVerion();
        }
        return os;
    }

    public String isHarmonyOS() {
        // Checked with isEmpty because the field starts null; once it holds "1" or "0" it is never
        // empty, so Tools is asked only once.
        if(TextUtils.isEmpty(isHarmonyOS)){
            isHarmonyOS = Tools.isHarmonyOS() ? "1" : "0";
        }
        return isHarmonyOS;
    }

    private String getPackageName() {
        if (packageName == null) {
            packageName = Tools.getPackageName(mContext);
        }
        return packageName;
    }

    private String getVersion() {
        if (version == null) {
            version = Tools.getVersionName(mContext);
        }
        return version;
    }

    private String getModel() {
        if (model == null) {
            model = Tools.getBrand();
            if(model == null){
                model = "";
            }
        }
        return model;
    }

    private String getFactory() {
        if (factory == null) {
            factory = Tools.getFactory();
            if(factory == null){
                factory = "";
            }
        }
        return factory;
    }

    /**
     * Returns nothing: signalLevel is set only when Tools invokes the callback, and stays null
     * until then.
     */
    private void getSignalLevel() {
        Tools.getNetSignal(mContext, new DbmCallback() {
            @Override
            public void onNetDbm(String result) {
                signalLevel = result;
            }
        });
    }

    private String getRoutings() {
        return Tools.getEthernetRouteIpAddress();
    }

    private String getIpInfo() {
        return Tools.getIpDetail();
    }

    private String getPingInfo(String host) {
        JSONObject jsonObject;
        JSONArray jsonArray = new JSONArray();

        String pingInfo = Tools.getPingInfo(10, host);
        String pingInfo2 = Tools.getPingInfo(10, "8.8.8.8");
        boolean isEurOpen = GNMSDK.getInstance().isForeign();
        String pingResult = "";
        if (isEurOpen) {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("host", host);
                jsonObject.put("data", pingInfo);
                jsonArray.put(jsonObject);

                jsonObject = new JSONObject();
                jsonObject.put("host", "8.8.8.8");
                jsonObject.put("data", pingInfo2);
                jsonArray.put(jsonObject);

                pingResult = jsonArray.toString();

            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("host", host);
                jsonObject.put("data", pingInfo);
                jsonArray.put(jsonObject);

                jsonObject = new JSONObject();
                jsonObject.put("host", "8.8.8.8");
                jsonObject.put("data", pingInfo2);
                jsonArray.put(jsonObject);

                pingResult = jsonArray.toString();
            } catch (Throwable th) {
                th.printStackTrace();
            }

        }
        // pingResult is assigned only after the whole array is built, so if a put throws, the
        // stack trace is printed and an empty string is returned rather than a partial array.
        return pingResult;
    }

    private String getResolution() {
        if (resolution == null) {
            resolution = Tools.getResolution(mContext);
        }
        return resolution;
    }

    private String getTotalRomSize() {
        if (totalRomSize == null) {
            totalRomSize = Tools.getRomTotalSize(mContext);
            if(totalRomSize == null){
                totalRomSize = "";
            }
        }
        return totalRomSize;
    }

    private String getTotalMemSize() {
        if (totalMemSize == null) {
            totalMemSize = Tools.getMemTotalSize(mContext);
            if(totalMemSize == null){
                totalMemSize = "";
            }
        }
        return totalMemSize;
    }

    private String getLanguage() {
        return Tools.getLanguage();
    }

    /**
     * Not cached, so each call reflects the current network type; a null becomes an empty string.
     */
    private String getNetType() {
        String netType = Tools.getNetworkType(mContext);
        if(netType == null){
            netType = "";
        }
        return netType;
    }

    /**
     * Registers a callback that overwrites netDbm, then returns the field at once. If Tools calls
     * back later, this call returns the previous reading (initially "0") and the new one appears
     * on the next call.
     */
    private String getNetDbm() {
        Tools.getNetworkDbm(mContext, new DbmCallback() {
            @Override
            public void onNetDbm(String result) {
                netDbm = result;
            }
        });
        return netDbm;
    }

    /**
     * Notification and VPN flags are cached after the first check, so later changes to those
     * settings are not reflected.
     */
    private String getIsNotify() {
        if(TextUtils.isEmpty(isNotification)){
            isNotification = Tools.isNotificationEnabled(mContext) ? "1" : "0";
        }
        return isNotification;
    }

    private String getIsVpn() {
        if(TextUtils.isEmpty(isVpnUsed)){
            isVpnUsed = Tools.isVpnUsed() ? "1" : "0";
        }
        return isVpnUsed;
    }

    /**
     * Cached once non-empty, so this reports the first successful reading rather than current free
     * space; a null or empty result is looked up again next time.
     */
    private String getAvailableRomSize() {
        if(TextUtils.isEmpty(availableRomSize)){
            availableRomSize = Tools.getRomAvailableSize(mContext);
            if(availableRomSize == null){
                availableRomSize = "";
            }
        }
        return availableRomSize;
    }

    private String getAvailableMemSize() {
        if(TextUtils.isEmpty(availableMemSize)){
            availableMemSize = Tools.getMemAvailableSize(mContext);
            if(availableMemSize == null){
                availableMemSize = "";
            }
        }
        return availableMemSize;
    }

    private void getIPAndLocalDNS() {

    }

    private String getBatteryRemain(){
        return Tools.getBattery();
    }

}
