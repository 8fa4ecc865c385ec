/*
 * Reports whether the app may write to external storage, treating every release before runtime
 * permissions (API 23, M) as granted and otherwise asking the activity for the permission's
 * current grant state.
 */
package com.elvano.h5sdklib.speech.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {

    private static final int RECORD_AUDIO_CODE = 0x102;

    public static boolean checkWriteExternalStorage(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
}
