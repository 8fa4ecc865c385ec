/*
 * Gathers device, app and network attributes for an analytics SDK and turns them into JSON
 * payloads for several kinds of report. Most getters read lazily through Tools or YZIDUtils and
 * cache the result in a field of the single shared instance, so later reports reuse earlier
 * values. A Context must first reach mContext, through setContext or one of the toJson* or
 * network-config methods; without it most getters return null or whatever is already cached. The
 * network probes run as a task on an executor and leave their results in fields that toJsonNetData
 * reads later. Each payload builder checks AnalysisSDK's isHttpReport flag and emits only a
 * reduced set of keys when it is false.
 */
package com.elvano.analysis.internal;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.elvano.analysis.yzid.AnalysisLog;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.analysis.callback.OnIpAndLocalDnsCallback;
import com.elvano.analysis.callback.OnNetConfigCallback;
import com.elvano.analysis.callback.OnNewNetConfigCallback;
import com.elvano.analysis.internal.executor.NetworkExecutor;
import com.elvano.analysis.yzid.YZIDUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Caching differs from getter to getter. Those that test for null keep an empty result forever.
 * Those that test with TextUtils.isEmpty retry whenever the last result was empty. Those that
 * never replace a null from Tools retry on every call until a value arrives.
 */
public class DeviceInfo {
    private String brand;
    private String resolution;// 分辨率
    private String os;// android手机操作
    private String system_version;// 系统版本
    private String imei;
    private String version;// 应用的版本
    private String mnc;// 运营商代码
    private String totalRomSize;// 总内存
    private String totalMemSize;// 总运存
    private String availableRomSize;// 可用内存
    private String availableMemSize;// 可用运存
    private String country;
    private String model;
    private String factory;
    private String packageName;
    private String deviceName;
    private String deviceCookie;

    private String androidId;
    private String googleId;
    private String cpsid;
    private String signalLevel;// 信号强度对应bar数
    /**
     * Starts at "0" so that getNetDbm has something to return before any callback has reported a
     * reading.
     */
    private String netDbm = "0";// 信号强度对应数值
    private String phone;
    private String root;
    private String netOperator;// 获取运营商名称
    private String isNotification;// app通知 1开 0关
    private String isVpnUsed;// 是否使用vpn 1开 0关
    private String deviceId;// 当前设备的唯一识别码 device_id = "0_"+newDeviceId+"_0"
    private String newDeviceId;// 当前设备的唯一识别码
    /**
     * Filled only by getNetWorkConfig; toJsonNetData adds it to the payload only when it is
     * non-empty.
     */
    private String pingInfo;//ping域名
    /**
     * These three are written by the network-config task (ipOut through a callback) and read
     * unchanged by toJsonNetData, so they stay null until that task has run.
     */
    private String ipInfo;//域名对应IP
    private String routings; //路由器IP地址
    private String ipOut; //出口IP地址和对应本地DNS
    /**
     * Shared by every getter; each toJson*, toJsonFunnel and network-config call overwrites it
     * with its own argument.
     */
    private Context mContext;
    private String appName;// 应用名称

    private String isHarmonyOS;// 是否是鸿蒙系统

    /**
     * Both network-config methods submit their probe tasks to this one executor.
     */
    private Executor networkConfigExecutor = new NetworkExecutor();
    /**
     * Empty means not yet decided; isSimulator fills it with "1" or "0" once a Context is
     * available and then keeps that answer.
     */
    private String mIsSimulator = "";//是否是模拟器  1:是   0:否

    /**
     * Singleton implementation 单例实现
     */
    private static class InstanceImpl {
        /**
         * Holder-class idiom: the JVM creates the instance when InstanceImpl is first initialized,
         * which happens on the first getInstance call, and class initialization guarantees it is
         * created once even under concurrent calls.
         */
        private static final DeviceInfo mInstance = new DeviceInfo();
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private DeviceInfo() {

    }

