/*
 * Gathers device, app, storage, memory, network, locale and environment attributes on Android and
 * packs them into one JSON event for reporting. deviceInfo is the entry point: it fills an outer
 * event object, calls the individual getters in a fixed order, and stores their combined results
 * as a serialized JSON string under "device_info". Some identifiers are kept in static fields that
 * are loaded on first use, either from the platform settings or through SPTools, and are reloaded
 * while they stay empty. The battery string is set only through setBattery, and registerBattery
 * and unRegisterBattery attach and detach a BatInfoReceiver for battery-change broadcasts. Many
 * getters catch their own exceptions and fall back to "" or a default, and several return fixed
 * constants.
 */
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

/**
 * Holds only static members, so all callers in the process share the cached identifiers below.
 * Most methods need a non-null Context, and several need an Activity.
 */
public class DeviceInfoUtil {

    /**
     * Starts as "" and setBattery refuses empty input, so getBattery never returns null.
     */
    private static String mBattery = "";
    /**
     * Stays null until getAdid first runs, then holds the platform's Android ID for later calls.
     */
    private static String mAndroidId;
    /**
     * This field and the next three start null and are filled by their getters through SPTools. A
     * getter reads SPTools again on every call while its value is still null or empty.
     */
    private static String mSmId;
    private static String mYzId;
    private static String mGoogleAdId;
    private static String mOaid;
    /**
     * These three GL fields are read directly by deviceInfo. They stay null until getGlInfo runs,
     * and org.json's put with a null value removes the key, so without that call gpu_name,
     * gpu_type and opengl_version are left out of the report.
     */
    private static String gl_vendor;
    private static String gl_renderer;
    private static String gl_version;
    /**
     * Filled lazily by getFingerprintId. It is reported both in the outer event and inside
     * device_info.
     */
    private static String mFingerprintId;
    private static String mSimNumber;
    private static String mImei;
    private static String mImsi;
    private static String mWifiMac;
    private static String mAbtMac;
    private static String mPropSerialno;

    /**
     * Null and empty input is ignored and the last value is kept, so setBattery("80") followed by
     * setBattery("") still reports "80".
     */
    public static void setBattery(String battery) {
        if (!TextUtils.isEmpty(battery)) {
            mBattery = battery;
        }
    }

    /**
     * Queries Settings.Secure only while the cached value is null or empty. If the platform
     * returns an empty ID, the query is repeated on every call.
     */
    public static String getAdid(Context context) {
        if (TextUtils.isEmpty(mAndroidId)) {
            BCoreLog.d("DeviceInfo 安卓id为空");
            mAndroidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }

        return mAndroidId;
    }

    public static String getPackageName(Context context) {
        String packageName = context.getPackageName();
        BCoreLog.d("DeviceInfo app包名==" + packageName);
        return packageName;
    }

    /**
     * Builds a one-entry request map {"key": "opid"} and returns, without checking it, whatever
     * MelleRel.invokeString gives for target "elvano" and method "getValue".
     */
    public static String getOpid() {
        Map map = new HashMap();
        map.put("key","opid");
        String opid = MelleRel.invokeString("elvano","getValue",map);
        BCoreLog.d("DeviceInfo opId==" + opid);
        return opid;
    }

