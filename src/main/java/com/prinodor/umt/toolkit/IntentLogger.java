package com.prinodor.umt.toolkit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class IntentLogger {

    /**
     * 打印intent的action及全部extras
     */
    public static void logFullContent(Intent intent) {
        if (intent == null) {
            return;
        }
        Log.i(DeviceInfo.TAG, "Intent action: " + intent.getAction());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Log.i(DeviceInfo.TAG, "Intent extra " + key + " = " + extras.get(key));
            }
        }
    }
}