    public final static DeviceInfo getInstance() {

        return InstanceImpl.mInstance;

    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * 获取设备名称
     *
     * @return 用户名称
     */
    public String getDeviceName() {
        // A null from Tools is stored as "", which stops later calls from querying again. With no
        // Context the method returns null and tries again on the next call.
        if (deviceName == null && mContext != null) {
            deviceName = Tools.getDeviceUser(mContext);
            if (deviceName == null) {
                deviceName = "";
            }
        }
        return deviceName;
    }

    /**
     * 获取设备Cookie
     *
     * @return cookie
     */
    private String getDeviceCookie() {
        // Follows the same caching rule as getDeviceName; only the toJson builders call it.
        if (deviceCookie == null && mContext != null) {
            deviceCookie = Tools.getDeviceCookie(mContext);
            if (deviceCookie == null) {
                deviceCookie = "";
            }
        }
        return deviceCookie;
    }

    /**
     * 获取cpsid
     *
     * @return cpsid
     */
    public String getCpsid() {
        // A null from Tools stays null, so the lookup repeats on every call until it yields a
        // value.
        if (cpsid == null && mContext != null) {
            cpsid = Tools.getYZCpsId(mContext);
        }
        return cpsid;
    }
 /**
     * 获取IMEI
     *
     * @return IMEI
     */
    public String getImei() {
        // Retried on both null and "", so an empty IMEI from Tools is looked up again next time.
        if (imei == null || "".equals(imei)) {
            if (mContext != null) {
                imei = Tools.getPhoneImei(mContext);
            }
        }
        return imei;
    }



    /**
     * 是否已Root
     *
     * @return 0 or 1
     */
    public String getRoot() {
        // Needs no Context; the first answer is fixed for the life of the process.
        if (root == null) {
            root = Tools.isRootSystem() ? "1" : "0";
        }
        return root;
    }

    /**
     * 获取Android SDK版本
     *
     * @return SDK版本
     */
    public String getOs() {
        if (os == null) {
            os = Tools.getAndroidVerion();
        }
        return os;
    }
    /**
     *
     * 是否是鸿蒙系统
     * @return "0"非鸿蒙，"1"鸿蒙
     */
    public String isHarmonyOS(){
        // Tested with isEmpty, but after the first call the field always holds "1" or "0", so the
        // probe runs only once.
        if (TextUtils.isEmpty(isHarmonyOS)) {
            isHarmonyOS = Tools.isHarmonyOS() ? "1" : "0";
        }
        return isHarmonyOS;
    }

    /**
     * 获取应用Package name
     *
     * @return Package name
     */
    public String getPackageName() {
        if (packageName == null && mContext != null) {
            packageName = Tools.getPackageName(mContext);
        }
        return packageName;
    }

    /**
     * 获取应用版本名
     *
     * @return 版本名
     */
    public String getVersion() {
        if (version == null && mContext != null) {
            version = Tools.getVersionName(mContext);
        }
        return version;
    }

    /**
     * 获取应用名称
     *
     * @return 应用名称
     */
    public String getAppName() {
        // Retried while empty, so an app name of "" is fetched again on the next call.
        if (TextUtils.isEmpty(appName) && mContext != null) {
            appName = Tools.getAppName(mContext);
        }
        return appName;
    }

    /**
     * 获取国家
     *
     * @return 国家
     */
    public String getCountry() {
        // Taken from the default Locale. Once non-empty it is cached, so a later change of the
        // default locale is not reflected.
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country;
    }

    /**
     * 获取运营商代码
     *
     * @return 运营商代码
     */
    public String getOperator() {
        // Retried while empty; toMonitorJson sends this same value under both mnc and operator.
        if (TextUtils.isEmpty(mnc) && mContext != null) {
            mnc = Tools.getOperator(mContext);
        }
        return mnc;
    }

    /**
     * 获取手机品牌
     *
     * @return 品牌
     */
    public String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
        }
        return brand;
    }

    /**
     * Built from the JVM proxy properties on every call and never cached. A host h with port p
     * gives "h:p". With no host the result is "", and a host without a port yields "h:null"
     * through string concatenation.
     */
    public String getProxy() {
        String prehost = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        String proxy = "";
        if (!TextUtils.isEmpty(prehost)) {
            proxy = prehost + ":" + port;
        }
        return proxy;
    }

