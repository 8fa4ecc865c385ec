/*
 * Static helpers that read text from the app's assets and build JSON strings of channel, version
 * and device identifiers. The channel id, device data and collection data are built once and kept
 * in static fields, so later calls return the first result even if the device state changes.
 * getElvanoDeviceInfo builds fresh JSON on each call. Each no-argument overload uses the activity
 * held by BCoreModuleManager, and with a null context the cached builders skip the work and return
 * whatever is cached.
 */
package com.elvano.bcore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.elvano.analysis.internal.OpenIdUtils;
import com.elvano.analysis.yzid.YZIDManager;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.module.config.ConfigVersion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * app应用相关工具类
 */
public class AppUtils {

    /**
     * Starts as "" rather than null, so before the first read a null context gives ""; once
     * filled, it is never reread.
     */
    private static String mChannelId = "";
    /**
     * Stays null until getDeviceData first runs with a non-null context; mCollectionInfo behaves
     * the same way for getCollectingData.
     */
    private static String mDeviceInfo;
    private static String mCollectionInfo;

    /**
     * 获取渠道号
     */
    public static String getChannelId() {
        return getChannelId(BCoreModuleManager.getInstance().getActivity());
    }

    /**
     * 获取渠道号
     */
    public static String getChannelId(Context context) {
        BCoreLog.d("getChannelId start");
        if (TextUtils.isEmpty(mChannelId) && context != null) {
            try {
                // Only the first line of the yz_cps asset is used. An empty first line, an empty
                // file or any failure such as a missing asset stores "0", while a file whose first
                // line is 1001 gives "1001".
                InputStream input = context.getAssets().open("yz_cps");
                InputStreamReader inputReader = new InputStreamReader(input);
                BufferedReader buffReader = new BufferedReader(inputReader);

                mChannelId = buffReader.readLine();
                if (TextUtils.isEmpty(mChannelId)) {
                    mChannelId = "0";
                }
                buffReader.close();
                inputReader.close();
            } catch (Exception e) {
                mChannelId = "0";
            }
            BCoreLog.v(mChannelId);
            BCoreLog.d("getChannelId end: " + mChannelId);
            return mChannelId;
        }
        return mChannelId;
    }

