/*
 * Gathers device, telephony, storage, memory, CPU, battery, screen and audio facts for a Unity
 * game and returns them as plain strings or numbers that the game side can read. Nearly every
 * method reaches the platform through UnityPlayer.currentActivity or its window. Each falls back
 * to a sentinel such as "NULL", "NO PERMISSION", 0, -1 or false when that activity, a permission
 * or a service call is missing. A TelephonyManager is created lazily on first use and cached in a
 * static field shared by the telephony methods. initialize stores a target game object name and
 * registers a headset receiver, whose broadcasts are then forwarded to that object through
 * UnitySendMessage.
 */
package com.prinodor.umt.toolkit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CpuUsageInfo;
import android.os.Environment;
import android.os.HardwarePropertiesManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.unity3d.player.UnityPlayer;
import com.prinodor.umt.toolkit.notchtools.NotchTools;
import com.zm.emulator.detector.EmuCheckUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceInfo {

    /**
     * Filled by the first telephony method that runs and then reused by all of them; it stays null
     * until a context is available.
     */
    static TelephonyManager telMgr;
    public static final String TAG = "NativeKit";
    /**
     * Target object for UnitySendMessage; null until initialize is called, so headset events are
     * only routed once initialize has run.
     */
    private static String gameObjectName;
    /**
     * Written by mBatInfoReceiver on each battery broadcast; the battery getters below read the
     * sticky intent returned by registerReceiver instead of these fields.
     */
    static String temperature = "0";
    static String batteryRemain = "0";

    /**
     * Returns null when Unity has no current activity, which callers either check or turn into a
     * caught NullPointerException.
     */
    static Window getCureentWindow() {
        return UnityPlayer.currentActivity != null ? UnityPlayer.currentActivity.getWindow() : null;
    }
    /**
     * With no current activity the window is null, the getContext call throws, and the catch turns
     * that into a null return.
     */
    static Context getMyContext() {
        try {
            return getCureentWindow().getContext();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static boolean isNotchScreen() {
        return NotchTools.isNotchScreen(getCureentWindow());
    }

    public static int getNotchHeight() {
        return NotchTools.getNotchHeight(getCureentWindow());
    }

    /**
     * Order matters: the cached TelephonyManager is built first, then READ_PHONE_STATE is checked,
     * and only then is the identifier read. Returns "NO PERMISSION" without the permission.
     * Returns "NULL" when the platform gives null or any exception occurs, including a null
     * context, and otherwise returns the identifier string.
     */
    @SuppressLint({ "MissingPermission", "HardwareIds" })
    public static String getDeviceId()
    {
        try
        {
            if (telMgr == null)
                telMgr = (TelephonyManager) getMyContext().getSystemService(Context.TELEPHONY_SERVICE);

            if (ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            {
                Log.w(TAG, "??? 0: ERROR", null);
                return "NO PERMISSION";
            }

            String result = null;
            // From API 26 getImei is used; older releases only have getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                result = telMgr.getImei();
            } else {
                result = telMgr.getDeviceId();
            }
            if (result == null) {
                Log.w(TAG, "??? 1: ERROR", null);
                return "NULL";
            }
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.w(TAG, "getDeviceId: ERROR", e);
            return "NULL";
        }
    }

    /**
     * Joins manufacturer and model with a hyphen, so manufacturer "Acme" and model "X1" give
     * "Acme-X1".
     */
    public static String getBuildModel()
    {
        return
        String.format
        (
            "%s-%s",
            android.os.Build.MANUFACTURER,
            android.os.Build.MODEL
        );

    }

    /**
     * Returns one of the TelephonyManager CALL_STATE values, or -1 when the manager cannot be
     * obtained or the call throws.
     */
    public static int getCallState()
    {
        try
        {
            if (telMgr == null)
                telMgr = (TelephonyManager) getMyContext().getSystemService(Context.TELEPHONY_SERVICE);

            return telMgr.getCallState();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.w(TAG, "getCallState: ERROR", e);
            return -1;
        }
    }

    /**
     * Resolves in this order: missing ACCESS_NETWORK_STATE gives "NO PERMISSION"; no connected
     * active network gives "NULL"; Wi-Fi gives "WIFI" without needing phone permission. Otherwise
     * the cellular type is mapped to "2G", "3G", "4G" or "5G", and any unlisted type or exception
     * gives "NULL".
     */
    public static String getNetworkType()
    {
        try
        {
            if (telMgr == null)
                telMgr = (TelephonyManager) getMyContext().getSystemService(Context.TELEPHONY_SERVICE);

            if (ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED)
            {
                return "NO PERMISSION";
            }

            ConnectivityManager connMgr = (ConnectivityManager) getMyContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            // getActiveNetworkInfo can return null when nothing is active; both that and a network
            // that is not connected fall through to the final "NULL".
            if (info != null && info.isConnected())
            {
                if (info.getType() == ConnectivityManager.TYPE_WIFI)
                    return "WIFI";

                int netType;
                // On API 24 and later getDataNetworkType is used, and it requires
                // READ_PHONE_STATE, so a missing grant yields "NULL" even though the device is
                // connected.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    if (ActivityCompat.checkSelfPermission(getMyContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                    {
                        return "NULL";
                    }
                    netType = telMgr.getDataNetworkType();
                }
                else
                    netType = telMgr.getNetworkType();

                // Example: a connection reporting NETWORK_TYPE_HSPAP falls into the 3G group and
                // returns "3G"; NETWORK_TYPE_NR returns "5G".
                switch (netType)
                {
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return "5G";
                    default:
                        return "NULL";
                }
            }
            else
            {
                return "NULL";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.w(TAG, "getNetworkType: ERROR", e);
            return "NULL";
        }
    }

    public static String getSimOperatorName()
    {
        try
        {
            if (telMgr == null)
                telMgr = (TelephonyManager) getMyContext().getSystemService(Context.TELEPHONY_SERVICE);

            String name = telMgr.getSimOperatorName();
            // An empty operator name becomes "NULL"; a null one throws in equals and the catch
            // also returns "NULL".
            return !name.equals("") ? name : "NULL";
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.w(TAG, "getSimOperatorName: ERROR", e);
            return "NULL";
        }
    }

    /**
     * Reports space available to the app on the data partition in whole mebibytes, truncated by
     * integer division; 5,000,000,000 available bytes give 4768.
     */
    public static long getFreeDiskSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long availableBlocks = statFs.getAvailableBytes();
        long MB = availableBlocks / (1024 * 1024);
        return MB;
    }

    /**
     * Total size of the data partition as block count times block size, truncated to whole
     * mebibytes the same way.
     */
    public static long getAllDiskSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        long blockCount = statFs.getBlockCountLong();
        long MB = (blockCount * blockSize) / (1024 * 1024);
        return MB;
    }

    /**
     * Returns MemoryInfo.availMem, which is in bytes despite the local name; 0 when there is no
     * current activity.
     */
    public static long getFreeMemory() {
        long availMem = 0L;

        if (UnityPlayer.currentActivity != null) {
            ActivityManager activityManager = (ActivityManager) UnityPlayer.currentActivity
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            long availableMegs = mi.availMem;
            boolean lowMemory = mi.lowMemory;
            availMem = availableMegs;
        } else {
            Log.w(TAG, "getFreeMemory failed, currentActivity is null.");
        }
        return availMem;
    }

    /**
     * Returns total device RAM in bytes from MemoryInfo.totalMem, or 0 without a current activity.
     */
    public static long getAllMemory() {
        long totalMem = 0L;
        if (UnityPlayer.currentActivity != null) {
            ActivityManager activityManager = (ActivityManager) UnityPlayer.currentActivity
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            totalMem = mi.totalMem;
        } else {
            Log.w(TAG, "getAllMemory failed, currentActivity is null.");
        }
        return totalMem;
    }

    /**
     * Packs available bytes, total bytes and the low-memory flag as "avail|total|low", for example
     * "2147483648|6442450944|false". The no-activity default spells the flag "False", while a live
     * reading gives lowercase "true" or "false", so parsers see two spellings.
     */
    public static String getMemoryState() {
        String availableMegs = "0", totalMegs = "0", lowMem = "False";
        if (UnityPlayer.currentActivity != null) {
            ActivityManager activityManager = (ActivityManager) UnityPlayer.currentActivity
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            availableMegs = String.valueOf(mi.availMem);
            totalMegs = String.valueOf(mi.totalMem);
            lowMem = String.valueOf(mi.lowMemory);
        } else {
            Log.w(TAG, "getMemoryState failed, currentActivity is null.");
        }
        String memInfo = String.format("%s|%s|%s", availableMegs, totalMegs, lowMem);
        return memInfo;
    }

    /**
     * Returns whatever getNetworkCountryIso reports, which can be empty; only an exception, such
     * as a null context, produces "NULL".
     */
    public static String getNetworkCountryIso() {
        try {
            if (telMgr == null) {
                telMgr = (TelephonyManager) getMyContext().getSystemService(Context.TELEPHONY_SERVICE);
            }
            return telMgr.getNetworkCountryIso();
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "getNetworkCountryIso: ERROR", e);
            return "NULL";
        }
    }

    /**
     * Reads /proc/cpuinfo to its end and keeps only the last line. If that line contains
     * "Hardware", the text after the first colon and its following whitespace is returned, so
     * "Hardware\t: Foo 123" gives "Foo 123". Otherwise, or when reading fails, Build.HARDWARE is
     * returned.
     */
    public static String getCpuName() {
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text;

            String last = "";
            while ((text = br.readLine()) != null)
                last = text;
            if (last.contains("Hardware"))
                return last.split(":\\s+", 2)[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return android.os.Build.HARDWARE;
    }

    /**
     * Cached core count for the /proc/stat fallback; computed by getNumCores on first need and
     * reused, except that a result of 0 is recomputed on the next call.
     */
    static int coreNum = 0;

    /**
     * Returns the average CPU busy share as a fraction from 0 to 1. On API 24 and later it first
     * asks HardwarePropertiesManager. If that throws SecurityException it falls through to the
     * /proc/stat path, while other exceptions propagate to the caller.
     */
    public static float getCpuUsageRange() {
        Context ctx = getMyContext();
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            try {
            HardwarePropertiesManager manager = (HardwarePropertiesManager) ctx.getSystemService(Context.HARDWARE_PROPERTIES_SERVICE);
            float average = 0;
            float sum = 0;
            CpuUsageInfo[] cpuUsageInfos = manager.getCpuUsages();
            for (CpuUsageInfo cpuUsageInfo: cpuUsageInfos){
                // Each core contributes active over total, so two cores at 30/100 and 50/100
                // average to 0.4.
                sum += (float) cpuUsageInfo.getActive() / cpuUsageInfo.getTotal();
            }
            average = sum / cpuUsageInfos.length;
            Log.w(TAG, " getCpuUsages result");
            return average;
            } catch (SecurityException e) {
                Log.w(TAG, "getCpuUsages failed, " + e);
            }
        }
        {
            float average = 0;
            float sum = 0;

            if (coreNum == 0) {
                coreNum = getNumCores();
            }

            // Each readCore call sleeps 200 ms, so this loop blocks for roughly coreNum times 200
            // ms, about 1.6 s on eight cores.
            for (byte i = 0; i < coreNum; i += 1) {
                sum += readCore(i);
            }
            // If no cpuN entries were found, coreNum is 0 and this division yields NaN.
            average = sum / coreNum;
            return average;
        }
    }

    /**
     * The sticky ACTION_BATTERY_CHANGED intent returned by registerReceiver supplies the current
     * reading at once. Its raw "temperature" extra is returned as a string, 0 when absent, and
     * "NULL" is returned when there is no activity.
     */
    public static String getBatteryTemperature() {
        String temp = "NULL";
        if (UnityPlayer.currentActivity != null) {
            Intent batteryInfoIntent = UnityPlayer.currentActivity.registerReceiver(mBatInfoReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int mTemperature = batteryInfoIntent.getIntExtra("temperature", 0);
            temp = String.valueOf(mTemperature);
        } else {
            Log.w(TAG, "getBatteryTemperature failed, currentActivity is null.");
        }
        return temp;
    }

    /**
     * Same sticky-intent read as getBatteryTemperature but for the raw "level" extra, such as
     * "87". It is not divided by the "scale" extra, so it is a percentage only when that scale is
     * 100.
     */
    public static String getBatteryRemain() {
        String temp = "NULL";
        if (UnityPlayer.currentActivity != null) {
            Intent batteryInfoIntent = UnityPlayer.currentActivity.registerReceiver(mBatInfoReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = batteryInfoIntent.getIntExtra("level", 0);

            temp = String.valueOf(level);
        } else {
            Log.w(TAG, "getBatteryTemperature failed, currentActivity is null.");
        }
        return temp;
    }

    /**
     * Updates the static temperature and batteryRemain strings whenever a battery-changed
     * broadcast arrives after one of the battery getters has registered it.
     */
    private static BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                temperature = "" + intent.getIntExtra("temperature", 0);
                batteryRemain = "" + intent.getIntExtra("level", 0);
            }
        }
    };

    /**
     * Queries this process's memory and converts total private dirty memory from kilobytes to
     * megabytes, so 153600 KB gives 150.0; any failure returns -1.0.
     */
    public static float GetMemory(Activity mainActivity)
    {
        float privateDirtyMemory = -1.0f;
        try {
            int myPid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager)mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
            int pids[] = new int[1];
            pids[0] = myPid;
            android.os.Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(pids);
            // Only one pid is passed, so index 0 is the only entry read.
            privateDirtyMemory = (float)(memoryInfo[0].getTotalPrivateDirty()) / 1024;
        } catch (Exception e) {
            Log.w(TAG, e.toString());
        }

        return privateDirtyMemory;
    }

    /**
     * Same lookup as GetMemory but reports total PSS in megabytes, again -1.0 on failure.
     */
    public static float GetPssMemory(Activity mainActivity)
    {
        float PssMemory = -1.0f;
        try {
            int myPid = android.os.Process.myPid();
            ActivityManager mi = (ActivityManager)mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
            int pids[] = new int[1];
            pids[0] = myPid;
            android.os.Debug.MemoryInfo[] memoryInfo = mi.getProcessMemoryInfo(pids);
            PssMemory = (float)(memoryInfo[0].getTotalPss()) / 1024;
        } catch (Exception e) {
            Log.w(TAG, e.toString());
        }

        return PssMemory;
    }

    /**
     * Counts entries under /sys/devices/system/cpu whose name is cpu followed by exactly one
     * digit; an exception, such as from a null listing, gives 1.
     */
    private static int getNumCores() {
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Pattern.matches requires the whole name to match, so cpu0 through cpu9 count
                    // while cpufreq, cpuidle and cpu10 do not.
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }

            });
            return files.length;
        } catch (Exception e) {
            return 1;
        }
    }

    // Samples the core's line in /proc/stat twice, 200 ms apart, and returns its busy share.
    private static float readCore(int pos) {
        float usage = 0;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String load = null;
            // /proc/stat starts with the aggregate "cpu" line, so skipping pos+1 lines lands on
            // the line for core pos; pos 0 reads the cpu0 line.
            for (int i = 0; i < pos + 1; i++) {
                reader.readLine();
            }
            long totalJiffies = 0, totalJiffies2 = 0;
            long worksince = 0, worksince2 = 0;
            load = reader.readLine();
            // A line without "cpu", for example when the next section of the file has been
            // reached, returns 0 after closing the file.
            if (load.contains("cpu")) {
                String[] toks = load.split(" ");
                // Tokens 1 to 3 are user, nice and system jiffies, counted as work; tokens 1 to 8
                // add idle, iowait, irq, softirq and steal to form the total.
                worksince = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]);
                totalJiffies = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3])
                        + Long.parseLong(toks[4]) + Long.parseLong(toks[5]) + Long.parseLong(toks[6])
                        + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
            } else {
                reader.close();
                return usage;
            }
            try {
                Thread.sleep(200);
            } catch (Exception e) {
            }
            // The file is rewound so the same core line can be read again for the second sample.
            reader.seek(0);
            for (int i = 0; i < pos + 1; i++) {
                reader.readLine();
            }
            load = reader.readLine();
            if (load.contains("cpu")) {
                reader.close();

                String[] toks = load.split(" ");
                worksince2 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]);
                totalJiffies2 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3])
                        + Long.parseLong(toks[4]) + Long.parseLong(toks[5]) + Long.parseLong(toks[6])
                        + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
                // Usage is the change in work over the change in total; work going from 1000 to
                // 1050 and total from 4000 to 4100 give 50/100 = 0.5.
                usage = (float) (worksince2 - worksince) / (totalJiffies2 - totalJiffies);
            } else {
                reader.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return usage;
    }

    /**
     * Starts from the DisplayMetrics size, then tries getRealSize through reflection to get the
     * full display size including system bars; if reflection fails the metrics size is kept.
     */
    public static String getScreenInch() {
        if (UnityPlayer.currentActivity != null) {
            WindowManager wm = UnityPlayer.currentActivity.getWindowManager();
            Display display = wm.getDefaultDisplay();

            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            int realWidth = dm.widthPixels;
            int realHeight = dm.heightPixels;
            Log.w(TAG, "getScreenInch mWidthPixels = " + realWidth + ", mHeightPixels = " + realHeight);
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                realWidth = realSize.x;
                realHeight = realSize.y;
            } catch (Exception e) {
                Log.w(TAG, "getScreenInch getRealSize failed, " + e);
                e.printStackTrace();
            }

            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(realDisplayMetrics);
            // Each side is pixels over that axis's dpi, giving inches; an int divided by the float
            // dpi is float division.
            double x = Math.pow(realWidth / realDisplayMetrics.xdpi, 2);
            double y = Math.pow(realHeight / realDisplayMetrics.ydpi, 2);
            Log.w(TAG, "getScreenInch x = " + x + ", y = " + y);
            // Diagonal by Pythagoras: 1080 by 2340 pixels at 400 dpi each way give 2.7 and 5.85
            // inches, and sqrt(7.29 + 34.2225) ≈ 6.443, formatted "6.44".
            double screenInches = Math.sqrt(x + y);
            // Locale.US keeps a dot as the decimal separator whatever the device locale.
            String result = String.format(Locale.US, "%.2f", screenInches);
            return result;
        } else {
            Log.w(TAG, "getScreenInch failed, currentActivity is null.");
        }
        return "NULL";
    }

    /**
     * Returns true on the first positive of three checks in order: EmuCheckUtil.getFinalResult,
     * absence of a light sensor, then build-property markers. A null context or any exception
     * yields false.
     */
    public static boolean isEmulator() {
        Context ctx = getMyContext();
        if(ctx != null){
            try {
                if (EmuCheckUtil.getFinalResult()) {
                    return true;
                }
                else {
                    if(notHasLightSensorManager(ctx)){
                        Log.i("EmuCheckUtil","notHasLightSensorManager");
                        return true;
                    }
                    if(isFeatures()){
                        Log.i("EmuCheckUtil","isFeatures");
                        return true;
                    }
                }

                return false;

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }else {
            return false;
        }

    }


    private static boolean notHasBlueTooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return true;
        }
        return true;
    }

    /**
     * A device without a default light sensor counts as an emulator signal; the boxed Boolean is
     * unboxed by the caller's if.
     */
    private static Boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (null == sensor) {
            return true;
        } else
            return  false;
    }
    /**
     * Any single match is enough. The "vbox" and "test-keys" checks lowercase the fingerprint,
     * while the "generic" prefix checks are case-sensitive, and the brand and device prefixes must
     * both match.
     */
    private static boolean isFeatures()
    {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }


    /**
     * Rounds width over height up to one decimal and stores it as the "android.max_aspect" string
     * in this process's ApplicationInfo metaData, creating the Bundle if absent. For 2340 by 1080
     * the ratio is 2.1666; times 10 is 21.67, ceil gives 22, so the result is "2.2". Throws
     * IllegalArgumentException when the application info cannot be obtained.
     */
    public static void setMaxAspect(int screenWidth, int screenHeight){
        ApplicationInfo applicationInfo = null;
        try{
            Context ctx = getCureentWindow().getContext();
            applicationInfo = ctx.getApplicationInfo();
        }catch  (Exception e) {
            e.printStackTrace();
        }

        // Null here means getCureentWindow or getContext failed, as when there is no current
        // activity.
        if (applicationInfo == null) {
            throw new IllegalArgumentException(" get application info = null ");
        }
        Log.i(TAG, "screenWidth 1: " + screenWidth + " screenHeight 1:" + screenHeight);
        Log.i(TAG, "screenWidth 2: " + getRealScreenWidth() + " screenHeight 2:" + getRealScreenHeight());
        double aspect = Math.ceil((double)(screenWidth) / screenHeight * 10.0d) / 10.0d;
        String aspectStr = String.format("%.1f", aspect);
        Log.i(TAG, "set max_aspect: " + aspectStr);
        if (applicationInfo.metaData == null) {
            applicationInfo.metaData = new Bundle();
        }
        applicationInfo.metaData.putString("android.max_aspect", aspectStr);
    }

    /**
     * Full display width in pixels from getRealSize; with no current activity getCureentWindow
     * returns null and this throws NullPointerException.
     */
    public static int getRealScreenWidth() {
        Point realSize = new Point();
        getCureentWindow().getWindowManager().getDefaultDisplay().getRealSize(realSize);
        return realSize.x;
    }

    /**
     * Full display height in pixels, with the same current-activity precondition as
     * getRealScreenWidth.
     */
    public static int getRealScreenHeight() {
        Point realSize = new Point();
        getCureentWindow().getWindowManager().getDefaultDisplay().getRealSize(realSize);
        return realSize.y;
    }

    /**
     * Width over height of the full display, so a portrait 1080 by 2340 screen gives about 0.4615
     * and landscape gives about 2.1667.
     */
    public static float getRealScreenAspect(){
        Point realSize = new Point();
        getCureentWindow().getWindowManager().getDefaultDisplay().getRealSize(realSize);
        return (float)realSize.x / (float)realSize.y;
    }


    /**
     * Must run before headset events can reach Unity, since the receiver sends to the stored name.
     * Registration happens only on API 21 and later. A missing activity or other failure is
     * logged, not thrown, and the name is stored before the registration attempt.
     */
    public static void initialize(String gameObjectName) {
        try {
            DeviceInfo.gameObjectName = gameObjectName;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                UnityPlayer.currentActivity.registerReceiver(mAudioHeadsetPlugReceiver, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
            }
        }
        catch (Exception e) {
            Log.e(TAG, "DeviceInfo.initialize: " + e);
        }
    }

    /**
     * Forwards each ACTION_HEADSET_PLUG broadcast to the Unity object named in initialize, calling
     * its onHeadsetPlug method with the "state" extra as a string such as "1" or "0"; a missing
     * extra gives "0".
     */
    private static final BroadcastReceiver mAudioHeadsetPlugReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP &&
                        AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    int state = intent.getIntExtra("state", 0);
                    // The full intent is handed to IntentLogger.logFullContent before the message
                    // is sent.
                    IntentLogger.logFullContent(intent);
                    UnityPlayer.UnitySendMessage(gameObjectName, "onHeadsetPlug", String.valueOf(state));
                }
            }
            catch (Exception e) {
                Log.e(TAG, "mAudioHeadsetPlugReceiver.onReceive: " + e);
            }
        }
    };

    /**
     * On API 23 and later it scans every output device, logging each, and returns true if any is
     * Bluetooth A2DP or SCO, a USB headset, or wired headphones or headset. The loop keeps going
     * after a match, so all devices are logged.
     */
    public static boolean isHeadsetConnected() {
        boolean result = false;
        try {
            AudioManager am = (AudioManager) UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                AudioDeviceInfo[] devices = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                for (int i = 0; i < devices.length; i++) {
                    AudioDeviceInfo device = devices[i];
                    CharSequence name = device.getProductName();
                    int type = device.getType();
                    Log.i(TAG, String.format("AudioDevice[%d]: type = %d, name = %s", i, type, name));
                    if (type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                            type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                            type == AudioDeviceInfo.TYPE_USB_HEADSET ||
                            type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                            type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                        result = true;
                    }
                }
            } else {
                // Older releases rely on AudioManager flags: a headset counts only when the
                // speakerphone is off and A2DP, SCO or a wired headset is on.
                boolean speakerPhoneOn = am.isSpeakerphoneOn();
                boolean a2dpOn = am.isBluetoothA2dpOn();
                boolean scoOn = am.isBluetoothScoOn();
                boolean headsetOn = am.isWiredHeadsetOn();
                if (!speakerPhoneOn && ( a2dpOn || scoOn || headsetOn)) {
                    result = true;
                }
            }
        }
        catch (Exception e) {
            // Any failure, including a null current activity, leaves the result false.
            Log.e(TAG, "isHeadsetConnected: " + e);
        }
        return result;
    }
}
