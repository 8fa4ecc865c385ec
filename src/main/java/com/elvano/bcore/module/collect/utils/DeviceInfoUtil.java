package com.elvano.bcore.module.collect.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.mellerel.openapi.MelleRel;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.collect.CollectModule;
import com.elvano.bcore.utils.DeviceUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class DeviceInfoUtil {

    private static String mBattery = "";
    private static String mAndroidId;
    private static String mSmId;
    private static String mYzId;
    private static String mGoogleAdId;
    private static String mOaid;
    private static String gl_vendor;
    private static String gl_renderer;
    private static String gl_version;
    private static String mFingerprintId;
    private static String mSimNumber;
    private static String mImei;
    private static String mImsi;
    private static String mWifiMac;
    private static String mAbtMac;
    private static String mPropSerialno;

    public static void setBattery(String battery) {
        if (!TextUtils.isEmpty(battery)) {
            mBattery = battery;
        }
    }

    public static String getAdid(Context paramContext) {
        if (TextUtils.isEmpty(mAndroidId)) {
            BCoreLog.d("DeviceInfo 安卓id为空");
            mAndroidId = Settings.Secure.getString(paramContext.getContentResolver(), "android_id");
        }

        return mAndroidId;
    }

    public static String getPackageName(Context paramContext) {
        String str = paramContext.getPackageName();
        BCoreLog.d("DeviceInfo app包名==" + str);
        return str;
    }

    public static String getOpid() {
        Map map = new HashMap();
        map.put("key","opid");
        String opid = MelleRel.invokeString("elvano","getValue",map);
        BCoreLog.d("DeviceInfo opId==" + opid);
        return opid;
    }

    public static int getVersionCode(Context paramContext) {
        try {
            int i = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionCode;
            BCoreLog.d("DeviceInfo APP版本==" + i);
            return i;
        } catch (Exception localException) {
            localException.printStackTrace();
            return 0;
        }
    }

    public static String getAvailableSpace(Context paramContext) {
        try
        {
            String str = String.valueOf(getAvailSpace(Environment.getExternalStorageDirectory().getAbsolutePath()));
            BCoreLog.d("DeviceInfo 可用空间==" + str);
            return str;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return "";
    }

    public static long getAvailSpace(String paramString) {
        long l = 0L;
        BCoreLog.d("DeviceInfo path==" + paramString);
        StatFs localStatFs = new StatFs(paramString);
        if (Build.VERSION.SDK_INT >= 18) {
            l = localStatFs.getAvailableBlocksLong(); l *= localStatFs.getBlockSizeLong();
        }
        return l;
    }

    public static String getabtmac(Context context)
    {
        try {
            Object localObject = (BluetoothAdapter)context.getApplicationContext().getSystemService("bluetooth");
            if (localObject != null) {
                String str = ((BluetoothAdapter)localObject).getAddress();
                BCoreLog.d("DeviceInfo 蓝牙地址==" + str);
                return str;
            }
        } catch (Exception localException) {
            localException.printStackTrace(); }
        return "";
    }

    public static String getBluetoothAddress(Context paramContext) {
        String str1 = "";
        try
        {
            if (Build.VERSION.SDK_INT >= 23) {
                if (paramContext.checkSelfPermission("android.permission.BLUETOOTH") != 0) {
                    return "missing permissions";
                }
            }
            BluetoothAdapter localBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // The address is read through the adapter's hidden service object
            Field localField = localBluetoothAdapter.getClass().getDeclaredField("mService");
            localField.setAccessible(true);
            Object localObject1 = localField.get(localBluetoothAdapter);
            if (localObject1 == null) {
                return str1;
            }
            Method localMethod = localObject1.getClass().getMethod("getAddress", new Class[0]);
            Object localObject2 = localMethod.invoke(localObject1, new Object[0]);
            if ((localObject2 != null) && ((localObject2 instanceof String))) {
                BCoreLog.d("DeviceInfo 蓝牙地址==" + (String) localObject2);
                str1 = (String) localObject2; } else {
                return str1;
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return str1;
    }

    public static boolean checkPkg(Context paramContext)
    {
        return false;
    }

    public static String getTotalSpace(Context paramContext) {
        if (Build.VERSION.SDK_INT >= 18) {
            String str = String.valueOf(getSpace(Environment.getExternalStorageDirectory().getAbsolutePath()));
            BCoreLog.d("DeviceInfo 总空间==" + str);
            return str;
        }
        return "";
    }

    public static String getAvailableMem(Context paramContext) {
        try
        {
            ActivityManager localActivityManager = (ActivityManager)paramContext.getSystemService("activity");
            ActivityManager.MemoryInfo localMemoryInfo = new ActivityManager.MemoryInfo();
            localActivityManager.getMemoryInfo(localMemoryInfo);
            return String.valueOf(localMemoryInfo.availMem);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return "";
    }

    public static String getMem(Context paramContext) {
        try
        {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String[] arrayOfString1 = localBufferedReader.readLine().split("\\s+");
            Integer localInteger = Integer.valueOf(arrayOfString1[1]);
            Long localLong = new Long(localInteger.intValue() * 1024L);
            BCoreLog.d("DeviceInfo 总内存==" + localLong);
            localBufferedReader.close();
            return String.valueOf(localLong);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return "";
    }

    public static String getBand() {
        String str = Build.getRadioVersion();
        BCoreLog.d("DeviceInfo 无线电固件的版本==" + str);
        return str;
    }

    public static String getBattery() {
        BCoreLog.d("DeviceInfo 电池信息==" + mBattery);
        return mBattery;
    }

    public static void registerBattery(Context context, BatInfoReceiver batInfo) {
        if(context == null) {
            BCoreLog.d("DeviceInfo registerBattery context为空");
        } else {
            context.registerReceiver(batInfo, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            BCoreLog.d("DeviceInfo registerBattery 已调用");
        }
    }

    public static void unRegisterBattery(Context context, BatInfoReceiver batInfo) {
        if(context == null) {
            BCoreLog.d("DeviceInfo unRegisterBattery context为空");
        } else if(batInfo != null) {
            context.unregisterReceiver(batInfo);
        }
    }

    public  static long getSpace(String paramString) {
        long l = 0L;
        try {
            StatFs localStatFs = new StatFs(paramString);
            if (Build.VERSION.SDK_INT >= 18) {
                l = localStatFs.getBlockSizeLong(); l *= localStatFs.getBlockCountLong();
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return l;
    }

    public static long getBoot() {
        long l = SystemClock.elapsedRealtime();
        BCoreLog.d("DeviceInfo 手机启动时间==" + SystemClock.elapsedRealtime());
        return l;
    }

    public static String getBrand() {
        String str = Build.BRAND;
        BCoreLog.d("DeviceInfo 手机品牌==" + str);
        return str;
    }

    public static int getBrightness(Context paramContext) {
        int i = Settings.System.getInt(paramContext.getContentResolver(), "screen_brightness", 255);
        BCoreLog.d("DeviceInfo 手机屏幕亮度==" + i);
        return i;
    }

    public static String getCell(Context context){
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
                    if (context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != 0) {
                        return "missing permissions";
                    }
                }
            }
            TelephonyManager localTelephonyManager = (TelephonyManager) context.getSystemService("phone");
            CellLocation localCellLocation = localTelephonyManager.getCellLocation();
            JSONObject localJSONObject = new JSONObject();
            int i;
            int j;
            if (localTelephonyManager.getPhoneType() == 2) {
                CdmaCellLocation localCdmaCellLocation = (CdmaCellLocation) localCellLocation;
                i = localCdmaCellLocation.getBaseStationId();
                j = localCdmaCellLocation.getNetworkId();
                localJSONObject.put("cid", i);
                localJSONObject.put("lac", j);
                localJSONObject.put("type", "cdma");
            } else {
                GsmCellLocation localGsmCellLocation = (GsmCellLocation) localCellLocation;
                i = localGsmCellLocation.getCid();
                j = localGsmCellLocation.getLac();
                localJSONObject.put("cid", i);
                localJSONObject.put("lac", j);
                localJSONObject.put("type", "gsm");
            }
            BCoreLog.d("DeviceInfo 基站信息==" + localJSONObject.toString());
            return localJSONObject.toString();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return "";
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static int getCpuCount() {
        int i = Runtime.getRuntime().availableProcessors();
        BCoreLog.d("DeviceInfo 手机CPU核数量==" + i);
        return i;
    }

    public static String getCpuFreq() {
        try {
            String[] arrayOfString = { "/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
            InputStream localInputStream = new ProcessBuilder(arrayOfString).start().getInputStream();
            byte[] arrayOfByte = new byte[24];
            Object localObject = "";
            while (localInputStream.read(arrayOfByte) != -1) {
                localObject = (String)localObject + new String(arrayOfByte);
            }
            localInputStream.close();
            BCoreLog.d("DeviceInfo cpu频率==" + localObject.toString().trim());
            return localObject.toString().trim();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return "";
    }

    public static String getCpuModel(){
        String[] arrayOfString;
        try {
            FileReader localFileReader = new FileReader("/proc/cpuinfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader);
            String str = localBufferedReader.readLine();
            arrayOfString = str.split(":\\s+", 2);
            if (arrayOfString.length >= 2) {
                BCoreLog.d("DeviceInfo cpu型号==" + arrayOfString[1]);
                return arrayOfString[1];
            }
        }
        catch (Exception localException) {
            localException.printStackTrace();
        }
        return "";
    }

    public static String getDebuggable(Context paramContext) {
        boolean bool = false;
        if ((paramContext.getApplicationInfo() != null) && ((0x2 & paramContext.getApplicationInfo().flags) != 0)) {
            bool = true;
        }
        BCoreLog.d("DeviceInfo 调试状态==" + bool);
        if (bool) {
            return "1";
        }
        return "0";
    }

    public static String getFiles(Context paramContext) {
        String str = paramContext.getFilesDir().getAbsolutePath();
        BCoreLog.d("DeviceInfo files文件夹路径==" + str);
        return str;
    }

    public static String mockLoc(Context paramContext) {
        boolean bool = false;
        if (Build.VERSION.SDK_INT <= 22) {
            if (Settings.Secure.getInt(paramContext.getContentResolver(), "mock_location", 0) != 0) {
                bool = true;
            }
        } else {
            try {
                LocationManager localLocationManager = (LocationManager)paramContext.getSystemService("location");
                LocationProvider localLocationProvider = localLocationManager.getProvider("gps");
                if (localLocationProvider != null) {
                    localLocationManager.addTestProvider(localLocationProvider.getName(), localLocationProvider.requiresNetwork(), localLocationProvider.requiresSatellite(), localLocationProvider.requiresCell(), localLocationProvider.hasMonetaryCost(), localLocationProvider.supportsAltitude(), localLocationProvider.supportsSpeed(), localLocationProvider.supportsBearing(), localLocationProvider.getPowerRequirement(), localLocationProvider.getAccuracy());
                }
                else {
                    localLocationManager.addTestProvider("gps", true, true, false, false, true, true, true, 3, 1);
                }
                localLocationManager.setTestProviderEnabled("gps", true);
                localLocationManager.setTestProviderStatus("gps", 2, null, System.currentTimeMillis());
                localLocationManager.setTestProviderEnabled("gps", false);
                localLocationManager.removeTestProvider("gps");
                bool = true;
            }
            catch (SecurityException localSecurityException) {
                bool = false; }
        }
        if (bool) {
            return "1";
        }
        return "0";
    }

    public static String getModel() {
        String str = Build.MODEL;
        BCoreLog.d("DeviceInfo 手机型号==" + str);
        return str;
    }

    public static String getName(Context context) {
        String str = "";
        PackageManager localPackageManager = context.getPackageManager();
        try {
            ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(context.getPackageName(), 0);

            if (localApplicationInfo != null)
                str = (String)localPackageManager.getApplicationLabel(localApplicationInfo);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return str;
    }

    public static String getNetwork(Context context) {
        try {
            ConnectivityManager localConnectivityManager = (ConnectivityManager)context.getSystemService("connectivity");

            if (localConnectivityManager == null) {
                return "NETWORK UNAVAILABLE"; }

            NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
            if ((localNetworkInfo != null) && (localNetworkInfo.isConnected()))
            {
                if (1 == localNetworkInfo.getType()) {
                    return localNetworkInfo.getTypeName(); }

                if (localNetworkInfo.getType() == 0) {
                    switch (localNetworkInfo.getSubtype())
                    {
                        case 1:
                        case 2:
                        case 4:
                        case 11:
                        case 7:
                            return "2G";
                        case 8:
                        case 10:
                        case 15:
                        case 9:
                        case 14:
                        case 6:
                        case 12:
                        case 5:
                        case 3:
                            return "3G";
                        case 13:
                            return "4G";
                        }
                    String str2 = localNetworkInfo.getSubtypeName();
                    if (("TD-SCDMA".equalsIgnoreCase(str2)) || ("WCDMA".equalsIgnoreCase(str2)) || ("CDMA2000".equalsIgnoreCase(str2)))
                        return "3G";
                    return "WAP";
                }
            }
            return "NETWORK UNAVAILABLE";
        }
        catch (Exception localException) {
            localException.printStackTrace(); }
        return "";
    }

    public static String getOperator(Context paramContext) {
        try {
            String str = ((TelephonyManager)paramContext.getSystemService("phone")).getSimOperator();
            BCoreLog.d("DeviceInfo 运营商编码==" + str);
            return str;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return "";
    }

    public static String getOs() {
        return "Android"; }

    public static String getOsver() {
        String str = Build.VERSION.RELEASE;
        BCoreLog.d("DeviceInfo 操作系统版本==" + str);
        return str;
    }

    public static String getPermission(Context paramContext) {
        StringBuilder localStringBuilder = new StringBuilder();
        try {
            if (Build.VERSION.SDK_INT < 23) {
                localStringBuilder.append("1");
            } else if (paramContext.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                localStringBuilder.append("0");
            } else {
                localStringBuilder.append("1");
            }
            if (Build.VERSION.SDK_INT < 23) {
                localStringBuilder.append("1");
            } else if (paramContext.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
                localStringBuilder.append("0");
            } else {
                localStringBuilder.append("1");
            }
            if (Build.VERSION.SDK_INT < 23) {
                localStringBuilder.append("1");
            } else if (paramContext.checkSelfPermission("android.permission.CAMERA") != 0) {
                localStringBuilder.append("0");
            } else {
                localStringBuilder.append("1");
            }
            if (Build.VERSION.SDK_INT < 23) {
                localStringBuilder.append("1");
            } else if (paramContext.checkSelfPermission("android.permission.RECORD_AUDIO") != 0) {
                localStringBuilder.append("0");
            } else {
                localStringBuilder.append("1");
            }
            if (Build.VERSION.SDK_INT < 23) {
                localStringBuilder.append("1");
            } else if (paramContext.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
                localStringBuilder.append("0");
            } else {
                localStringBuilder.append("1");
            }
            BCoreLog.d("DeviceInfo permission==" + localStringBuilder.toString());
            return localStringBuilder.toString();
        }
        catch (Exception localException) {
            localException.printStackTrace();
            BCoreLog.d("DeviceInfo 获取权限崩溃==");
        }
        return "";
    }

    public static String getProxy()
    {
        String str1 = System.getProperty("http.proxyHost");
        String str2 = System.getProperty("http.proxyPort");
        if (!TextUtils.isEmpty(str1)) {
            BCoreLog.d("DeviceInfo 代理信息==" + str1 + ":" + str2);
            return str1 + ":" + str2;
        }
        return "";
    }

    public static int getScreenWidth(Context paramContext) {
        int i = paramContext.getResources().getDisplayMetrics().widthPixels;
        BCoreLog.d("DeviceInfo 屏幕宽==" + i);
        return i;
    }

    public static int getScreenHeight(Context paramContext) {
        int i = paramContext.getResources().getDisplayMetrics().heightPixels;
        BCoreLog.d("DeviceInfo 屏幕高==" + i);
        return i;
    }

    public static int getScreenDpi(Context paramContext) {
        int i = paramContext.getResources().getDisplayMetrics().densityDpi;
        BCoreLog.d("DeviceInfo 屏幕Dpi==" + i);
        return i;
    }

    private static String getPhysicalWidth(Activity context)
    {
        float f1 = context.getResources().getDisplayMetrics().xdpi;
        float f2 = context.getResources().getDisplayMetrics().widthPixels;
        float f3 = (f2 / f1) * (f2 / f1);
        BCoreLog.d("DeviceInfo physical_width==" + f3);
        return String.valueOf(f3);
    }

    private static String getPhysicalHeight(Activity context)
    {
        float f1 = context.getResources().getDisplayMetrics().ydpi;
        float f2 = context.getResources().getDisplayMetrics().heightPixels;
        float f3 = (f2 / f1) * (f2 / f1);
        BCoreLog.d("DeviceInfo physical_height==" + f3);
        return String.valueOf(f3);
    }

    public static String getSdkVersion(Context paramContext) {
        BCoreLog.d("DeviceInfo sdk版本==1.1.2");
        return "1.1.2";
    }

    public static String getSmid(Context paramContext) {
        if (TextUtils.isEmpty(mSmId)) {
            BCoreLog.d("DeviceInfo mSmId 为空");
            mSmId = SPTools.getString(paramContext, "elvano_device_id_sp_name", "shumei_id");
        }
        return mSmId;
    }

    public static String getYzid(Context paramContext) {
        if (TextUtils.isEmpty(mYzId)) {
            //内存中为空, 检查SharedPreference内是否有数据
            BCoreLog.d("DeviceInfo mYzId 为空");
            mYzId = SPTools.getString(paramContext, "yzid_sp_name", "elvano_id");
        }

        return mYzId;
    }

    public static String getFingerprintId(Context paramContext) {
        if (TextUtils.isEmpty(mFingerprintId)) {
            //内存中为空, 检查SharedPreference内是否有数据
            BCoreLog.d("DeviceInfo mFingerprintId 为空");
            mFingerprintId = SPTools.getString(paramContext, "fingerprint_id");
        }

        return mFingerprintId;
    }

    public static String getGoogleADId(Context paramContext) {
        if (TextUtils.isEmpty(mGoogleAdId)) {
            //内存中为空, 检查SharedPreference内是否有数据
            BCoreLog.d("DeviceInfo mGoogleAdId 为空");
            mGoogleAdId = SPTools.getString(paramContext, "analysis_sp_name", "google_ad_id");
        }

        return mGoogleAdId;
    }

    public static String getOaid(Context paramContext) {
        if (TextUtils.isEmpty(mOaid)) {
            //内存中为空, 检查SharedPreference内是否有数据
            BCoreLog.d("DeviceInfo mOaid 为空");
            mOaid = SPTools.getString(paramContext, "analysis_sp_name", "oaid");
        }

        return mOaid;
    }

    public static String getSsid(Context paramContext) {
        try {
            BCoreLog.d("DeviceInfo wifi名称==" + ((WifiManager)paramContext.getApplicationContext().getSystemService("wifi")).getConnectionInfo().getSSID());
        }
        catch (Exception localException) {
            localException.printStackTrace();
        }
        return "";
    }

    public static String getSensorList(Context context) {
        return "";
    }

    public static String getCostTime(long startTime)
    {
        long currentTime = System.currentTimeMillis();
        long period = currentTime-startTime;
        return String.valueOf(period/1000.0);
    }

    public static String getVirtual(Context paramContext) {
        Boolean localBoolean = checkPkg(paramContext);
        BCoreLog.d("DeviceInfo 多开检测==" + localBoolean);
        if (localBoolean) {
            return "1";
        }
        return "0";
    }

    public static String getWifiIp(Context paramContext) {
        try {
            int i = ((WifiManager)paramContext.getApplicationContext().getSystemService("wifi")).getConnectionInfo().getIpAddress();
            String str = intToIp(i);
            BCoreLog.d("DeviceInfo wifi热点的IP地址==" + str);
        }
        catch (Exception localException) {
            localException.printStackTrace();
        }
        return "";
    }

    public static String intToIp(int paramInt) {
        return (paramInt & 0xFF) + "." + (0xFF & paramInt >> 8) + "." + (0xFF & paramInt >> 16) + "." + (0xFF & paramInt >> 24);
    }

    public static String getPropSysCountry(Context paramContext) {
        String str = SystemPropertiesProxy.get(paramContext, "persist.sys.country");
        BCoreLog.d("DeviceInfo sys.country==" + str);
        return str;
    }

    public static String getPropSysLanguage(Context paramContext) {
        String str = SystemPropertiesProxy.get(paramContext, "persist.sys.language");
        BCoreLog.d("DeviceInfo sys.language==" + str);
        return str;
    }

    public static String getPropUsbState(Context paramContext) {
        String str = SystemPropertiesProxy.get(paramContext, "sys.usb.state");
        BCoreLog.d("DeviceInfo usb.state==" + str);
        return str;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    private static String isSimulator(Activity context) {
        return "0";
    }

    private static String getSimulatorInfo(Activity context) {
        String str1= "";
        return str1;
    }

    public static String getAppInstallTime(Context paramContext) {
        try {
            PackageManager localPackageManager = paramContext.getPackageManager();
            PackageInfo localPackageInfo = localPackageManager.getPackageInfo(paramContext.getPackageName(), 0);
            long l = localPackageInfo.firstInstallTime;
            String str = String.valueOf(l / 1000L + "." + l % 1000L);
            BCoreLog.d("DeviceInfo firstInstallTime==" + str);
            return str;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
        }

        return "";
    }

    public static String isInVPN()
    {
        try {
            List localList = Collections.list(NetworkInterface.getNetworkInterfaces());
            Iterator localIterator = localList.iterator();

            while (localIterator.hasNext()) {
                NetworkInterface localNetworkInterface = (NetworkInterface) localIterator.next();

                if (localNetworkInterface.isUp()) {
                    if (localNetworkInterface.getInterfaceAddresses().size() != 0)
                        if ((localNetworkInterface.getName().equals("tun0")) || (localNetworkInterface.getName().equals("tun1")) || (localNetworkInterface.getName().equals("ppp0"))) {
                            BCoreLog.d("DeviceInfo isInVPN==");
                            return "1";
                        }
                }
            }
        }
        catch (Exception localException) {
            localException.printStackTrace();
        }

        return "0";
    }

    public static void getGlInfo(Activity paramActivity)
    {
        gl_vendor = "";
        gl_renderer = "";
        gl_version = "";
    }

    public static JSONObject deviceInfo(Activity activity, long startTime, String opId, String gameId)
    {
        JSONObject localJSONObject1 = new JSONObject();
        try
        {
            localJSONObject1.put("event_id", "report_device_info");
            localJSONObject1.put("event_name", "");
            localJSONObject1.put("description", "ReportDeviceInfo");
            localJSONObject1.put("msg_id", "");
            localJSONObject1.put("token", "");
            localJSONObject1.put("user_id", "");
            localJSONObject1.put("server_id", "");
            localJSONObject1.put("role_id", "");
            localJSONObject1.put("op_id", opId);
            localJSONObject1.put("game_id", gameId);
            localJSONObject1.put("client_id", getYzid(activity));
            localJSONObject1.put("old_fingerprint_id", getFingerprintId(activity));

            JSONObject localJSONObject2 = new JSONObject();
            localJSONObject2.put("op_id", opId);
            localJSONObject2.put("game_id", gameId);
            localJSONObject2.put("client_id", getYzid(activity));
            localJSONObject2.put("old_fingerprint_id", getFingerprintId(activity));
            localJSONObject2.put("device_id", DeviceUtil.getDeviceId(CollectModule.getInstance().getActivity()));
            localJSONObject2.put("abt_mac", getAbtMac(activity));
            localJSONObject2.put("android_id", getAdid(activity));
            localJSONObject2.put("app_name", getName(activity));
            localJSONObject2.put("app_ver", String.valueOf(getVersionCode(activity)));
            localJSONObject2.put("wifi_aps", getAps(activity));
            localJSONObject2.put("xposed", getAxposed(activity));
            localJSONObject2.put("total_disk_size", getTotalSpace(activity));
            localJSONObject2.put("used_disk_size", getAvailableSpace(activity));
            localJSONObject2.put("physical_memory_size", getMem(activity));
            localJSONObject2.put("available_memory_size", getAvailableMem(activity));
            localJSONObject2.put("radio_version", getBand());
            localJSONObject2.put("brand", getBrand());
            localJSONObject2.put("boot_time", String.valueOf(getBoot()));
            localJSONObject2.put("bright_ness", String.valueOf(getBrightness(activity)));
            localJSONObject2.put("bssid", getBssid(activity));
            localJSONObject2.put("cell_info", getCell(activity));
            localJSONObject2.put("cpu_count", String.valueOf(getCpuCount()));
            localJSONObject2.put("cpu_freq", getCpuFreq());
            localJSONObject2.put("cpu_type", getCpuModel());
            localJSONObject2.put("debugger_running", getDebuggable(activity));
            localJSONObject2.put("files_path", getFiles(activity));
            localJSONObject2.put("sim_number", getIccid(activity));
            localJSONObject2.put("imei", getImei(activity));
            localJSONObject2.put("imsi", getImsi(activity));
            localJSONObject2.put("input_list", getInput(activity));
            localJSONObject2.put("wifi_mac", getMac(activity));
            localJSONObject2.put("mock_position", mockLoc(activity));
            localJSONObject2.put("machine", getModel());
            localJSONObject2.put("app_packet_name", getPackageName(activity));
            localJSONObject2.put("network_type", getNetwork(activity));
            localJSONObject2.put("operator", getOperator(activity));
            localJSONObject2.put("system_version", getOsver());
            localJSONObject2.put("os", getOs());
            localJSONObject2.put("permission", getPermission(activity));
            localJSONObject2.put("process_id", String.valueOf(getPid(activity)));
            localJSONObject2.put("process_name", getPName(activity));
            localJSONObject2.put("proxy_info", getProxy());
            localJSONObject2.put("width", String.valueOf(getScreenWidth(activity)));
            localJSONObject2.put("height", String.valueOf(getScreenHeight(activity)));
            localJSONObject2.put("scale", String.valueOf(getScreenDpi(activity)));
            localJSONObject2.put("sdk_version", getSdkVersion(activity));
            localJSONObject2.put("collect_start_time", startTime / 1000L + "." + startTime % 1000L);
            localJSONObject2.put("sensor_info", getSensorList(activity));
            localJSONObject2.put("shumei_id", getSmid(activity));
            localJSONObject2.put("elvano_id", getYzid(activity));
            localJSONObject2.put("ssid", getSsid(activity));
            localJSONObject2.put("virtual_check", getVirtual(activity));
            localJSONObject2.put("wifi_ip", getWifiIp(activity));
            localJSONObject2.put("prop_debug", getPropDebugable(activity));
            localJSONObject2.put("prop_serialno", getPropSerialno(activity));
            localJSONObject2.put("prop_boot_serialno", getPropBootSerialno(activity));
            localJSONObject2.put("prop_network_type", getPropNetworkType(activity));
            localJSONObject2.put("prop_sim_state", getPropSimState(activity));
            localJSONObject2.put("prop_usb_state", getPropUsbState(activity));
            localJSONObject2.put("country", getCountry());
            localJSONObject2.put("language", getLanguage());
            localJSONObject2.put("app_install_time", getAppInstallTime(activity));
            localJSONObject2.put("vpn", isInVPN());
            localJSONObject2.put("gpu_name", gl_vendor);
            localJSONObject2.put("gpu_type", gl_renderer);
            localJSONObject2.put("opengl_version", gl_version);
            localJSONObject2.put("physical_width", getPhysicalWidth(activity));
            localJSONObject2.put("physical_height", getPhysicalHeight(activity));
            localJSONObject2.put("is_simulator", isSimulator(activity));
            localJSONObject2.put("simulator_info", getSimulatorInfo(activity));
            localJSONObject2.put("astc_support", "");
            localJSONObject2.put("google_ad_id", getGoogleADId(activity));
            localJSONObject2.put("oaid", getOaid(activity));
            localJSONObject2.put("battery_info", getBattery());
            localJSONObject2.put("cost_time", getCostTime(startTime));
            localJSONObject1.put("device_info", localJSONObject2.toString());
            return localJSONObject1;
        }catch (Exception e) {
            e.printStackTrace();
            BCoreLog.d("DeviceInfo  collectInfo==采集信息出错" );
        }

        return null;
    }

    public static String getAbtMac(Context context) {
        return "";
    }

    public static String getAps(Context context) {
        return "";
    }

    public static String getAxposed(Context context) {
        return "0";
    }

    public static String getBssid(Context context) {
        return "";
    }

    public static String getIccid(Context context) {
        return "";
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }

    public static String getInput(Context context) {
        return "";
    }

    public static String getMac(Context context) {
        return "";
    }

    public static String getPName(Context context) {
        return "";
    }

    public static int getPid(Context context) {
        return 0;
    }

    public static String getPropBootSerialno(Context context) {
        return "";
    }

    public static String getPropDebugable(Context context) {
        return "";
    }

    public static String getPropNetworkType(Context context) {
        return "";
    }

    public static String getPropSerialno(Context context) {
        return "";
    }

    public static String getPropSimState(Context context) {
        return "";
    }

}