    /**
     * 读取assets目录下的文件
     */
    public static String readFileToString(Context context, String fileName) {
        BCoreLog.d("read file start");
        BCoreLog.v(fileName);
        StringBuffer content = new StringBuffer("");
        try {
            InputStream is = context.getAssets().open(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            // Lines are joined with no separator and null lines add nothing, so an asset holding a
            // line a and then a line b reads as "ab". Any failure, including a null context or a
            // missing file, is logged, and the method returns what was read so far, often "".
            String first = br.readLine();
            content.append(first == null ? "" : first);
            while (br.ready()) {
                String temp = br.readLine();
                content.append(temp == null ? "" : temp);
            }
            br.close();
            is.close();
        } catch (IOException e) {
            BCoreLog.w("read config " + fileName + " IOException");
        } catch (Exception e) {
            BCoreLog.w("read config " + fileName + " Exception: " + e.getMessage());
        }
        BCoreLog.d("read file result: " + content.toString());
        return content.toString();
    }

    /**
     * 获取统计数据
     */
    public static String getDeviceData() {
        return getDeviceData(BCoreModuleManager.getInstance().getActivity());
    }

    /**
     * 获取设备数据，首次生成后缓存
     */
    public static String getDeviceData(Context mContext) {
        BCoreLog.d("getDeviceData start");
        // A cached value is returned unchanged; with no cache and a null context, the result is
        // null.
        if (TextUtils.isEmpty(mDeviceInfo) && mContext != null) {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("device_id", DeviceUtil.getDeviceId(mContext));
            jsonobject.put("sdk_version", BCoreModuleManager.getInstance().getSdkVersion());
            jsonobject.put("login_version", ConfigVersion.getInstance().getThirdLoginVersion());
            jsonobject.put("pay_version", ConfigVersion.getInstance().getThirdPayVersion());
            jsonobject.put("plugin_version", ConfigVersion.getInstance().getPluginVersion());
            jsonobject.put("framework_version", ConfigVersion.getInstance().getFrameVersion());
            jsonobject.put("mobile", DeviceUtil.getPhoneNumber(mContext));
            jsonobject.put("os", "android");
            jsonobject.put("osversion", Build.VERSION.RELEASE);
            jsonobject.put("screen_resolution", DeviceUtil.getResolution(mContext));
            jsonobject.put("network", DeviceUtil.getNetworkType(mContext));
            jsonobject.put("network_operators", DeviceUtil.getNetOperator(mContext));
            jsonobject.put("phone_model", DeviceUtil.getModel());

            mDeviceInfo = jsonobject.toString();
            BCoreLog.v(mDeviceInfo);
            BCoreLog.d("getDeviceData end");
            return mDeviceInfo;
        }
        return mDeviceInfo;
    }

    /**
     * 获取采集设备数据
     */
    public static String getCollectingData() {
        return getCollectingData(BCoreModuleManager.getInstance().getActivity());
    }

    /**
     * 设备信息采集：
     * 1.idfa          //设备IMEI
     * 2.idfv          //渠道号
     * 3.device_name   //设备名称
     * 4.device_type   //设备型别
     * 5.os_version    //操作系统的长版本
     * 6.bundle_id     //安装包id
     * 7.operator      //ISP
     * 8.language      //语言
     * 9.network       //网络情况
     */
    public static String getCollectingData(Context mContext) {
        BCoreLog.d("getCollectingData start");
        if (TextUtils.isEmpty(mCollectionInfo) && mContext != null) {
            JSONObject infoJson = new JSONObject();
            infoJson.put("idfa", DeviceUtil.getDeviceIdImei(mContext));
            // Uses the no-argument getChannelId, so the channel comes from the manager's activity
            // rather than mContext; if the channel was never read and that activity is null, idfv
            // is "".
            infoJson.put("idfv", getChannelId());
            infoJson.put("device_name", DeviceUtil.getDivaceName());
            infoJson.put("device_type", DeviceUtil.getModel());
            infoJson.put("os_version", DeviceUtil.getAndroidVerion());
            infoJson.put("bundle_id", mContext.getPackageName());
            infoJson.put("operator", DeviceUtil.getNetOperator(mContext));
            infoJson.put("language", DeviceUtil.getLanguage());
            infoJson.put("network", DeviceUtil.getNetworkType(mContext));
            mCollectionInfo = infoJson.toJSONString();
            BCoreLog.v(mCollectionInfo);
            BCoreLog.d("getCollectingData end");
            return mCollectionInfo;
        }
        return mCollectionInfo;
    }

    /**
     * 获取游戏设备ID对象
     */
    public static String getElvanoDeviceInfo() {
        return getElvanoDeviceInfo(BCoreModuleManager.getInstance().getActivity());
    }

    /**
     * 获取游戏设备ID对象
     */
    public static String getElvanoDeviceInfo(Context mContext) {
        // Unlike the other builders, there is no null check and no cache: mContext is
        // dereferenced, so a null context throws, and each call reads the stored values again.
        JSONObject object = new JSONObject();
        object.put("android_id", DeviceUtil.getDeviceId(mContext));
        // android_id and imei both come from DeviceUtil.getDeviceId, so they hold the same value.
        object.put("imei", DeviceUtil.getDeviceId(mContext));
        SharedPreferences sp = mContext.getSharedPreferences("analysis_sp_name", Context.MODE_PRIVATE);
        // Values stored elsewhere under these preference names are read back, and a missing entry
        // gives ""; the same holds for fingerprint_id and trace_id below.
        object.put("google_id", sp.getString("google_ad_id", ""));
        object.put("elvano_id", YZIDManager.getInstance().getYZID(mContext));
        object.put("shumei_id", OpenIdUtils.getInstance().getShumeiId(mContext));
        object.put("device_name", DeviceUtil.getDivaceName());
        object.put("package_name", mContext.getPackageName());
        // client_id repeats the getYZID call, so it equals elvano_id.
        object.put("client_id", YZIDManager.getInstance().getYZID(mContext));
        SharedPreferences sp1 = mContext.getSharedPreferences("collect_sp_name", Context.MODE_PRIVATE);
        object.put("fingerprint_id", sp1.getString("fingerprint_id", ""));
        SharedPreferences sp2 = mContext.getSharedPreferences("elvano_device_id_sp_name", Context.MODE_PRIVATE);
        object.put("trace_id", sp2.getString("trace_id", ""));
        // udid, idfa and idfv are always sent as empty strings.
        object.put("udid", "");
        object.put("idfa", "");
        object.put("idfv", "");
        BCoreLog.v("getElvanoDeviceInfo end, mElvanoDeviceInfo = " + object.toString());
        return object.toString();
    }
}