    /**
     * Reads the legacy int versionCode of this app's own package. Any failure returns 0, which
     * callers cannot tell apart from a real version of 0.
     */
    public static int getVersionCode(Context context) {
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            BCoreLog.d("DeviceInfo APP版本==" + versionCode);
            return versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reports free bytes on the primary external storage as a decimal string. It gives "0" below
     * API 18 because getAvailSpace skips the calculation there, and "" if anything throws, for
     * example StatFs rejecting the path. deviceInfo stores this value under used_disk_size.
     */
    public static String getAvailableSpace(Context context) {
        try
        {
            String availableSpace = String.valueOf(getAvailSpace(Environment.getExternalStorageDirectory().getAbsolutePath()));
            BCoreLog.d("DeviceInfo 可用空间==" + availableSpace);
            return availableSpace;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Computes available blocks times block size, for example 1,000,000 blocks × 4096 bytes =
     * 4,096,000,000. Below API 18 it returns 0. StatFs exceptions are not caught here, so callers
     * must catch them.
     */
    public static long getAvailSpace(String path) {
        long availSpace = 0L;
        BCoreLog.d("DeviceInfo path==" + path);
        StatFs statFs = new StatFs(path);
        if (Build.VERSION.SDK_INT >= 18) {
            availSpace = statFs.getAvailableBlocksLong(); availSpace *= statFs.getBlockSizeLong();
        }
        return availSpace;
    }

    /**
     * Returns the address reported by the adapter that the system service lookup returns. It gives
     * "" when the lookup yields null or any exception is thrown.
     */
    public static String getabtmac(Context context)
    {
        try {
            BluetoothAdapter bluetoothAdapter = (BluetoothAdapter)context.getApplicationContext().getSystemService("bluetooth");
            if (bluetoothAdapter != null) {
                String address = bluetoothAdapter.getAddress();
                BCoreLog.d("DeviceInfo 蓝牙地址==" + address);
                return address;
            }
        } catch (Exception e) {
            e.printStackTrace(); }
        return "";
    }

    /**
     * Callers must handle two kinds of results besides an address: the literal "missing
     * permissions" when BLUETOOTH is not granted on API 23+, and "" on any failure.
     */
    public static String getBluetoothAddress(Context context) {
        String address = "";
        try
        {
            if (Build.VERSION.SDK_INT >= 23) {
                if (context.checkSelfPermission("android.permission.BLUETOOTH") != 0) {
                    return "missing permissions";
                }
            }
            // getDefaultAdapter returns null on devices without Bluetooth. The getClass call on
            // the next line then throws, and the catch block turns that into "".
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // The address is read through the adapter's hidden service object
            Field serviceField = bluetoothAdapter.getClass().getDeclaredField("mService");
            serviceField.setAccessible(true);
            Object service = serviceField.get(bluetoothAdapter);
            if (service == null) {
                return address;
            }
            // Calls the no-argument getAddress on the adapter's internal service object by
            // reflection. A null or non-String result leaves the address as "".
            Method getAddressMethod = service.getClass().getMethod("getAddress", new Class[0]);
            Object result = getAddressMethod.invoke(service, new Object[0]);
            if ((result != null) && ((result instanceof String))) {
                BCoreLog.d("DeviceInfo 蓝牙地址==" + result);
                address = (String) result; } else {
                return address;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Always returns false, so getVirtual always reports "0".
     */
    public static boolean checkPkg(Context context)
    {
        return false;
    }

    /**
     * Below API 18 this returns "", unlike getAvailableSpace, which gives "0" there. Otherwise it
     * returns getSpace's byte count, which is 0 when StatFs fails, because getSpace catches its
     * own exceptions.
     */
    public static String getTotalSpace(Context context) {
        if (Build.VERSION.SDK_INT >= 18) {
            String totalSpace = String.valueOf(getSpace(Environment.getExternalStorageDirectory().getAbsolutePath()));
            BCoreLog.d("DeviceInfo 总空间==" + totalSpace);
            return totalSpace;
        }
        return "";
    }

    /**
     * Reads ActivityManager.MemoryInfo.availMem, the available RAM in bytes, as a string. It
     * returns "" if the service lookup or the query throws.
     */
    public static String getAvailableMem(Context context) {
        try
        {
            ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return String.valueOf(memoryInfo.availMem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses only the first line of /proc/meminfo. For example, "MemTotal:  3862424 kB" splits on
     * whitespace to give parts[1] = "3862424", which becomes 3862424 × 1024 = 3955122176 bytes.
     * The multiplication is done in long, so large totals do not overflow int. A missing or
     * malformed line throws and returns "".
     */
    public static String getMem(Context context) {
        try
        {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            String[] parts = bufferedReader.readLine().split("\\s+");
            Integer totalKb = Integer.valueOf(parts[1]);
            Long totalBytes = new Long(totalKb.intValue() * 1024L);
            BCoreLog.d("DeviceInfo 总内存==" + totalBytes);
            bufferedReader.close();
            return String.valueOf(totalBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Build.getRadioVersion can be null when the baseband version is unknown, and that value is
     * passed through unchanged.
     */
    public static String getBand() {
        String radioVersion = Build.getRadioVersion();
        BCoreLog.d("DeviceInfo 无线电固件的版本==" + radioVersion);
        return radioVersion;
    }

    public static String getBattery() {
        BCoreLog.d("DeviceInfo 电池信息==" + mBattery);
        return mBattery;
    }

    /**
     * Each call registers the given receiver again for ACTION_BATTERY_CHANGED. Because that
     * broadcast is sticky, the last battery intent is delivered as soon as the receiver is
     * registered. Pair each call with unRegisterBattery using the same receiver instance.
     */
    public static void registerBattery(Context context, BatInfoReceiver batInfo) {
        if(context == null) {
            BCoreLog.d("DeviceInfo registerBattery context为空");
        } else {
            context.registerReceiver(batInfo, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            BCoreLog.d("DeviceInfo registerBattery 已调用");
        }
    }

    /**
     * A null receiver is skipped. unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered, and this method does not catch it.
     */
    public static void unRegisterBattery(Context context, BatInfoReceiver batInfo) {
        if(context == null) {
            BCoreLog.d("DeviceInfo unRegisterBattery context为空");
        } else if(batInfo != null) {
            context.unregisterReceiver(batInfo);
        }
    }

    /**
     * Computes block size times total block count, for example 4096 × 16,000,000 = 65,536,000,000
     * bytes. It returns 0 below API 18 or on any StatFs failure.
     */
    public  static long getSpace(String path) {
        long space = 0L;
        try {
            StatFs statFs = new StatFs(path);
            if (Build.VERSION.SDK_INT >= 18) {
                space = statFs.getBlockSizeLong(); space *= statFs.getBlockCountLong();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return space;
    }

    /**
     * elapsedRealtime is the number of milliseconds since boot, including deep sleep, not the
     * wall-clock time of boot. The log line reads the clock a second time, so the logged value can
     * be slightly later than the returned one.
     */
    public static long getBoot() {
        long bootTime = SystemClock.elapsedRealtime();
        BCoreLog.d("DeviceInfo 手机启动时间==" + SystemClock.elapsedRealtime());
        return bootTime;
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        BCoreLog.d("DeviceInfo 手机品牌==" + brand);
        return brand;
    }

    /**
     * Returns the system screen_brightness setting, or 255 when the setting is missing.
     */
    public static int getBrightness(Context context) {
        int brightness = Settings.System.getInt(context.getContentResolver(), "screen_brightness", 255);
        BCoreLog.d("DeviceInfo 手机屏幕亮度==" + brightness);
        return brightness;
    }

    /**
     * On API 23+ this needs either fine or coarse location permission, otherwise it returns the
     * literal "missing permissions". Phone type 2 is TelephonyManager.PHONE_TYPE_CDMA, and every
     * other type is treated as GSM. A null cell location or a mismatched cast throws and returns
     * "".
     */
    public static String getCell(Context context){
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
                    if (context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != 0) {
                        return "missing permissions";
                    }
                }
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            CellLocation cellLocation = telephonyManager.getCellLocation();
            JSONObject cellJson = new JSONObject();
            int cid;
            int lac;
            if (telephonyManager.getPhoneType() == 2) {
                // For CDMA, the "cid" key holds the base station ID and "lac" holds the network
                // ID, so consumers must check "type" before reading either key. Example output:
                // {"cid":1234,"lac":56,"type":"cdma"}.
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                cid = cdmaCellLocation.getBaseStationId();
                lac = cdmaCellLocation.getNetworkId();
                cellJson.put("cid", cid);
                cellJson.put("lac", lac);
                cellJson.put("type", "cdma");
            } else {
                GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                cid = gsmCellLocation.getCid();
                lac = gsmCellLocation.getLac();
                cellJson.put("cid", cid);
                cellJson.put("lac", lac);
                cellJson.put("type", "gsm");
            }
            BCoreLog.d("DeviceInfo 基站信息==" + cellJson.toString());
            return cellJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Counts the processors currently available to the JVM, which can be fewer than the physical
     * cores.
     */
    public static int getCpuCount() {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        BCoreLog.d("DeviceInfo 手机CPU核数量==" + cpuCount);
        return cpuCount;
    }

    /**
     * Runs cat on cpu0's cpuinfo_max_freq, which the cpufreq interface reports in kHz. The output
     * is read in 24-byte chunks, and the whole buffer is converted each time, not just the bytes
     * read. For example, output of "1804800\n" becomes those 8 characters followed by 16 NUL
     * characters, and trim() removes both the newline and the NULs, leaving "1804800".
     */
    public static String getCpuFreq() {
        try {
            String[] command = { "/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
            InputStream inputStream = new ProcessBuilder(command).start().getInputStream();
            byte[] buffer = new byte[24];
            String freq = "";
            while (inputStream.read(buffer) != -1) {
                freq = freq + new String(buffer);
            }
            inputStream.close();
            BCoreLog.d("DeviceInfo cpu频率==" + freq.trim());
            return freq.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses only the first line of /proc/cpuinfo and returns the text after the first colon and its
     * whitespace. For example, "Hardware\t: Qualcomm" gives "Qualcomm". What that first line holds
     * depends on the kernel. An empty file or a line with no colon gives "".
     */
    public static String getCpuModel(){
        String[] parts;
        try {
            FileReader fileReader = new FileReader("/proc/cpuinfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String line = bufferedReader.readLine();
            parts = line.split(":\\s+", 2);
            if (parts.length >= 2) {
                BCoreLog.d("DeviceInfo cpu型号==" + parts[1]);
                return parts[1];
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 0x2 is ApplicationInfo.FLAG_DEBUGGABLE, so the result reflects this app's manifest
     * debuggable flag as "1" or "0", not whether a debugger is attached.
     */
    public static String getDebuggable(Context context) {
        boolean debuggable = false;
        if ((context.getApplicationInfo() != null) && ((0x2 & context.getApplicationInfo().flags) != 0)) {
            debuggable = true;
        }
        BCoreLog.d("DeviceInfo 调试状态==" + debuggable);
        if (debuggable) {
            return "1";
        }
        return "0";
    }

    public static String getFiles(Context context) {
        String filesPath = context.getFilesDir().getAbsolutePath();
        BCoreLog.d("DeviceInfo files文件夹路径==" + filesPath);
        return filesPath;
    }

    /**
     * Up to API 22, this reads the global mock_location setting. On newer versions it tries to add
     * a test "gps" provider, which succeeds only when this app is allowed to supply mock
     * locations, so success gives "1" and SecurityException gives "0". Other runtime exceptions
     * from these calls are not caught and reach the caller.
     */
    public static String mockLoc(Context context) {
        boolean mockLocation = false;
        if (Build.VERSION.SDK_INT <= 22) {
            if (Settings.Secure.getInt(context.getContentResolver(), "mock_location", 0) != 0) {
                mockLocation = true;
            }
        } else {
            try {
                LocationManager locationManager = (LocationManager)context.getSystemService("location");
                LocationProvider gpsProvider = locationManager.getProvider("gps");
                if (gpsProvider != null) {
                    locationManager.addTestProvider(gpsProvider.getName(), gpsProvider.requiresNetwork(), gpsProvider.requiresSatellite(), gpsProvider.requiresCell(), gpsProvider.hasMonetaryCost(), gpsProvider.supportsAltitude(), gpsProvider.supportsSpeed(), gpsProvider.supportsBearing(), gpsProvider.getPowerRequirement(), gpsProvider.getAccuracy());
                }
                else {
                    // When no real gps provider exists, the test provider is declared from literal
                    // capabilities. Here 3 and 1 are Criteria.POWER_HIGH and
                    // Criteria.ACCURACY_FINE.
                    locationManager.addTestProvider("gps", true, true, false, false, true, true, true, 3, 1);
                }
                // The probe enables the provider, sets status 2 (LocationProvider.AVAILABLE),
                // disables it and removes it, so the test provider does not remain in place after
                // the check.
                locationManager.setTestProviderEnabled("gps", true);
                locationManager.setTestProviderStatus("gps", 2, null, System.currentTimeMillis());
                locationManager.setTestProviderEnabled("gps", false);
                locationManager.removeTestProvider("gps");
                mockLocation = true;
            }
            catch (SecurityException e) {
                mockLocation = false; }
        }
        if (mockLocation) {
            return "1";
        }
        return "0";
    }

    public static String getModel() {
        String model = Build.MODEL;
        BCoreLog.d("DeviceInfo 手机型号==" + model);
        return model;
    }

    /**
     * Casts the application label to String. A label that is a non-String CharSequence throws
     * ClassCastException, which is caught and returns "".
     */
    public static String getName(Context context) {
        String appName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);

            if (applicationInfo != null)
                appName = (String)packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Network type 1 is TYPE_WIFI and returns the type name, and type 0 is TYPE_MOBILE and is
     * mapped by subtype. Other connected types, no active network, or a disconnected one all
     * return "NETWORK UNAVAILABLE". Exceptions return "".
     */
    public static String getNetwork(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");

            if (connectivityManager == null) {
                return "NETWORK UNAVAILABLE"; }

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if ((networkInfo != null) && (networkInfo.isConnected()))
            {
                if (1 == networkInfo.getType()) {
                    return networkInfo.getTypeName(); }

                if (networkInfo.getType() == 0) {
                    // The subtype codes are TelephonyManager network types: GPRS, EDGE, CDMA,
                    // 1xRTT and iDEN give "2G"; the UMTS, EVDO, HSPA-family and eHRPD codes give
                    // "3G"; and 13 (LTE) gives "4G".
                    switch (networkInfo.getSubtype())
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
                    // Subtypes not matched above fall through to a name check. For example,
                    // subtype 20 named "NR" matches none of the three names and is reported as
                    // "WAP".
                    String subtypeName = networkInfo.getSubtypeName();
                    if (("TD-SCDMA".equalsIgnoreCase(subtypeName)) || ("WCDMA".equalsIgnoreCase(subtypeName)) || ("CDMA2000".equalsIgnoreCase(subtypeName)))
                        return "3G";
                    return "WAP";
                }
            }
            return "NETWORK UNAVAILABLE";
        }
        catch (Exception e) {
            e.printStackTrace(); }
        return "";
    }

    /**
     * getSimOperator returns the SIM's MCC+MNC digits, for example "46000", or "" when no SIM is
     * ready.
     */
    public static String getOperator(Context context) {
        try {
            String operator = ((TelephonyManager)context.getSystemService("phone")).getSimOperator();
            BCoreLog.d("DeviceInfo 运营商编码==" + operator);
            return operator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getOs() {
        return "Android"; }

    public static String getOsver() {
        String osVersion = Build.VERSION.RELEASE;
        BCoreLog.d("DeviceInfo 操作系统版本==" + osVersion);
        return osVersion;
    }

    /**
     * Builds five flag characters in this fixed order: WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE,
     * CAMERA, RECORD_AUDIO and ACCESS_FINE_LOCATION, where '1' means granted. For example, "10011"
     * means storage, audio and fine location are granted. Below API 23 every flag is '1'. The
     * receiver of the report depends on this position order.
     */
    public static String getPermission(Context context) {
        StringBuilder permissions = new StringBuilder();
        try {
            if (Build.VERSION.SDK_INT < 23) {
                permissions.append("1");
            } else if (context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                permissions.append("0");
            } else {
                permissions.append("1");
            }
            if (Build.VERSION.SDK_INT < 23) {
                permissions.append("1");
            } else if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
                permissions.append("0");
            } else {
                permissions.append("1");
            }
            if (Build.VERSION.SDK_INT < 23) {
                permissions.append("1");
            } else if (context.checkSelfPermission("android.permission.CAMERA") != 0) {
                permissions.append("0");
            } else {
                permissions.append("1");
            }
            if (Build.VERSION.SDK_INT < 23) {
                permissions.append("1");
            } else if (context.checkSelfPermission("android.permission.RECORD_AUDIO") != 0) {
                permissions.append("0");
            } else {
                permissions.append("1");
            }
            if (Build.VERSION.SDK_INT < 23) {
                permissions.append("1");
            } else if (context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
                permissions.append("0");
            } else {
                permissions.append("1");
            }
            BCoreLog.d("DeviceInfo permission==" + permissions.toString());
            return permissions.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
            BCoreLog.d("DeviceInfo 获取权限崩溃==");
        }
        return "";
    }

    public static String getProxy()
    {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        if (!TextUtils.isEmpty(proxyHost)) {
            BCoreLog.d("DeviceInfo 代理信息==" + proxyHost + ":" + proxyPort);
            return proxyHost + ":" + proxyPort;
        }
        return "";
    }

    public static int getScreenWidth(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        BCoreLog.d("DeviceInfo 屏幕宽==" + width);
        return width;
    }

    public static int getScreenHeight(Context context) {
        int height = context.getResources().getDisplayMetrics().heightPixels;
        BCoreLog.d("DeviceInfo 屏幕高==" + height);
        return height;
    }

    /**
     * densityDpi is the display's density value, for example 480. deviceInfo reports it under
     * "scale".
     */
    public static int getScreenDpi(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        BCoreLog.d("DeviceInfo 屏幕Dpi==" + dpi);
        return dpi;
    }

    /**
     * Divides pixel width by xdpi to get inches and then squares that figure. For example, 1080 px
     * / 400 dpi = 2.7, giving "7.29". Only the Activity's resources are used.
     */
    private static String getPhysicalWidth(Activity context)
    {
        float xdpi = context.getResources().getDisplayMetrics().xdpi;
        float widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        float physicalWidth = (widthPixels / xdpi) * (widthPixels / xdpi);
        BCoreLog.d("DeviceInfo physical_width==" + physicalWidth);
        return String.valueOf(physicalWidth);
    }

    /**
     * Uses the same calculation as the width but with heightPixels and ydpi. For example, 2400 px
     * / 400 dpi = 6.0, giving "36.0".
     */
    private static String getPhysicalHeight(Activity context)
    {
        float ydpi = context.getResources().getDisplayMetrics().ydpi;
        float heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        float physicalHeight = (heightPixels / ydpi) * (heightPixels / ydpi);
        BCoreLog.d("DeviceInfo physical_height==" + physicalHeight);
        return String.valueOf(physicalHeight);
    }

    /**
     * Returns the fixed string "1.1.2" whatever the context.
     */
    public static String getSdkVersion(Context context) {
        BCoreLog.d("DeviceInfo sdk版本==1.1.2");
        return "1.1.2";
    }

    /**
     * Reads the value through SPTools using a store name and a key, and keeps it in mSmId. Until a
     * non-empty value is found, each call reads SPTools again.
     */
    public static String getSmid(Context context) {
        if (TextUtils.isEmpty(mSmId)) {
            BCoreLog.d("DeviceInfo mSmId 为空");
            mSmId = SPTools.getString(context, "elvano_device_id_sp_name", "shumei_id");
        }
        return mSmId;
    }

    /**
     * deviceInfo calls this three times. After the first non-empty read, the later calls are
     * answered from mYzId.
     */
    public static String getYzid(Context context) {
        if (TextUtils.isEmpty(mYzId)) {
            //内存中为空, 检查SharedPreference内是否有数据
            BCoreLog.d("DeviceInfo mYzId 为空");
            mYzId = SPTools.getString(context, "yzid_sp_name", "elvano_id");
        }

        return mYzId;
    }

    /**
     * Unlike the other lazy getters, this uses the two-argument SPTools.getString with only a key.
     */
    public static String getFingerprintId(Context context) {
        if (TextUtils.isEmpty(mFingerprintId)) {
            //内存中为空, 检查SharedPreference内是否有数据
            BCoreLog.d("DeviceInfo mFingerprintId 为空");
            mFingerprintId = SPTools.getString(context, "fingerprint_id");
        }

        return mFingerprintId;
    }

    /**
     * Uses the same store name as getOaid but a different key. An empty result is cached as empty,
     * so the next call reads again.
     */
    public static String getGoogleADId(Context context) {
        if (TextUtils.isEmpty(mGoogleAdId)) {
            //内存中为空, 检查SharedPreference内是否有数据
            BCoreLog.d("DeviceInfo mGoogleAdId 为空");
            mGoogleAdId = SPTools.getString(context, "analysis_sp_name", "google_ad_id");
        }

        return mGoogleAdId;
    }

    public static String getOaid(Context context) {
        if (TextUtils.isEmpty(mOaid)) {
            //内存中为空, 检查SharedPreference内是否有数据
            BCoreLog.d("DeviceInfo mOaid 为空");
            mOaid = SPTools.getString(context, "analysis_sp_name", "oaid");
        }

        return mOaid;
    }

    /**
     * Logs the connected network's SSID, which WifiInfo returns in quotes, for example
     * "\"HomeNet\"". The method itself always returns "".
     */
    public static String getSsid(Context context) {
        try {
            BCoreLog.d("DeviceInfo wifi名称==" + ((WifiManager)context.getApplicationContext().getSystemService("wifi")).getConnectionInfo().getSSID());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSensorList(Context context) {
        return "";
    }

    /**
     * Returns elapsed wall-clock seconds as a decimal string. For example, a start 1500 ms ago
     * gives "1.5". The value can be negative if the system clock is set back during collection.
     */
    public static String getCostTime(long startTime)
    {
        long currentTime = System.currentTimeMillis();
        long period = currentTime-startTime;
        return String.valueOf(period/1000.0);
    }

    /**
     * Boxes checkPkg's result, which is always false, so this always returns "0".
     */
    public static String getVirtual(Context context) {
        Boolean isVirtual = checkPkg(context);
        BCoreLog.d("DeviceInfo 多开检测==" + isVirtual);
        if (isVirtual) {
            return "1";
        }
        return "0";
    }

    /**
     * Converts and logs the Wi-Fi IPv4 address but always returns "".
     */
    public static String getWifiIp(Context context) {
        try {
            int ip = ((WifiManager)context.getApplicationContext().getSystemService("wifi")).getConnectionInfo().getIpAddress();
            String ipAddress = intToIp(ip);
            BCoreLog.d("DeviceInfo wifi热点的IP地址==" + ipAddress);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "." + (0xFF & ip >> 16) + "." + (0xFF & ip >> 24);
    }

    /**
     * This and the next two getters pass a property name to SystemPropertiesProxy.get and return
     * its result after logging it.
     */
    public static String getPropSysCountry(Context context) {
        String country = SystemPropertiesProxy.get(context, "persist.sys.country");
        BCoreLog.d("DeviceInfo sys.country==" + country);
        return country;
    }

    public static String getPropSysLanguage(Context context) {
        String language = SystemPropertiesProxy.get(context, "persist.sys.language");
        BCoreLog.d("DeviceInfo sys.language==" + language);
        return language;
    }

    public static String getPropUsbState(Context context) {
        String usbState = SystemPropertiesProxy.get(context, "sys.usb.state");
        BCoreLog.d("DeviceInfo usb.state==" + usbState);
        return usbState;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Always returns "0", so is_simulator is fixed in the report.
     */
    private static String isSimulator(Activity context) {
        return "0";
    }

    private static String getSimulatorInfo(Activity context) {
        return "";
    }

    /**
     * Formats firstInstallTime in milliseconds as whole seconds, a dot and the millisecond
     * remainder. For example, 1234567 ms gives "1234.567". Only NameNotFoundException is caught.
     */
    public static String getAppInstallTime(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            String installTime = firstInstallTime / 1000L + "." + firstInstallTime % 1000L;
            BCoreLog.d("DeviceInfo firstInstallTime==" + installTime);
            return installTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns "1" as soon as any interface that is up and has at least one address is named tun0,
     * tun1 or ppp0. Otherwise it returns "0". A failed enumeration also returns "0".
     */
    public static String isInVPN()
    {
        try {
            List networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            Iterator iterator = networkInterfaces.iterator();

            while (iterator.hasNext()) {
                NetworkInterface networkInterface = (NetworkInterface) iterator.next();

                if (networkInterface.isUp()) {
                    if (networkInterface.getInterfaceAddresses().size() != 0)
                        if ((networkInterface.getName().equals("tun0")) || (networkInterface.getName().equals("tun1")) || (networkInterface.getName().equals("ppp0"))) {
                            BCoreLog.d("DeviceInfo isInVPN==");
                            return "1";
                        }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return "0";
    }

    /**
     * Only sets the three GL fields to "". It must run before deviceInfo for the gpu and opengl
     * keys to appear. The activity argument is not used.
     */
    public static void getGlInfo(Activity activity)
    {
        gl_vendor = "";
        gl_renderer = "";
        gl_version = "";
    }

    /**
     * startTime is epoch milliseconds taken when collection began. Any exception that reaches the
     * outer catch, whether a JSONException or an unchecked one from a getter that does not catch
     * its own, makes the method return null instead of a partial object, so callers must check for
     * null.
     */
    public static JSONObject deviceInfo(Activity activity, long startTime, String opId, String gameId)
    {
        JSONObject reportJson = new JSONObject();
        try
        {
            reportJson.put("event_id", "report_device_info");
            reportJson.put("event_name", "");
            reportJson.put("description", "ReportDeviceInfo");
            reportJson.put("msg_id", "");
            reportJson.put("token", "");
            reportJson.put("user_id", "");
            reportJson.put("server_id", "");
            reportJson.put("role_id", "");
            reportJson.put("op_id", opId);
            reportJson.put("game_id", gameId);
            // client_id and old_fingerprint_id are written both here and inside device_info, and
            // the identifier caches make the second reads cheap.
            reportJson.put("client_id", getYzid(activity));
            reportJson.put("old_fingerprint_id", getFingerprintId(activity));

            JSONObject deviceInfoJson = new JSONObject();
            deviceInfoJson.put("op_id", opId);
            deviceInfoJson.put("game_id", gameId);
            deviceInfoJson.put("client_id", getYzid(activity));
            deviceInfoJson.put("old_fingerprint_id", getFingerprintId(activity));
            // device_id is taken from CollectModule's current activity, not from the activity
            // argument.
            deviceInfoJson.put("device_id", DeviceUtil.getDeviceId(CollectModule.getInstance().getActivity()));
            deviceInfoJson.put("abt_mac", getAbtMac(activity));
            deviceInfoJson.put("android_id", getAdid(activity));
            deviceInfoJson.put("app_name", getName(activity));
            deviceInfoJson.put("app_ver", String.valueOf(getVersionCode(activity)));
            deviceInfoJson.put("wifi_aps", getAps(activity));
            deviceInfoJson.put("xposed", getAxposed(activity));
            deviceInfoJson.put("total_disk_size", getTotalSpace(activity));
            deviceInfoJson.put("used_disk_size", getAvailableSpace(activity));
            deviceInfoJson.put("physical_memory_size", getMem(activity));
            deviceInfoJson.put("available_memory_size", getAvailableMem(activity));
            deviceInfoJson.put("radio_version", getBand());
            deviceInfoJson.put("brand", getBrand());
            deviceInfoJson.put("boot_time", String.valueOf(getBoot()));
            deviceInfoJson.put("bright_ness", String.valueOf(getBrightness(activity)));
            deviceInfoJson.put("bssid", getBssid(activity));
            deviceInfoJson.put("cell_info", getCell(activity));
            deviceInfoJson.put("cpu_count", String.valueOf(getCpuCount()));
            deviceInfoJson.put("cpu_freq", getCpuFreq());
            deviceInfoJson.put("cpu_type", getCpuModel());
            deviceInfoJson.put("debugger_running", getDebuggable(activity));
            deviceInfoJson.put("files_path", getFiles(activity));
            deviceInfoJson.put("sim_number", getIccid(activity));
            deviceInfoJson.put("imei", getImei(activity));
            deviceInfoJson.put("imsi", getImsi(activity));
            deviceInfoJson.put("input_list", getInput(activity));
            deviceInfoJson.put("wifi_mac", getMac(activity));
            deviceInfoJson.put("mock_position", mockLoc(activity));
            deviceInfoJson.put("machine", getModel());
            deviceInfoJson.put("app_packet_name", getPackageName(activity));
            deviceInfoJson.put("network_type", getNetwork(activity));
            deviceInfoJson.put("operator", getOperator(activity));
            deviceInfoJson.put("system_version", getOsver());
            deviceInfoJson.put("os", getOs());
            deviceInfoJson.put("permission", getPermission(activity));
            deviceInfoJson.put("process_id", String.valueOf(getPid(activity)));
            deviceInfoJson.put("process_name", getPName(activity));
            deviceInfoJson.put("proxy_info", getProxy());
            deviceInfoJson.put("width", String.valueOf(getScreenWidth(activity)));
            deviceInfoJson.put("height", String.valueOf(getScreenHeight(activity)));
            deviceInfoJson.put("scale", String.valueOf(getScreenDpi(activity)));
            deviceInfoJson.put("sdk_version", getSdkVersion(activity));
            // Uses the same seconds-dot-remainder format as getAppInstallTime. For example,
            // 1234567 ms gives "1234.567".
            deviceInfoJson.put("collect_start_time", startTime / 1000L + "." + startTime % 1000L);
            deviceInfoJson.put("sensor_info", getSensorList(activity));
            deviceInfoJson.put("shumei_id", getSmid(activity));
            deviceInfoJson.put("elvano_id", getYzid(activity));
            deviceInfoJson.put("ssid", getSsid(activity));
            deviceInfoJson.put("virtual_check", getVirtual(activity));
            deviceInfoJson.put("wifi_ip", getWifiIp(activity));
            deviceInfoJson.put("prop_debug", getPropDebugable(activity));
            deviceInfoJson.put("prop_serialno", getPropSerialno(activity));
            deviceInfoJson.put("prop_boot_serialno", getPropBootSerialno(activity));
            deviceInfoJson.put("prop_network_type", getPropNetworkType(activity));
            deviceInfoJson.put("prop_sim_state", getPropSimState(activity));
            deviceInfoJson.put("prop_usb_state", getPropUsbState(activity));
            deviceInfoJson.put("country", getCountry());
            deviceInfoJson.put("language", getLanguage());
            deviceInfoJson.put("app_install_time", getAppInstallTime(activity));
            deviceInfoJson.put("vpn", isInVPN());
            // These keys are present only when getGlInfo has already set the fields to non-null
            // values.
            deviceInfoJson.put("gpu_name", gl_vendor);
            deviceInfoJson.put("gpu_type", gl_renderer);
            deviceInfoJson.put("opengl_version", gl_version);
            deviceInfoJson.put("physical_width", getPhysicalWidth(activity));
            deviceInfoJson.put("physical_height", getPhysicalHeight(activity));
            deviceInfoJson.put("is_simulator", isSimulator(activity));
            deviceInfoJson.put("simulator_info", getSimulatorInfo(activity));
            deviceInfoJson.put("astc_support", "");
            deviceInfoJson.put("google_ad_id", getGoogleADId(activity));
            deviceInfoJson.put("oaid", getOaid(activity));
            deviceInfoJson.put("battery_info", getBattery());
            // cost_time is computed after every other probe, so it covers the whole collection
            // run.
            deviceInfoJson.put("cost_time", getCostTime(startTime));
            // The inner object is stored as a JSON string, not as a nested object, so consumers
            // must parse device_info a second time.
            reportJson.put("device_info", deviceInfoJson.toString());
            return reportJson;
        }catch (Exception e) {
            e.printStackTrace();
            BCoreLog.d("DeviceInfo  collectInfo==采集信息出错" );
        }

        return null;
    }

    /**
     * Returns a fixed "", so abt_mac is always empty in the report.
     */
    public static String getAbtMac(Context context) {
        return "";
    }

    public static String getAps(Context context) {
        return "";
    }

    /**
     * Returns a fixed "0", so the xposed field never reports a positive result.
     */
    public static String getAxposed(Context context) {
        return "0";
    }

    public static String getBssid(Context context) {
        return "";
    }

    /**
     * This getter and the next two return "", so sim_number, imei and imsi are always empty in the
     * report.
     */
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

    /**
     * Returns a fixed 0, so deviceInfo reports process_id as "0".
     */
    public static int getPid(Context context) {
        return 0;
    }

    /**
     * This getter and the four after it return "", so the prop_boot_serialno, prop_debug,
     * prop_network_type, prop_serialno and prop_sim_state fields are always empty.
     */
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
