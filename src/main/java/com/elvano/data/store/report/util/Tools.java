/*
 * Reports whether the device has a network connection, for use before network work. Below API 23
 * it uses NetworkInfo.isConnected. From API 23 on, it requires an active network that has a Wi-Fi
 * or cellular transport. A null context, a missing ConnectivityManager or any exception counts as
 * connected, so callers go ahead. Its diagnostics go through SdkLog.d and stay silent unless
 * allowLog is set.
 */
package com.elvano.data.store.report.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public final class Tools {
	

    public static boolean isNetworkConnected(Context context) {
        try {
            if (null == context) {
                // A missing context is treated as connected, not as offline.
                return true;
            }
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == manager) {
                return true;       
            }
            // VERSION_CODES.M is API 23, the level that added getActiveNetwork.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //6.0以前
                NetworkInfo networkinfo = manager.getActiveNetworkInfo();
                if (networkinfo != null) {
                    SdkLog.d("isNetworkConnected isConnected " + networkinfo.isConnected());
                } else {
                    SdkLog.d("NetworkInfo is null ");
                }
                return networkinfo != null && networkinfo.isConnected();
            } else {
                //6.0及以后
                Network network = manager.getActiveNetwork();
                if (network == null) {
                    SdkLog.d("Network is null ");
                    // No active network is the only early false in this branch.
                    return false;
                }

                NetworkCapabilities functionCapabilities = manager.getNetworkCapabilities(network);
                if (functionCapabilities != null) {
                    SdkLog.d("NetworkCapabilitiesTransport " + functionCapabilities.toString());
                } else {
                    SdkLog.d("NetworkCapabilities is null ");
                }

                // An active network with neither a Wi-Fi nor a cellular transport, such as
                // Ethernet alone, returns false.
                return (functionCapabilities != null &&
                        (functionCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                functionCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)));

            }
        } catch (Exception e) {
            //出错时按已联网处理
            SdkLog.d("isNetworkConnected error " + Log.getStackTraceString(e));
            // Failures are reported as connected, the same as a null context or manager.
            return true;
        }
    }

}