    /**
     * 获取系统版本
     *
     * @return 系统版本
     */
    public String getAndroidVerSion() {
        // Uses the same source as getOs but is cached in its own field and retried while empty.
        if (TextUtils.isEmpty(system_version)) {
            system_version = Tools.getAndroidVerion();
        }
        return system_version;
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    public String getModel() {
        // The model comes from Tools.getBrand, not Build.MODEL. A null is normalized to "", so the
        // lookup happens only once.
        if (model == null) {
            model = Tools.getBrand();
            if (model == null) {
                model = "";
            }
        }
        return model;
    }

    /**
     * 获取机型生产商
     *
     * @return 机型生产商
     */
    public String getFactory() {
        if (factory == null) {
            factory = Tools.getFactory();
            if (factory == null) {
                factory = "";
            }
        }
        return factory;
    }


    /**
     * 信号强度回调
     */
    public interface DbmCallback {
        /**
         * Tools reports signal readings through this callback; it is used for both the bar count
         * and the dBm value.
         */
        void onNetDbm(String signalLevel);
    }

    /**
     * 获取信号强度对应bar数
     */
    public void getSignalLevel() {
        // Returns nothing. The bar count lands in signalLevel whenever Tools invokes the callback,
        // and toMonitorJson and toJsonNetData then read that field directly.
        if (mContext != null) {
            Tools.getNetSignal(mContext, new DbmCallback() {
                @Override
                public void onNetDbm(String signalLevel) {
                    DeviceInfo.this.signalLevel = signalLevel;
                }
            });
        }
    }

    /**
     * 获取出口IP地址和对应本地DNS
     */
    public void getIPAndLocalDNS() {
        // The result arrives only through the callback and is stored in ipOut; no Context is
        // needed.
        Tools.getIPAndLocalDNS(new OnIpAndLocalDnsCallback() {
            @Override
            public void onResult(String result) {
                DeviceInfo.this.ipOut = result;
            }
        });
    }

    /**
     * 获取路由器IP地址
     */
    private String getRoutings() {
        // Queried fresh on each call; only the network-config tasks call it.
        return Tools.getEthernetRouteIpAddress();
    }

    /**
     * 获取androidid
     */
    public String getAndroidId() {
        // Uses Tools.getANDROID_ID, whereas getDeviceId and getNewDeviceId use
        // YZIDUtils.getANDROID_ID. A null result is retried on the next call.
        if (androidId == null) {
            if (mContext != null) {
                androidId = Tools.getANDROID_ID(mContext);
            }
        }
        return androidId;
    }

    /**
     * 获取目标环境IP地址
     */
    private String getIpInfo() {
        return Tools.getIpDetail();
    }

    /**
     * 获取GoogleAid
     */
    private String getGoogleId() {
        // Returns whatever googleId holds when the method returns. If Tools calls the listener
        // before returning, that is the fresh value. Otherwise this call returns null, and later
        // calls return the stored result without querying again.
        if (googleId == null) {
            if (mContext != null) {
                Tools.getGoogleAdId(mContext, new OnGoogleAdIdListener() {
                    @Override
                    public void onResult(String result) {
                        googleId = result;
                    }
                });
            }
        }
        return googleId;
    }

    /**
     * ping域名
     *
     * @param host 要ping的域名
     * @return ping结果的JSON数组字符串
     */
    private String getPingInfo(String host) {
        // Both pings, to the given host and to a fixed second address, run through
        // Tools.getPingInfo with argument 10 before the isForeign check, so both probes run on
        // every call.
        JSONArray jsonArray = new JSONArray();
        String data1 = Tools.getPingInfo(10, host);
        String data2 = Tools.getPingInfo(10, "8.8.8.8");
        String pingInfo = "";
        // Either branch yields a string of the form [{"host":host,"data":data1},{"host":second
        // address,"data":data2}]. Any failure while building leaves pingInfo as "", because it is
        // assigned only after toString succeeds.
        if (AnalysisSDK.getInstance().isForeign) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("host", host);
                jsonObject.put("data", data1);
                jsonArray.put(jsonObject);

                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("host", "8.8.8.8");
                jsonObject1.put("data", data2);
                jsonArray.put(jsonObject1);

                pingInfo = jsonArray.toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("host", host);
                jsonObject.put("data", data1);
                jsonArray.put(jsonObject);

                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("host", "8.8.8.8");
                jsonObject1.put("data", data2);
                jsonArray.put(jsonObject1);
                pingInfo = jsonArray.toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        return pingInfo;
    }

    /**
     * 获取屏幕分辨率
     *
     * @return 分辨率
     */
    public String getResolution() {
        if (resolution == null && mContext != null) {
            resolution = Tools.getResolution(mContext);
        }
        return resolution;
    }

    /**
     * 获取总存储容量
     *
     * @return ROM总容量
     */
    public String getTotalRomSize() {
        if (totalRomSize == null && mContext != null) {
            totalRomSize = Tools.getRomTotalSize(mContext);
            if (totalRomSize == null) {
                totalRomSize = "";
            }
        }
        return totalRomSize;
    }

    /**
     * 获取总运存
     *
     * @return 内存总容量
     */
    public String getTotalMemSize() {
        if (totalMemSize == null && mContext != null) {
            totalMemSize = Tools.getMemTotalSize(mContext);
            if (totalMemSize == null) {
                totalMemSize = "";
            }
        }
        return totalMemSize;
    }

    /**
     * 获取当前设备的唯一识别码
     *
     * @return 唯一识别码
     */
    private String getDeviceId() {
        // Wraps the YZIDUtils Android ID in fixed markers, so an ID "abc" becomes "0_abc_0". A
        // null ID is concatenated as "0_null_0" and then cached.
        if (deviceId == null && mContext != null) {
            deviceId = "0_" + YZIDUtils.getANDROID_ID(mContext) + "_0";
        }
        return deviceId;
    }

    /**
     * 获取当前设备的唯一识别码
     *
     * @return 唯一识别码
     */
    private String getNewDeviceId() {
        // The bare form of the same ID that getDeviceId wraps; cached after the first non-null
        // value.
        if (newDeviceId == null && mContext != null) {
            newDeviceId = YZIDUtils.getANDROID_ID(mContext);
        }
        return newDeviceId;
    }

    /**
     * 语言
     *
     * @return 国际化设置的语言
     */
    public String getLanguage() {
        // Not cached; each call asks Tools again.
        return Tools.getLanguage();
    }

    /**
     * 获取当前网络类型
     *
     * @return 网络类型字符串
     */
    public String getNetType() {
        // Not cached, so each report reflects the current connection; a null from Tools becomes
        // "".
        String netTypeStr = "";
        if (mContext != null) {
            String netType = Tools.getNetworkType(mContext);
            if (netType != null) {
                netTypeStr = netType;
            }
        }
        return netTypeStr;
    }

    /**
     * 获取当前网络dbm
     */
    private String getNetDbm() {
        // Returns netDbm as it stands after the call. That is the callback's value if Tools
        // answers synchronously, and otherwise the previous reading, which is initially "0".
        Tools.getNetworkDbm(mContext, new DbmCallback() {
            @Override
            public void onNetDbm(String dbm) {
                netDbm = dbm;
            }
        });
        return netDbm;
    }

    /**
     * 获取运营商名称
     *
     * @return 运营商名称
     */
    public String getNetOperator() {
        // Storing "" for a null still leaves the field empty, so the lookup repeats on the next
        // call.
        if (TextUtils.isEmpty(netOperator) && mContext != null) {
            String netOperatorStr = Tools.getNetOperator(mContext);
            if (netOperatorStr != null) {
                netOperator = netOperatorStr;
            } else {
                netOperator = "";
            }
        }
        return netOperator;
    }

    /**
     * 判断app通知是否开启
     *
     * @return 0/1 false/true
     */
    public String getIsNotify() {
        // Once set to "1" or "0" the notification state is never read again, so later changes in
        // the system settings are not reflected.
        if (TextUtils.isEmpty(isNotification) && mContext != null) {
            isNotification = Tools.isNotificationEnabled(mContext) ? "1" : "0";
        }
        return isNotification;
    }

    /**
     * @return 是否使用VPN
     */
    public String getIsVpn() {
        // Needs no Context; like getIsNotify, the first answer is kept.
        if (TextUtils.isEmpty(isVpnUsed)) {
            isVpnUsed = Tools.isVpnUsed() ? "1" : "0";
        }
        return isVpnUsed;
    }

    /**
     * 获取剩余可用存储空间
     *
     * @return 剩余可用存储空间容量
     */
    public String getAvailableRomSize() {
        // As with getNetOperator, a null becomes "" and is queried again on the next call. A
        // non-empty size stays cached, so later changes in free space are not seen.
        if (TextUtils.isEmpty(availableRomSize)) {
            if (mContext != null) {
                String romAvailableSize = Tools.getRomAvailableSize(mContext);
                if (romAvailableSize != null) {
                    availableRomSize = romAvailableSize;
                } else {
                    availableRomSize = "";
                }
            }
        }
        return availableRomSize;
    }


    /**
     * 获取剩余可用运存
     *
     * @return 运存
     */
    public String getAvailableMemSize() {
        // Same caching as getAvailableRomSize: a non-empty value is kept and an empty one is
        // retried.
        if (TextUtils.isEmpty(availableMemSize)) {
            if (mContext != null) {
                String memAvailableSize = Tools.getMemAvailableSize(mContext);
                if (memAvailableSize != null) {
                    availableMemSize = memAvailableSize;
                } else {
                    availableMemSize = "";
                }
            }
        }
        return availableMemSize;
    }

    /**
     * Always returns "", so phone_number is sent empty.
     */
    private String getPhone() {
        return "";
    }


    /**
     * 获取电池信息
     */
    private String getBatteryRemain() {

        // Not cached; read fresh for each report.
        return Tools.getBattery();
    }

    /**
     * 获取JSON格式字符串
     * 
     * @return JSON格式字符串
     */
    public String toJson(Context context) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        // A null Context yields "{}" without touching any cached field.
        if (context == null) {
            return json.toJSONString();
        }
        // Stored before the consent check because getCpsid, in the reduced path, also needs it.
        mContext = context;
        // Without consent only idfv is sent.
        if (!AnalysisSDK.getInstance().isHttpReport){
            // 未授权不采集设备相关信息
            json.put("idfv", getCpsid());
            AnalysisLog.e("DeviceInfo", "用户未授权，不采集设备相关信息(toJson)!");
            return json.toJSONString();
        }
        json.put("new_device_id", getNewDeviceId());
        json.put("device_id", getDeviceId());
        json.put("device_name", getDeviceName());
        json.put("device_cookie", getDeviceCookie());
        json.put("os", getOs());
        json.put("package_name", getPackageName());
        json.put("version", getVersion());
        json.put("model", getModel());
        json.put("factory", getFactory());

        json.put("resolution", getResolution());
        json.put("total_disk_size", getTotalRomSize());
        json.put("total_mem_size", getTotalMemSize());
        json.put("phone_number", getPhone());
        json.put("jailbreak", getRoot());

        json.put("idfv", getCpsid());
        json.put("net_type", getNetType());
        json.put("net_operator", getNetOperator());
        json.put("language", getLanguage());

        json.put("is_notify", getIsNotify());
        json.put("is_vpn", getIsVpn());
        json.put("battery_remain", getBatteryRemain());

        json.put("available_disk_size", getAvailableRomSize());
        json.put("available_mem_size", getAvailableMemSize());
        // 错误写法 先保留
        json.put("availabel_mem_size", getAvailableMemSize());
        json.put("availabel_disk_size", getAvailableRomSize());
        return json.toJSONString();

    }

