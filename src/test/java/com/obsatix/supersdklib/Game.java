package com.obsatix.supersdklib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.mellerel.openapi.MelleRel;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/**
 * The game's side, for tests: starts the program as the device does and makes the game's calls.
 * Answers are what the game receives: the Unity messages (every SDK callback reaches the game as one).
 */
public final class Game {
    private static ActivityController<MelleRelLibActivity> controller;
    /** index of the answers already handed out by await */
    private static final List<Integer> taken = new ArrayList<>();

    private Game() {
    }

    /** Starts the stand-in server and builds MelleRelLibActivity through its lifecycle (YzSDK, MelleRel.init, modules). */
    public static MelleRelLibActivity start() {
        StandInServer.start();
        // no Google Play services on this machine: its advertising-id service cannot be bound
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // a device has an ANDROID_ID and a brightness mode; Robolectric's settings start without them
        ContentResolver resolver = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "5a1d0c3e9b7f2468");
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // and its networks have link properties, which Robolectric's networks start without
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : connectivity.getAllNetworks()) {
            shadowOf(connectivity).setLinkProperties(network, new LinkProperties());
        }
        UnityPlayer.MESSAGES.clear();
        taken.clear();
        controller = Robolectric.buildActivity(MelleRelLibActivity.class);
        ConfigurationInfo gles30 = new ConfigurationInfo();
        gles30.reqGlEsVersion = 0x30000;
        shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles30);
        controller.setup();
        idle(0);
        return controller.get();
    }

    /** The activity controller of the last start (for lifecycle steps). */
    public static ActivityController<MelleRelLibActivity> controller() {
        return controller;
    }

    /** MelleRel.invokeObject(module, method, params) as the game calls it; params is a JSON object text. */
    @SuppressWarnings("unchecked")
    public static Object invoke(String module, String method, String paramsJson) {
        Map<String, Object> params = paramsJson == null ? null : JSON.parseObject(paramsJson);
        Object result = MelleRel.invokeObject(module, method, params);
        idle(0);
        return result;
    }

    /** Every answer the game received since start, one per line. */
    public static String answers() {
        return String.join("\n", UnityPlayer.MESSAGES);
    }

    /**
     * Idles the main looper (and lets time pass) until an answer containing the text arrives that no earlier
     * await returned; fails the test after timeoutMs (real time).
     */
    public static String await(String substring, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            List<String> messages = UnityPlayer.MESSAGES;
            for (int i = 0; i < messages.size(); i++) {
                if (!taken.contains(i) && messages.get(i).contains(substring)) {
                    taken.add(i);
                    return messages.get(i);
                }
            }
            if (System.currentTimeMillis() > end) {
                fail("no answer containing '" + substring + "' within " + timeoutMs + " ms; answers:\n" + answers());
            }
            idle(100);
        }
    }

    /**
     * Runs what is due on the main looper, letting millis of Robolectric time pass (delayed tasks, also on
     * background loopers, fall due) and a fifth of it in real time (for background threads such as HTTP).
     */
    public static void idle(long millis) {
        if (millis > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            try {
                Thread.sleep(Math.max(1, millis / 5));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
