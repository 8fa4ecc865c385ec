/*
 * Static helpers that read device, network, storage, screen and app facts and return them mostly
 * as strings, with fixed fallback values such as "-1", "0" or "" when a lookup fails or yields
 * nothing. Several identifiers are computed once and then memoised in static fields of Constants,
 * so later calls return the cached text until that field is cleared. The root check and the
 * battery value are kept in fields of this class instead. Some values come from running shell
 * commands and reading their output, and some come from SharedPreferences. Signal strength, the
 * remote IP lookup and the advertising id are delivered later through callbacks rather than
 * returned.
 */
package com.elvano.analysis.internal;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.elvano.analysis.yzid.AnalysisLog;
import com.elvano.analysis.callback.OnHttpRequestCallback;
import com.elvano.analysis.callback.OnIpAndLocalDnsCallback;
import com.elvano.analysis.yzid.YZIDUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class Tools {

    /**
     * Tri-state cache for isRootSystem, holding one of the three constants below; it starts as
     * unknown, so the first call scans the file system and later calls return the stored answer.
     */
    private static int systemRootState = -1;
    private static final int kSystemRootStateUnknow = -1;
    private static final int kSystemRootStateDisable = 0;
    private static final int kSystemRootStateEnable = 1;
    /**
     * Names of the AppOpsManager method and static field that isNotificationEnabled looks up by
     * reflection.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    /**
     * Last battery value handed to setBattery; it reads "1.00" until a non-empty value is set.
     */
    private static String mBattery = "1.00";

    /**
     * 字符串转换为Base64
     */
    public static final String toBase64fromString(String str) {
        // DEFAULT encoding inserts a line break every 76 output characters, and the replace calls
        // strip those breaks and any spaces, so the result is one unbroken line; the bytes come
        // from the platform default charset.
        String result = Base64.encodeToString(str.getBytes(), Base64.DEFAULT).replace("\n", "").replace(" ", "");
        return result;
    }

    /**
     * Base64转换为字符串
     */
    public static final String deBase64fromString(String str) {
        // Decodes with the DEFAULT flag and builds the string using the platform default charset,
        // the same charset toBase64fromString encodes with.
        return new String(Base64.decode(str, Base64.DEFAULT));
    }

    /**
     * Always returns the constant "-1" and never reads the context.
     */
    public static String getPhoneNumber(Context context) {
        return "-1";
    }

    /**
     * Always returns an empty string; no device identifier is read.
     */
    public static String getPhoneImei(Context context) {
        return "";
    }

    /**
     * 返回网络类型
     */
    public static String getNetworkType(Context context) {
        // This initial text is also the result when the device is connected through a type other
        // than Wi-Fi or mobile, because neither branch below replaces it.
        String netType = "NETWORK UNAVAILABLE";
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return netType;
        }
        NetworkInfo info = null;
        // A SecurityException, which occurs when the app lacks network-state permission, leaves
        // info null, so the method reports the network as unavailable instead of throwing.
        try {
            info = manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            AnalysisLog.w("Tools", "获取networkinfo失败，可能是权限问题");
        } catch (Exception e) {
            AnalysisLog.d("getNetworkType", Log.getStackTraceString(e));
        }
        if (info == null || !info.isConnected()) {
            return netType;
        } else {
            if (ConnectivityManager.TYPE_WIFI == info.getType()) {
                // On Wi-Fi the result is the type name supplied by NetworkInfo, not a generation
                // label.
                netType = info.getTypeName();
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subType = info.getSubtype();
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = "4G";
                        break;
                    // Subtypes that no case lists are classified by their reported name: the three
                    // names below count as 3G, and any other name falls back to "WAP".
                    default:
                        String subTypeName = info.getSubtypeName();
                        if ("TD-SCDMA".equalsIgnoreCase(subTypeName)
                                || "WCDMA".equalsIgnoreCase(subTypeName)
                                || "CDMA2000".equalsIgnoreCase(subTypeName)) {
                            netType = "3G";
                        } else {
                            netType = "WAP";
                        }
                        break;
                }
            }
        }
        return netType;
    }

    /**
     * 获取相关wifi信号强度
     */
    public static String checkWifiState(Context context) {
        // Stays "0" when Wi-Fi is not connected or no WifiManager is available; otherwise it
        // becomes the RSSI in dBm, for example "-55".
        String wifiStrgth = "0";
        if (isWifiConnect(context)) {
            // Uses the application context to obtain the Wi-Fi service.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            if (wm == null) {
                return wifiStrgth;
            }
            WifiInfo info = wm.getConnectionInfo();
            wifiStrgth = String.valueOf(info.getRssi());
            AnalysisLog.d("wifi 强度", String.valueOf(info.getRssi()));
        } else {
            AnalysisLog.d("无wifi连接", wifiStrgth);
        }
        return wifiStrgth;
    }

    /**
     * 判断是否是wifi连接
     */
    public static boolean isWifiConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Asks about the Wi-Fi network type specifically, so it can report true even when another
        // network is the active one.
        NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
    }

    /**
     * 获取网络信号强度
     */
    public static void getNetworkDbm(Context context, final DeviceInfo.DbmCallback dbmCallback) {
        // Registers a one-shot listener: the first signal-strength update reports a value and then
        // unregisters the same listener. If the telephony service is null, nothing is registered
        // and the callback never fires.
        TelephonyManager
                telmanager =
                (( TelephonyManager ) context.getSystemService(Context.TELEPHONY_SERVICE));
        PhoneStateListener connectionStatus = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                // Both values remain 0 when the reflective calls fail, so the callback then
                // receives "0".
                int lTemp = 0;
                int level = 0;
                try {
                    // getDbm and getLteLevel are looked up by name on the runtime SignalStrength
                    // class; a missing method is logged instead of being thrown.
                    Method get = signalStrength.getClass().getMethod("getDbm");
                    lTemp = ( Integer ) get.invoke(signalStrength);
                    get = signalStrength.getClass().getMethod("getLteLevel");
                    level = ( Integer ) get.invoke(signalStrength);
                } catch (NoSuchMethodException e) {
                    AnalysisLog.d("获取蜂窝流量强度", "NoSuchMethodException getLevel");
                } catch (Exception e) {
                    AnalysisLog.d("获取蜂窝流量强度", "getLevel IllegalAccessException");
                    e.printStackTrace();
                }
                dbmCallback.onNetDbm(String.valueOf(lTemp));
                AnalysisLog.d("获取蜂窝流量强度 = ", String.valueOf(lTemp));
                AnalysisLog.d("获取蜂窝流量强度等级 = ", String.valueOf(level));
                if (telmanager != null) {
                    // Passing LISTEN_NONE for this same listener stops further updates, so each
                    // getNetworkDbm call reports at most once.
                    telmanager.listen(this, PhoneStateListener.LISTEN_NONE);
                }
            }
        };
        if (telmanager != null) {
            telmanager.listen(connectionStatus,
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    /**
     * Reports one signal reading through the callback: on Wi-Fi it delivers the RSSI straight away
     * on the calling thread, otherwise it hands off to the cellular listener, which reports later.
     * An exception raised while setting up delivers "" instead.
     */
    public static void getNetSignal(Context context, final DeviceInfo.DbmCallback dbmCallback) {
        try {
            if (isWifiConnect(context)) {
                String s = checkWifiState(context);
                dbmCallback.onNetDbm(s);
            } else {
                getNetworkDbm(context, dbmCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dbmCallback.onNetDbm("");
        }
    }

    public static String getIpAddress() {
        String ipAddr = "0.0.0.0";
        try {
            Enumeration<NetworkInterface> enNetI =
                    NetworkInterface.getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI = enNetI
                        .nextElement();
                Enumeration<InetAddress> enumIpAddr = netI
                        .getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr
                            .nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.isLinkLocalAddress()) {
                        ipAddr = inetAddress.getHostAddress();
                        return ipAddr;
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return ipAddr;
    }

    /**
     * 返回所有DNS地址，以"|"分隔
     */
    public static String getDns(Context context) {
        StringBuilder buff = new StringBuilder();
        String[] dns = getDnsFromCommand();
        if (dns.length == 0) {
            dns = getDnsFromConnectionManager(context);
        }
        for (int i = 0; i < dns.length; ++i) {

            buff.append(dns[i]);
            if (i < dns.length - 1) {
                buff.append("|");
            }
        }
        return buff.toString();
    }

    /**
     * Runs getprop and collects addresses from properties whose key ends in .dns or .dns1 through
     * .dns4. Any exception ends the scan but keeps the addresses gathered up to that point.
     */
    private static String[] getDnsFromCommand() {
        List<String> list = new LinkedList<String>();
        String Process = "getprop";
        Process process = null;
        InputStream input = null;
        try {
            process = Runtime.getRuntime().exec(Process);
            input = process.getInputStream();
            LineNumberReader reader = new LineNumberReader(new InputStreamReader(input));

            String line = "";
            String temp = "";
            while ((line = reader.readLine()) != null) {
                // Lines have the form "[key]: [value]". The separator "]: [" gives the key as the
                // text after the leading "[" and the value as the text before the trailing "]";
                // lines without the separator are skipped.
                int firstIndex = line.indexOf("]: [");
                if (firstIndex == -1) {
                    continue;
                }

                temp = line.substring(1, firstIndex);
                String value = line.substring(firstIndex + 4, line.length() - 1);
                if (temp.endsWith(".dns") ||
                        temp.endsWith(".dns1") ||
                        temp.endsWith(".dns2") ||
                        temp.endsWith(".dns3") ||
                        temp.endsWith(".dns4")) {
                    // Resolving the value turns it into a normalised address string; an
                    // unresolvable value throws and ends the whole scan.
                    InetAddress inetAddress = InetAddress.getByName(value);
                    if (inetAddress != null) {
                        String address = inetAddress.getHostAddress();
                        if (address != null && address.length() > 0) {
                            list.add(address);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list.isEmpty() ? new String[0] : list.toArray(new String[list.size()]);
    }

    /**
     * Works only on API 21 and later with a non-null context; otherwise, or when there is no
     * service or no active network, it returns an empty array.
     */
    private static String[] getDnsFromConnectionManager(Context context) {
        List<String> list = new LinkedList<String>();
        if (Build.VERSION.SDK_INT >= 21 && context != null) {
            ConnectivityManager cw = ( ConnectivityManager )
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cw == null) {
                return list.isEmpty() ? new String[0] : list
                        .toArray(new String[list.size()]);
            }
            NetworkInfo networkInfo = cw.getActiveNetworkInfo();
            if (networkInfo == null) {
                return list.isEmpty() ? new String[0] : list
                        .toArray(new String[list.size()]);
            }
            // 遍历与当前活动网络同类型的所有网络，收集其DNS地址
            for (Network net1 : cw.getAllNetworks()) {
                NetworkInfo net1Info = cw.getNetworkInfo(net1);
                // Keeps only networks whose type equals the active network's type, so with several
                // such networks their DNS lists are concatenated and may repeat addresses.
                if (net1Info == null || net1Info.getType() != networkInfo.getType()) {
                    continue;
                }
                LinkProperties prop = cw.getLinkProperties(net1);

                for (InetAddress dns : prop.getDnsServers()) {
                    list.add(dns.getHostAddress());
                }
            }
        }
        return list.isEmpty() ? new String[0] : list
                .toArray(new String[list.size()]);
    }

    /**
     * Builds a JSON object such as {"IPv4":"…","IPv6":"…"}. Any throwable while filling it is
     * swallowed, leaving whichever keys were already put.
     */
    public static String getIpDetail() {
        JSONObject json = new JSONObject();
        try {
            json.put("IPv4", getIpAddress());
            json.put("IPv6", getIpv6Addr());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Runs "ip route" and concatenates every output line with no separator. Both return paths give
     * the same text, and the result is "" when there is no output or an IOException occurs.
     */
    public static String getEthernetRouteIpAddress() {
        String res = "";
        StringBuffer sb = new StringBuffer();
        try {
            Process p = Runtime.getRuntime().exec("ip route");
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            if (!"".equals(sb.toString())) {
                res = sb.toString();
                return res;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        res = sb.toString();
        return res;
    }

    /**
     * Runs ping in quiet mode for count packets and returns its output with each line ended by
     * CRLF, or "" on failure. The call blocks until the process closes its output, and the host is
     * appended to the command text, so whitespace inside it splits into separate arguments.
     */
    public static String getPingInfo(int count, String host) {
        StringBuilder sb = new StringBuilder();
        try {
            Process p = Runtime.getRuntime().exec("/system/bin/ping -q -c " + count + " " + host);
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\r\n");
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same pattern as getPingInfo, but for a route trace to host: it blocks until the output ends,
     * uses CRLF line endings, and returns "" on failure.
     */
    public static String getRoutings(String host) {
        StringBuilder sb = new StringBuilder();
        try {
            Process p = Runtime.getRuntime().exec("/system/bin/traceroute " + host);
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\r\n");
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The result arrives later through the callback, once the HTTP request completes. If starting
     * the request throws, the callback receives "" right away.
     */
    public static void getIPAndLocalDNS(final OnIpAndLocalDnsCallback callback) {
        try {
            ReportHandler.getInstance().httpRequest("https://www.cloudflare.com/cdn-cgi/trace", new OnHttpRequestCallback() {
                @Override
                public void onResult(String s) {
                    String ts = "";
                    int ipIndex = s.indexOf("ip");
                    int tsIndex = s.indexOf("ts");
                    // Takes the text from three characters after the first "ip" up to the first
                    // "ts". If either marker is missing, or sits at index 0, the callback receives
                    // "".
                    if (ipIndex > 0 && tsIndex > 0) {
                        ts = s.substring(ipIndex + 3, tsIndex);
                    }
                    callback.onResult(ts);
                }
            });
        } catch (Throwable e) {
            callback.onResult("");
            e.printStackTrace();
        }
    }

    /**
     * Runs "ip -6 addr show" and returns each inet6 address with its prefix, each followed by "&",
     * or "" when none is found or the command fails.
     */
    public static String getIpv6Addr() {
        String ip6 = "";
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        try {
            Process process = Runtime.getRuntime().exec("/system/bin/ip -6 addr show");
            inputStream = process.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("inet6") && line.contains("scope")) {
                    int startIndex = line.indexOf("inet6");
                    // For the line "inet6 fe80::1/64 scope link", startIndex + 6 skips "inet6 "
                    // and endIndex stops one before "scope" to drop the space, giving
                    // "fe80::1/64&" after the append.
                    int endIndex = line.lastIndexOf("scope") - 1;
                    String t = line.substring(startIndex + 6, endIndex);
                    ip6 = ip6 + t + "&";
                }
            }
        } catch (IOException e) {
            AnalysisLog.d("getIpv6Addr", "get ip error" + e);
        }
        return ip6;
    }

    /**
     * Formats epoch milliseconds with the given pattern in the default locale and time zone; an
     * invalid pattern makes SimpleDateFormat throw.
     */
    public static String time2Date(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * Memoised in Constants.macAddress: a non-empty cached value is returned without any lookup.
     * Otherwise it reads WifiInfo and caches whatever that reports, and returns "-1" when the
     * context, the service or the connection info is unavailable.
     */
    public static String getMacAddress(Context context) {
        if (!TextUtils.isEmpty(Constants.macAddress)) {
            AnalysisLog.d("getMacAddress", "macAddress不为空");
            return Constants.macAddress;
        }
        if (context != null && context.getApplicationContext() != null) {
            WifiManager wm =
                    (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm == null) {
                return "-1";
            }
            WifiInfo wifiInfo = null;
            try {
                wifiInfo = wm.getConnectionInfo();
            } catch (SecurityException e) {
                AnalysisLog.w("Tools", "获取getConnectionInfo失败，可能是权限问题");
            } catch (Exception e) {
                AnalysisLog.d("getMacAddress", Log.getStackTraceString(e));
            }
            if (wifiInfo != null) {
                Constants.macAddress = wifiInfo.getMacAddress();
                return Constants.macAddress;
            }
        }
        return "-1";
    }

    /**
     * Always returns "0.0,0.0"; no location is read.
     */
    public static String getLocation(Context context) {
        StringBuilder builder = new StringBuilder();
        return builder.append(0.0).append(",").append(0.0).toString();
    }

    /**
     * Calls AppOpsManager.checkOpNoThrow by reflection with the op code read from the static field
     * named above and reports whether the mode is MODE_ALLOWED. Below KitKat, or on any reflection
     * or invocation failure, it returns false.
     */
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return false;
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;

        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // The field is static, so the argument passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            AnalysisLog.d("isNotificationEnabled", Log.getStackTraceString(e));
        }
        return false;
    }

    public static String getBattery() {
        return mBattery;
    }

    /**
     * Null or empty input is ignored, which keeps the previous value, initially "1.00".
     */
    public static void setBattery(String battery) {
        if (!TextUtils.isEmpty(battery)) {
            mBattery = battery;
        }
    }

    /**
     * Returns true only when an interface named tun0 or ppp0 is up and has at least one address;
     * enumeration errors are logged and give false.
     */
    public static boolean isVpnUsed() {
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                for (NetworkInterface intf : Collections.list(niList)) {
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        return true; // The VPN is up
                    }
                }
            }
        } catch (Throwable e) {
            AnalysisLog.d("isVpnUsed", Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Returns total RAM in bytes as decimal text; it is "0" below Jelly Bean, where MemoryInfo has
     * no totalMem field.
     */
    public static String getMemTotalSize(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            return "0";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo mi = new MemoryInfo();
        am.getMemoryInfo(mi);
        long availableMegs = mi.totalMem;
        String sb = "" + availableMegs;
        return sb;
    }

    /**
     * Returns currently available RAM in bytes as decimal text; unlike getMemTotalSize it has no
     * API-level guard.
     */
    public static String getMemAvailableSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo mi = new MemoryInfo();
        am.getMemoryInfo(mi);
        long availableMegs = mi.availMem;
        String sb = "" + availableMegs;
        return sb;
    }

    /**
     * Reports the data partition size as block size times block count, in bytes. A StatFs failure
     * leaves both factors at 0, so the result is "0".
     */
    public static String getRomTotalSize(Context context) {
        File path = Environment.getDataDirectory();
        AnalysisLog.v("result", "getRomTotalSize path=" + path);

        long blockSize = 0;
        long blockCount = 0;
        try {

            StatFs stat = new StatFs(path.getPath());
            blockSize = stat.getBlockSize();
            blockCount = stat.getBlockCount();
        } catch (Exception e) {
        }
        return "" + (blockSize * blockCount);

    }

    /**
     * Reports free bytes on the data partition as available blocks times block size, giving "0" if
     * StatFs fails.
     */
    public static String getRomAvailableSize(Context context) {
        File path = Environment.getDataDirectory();
        AnalysisLog.v("result", "getRomAvailableSize path=" + path);

        long blockSize = 0;
        long blockAvilable = 0;
        try {

            StatFs stat = new StatFs(path.getPath());
            blockSize = stat.getBlockSize();
            blockAvilable = stat.getAvailableBlocks();
        } catch (Exception e) {
        }
        return "" + (blockAvilable * blockSize);
    }

    public static String getLanguage() {
        // Returns the language code of the default locale only, for example "en", without a
        // country part.
        return Locale.getDefault().getLanguage();
    }

    /**
     * Delegates to YZIDUtils.getANDROID_ID, exactly as getANDROID_ID below does, so both methods
     * return the same value.
     */
    public static String getNewDeviceId(Context context) {
        return YZIDUtils.getANDROID_ID(context);
    }

    public static String getANDROID_ID(Context context) {
        return YZIDUtils.getANDROID_ID(context);
    }

    /**
     * Memoised in Constants.cpuAbi. The ABIs are joined with a comma after each entry, including
     * the last, for example "arm64-v8a,armeabi-v7a,". Before API 21 the two legacy fields are used
     * instead.
     */
    public static String getCpuAbi() {
        if (!TextUtils.isEmpty(Constants.cpuAbi)) {
            AnalysisLog.d("getCpuAbi", "cpuAbi不为空");
            return Constants.cpuAbi;
        }
        String[] abiArr = null;
        if (Build.VERSION.SDK_INT >= 21) {
            abiArr = Build.SUPPORTED_ABIS;
        } else {
            abiArr = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        StringBuilder builder = new StringBuilder();
        for (String abi : abiArr) {
            builder.append(abi).append(',');
        }
        Constants.cpuAbi = builder.toString();
        return Constants.cpuAbi;
    }

    /**
     * Derives a stable pseudo id: "35" followed by seven digits, each being the length mod 10 of
     * one build field, is hashed into the UUID's high half, and the serial's hash fills the low
     * half. The result is memoised in Constants.uniquePsuedoID.
     */
    public static String getUniquePsuedoID() {
        if (!TextUtils.isEmpty(Constants.uniquePsuedoID)) {
            AnalysisLog.d("getUniquePsuedoID", "uniquePsuedoID不为空");
            return Constants.uniquePsuedoID;
        }
        // For a BOARD value 12 characters long the first appended digit is 2, and so on for the
        // six fields that follow.
        String m_szDevIDShort = "35"
                + (Build.BOARD.length() % 10)
                + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10)
                + (Build.DEVICE.length() % 10)
                + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10);

        String serial = null;
        try {
            // The SERIAL field is read reflectively; if that throws, the literal "serial" supplies
            // the low half, so the id still depends only on the build fields.
            serial = Build.class.getField("SERIAL").get(null).toString();
            Constants.uniquePsuedoID = new UUID(
                    m_szDevIDShort.hashCode(), serial.hashCode()).toString();
            return Constants.uniquePsuedoID;
        } catch (Exception exception) {
            serial = "serial";
        }
        Constants.uniquePsuedoID = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        return Constants.uniquePsuedoID;
    }

    /**
     * Returns Build.USER; the context parameter is not used.
     */
    public static String getDeviceUser(Context context) {
        return android.os.Build.USER;
    }

    /**
     * Creates the cookie once and persists it in default SharedPreferences under "device_cookie",
     * so later calls return the same value.
     */
    public static String getDeviceCookie(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String deviceCookie = prefs.getString("device_cookie", "");
        if (TextUtils.isEmpty(deviceCookie)) {
            Random random = new Random();
            char[] result = new char[8];
            for (int i = 0; i < result.length; i++) {
                // Each character picks either uppercase or lowercase, with base 65 or 97, then
                // adds an offset from 0 to 25; for example base 97 plus offset 3 gives 'd', so the
                // cookie is eight ASCII letters.
                int rand = (int) (random.nextInt(2) % 2 == 0 ? 65 : 97);
                result[i] = (char) (rand + random.nextInt(26));
            }
            deviceCookie = String.valueOf(result);
            // commit writes synchronously before the value is returned.
            prefs.edit().putString("device_cookie", deviceCookie).commit();
        }

        return deviceCookie;
    }


    /**
     * 读取assets中yz_cps文件的CPS ID
     */
    public static String getYZCpsId(Context context) {
        // Returns the first line of the asset file, or "0" when the asset cannot be opened or its
        // first line is empty or missing.
        String cpsId = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("yz_cps"));
            BufferedReader bufReader = new BufferedReader(inputReader);
            cpsId = bufReader.readLine();
            if (TextUtils.isEmpty(cpsId)) {
                cpsId = "0";
                return cpsId;
            }
            bufReader.close();
            inputReader.close();
            return cpsId;
        } catch (IOException e) {
            return "0";
        }
    }

    /**
     * Looks for an su binary in five system directories and caches the outcome in systemRootState,
     * so a result found once is returned on every later call without rescanning.
     */
    public static boolean isRootSystem() {
        if (systemRootState == kSystemRootStateEnable) { //得到结果，直接返回
            return true;
        } else if (systemRootState == kSystemRootStateDisable) {
            return false;
        }
        File f = null;
        try {
            final String kSuSearchPaths[] = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
            for (int i = 0; i < kSuSearchPaths.length; i++) {
                f = new File(kSuSearchPaths[i] + "su");
                if (f != null && f.exists()) {
                    systemRootState = kSystemRootStateEnable;
                    return true;
                }
            }
        } catch (Exception e) {
            AnalysisLog.d("isRootSystem", Log.getStackTraceString(e));
        }
        systemRootState = kSystemRootStateDisable;
        return false;
    }

    /**
     * Memoised in Constants.androidVerion as "Android" directly followed by the release, for
     * example "Android13"; an empty release string is replaced with "1.0".
     */
    public static String getAndroidVerion() {
        if (TextUtils.isEmpty(Constants.androidVerion)) {
            String version = Build.VERSION.RELEASE;
            if (TextUtils.isEmpty(version)) {
                version = "1.0";
            }
            Constants.androidVerion = new StringBuilder().append("Android").append(version).toString();
        }
        return Constants.androidVerion;
    }

    /**
     * A non-empty id already saved in the "analysis_sp_name" preferences is delivered
     * synchronously on the calling thread. Otherwise a new single-thread executor fetches the id
     * and calls the listener on that worker thread.
     */
    public static void getGoogleAdId(final Context context, final OnGoogleAdIdListener listener) {
        String spGoogleAdId = getSaveString(context, "analysis_sp_name", "google_ad_id");
        if (!TextUtils.isEmpty(spGoogleAdId)) {
            if (null != listener) {
                listener.onResult(spGoogleAdId);
            }
            AnalysisLog.d("getGoogleAdId获取返回结果", "sp中googleAdId = " + spGoogleAdId);
        } else {
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String adId = AdvertisingIdClient.getGoogleAdId(context.getApplicationContext());
                        if (listener != null) {
                            listener.onResult(adId);
                        }
                        // The fetched id is saved only after the listener has run. If the fetch
                        // fails, the listener gets "" and nothing is saved, so the next call tries
                        // again.
                        createSaveString(context, "analysis_sp_name", "google_ad_id", adId);
                        AnalysisLog.d("getGoogleAdId获取返回结果", "手机内的googleAdId = " + adId);
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onResult("");
                        }
                        AnalysisLog.d("getGoogleId", "getGoogleAdId获取失败");
                    }
                }
            });
        }
    }

    /**
     * Memoised in Constants.yzADId. The oversea path reads the saved advertising id, which is ""
     * until getGoogleAdId has stored one, and the other path asks OpenIdUtils. Because an empty
     * cached value is never returned early, a failed lookup is simply retried on the next call.
     */
    public static String getYZADId(Context context, boolean isOversea) {
        if (!TextUtils.isEmpty(Constants.yzADId)) {
            return Constants.yzADId;
        }
        if (context != null) {
            String spGoogleAdId = "";
            if (isOversea) {
                spGoogleAdId = getSaveString(context, "analysis_sp_name", "google_ad_id");
                Constants.yzADId = spGoogleAdId;
            } else {
                Constants.yzADId = OpenIdUtils.getInstance().getOaid(context, isOversea);
            }
            return Constants.yzADId;
        } else {
            return "";
        }
    }

    /**
     * Memoised in Constants.packageName; a null context returns "" without caching anything.
     */
    public static String getPackageName(Context context) {
        if (!TextUtils.isEmpty(Constants.packageName)) {
            AnalysisLog.d("getPackageName", "packageName不为空");
            return Constants.packageName;
        }
        if (context != null) {
            Constants.packageName = context.getPackageName();
            return Constants.packageName;
        } else {
            return "";
        }
    }

    /**
     * Writes with commit, which is synchronous, and returns its success flag; the value is stored
     * in a private preferences file named spName.
     */
    public static boolean createSaveString(Context context, String spName, String key, String Value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        if (editor.putString(key, Value).commit()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns "" when the key is absent.
     */
    public static String getSaveString(Context context, String spName, String key) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(key, "");
    }

    /**
     * The Long parameter is unboxed by putLong, so passing null throws a NullPointerException.
     */
    public static boolean createSaveLong(Context context, String spName, String key, Long Value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        if (editor.putLong(key, Value).commit()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns -1 when the key is absent, so callers cannot tell a stored -1 apart from a missing
     * entry.
     */
    public static long getSaveLong(Context context, String spName, String key) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return mSharedPreferences.getLong(key, -1);
    }

    /**
     * Returns false when the key is absent.
     */
    public static boolean getBoolean(Context context, String spName, String key) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(key, false);
    }

    /**
     * Returns versionName from this app's own PackageInfo, or "" if the lookup throws.
     */
    public static String getVersionName(Context context) {
        String result = "";
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                result = packageInfo.versionName;
            }
        } catch (Exception e) {
            AnalysisLog.d("getVersionName", Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * Returns the label of this app, cast to String. Any exception during the lookup leaves the
     * empty string.
     */
    public static String getAppName(Context context) {
        String applicationName = "";
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            applicationName =
                    (String) (applicationInfo != null ? pm.getApplicationLabel(applicationInfo)
                            : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    /**
     * Returns the SIM operator code, the MCC followed by the MNC, or "" if the telephony lookup
     * throws.
     */
    public static String getOperator(Context context) {
        String operator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            operator = telephonyManager.getSimOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operator;
    }

    /**
     * Returns Build.MODEL, the device's model string.
     */
    public static String getBrand() {
        return Build.MODEL;
    }

    /**
     * Returns Build.MANUFACTURER.
     */
    public static String getFactory() {
        return Build.MANUFACTURER;
    }

    /**
     * Returns "width*height" in pixels, for example "1080*2340". For an Activity it measures the
     * default display of its window manager, and otherwise it uses the resource display metrics.
     */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(metrics.widthPixels).append("*")
                .append(metrics.heightPixels);
        return builder.toString();
    }

    /**
     * Estimates the diagonal in whole inches, rounded to nearest. With 1080 by 2340 pixels at 400
     * dpi on both axes, the sides are 2.7 and 5.85 inches, the diagonal is about 6.44, and adding
     * 0.5 and truncating gives "6".
     */
    public static String getScreenSize(final Context context) {

        // For an Activity these metrics are overwritten in place with the default display's
        // values.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        int w = dm.widthPixels;
        int h = dm.heightPixels;

        // Dividing the int pixel count by the float dpi is done in floating point, so fractional
        // inches are kept before squaring.
        double x = Math.pow(w / dm.xdpi, 2);
        double y = Math.pow(h / dm.ydpi, 2);

        return (int) (Math.sqrt(x + y) + 0.5) + "";
    }

    /**
     * Returns true when no ConnectivityManager exists or the check throws, so only a missing or
     * disconnected active network yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return true;
            }
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            if (networkInfo != null) {
                AnalysisLog.d("isNetworkConnected+ isConnected ", networkInfo.isConnected() + "");
            } else {
                AnalysisLog.d("isNetworkConnected", "networkInfo is null ");
            }

            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            AnalysisLog.d("isNetworkConnected", Log.getStackTraceString(e));
            return true;
        }
    }

    // 获取缓存权限
    public static boolean canCacheDBInSDCard(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        String analysisDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/analysisSDK";
        try {
            File analysisDir = new File(analysisDirPath);
            if (!analysisDir.exists()) {
                return analysisDir.mkdirs();
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 判断是否为模拟器
     */
    public static boolean isSimulator(Context context) {
        // A device with no activity able to handle a dial intent counts as an emulator, as does
        // any one of the build-property matches below.
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:" + "1234567899"));
        intent.setAction(Intent.ACTION_DIAL);
        boolean canDial = intent.resolveActivity(context.getPackageManager()) != null;
        // 判断各种参数
        boolean b = (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("MuMu")
                || Build.MODEL.contains("virtual")
                || Build.SERIAL.equalsIgnoreCase("android")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || !canDial);
        return b;
    }

    /**
     * 读取wlan0网卡的MAC地址
     */
    private static String getMacAddress() {
        String macAddress = null;
        try {
            Process pp = Runtime.getRuntime().exec(
                    "cat/sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macAddress = line.trim();
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * Returns true only when the named system class loads, is owned by the boot class loader (its
     * loader's parent is null), and its getOsBrand method returns "harmony". Any reflection
     * failure gives false.
     */
    public static boolean isHarmonyOS() {
        try {
            final Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            final Method getOsBrand = buildExClass.getMethod("getOsBrand");
            // 通过其对应的ClassLoader判断
            ClassLoader classLoader = buildExClass.getClassLoader();
            if (classLoader != null && classLoader.getParent() == null)
                return "harmony".equals(getOsBrand.invoke(buildExClass));
            else
                return false;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Memoised in Constants.mFingerprintId and read from the "collect_sp_name" preferences.
     * Because an empty result is cached too, an empty cache leads to the preferences being read
     * again on the next call.
     */
    public static String getFingerprintId(Context context) {
        if (!TextUtils.isEmpty(Constants.mFingerprintId)) {
            return Constants.mFingerprintId;
        }
        String result = "";
        if (null != context) {
            try {
                result = getSaveString(context, "collect_sp_name", "fingerprint_id");
            } catch (Throwable e) {
                Log.i("analysis", "getFingerprintId error: " + e.getMessage());
            }
            Constants.mFingerprintId = result;
            return Constants.mFingerprintId;
        } else {
            return "";
        }
    }

    /**
     * Always returns "other"; the context is not used.
     */
    public static String getNetOperator(Context context) {
        return "other";
    }

    /**
     * Reads the "stats_install" flag, which stays false until setInstalled has written true.
     */
    public static boolean isFirstInstall(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("stats_install", false);
    }

    /**
     * Sets "stats_install" to true through a synchronous commit and returns whether that write
     * succeeded.
     */
    public static boolean setInstalled(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.edit().putBoolean("stats_install", true).commit();
    }


    /**
     * Always returns the constant "0_0_0".
     */
    public static String getDeviceId(Context context) {
        String res = "0_0_0";
        return res;
    }
}