    /**
     * 获取JSON格式字符串
     * 
     * @return JSON格式字符串
     */
    public String toJson2(Context context) {
        // The reduced path sends idfv plus a fixed group of mostly empty keys and the tag
        // collect_sdk_behavior_data. The full path appends that same group after the device
        // fields.
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        if (context == null) {
            return json.toJSONString();
        }
        mContext = context;
        if (!AnalysisSDK.getInstance().isHttpReport){
            // 未授权不采集设备相关信息
            json.put("idfv", getCpsid());
            // Unix seconds: integer division drops the milliseconds, so 1234567 ms becomes "1234".
            json.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            json.put("country", "");
            json.put("city", "");
            json.put("language_device", getLanguage());
            json.put("game_version", getVersion());

            json.put("language_sys", "");
            json.put("client_ip", "");
            json.put("ad_id", "");
            json.put("ad_agent", "");
            json.put("ad_source", "");
            json.put("tag", "collect_sdk_behavior_data");
            AnalysisLog.e("DeviceInfo", "用户未授权，不采集设备相关信息(toJson2)!");
            return json.toJSONString();
        }
        json.put("new_device_id", getNewDeviceId());
        json.put("device_id", getDeviceId());
        json.put("device_name", getDeviceName());
        json.put("device_cookie", getDeviceCookie());
        json.put("os", getOs());
        json.put("package_name", getPackageName());
        json.put("version", getVersion());
        json.put("model", getModel());
        json.put("factory", getFactory());

        json.put("resolution", getResolution());
        json.put("total_disk_size", getTotalRomSize());
        json.put("total_mem_size", getTotalMemSize());
        json.put("phone_number", getPhone());
        json.put("jailbreak", getRoot());

        json.put("idfv", getCpsid());
        json.put("net_type", getNetType());
        json.put("net_operator", getNetOperator());
        json.put("language", getLanguage());

        json.put("is_notify", getIsNotify());
        json.put("is_vpn", getIsVpn());
        json.put("battery_remain", getBatteryRemain());

        json.put("available_disk_size", getAvailableRomSize());
        json.put("available_mem_size", getAvailableMemSize());

        json.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        json.put("country", "");
        json.put("city", "");
        json.put("language_device", getLanguage());
        json.put("game_version", getVersion());

        json.put("language_sys", "");
        json.put("client_ip", "");
        json.put("ad_id", "");
        json.put("ad_agent", "");
        json.put("ad_source", "");
        json.put("tag", "collect_sdk_behavior_data");
        return json.toJSONString();
    }

