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
import com.elvano.analysis.internal.ReportHandler;
import com.obsatix.supersdklib.Game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import standin.server.AnalysisRoutes;
import standin.server.StandInServer;

/** The stats module as the game calls it: MelleRel.invoke("stats", ...), stored and uploaded by the analytics SDK. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /** The analytics singletons live as long as the process: each test is a new start of the program. */
    @Before
    public void newProcess() throws Exception {
        set(ReportHandler.getInstance(), "mContext", null);
        set(ReportHandler.getInstance(), "mReportHandler", null);
        set(ReportHandler.getInstance(), "failCount", 0);
        set(ReportHandler.getInstance(), "successCount", 0);
        set(ReportHandler.getInstance(), "flag", 1);
        set(DataHandler.getInstance(), "mDbUtils", null);
        set(DataHandler.getInstance(), "mSaveHandler", null);
        set(StatsModule.getInstance(), "isInit", false);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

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

    /** Lets the upload loop (a background thread working in real time) run until a row with that event id reached the server. */
    private static JSONObject uploaded(String eventId) {
        long end = System.currentTimeMillis() + 90000;
        while (System.currentTimeMillis() < end) {
            for (JSONObject row : AnalysisRoutes.LOG_ROWS) {
                if (eventId.equals(row.getString("event_id"))) {
                    return row;
                }
            }
            Game.idle(1000);
        }
        throw new AssertionError(eventId + " not uploaded: " + AnalysisRoutes.LOG_ROWS);
    }

    private static int batches() {
        int count = 0;
        for (StandInServer.Request request : StandInServer.requests()) {
            if ("/analysis/report".equals(request.path) && "v=3".equals(request.query)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void deviceInfoAfterConsent() {
        startWithConsent();
        JSONObject info = JSONObject.parseObject((String) Game.invoke("stats", "getDeviceInfo", "{}"));
        assertEquals("com.obsatix.supersdklib", info.getString("package_name"));
        assertTrue(info.toJSONString(), info.containsKey("device_id"));
    }

    @Test
    public void reportsAreStoredUploadedAndDeleted() {
        startWithConsent();
        Game.invoke("stats", "report", "{\"event_id\":\"open_shop\",\"event_label\":\"shop\",\"desc\":\"opened\","
                + "\"extra\":\"{\\\"shop\\\":\\\"main\\\"}\"}");
        Game.invoke("stats", "reportDataFunnel", "{\"event_id\":\"tutorial_end\",\"event_label\":\"game\","
                + "\"desc\":\"done\",\"extra\":\"{\\\"step\\\":\\\"9\\\"}\"}");
        Game.invoke("stats", "reportCustomData", "{\"event_id\":\"custom_1\",\"event_label\":\"custom\","
                + "\"extra\":{\"gold\":\"7\"}}");
        Game.invoke("stats", "reportNetworkInfo", "{\"event_id\":\"net_check\",\"event_label\":\"collect_sdk_network_info\","
                + "\"extra\":{\"host\":\"sdk.platform.example\",\"op_id\":\"1\",\"error\":\"timeout\"}}");

        JSONObject report = uploaded("open_shop");
        assertEquals("collect_sdk_client_report", report.getString("tag"));
        assertEquals("main", report.getString("shop"));
        assertFalse(report.getString("elvano_id").isEmpty());
        assertFalse(report.getString("shumei_id").isEmpty());

        JSONObject funnel = uploaded("tutorial_end");
        assertEquals("collect_sdk_event_log", funnel.getString("tag"));
        assertEquals(AnalysisSDK.getInstance().getVersion(), funnel.getString("client_version"));

        JSONObject custom = uploaded("custom_1");
        assertEquals("7", custom.getString("gold"));
        assertEquals("1001", custom.getString("game_id"));

        JSONObject network = uploaded("net_check");
        assertEquals("collect_sdk_network_info", network.getString("tag"));
        assertTrue(network.toJSONString(), network.toJSONString().contains("timeout"));

        // every HTTP request of the SDK is reported as a client monitor row
        assertEquals("collect_sdk_client_monitor", uploaded("Monitor").getString("tag"));

        for (int i = 0; i < 50 && DataHandler.getInstance().hasData(); i++) {
            Game.idle(100);
        }
        assertFalse(DataHandler.getInstance().hasData());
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
        Game.invoke("stats", "report", "{\"event_id\":\"busy_1\",\"event_label\":\"shop\"}"); // no extra
        int before = batches();
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end && batches() == before) {
            Game.idle(1000);
        }
        assertTrue("no batch sent while busy", batches() > before);
        assertTrue(DataHandler.getInstance().hasData());
        AnalysisRoutes.busy = false;
        uploaded("busy_1");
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
