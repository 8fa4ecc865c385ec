/*
 * Reads the device's Wi-Fi MAC address, choosing the method by API level. Below 23 it asks
 * WifiManager. On 23 it reads the wlan0 address file through a cat child process. From 24 on it
 * takes the hardware address of the interface holding the first non-loopback IPv4 address. On
 * failure the result is an empty string or null, depending on which path ran.
 */
package com.elvano.bcore.module.collect.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class MacUtil {
    public static String getMac(Context context) {
        // For example, SDK 22 uses WifiManager, SDK 23 the sysfs file, and SDK 30 the
        // network-interface scan.
        if (Build.VERSION.SDK_INT < 23) {
            return getMacDefault(context);
        } else if (Build.VERSION.SDK_INT < 24) {
            return getMacAddress();
        } else {
            return getMacFromHardware();
        }
    }

    /**
     * Android  6.0 之前（不包括6.0）
     */
    public static String getMacDefault(Context context) {
        // A null context returns an empty string, but missing connection info returns null.
        String mac = "";
        if (context == null) {
            return mac;
        }

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return null;
        }
        mac = info.getMacAddress();
        // Locale.ENGLISH keeps the upper-casing independent of the device locale.
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * 读取 wlan0 接口的 mac 地址
     */
    public static String getMacAddress() {
        String mac = "";
        try {
            // Takes only the first output line, trimmed. If there is no output or any exception
            // occurs, the result is an empty string.
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    mac = line.trim();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * 遍历所有的网络接口，找到 ip 地址，在通过ip 地址找 mac 地址
     */
    public static String getMacFromHardware() {
        String strMac = null;
        try {

            // Any exception here, including no usable address or interface, is swallowed and
            // leaves strMac null.
            NetworkInterface netInterface = NetworkInterface.getByInetAddress(getLocalInetAddress());
            byte[] bs = netInterface.getHardwareAddress();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < bs.length; i++) {
                if (i != 0) {
                    buf.append(':');
                }
                // Masking turns the signed byte into 0 to 255, so byte -6 becomes 250, which is
                // fa. A single hex digit is zero-padded, so 10 becomes 0a. The final text looks
                // like 0A:FA:….
                String str = Integer.toHexString(bs[i] & 0xFF);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                buf.append(str);
            }
            strMac = buf.toString().toUpperCase();
        } catch (Exception e) {
        }
        return strMac;
    }

    /**
     * Scans interfaces in enumeration order and returns the first address that is neither loopback
     * nor contains a colon, that is, an IPv4 address. Returns null when none qualifies.
     */
    private static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        Enumeration<NetworkInterface> en_netInterface = null;
        try {
            en_netInterface = NetworkInterface.getNetworkInterfaces();// 获得所有的接口
        } catch (Exception e) {
            e.printStackTrace();
        }

        while (en_netInterface.hasMoreElements()) {// 判断 Enum 是否还有元素
            NetworkInterface ni = en_netInterface.nextElement();// 得到下一个元素
            Enumeration<InetAddress> en_ip = ni.getInetAddresses();// 得到一个ip地址的列举

            while (en_ip.hasMoreElements()) {
                ip = en_ip.nextElement();
                // The colon test skips IPv6 text such as fe80::1. Resetting ip to null means an
                // interface with only loopback or IPv6 addresses is passed over and the scan moves
                // on.
                if (!ip.isLoopbackAddress()
                        && ip.getHostAddress().indexOf(":") == -1)
                    break;
                else
                    ip = null;
            }
            if (ip != null) {
                return ip;
            }

        }
        return ip;
    }
}