    /**
     * 获取适用于SDK监控的JSON格式字符串
     *
     * @return JSON格式字符串
     */
    public String toMonitorJson(Context context) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        if (context == null) {
            return json.toJSONString();
        }
        mContext = context;
        // Without consent only create_time is sent, in seconds.
        if (!AnalysisSDK.getInstance().isHttpReport){
            long currentTime = System.currentTimeMillis() / 1000;
            json.put("create_time",String.valueOf(currentTime));
            return json.toJSONString();
        }
        json.put("factory", getFactory());
        json.put("app_name", getAppName());
        json.put("app_packet_name", getPackageName());
        json.put("app_ver", getVersion());

        json.put("country", getCountry());
        json.put("machine", getModel());
        json.put("mnc", getOperator());
        json.put("mcc", "");

        json.put("device_name", getDeviceName());
        // Read straight from the field, so it stays null until the callback from getSignalLevel
        // has run.
        json.put("signal_level", signalLevel);
        json.put("network_type", getNetType());
        json.put("dns", "");

        json.put("ssid", "");
        json.put("bssid", "");
        json.put("brand", getBrand());
        json.put("cell_info", "");

        json.put("wifi_mac", "");
        json.put("os", getOs());
        json.put("proxy_info", getProxy());
        json.put("prop_network_type", "");

