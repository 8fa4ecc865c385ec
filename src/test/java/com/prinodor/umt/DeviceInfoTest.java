package com.prinodor.umt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.prinodor.umt.toolkit.DeviceInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

/** The device-info statics as the game's scripts call them, answered from the running Unity activity. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private UnityPlayerActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void headsetPlugIsSentToTheGameObject() {
        DeviceInfo.initialize("NativeKit");
        activity.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(UnityPlayer.MESSAGES.toString(), UnityPlayer.MESSAGES.contains("NativeKit onHeadsetPlug 1"));
    }

    @Test
    public void answersFromTheRunningActivity() {
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 77).putExtra("temperature", 315));
        assertEquals("77", DeviceInfo.getBatteryRemain());
        assertEquals("315", DeviceInfo.getBatteryTemperature());
        String[] memory = DeviceInfo.getMemoryState().split("\\|");
        assertEquals(3, memory.length);
        assertEquals(DeviceInfo.getAllMemory(), Long.parseLong(memory[1]));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, DeviceInfo.getRealScreenWidth());
        assertTrue(DeviceInfo.getAllDiskSpace() >= DeviceInfo.getFreeDiskSpace());
        assertFalse(DeviceInfo.isNotchScreen());
        assertEquals(0, DeviceInfo.getNotchHeight());
    }

    @Test
    public void maxAspectIsSetOnTheRunningApp() {
        DeviceInfo.setMaxAspect(2340, 1080);
        assertEquals("2.2", activity.getApplicationInfo().metaData.getString("android.max_aspect"));
    }

    @Test
    public void phoneIdentityAndNetworkNeedTheirPermissions() {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
        assertEquals("NO PERMISSION", DeviceInfo.getDeviceId());
        assertEquals("NO PERMISSION", DeviceInfo.getNetworkType());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        assertEquals("356938035643809", DeviceInfo.getDeviceId());
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        assertEquals("WIFI", DeviceInfo.getNetworkType());
    }

    @Test
    public void emulatorIsADeviceWithoutLightSensor() {
        assertTrue(DeviceInfo.isEmulator());
        shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        assertFalse(DeviceInfo.isEmulator());
    }
}
