package com.elvano.bcore.module.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mellerel.openapi.MelleRel;
import com.obsatix.supersdklib.Game;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Module tools through MelleRel as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class ToolsModuleTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Locale locale = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(locale);
        System.clearProperty("standin.channel");
    }

    private static Map<String, Object> params(String json) {
        return JSON.parseObject(json);
    }

    private static String string(String method, String json) {
        return MelleRel.invokeString("tools", method, params(json));
    }

    /** The data of the async answer of a tools method. */
    private static JSONObject answer(String method) {
        String message = Game.await("\"module\":\"tools\",\"method\":\"" + method + "\"", 10000);
        return JSON.parseObject(JSON.parseObject(message.substring(message.indexOf('{'))).getString("data"));
    }

    @Test
    public void deviceAndAppGetters() throws Exception {
        Activity activity = Game.start();
        assertEquals("com.obsatix.supersdklib", string("getPackageName", "{}"));
        assertTrue(string("getDeviceId", "{}"), string("getDeviceId", "{}").matches("[0-9a-f-]{36}_.+_0"));
        assertEquals("0", string("getIMSIValue", "{}"));
        // the elvano id is made at the first HTTP monitor report of the start
        assertEquals(activity.getSharedPreferences("yzid_sp_name", 0).getString("elvano_id", "0"), string("getElvanoId", "{}"));
        assertEquals("0", string("getShuMeiId", "{}"));
        assertEquals("0", string("getYzadid", "{}"));
        assertEquals("", string("getDeviceName", "{}"));
        assertEquals("SuperSDKLib", string("getAppName", "{}"));
        assertEquals("1.0", string("getVersionName", "{}"));
        assertEquals(1, MelleRel.invokeInt("tools", "getVersionCode", null));
        JSONObject device = JSON.parseObject(string("getDeviceInfo", "{}"));
        assertEquals("com.obsatix.supersdklib", device.getString("package_name"));
        assertEquals(string("getDeviceId", "{}"), device.getString("android_id"));
        JSONObject collection = JSON.parseObject(string("getCollectionData", "{}"));
        assertEquals("com.obsatix.supersdklib", collection.getString("bundle_id"));
        assertEquals("1", collection.getString("idfv"));   // channel id from assets/yz_cps

        Bundle meta = new Bundle();
        meta.putString("game_channel", "store");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.obsatix.supersdklib").applicationInfo.metaData = meta;
        assertEquals("store", string("getMetaData", "{\"key\":\"game_channel\"}"));

        assertTrue(MelleRel.invokeBool("tools", "setScreenLight", params("{\"value\":2}")));
        assertEquals(255, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        MelleRel.invoke("tools", "openSystemSetting", null);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        MelleRel.invoke("tools", "getAPPStoreReview", null);
        Game.invoke("tools", "getPackageName", null);
        assertEquals("http://play.google.com/store/apps/details?id=com.obsatix.supersdklib",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void languageTags() {
        Game.start();
        Locale.setDefault(Locale.US);
        assertEquals("en-US", string("getLanguage", "{}"));
        assertEquals("en", string("getSingleLanguage", "{}"));
        assertEquals("US", string("getCountry", "{}"));
        Locale.setDefault(Locale.TAIWAN);
        assertEquals("zh-Hant-TW", string("getLanguage", "{}"));
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zh-Hans-CN", string("getLanguage", "{}"));
    }

    @Test
    public void alertAnswersTheButtonClicked() {
        Game.start();
        assertTrue(MelleRel.invokeBool("tools", "alert", params("{\"tools_title\":\"Update\",\"tools_content\":\"New version\",\"tools_button\":\"Later|Now\"}")));
        Game.idle(100);
        button("Now").performClick();
        JSONObject answer = answer("alert");
        assertEquals(1, answer.getIntValue("code"));
        assertEquals("Now", answer.getString("data"));

        assertTrue(MelleRel.invokeBool("tools", "alert", params("{\"tools_title\":\"Saved\",\"tools_content\":\"ok\"}")));
        Game.idle(100);
        assertEquals("Saved: ok", ShadowToast.getTextOfLatestToast());
        assertFalse(MelleRel.invokeBool("tools", "alert", params("{}")));
    }

    @Test
    public void deviceCheckAndClientIpFromTheServer() {
        Game.start();
        MelleRel.invoke("tools", "getDeviceCheckInfo", null);
        JSONObject check = answer("getDeviceCheckInfo");
        assertEquals(1, check.getIntValue("code"));
        assertEquals("1001", JSON.parseObject(check.getString("data")).getString("game_id"));

        MelleRel.invoke("tools", "getClientIPInfo", null);
        JSONObject ip = answer("getClientIPInfo");
        assertEquals(1, ip.getIntValue("code"));
        assertEquals("2001", JSON.parseObject(ip.getString("data")).getString("config_id"));

        MelleRel.invoke("tools", "getClientIPInfoJson", null);
        JSONObject ipJson = answer("getClientIPInfoJson");
        assertEquals("127.0.0.1", ipJson.getJSONObject("data").getString("ip"));
    }

    @Test
    public void cpsIdFromApkEntryElseChannelElseZero() throws Exception {
        Activity activity = Game.start();
        File apk = folder.newFile("base.apk");
        zip(apk, "classes.dex");
        activity.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("0", string("getCpsId", "{}"));
        System.setProperty("standin.channel", "205");
        assertEquals("205", string("getCpsId", "{}"));
        File packed = folder.newFile("packed.apk");
        zip(packed, "META-INF/cps_178");
        activity.getApplicationInfo().sourceDir = packed.getPath();
        assertEquals("178", string("getCpsId", "{}"));
    }

    @Test
    public void savedDataIsReadBack() {
        Game.start();
        assertTrue(MelleRel.invokeBool("tools", "saveData", params("{\"key\":\"last_server\",\"value\":\"s12\"}")));
        assertTrue(MelleRel.invokeBool("tools", "saveData", params("{\"key\":\"volume\",\"value\":\"3\"}")));
        assertEquals("s12", string("getData", "{\"key\":\"last_server\"}"));
        assertEquals("3", string("getData", "{\"key\":\"volume\"}"));
        assertEquals("", string("getData", "{\"key\":\"none\"}"));
        assertFalse(MelleRel.invokeBool("tools", "saveData", params("{\"key\":\"k\"}")));
    }

    @Test
    public void storeReviewClosesWithCodeOne() {
        Game.start();
        MelleRel.invoke("tools", "getStoreReview", null);
        assertEquals(1, answer("getStoreReview").getIntValue("code"));
    }

    private static void zip(File file, String entry) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(1);
            out.closeEntry();
        }
    }

    private static Button button(String text) {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            Button found = button(global.getRootView(name), text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