        json.put("prop_sim_state", "");
        json.put("is_simulator", isSimulator());
        json.put("operator", getOperator());
        json.put("system_version", getAndroidVerSion());

        // Unlike the reduced path above, this create_time is in milliseconds, for example
        // "1234567" rather than "1234".
        long currentTime = System.currentTimeMillis();
        json.put("create_time", String.valueOf(currentTime));

        return json.toJSONString();
    }


    /**
     * The ping result goes to the callback instead of being stored in pingInfo, while ipInfo and
     * routings are still stored. getIPAndLocalDNS and getSignalLevel report through callbacks, so
     * ipOut and signalLevel may still be unset when onResult runs, unless those callbacks fire
     * synchronously.
     */
    public void getNewNetWorkConfig(Context context, final String host, final OnNewNetConfigCallback configCallback) {
        // With no Context nothing is scheduled and the callback is never called.
        if (context == null){
            return;
        }
        mContext = context;
        networkConfigExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String pingInfo1 =  getPingInfo(host);
                ipInfo = getIpInfo();
                routings = getRoutings();
                getIPAndLocalDNS();
                getSignalLevel();
                if (configCallback != null) {
                    configCallback.onResult(pingInfo1);
                }
            }
        });
    }



    public void getNetWorkConfig(Context context, final String host, final OnNetConfigCallback configCallback) {
        if (context == null){
            return;
        }
        mContext = context;
        networkConfigExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Stored so toJsonNetData can include it. The callback takes no arguments, so the
                // results are reachable only through the fields.
                pingInfo = getPingInfo(host);
                ipInfo = getIpInfo();
                routings = getRoutings();
                getIPAndLocalDNS();
                getSignalLevel();
                if (configCallback != null) {
                    configCallback.onResult();
                }
            }
        });
    }

    /**
     * 获取网络相关信息
     *
     * @return JSON格式字符串
     */
    public String toJsonNetData(Context context) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        if (context == null) {
            return json.toJSONString();
        }
        mContext = context;
        if (!AnalysisSDK.getInstance().isHttpReport){
            // 未授权不采集设备相关信息
            json.put("idfv", getCpsid());
            json.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            json.put("country", "");
            json.put("city", "");
            json.put("language_device", getLanguage());
            json.put("game_version", getVersion());

            json.put("language_sys", "");
            json.put("client_ip", "");
            json.put("ad_id", "");
            json.put("ad_agent", "");
            json.put("ad_source", "");
            json.put("tag", "collect_sdk_network_info");
            AnalysisLog.e("DeviceInfo", "用户未授权，不采集设备相关信息(toJsonNetData)!");
            return json.toJSONString();
        }
        json.put("new_device_id", getNewDeviceId());
        json.put("device_id", getDeviceId());
        json.put("device_name", getDeviceName());
        json.put("device_cookie", getDeviceCookie());
        json.put("os", getOs());
        json.put("package_name", getPackageName());
        json.put("version", getVersion());
        json.put("model", getModel());
        json.put("factory", getFactory());

        json.put("resolution", getResolution());
        json.put("total_disk_size", getTotalRomSize());
        json.put("total_mem_size", getTotalMemSize());
        json.put("phone_number", getPhone());
        json.put("jailbreak", getRoot());

        json.put("idfv", getCpsid());
        json.put("net_type", getNetType());
        json.put("net_operator", getNetOperator());
        json.put("language", getLanguage());

        json.put("is_notify", getIsNotify());
        json.put("is_vpn", getIsVpn());
        json.put("battery_remain", getBatteryRemain());

        json.put("available_disk_size", getAvailableRomSize());
        json.put("available_mem_size", getAvailableMemSize());
        json.put("tag", "collect_sdk_network_info");
        json.put("signal_level", signalLevel);
        json.put("ip_out",ipOut);
        json.put("routings",routings);
        json.put("ip_info",ipInfo);
        // ping_info is left out entirely, rather than sent empty, until a probe has produced a
        // non-empty string.
        if (pingInfo!=null && !pingInfo.isEmpty()) {
            json.put("ping_info", pingInfo);
        }
        return json.toJSONString();
    }

    /**
     * 适配漏斗数据字符串
     *
     * @return JSON对象
     */
    public org.json.JSONObject toJsonFunnel(Context context, org.json.JSONObject json) {
        // Adds keys to the caller's object and returns that same object. A JSONException stops the
        // filling midway, and the partly filled object is returned.
        mContext = context;
        try {
            json.put("os_type", "Android");
            json.put("os_version", Tools.getAndroidVerion());
            json.put("package_name", Tools.getPackageName(mContext));
            json.put("client_version", AnalysisSDK.getInstance().getVersion());
            // The identifier group is built separately and stored under device_id as a JSON
            // string, not as a nested object.
            org.json.JSONObject deviceIdJson = new org.json.JSONObject();

            json.put("is_harmony_os", isHarmonyOS());
            json.put("is_simulator", isSimulator());
            json.put("language", getLanguage());
            // Reads the locale directly each time instead of going through the cached getCountry.
            json.put("country", Locale.getDefault().getCountry());
            json.put("is_vpn", getIsVpn());
            json.put("available_disk_size", getAvailableRomSize());
            json.put("total_disk_size", getTotalRomSize());
            json.put("available_mem_size", getAvailableMemSize());
            json.put("total_mem_size", getTotalMemSize());
            json.put("model", getModel());
            json.put("factory", getFactory());
            json.put("resolution", getResolution());
            json.put("device_name", getDeviceName());
            json.put("net_type", getNetType());
            json.put("net_operator", getNetOperator());
            json.put("package_version", getVersion());

            deviceIdJson.put("elvano_id", OpenIdUtils.getInstance().getElvanoId(mContext));
            deviceIdJson.put("shumei_id", OpenIdUtils.getInstance().getShumeiId(mContext));
            deviceIdJson.put("fingerprint_id", Tools.getFingerprintId(mContext));
            // client_id repeats elvano_id from the same OpenIdUtils call.
            deviceIdJson.put("client_id", OpenIdUtils.getInstance().getElvanoId(mContext) );
            deviceIdJson.put("android_id", getAndroidId());
            deviceIdJson.put("idfv", getCpsid());
            deviceIdJson.put("imei", "");//暂不采集
            // May be null on the first call (see getGoogleId); org.json removes the key when it is
            // put with a null value.
            deviceIdJson.put("google_id", getGoogleId());

            json.put("device_id", deviceIdJson.toString());
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * MD5加密（32位小写）
     *
     * @param s 待加密字符串
     * @return 32位十六进制摘要
     */
    public String md5Decode32(String s) {
        // Empty input returns "" rather than the digest of an empty string.
        if (s.isEmpty()) {
            return "";
        }
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
            return "";
        }
        // Each byte gives two hex characters; an MD5 digest is 16 bytes, so the result has 32
        // characters.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b: hash) {
            // b & 0xFF maps the signed byte to 0..255, and values below 16 need a leading zero.
            // For example, byte 10 gives "0a" and byte -1 gives "ff".
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }


    /**
     *
     * @return 当前设备是否是模拟器 "0" 否， "1"是
     */
    public String isSimulator(){
        // Computed only when a Context is present, and only once; without a Context the result is
        // "".
        if ((mContext != null) && TextUtils.isEmpty(mIsSimulator)){
            String abi = Tools.getCpuAbi();
            // Any single match marks an emulator: a fingerprint, model, serial, manufacturer,
            // brand-and-device or product check, or an x86 CPU ABI. For example, a model of
            // "Android SDK built for x86" contains "for x86" and yields "1".
            if (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.toLowerCase().contains("vbox")
                    || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.FINGERPRINT.toLowerCase().contains("unknown")
                    || Build.MODEL.contains("for x86")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("MuMu")
                    || Build.MODEL.contains("virtual")
                    || Build.SERIAL.equalsIgnoreCase("android")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT)
                    || (!TextUtils.isEmpty(abi) && abi.contains("x86"))){
                mIsSimulator = "1";
            }else {
                mIsSimulator = "0";
            }
        }
        return mIsSimulator;
    }
}
