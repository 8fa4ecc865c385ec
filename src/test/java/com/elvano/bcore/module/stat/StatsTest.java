package com.elvano.bcore.module.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.analysis.internal.DataHandler;
import com.elvano.analysis.yzid.YZIDManager;
import com.obsatix.supersdklib.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.AnalysisRoutes;

/** The stats module as the game calls it: MelleRel.invoke("stats", ...), stored and uploaded by the analytics SDK. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    @After
    public void reset() {
        AnalysisRoutes.busy = false;
    }

    /** Starts the game and accepts the privacy agreement (the consent analytics waits for). */
    private static Activity startWithConsent() {
        Activity activity = Game.start();
        click("同意");
        return activity;
    }

    /** Lets the upload loop run until a row with that event id reached the server. */
    private static JSONObject uploaded(String eventId) {
        for (int i = 0; i < 120; i++) {
            for (JSONObject row : AnalysisRoutes.LOG_ROWS) {
                if (eventId.equals(row.getString("event_id"))) {
                    return row;
                }
            }
            Game.idle(1000);
        }
        throw new AssertionError(eventId + " not uploaded: " + AnalysisRoutes.LOG_ROWS);
    }

    @Test
    public void deviceInfoAfterConsent() {
        startWithConsent();
        JSONObject info = JSONObject.parseObject((String) Game.invoke("stats", "getDeviceInfo", "{}"));
        assertEquals("com.obsatix.supersdklib", info.getString("package_name"));
        assertTrue(info.toJSONString(), info.containsKey("device_id"));
    }

    @Test
    public void reportIsStoredUploadedAndDeleted() {
        startWithConsent();
        Game.invoke("stats", "report", "{\"event_id\":\"open_shop\",\"event_label\":\"shop\",\"desc\":\"opened\","
                + "\"extra\":\"{\\\"shop\\\":\\\"main\\\"}\"}");
        JSONObject row = uploaded("open_shop");
        assertEquals("collect_sdk_client_report", row.getString("tag"));
        assertEquals("main", row.getString("shop"));
        assertTrue(row.getString("elvano_id"), !row.getString("elvano_id").isEmpty());
        assertEquals(YZIDManager.getInstance().getYZID(Game.controller().get()), row.getString("elvano_id"));
        for (int i = 0; i < 50 && DataHandler.getInstance().hasData(); i++) {
            Game.idle(100);
        }
        assertFalse(DataHandler.getInstance().hasData());
    }

    @Test
    public void funnelAndCustomDataAreUploaded() {
        startWithConsent();
        Game.invoke("stats", "reportDataFunnel", "{\"event_id\":\"tutorial_end\",\"event_label\":\"game\","
                + "\"desc\":\"done\",\"extra\":\"{\\\"step\\\":\\\"9\\\"}\"}");
        Game.invoke("stats", "reportCustomData", "{\"event_id\":\"custom_1\",\"event_label\":\"custom\","
                + "\"extra\":{\"gold\":\"7\"}}");
        JSONObject funnel = uploaded("tutorial_end");
        assertEquals("collect_sdk_event_log", funnel.getString("tag"));
        assertEquals(AnalysisSDK.getInstance().getVersion(), funnel.getString("client_version"));
        JSONObject custom = uploaded("custom_1");
        assertEquals("7", custom.getString("gold"));
        assertEquals("1001", custom.getString("game_id"));
    }

    @Test
    public void networkInfoIsMeasuredAndReported() {
        startWithConsent();
        Game.invoke("stats", "reportNetworkInfo", "{\"event_id\":\"net_check\",\"event_label\":\"collect_sdk_network_info\","
                + "\"extra\":{\"host\":\"sdk.platform.example\",\"op_id\":\"1\",\"error\":\"timeout\"}}");
        JSONObject row = uploaded("net_check");
        assertEquals("collect_sdk_network_info", row.getString("tag"));
        assertTrue(row.toJSONString(), row.toJSONString().contains("timeout"));
    }

    @Test
    public void httpDnsAnswersTheGame() {
        startWithConsent();
        Game.invoke("stats", "httpDNSParse", "{\"host\":\"sdk.platform.example\"}");
        String answer = Game.await("\"method\":\"httpDNSParse\"", 10000);
        assertTrue(answer, answer.contains("\\\"code\\\":1") && answer.contains("Answer"));
    }

    @Test
    public void busyServerKeepsTheRowsUntilAccepted() {
        startWithConsent();
        AnalysisRoutes.busy = true;
        Game.invoke("stats", "report", "{\"event_id\":\"busy_1\",\"event_label\":\"shop\",\"extra\":\"{}\"}");
        for (int i = 0; i < 30; i++) {
            Game.idle(1000);
        }
        assertTrue(DataHandler.getInstance().hasData());
        AnalysisRoutes.busy = false;
        uploaded("busy_1");
    }

    @Test
    public void shumeiIdIsStoredAfterConsent() {
        Activity activity = startWithConsent();
        Game.invoke("stats", "getDeviceInfo", "{}");
        String shumei = "";
        for (int i = 0; i < 50 && shumei.isEmpty(); i++) {
            Game.idle(100);
            shumei = activity.getSharedPreferences("elvano_device_id_sp_name", 0).getString("shumei_id", "");
        }
        assertFalse(shumei.isEmpty());
    }

    private static void click(String text) {
        for (int wait = 0; wait < 50; wait++) {
            WindowManagerGlobal global = WindowManagerGlobal.getInstance();
            for (String name : global.getViewRootNames()) {
                View found = find(global.getRootView(name), text);
                if (found != null) {
                    found.performClick();
                    Game.idle(0);
                    return;
                }
            }
            Game.idle(100);
        }
        throw new AssertionError("no view '" + text + "' on the screen");
    }

    private static View find(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
