package com.obsatix.supersdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher activity's own jobs. */
@RunWith(RobolectricTestRunner.class)
public class MelleRelLibActivityTest {

    @Test
    public void withoutOpenGlEs30SorryDialogFinishes() {
        MelleRelLibActivity activity = Robolectric.buildActivity(MelleRelLibActivity.class).setup().get();
        AlertDialog dialog = null;
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) shown).getMessage()).contains("OpenGL")) {
                dialog = (AlertDialog) shown; // the privacy agreement of the platform module shows over it
            }
        }
        assertTrue(shadowOf(dialog).getMessage().toString().contains("does not support OpenGL ES3.0"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedForGoodPermissionOpensSettingsDialogAndTellsUnity() {
        MelleRelLibActivity activity = Game.start();
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Game.await("onRequestPermissionsResult {\"requestCode\":1,\"state\":false}", 1000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("为了更好的游戏体验，需要您同意权限请求.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle(0);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.obsatix.supersdklib", settings.getDataString());
    }

    @Test
    public void deniedWithRationaleAsksAgainAndGrantedShowsNothing() {
        MelleRelLibActivity activity = Game.start();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("为了更好的游戏体验，请前往权限设置开启权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.reset();
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Game.await("onRequestPermissionsResult {\"requestCode\":1,\"state\":true}", 1000);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void carrierAndNetworkForUnity() {
        MelleRelLibActivity activity = Game.start();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals("NULL", activity.GetSimOperator());
        shadowOf(tm).setSimOperator("46001");
        assertEquals("中国联通", activity.GetSimOperator());
        shadowOf(tm).setSimOperator("46011");
        assertEquals("中国电信", activity.GetSimOperator());
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("4G", activity.GetSimNetworkState());
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("2G", activity.GetSimNetworkState());
        assertEquals("not permissions", activity.getSubscriberId());
    }
}
