/*
 * Saves the payload under key "payload" in the private "developerPayload" preferences file, then
 * reads the "mService" field of the given object by reflection, printing and swallowing any
 * failure.
 */
package com.mellerel.forgoogle.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

public class HookUtil {

    public static void doSetPayloadToBillingClient(Context context, Object iBinder, String payload) {
        SharedPreferences preferences = context.getSharedPreferences("developerPayload", Context.MODE_PRIVATE);
        preferences.edit().putString("payload", payload).apply();
        try {
            // getDeclaredField searches only the object's own runtime class, not its superclasses,
            // so a field inherited from a parent class throws NoSuchFieldException.
            Field mServiceField = iBinder.getClass().getDeclaredField("mService");
            mServiceField.setAccessible(true);
            mServiceField.get(iBinder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
