package com.prinodor.gnms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.module.stat.StatsModule;
import com.prinodor.gnms.base.ReportHandler;
import com.obsatix.supersdklib.Game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import standin.server.AnalysisRoutes;
import standin.server.StandInServer;

/** Network monitoring, started by the game's first "stats" call in a foreign build. */
@RunWith(RobolectricTestRunner.class)
public class GnmsTest {
    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = Game.start();
        // the device's network and its DNS server (this machine)
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties link = new LinkProperties();
        link.addDnsServer(InetAddress.getByName("127.0.0.1"));
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), link);
        // the stats module starts once per process: this test's game is a new process
        Field init = StatsModule.class.getDeclaredField("isInit");
        init.setAccessible(true);
        init.setBoolean(StatsModule.getInstance(), false);
        // nor a connection kept from an earlier check, which would skip the DNS lookup that names the address
        Field client = com.prinodor.gnms.fuction.utils.OkhttpNetCheck.class.getDeclaredField("mHttpClient");
        client.setAccessible(true);
        ((okhttp3.OkHttpClient) client.get(com.prinodor.gnms.fuction.utils.OkhttpNetCheck.getInstance())).connectionPool().evictAll();
    }

    @After
    public void stop() {
        GNMSDK.getInstance().onDestroy();
    }

    /** The reports tagged tag the collector received, waiting for count of them. */
    private static List<JSONObject> reports(String tag, int count, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        List<JSONObject> found = new ArrayList<>();
        while (true) {
            found.clear();
            for (StandInServer.Request r : StandInServer.requests()) {
                if ("/analysis/report/".equals(r.path) && r.text().contains("\"" + tag + "\"")) {
                    found.add(JSON.parseArray(r.text()).getJSONObject(0));
                }
            }
            if (found.size() >= count) {
                return found;
            }
            if (System.currentTimeMillis() > end) {
                fail("collector got " + found.size() + " of " + count + " " + tag + " reports");
            }
            Game.idle(100);
        }
    }

    /** Ticks of the monitoring's 60 s re-check timer. */
    private static void tick(int times) throws Exception {
        Field task = ReportHandler.class.getDeclaredField("doTask");
        task.setAccessible(true);
        ReportHandler.DoTaskByTime tick = (ReportHandler.DoTaskByTime) task.get(ReportHandler.getInstance());
        for (int i = 0; i < times; i++) {
            tick.onTime();
        }
    }

    @Test
    public void firstStatsCallStartsMonitoringThatPingsChecksHttpAndReports() throws Exception {
        int before = reports("collect_sdk_network_ping_info", 0, 0).size();
        int checks = reports("collect_sdk_network_http_info", 0, 0).size();
        Game.invoke("stats", "getDeviceInfo", "{}");
        JSONObject ping = reports("collect_sdk_network_ping_info", before + 1, 30000).get(before);
        String standIn = StandInServer.start();
        assertEquals("127.0.0.1", ping.getString("target"));
        assertEquals("127.0.0.1", ping.getString("remote_address"));
        assertEquals(3, ping.getIntValue("ping_num"));
        assertEquals(0, ping.getIntValue("ping_loss"));
        assertTrue(ping.getString("trace_res"), ping.getString("trace_res").contains("127.0.0.1"));
        assertEquals("127.0.0.1", ping.getString("dns_server"));
        assertEquals("1001", ping.getString("game_id"));

        JSONObject check = reports("collect_sdk_network_http_info", checks + 1, 10000).get(checks);
        assertEquals(200, check.getIntValue("status_code"));
        assertEquals(standIn, check.getString("remote_address"));
        assertTrue(check.getLongValue("response_size") > 0);
        assertTrue(StandInServer.requests().stream().anyMatch(r -> "/api/v1/task/".equals(r.path) && r.headers.containsKey("sign")));
        // the game goes to the background: the stats module pauses the re-check timer
        Field timer = ReportHandler.class.getDeclaredField("mTimer");
        timer.setAccessible(true);
        assertNotNull(timer.get(ReportHandler.getInstance()));
        Game.controller().pause();
        assertNull(timer.get(ReportHandler.getInstance()));
        Game.controller().resume();
    }

    @Test
    public void httpTaskIsCheckedAgainAfterItsIntervalAndPingTaskOnlyForANewVersion() throws Exception {
        int http = reports("collect_sdk_network_http_info", 0, 0).size() + 1;
        int ping = reports("collect_sdk_network_ping_info", 0, 0).size() + 1;
        Game.invoke("stats", "getDeviceInfo", "{}");
        reports("collect_sdk_network_http_info", http, 10000);
        reports("collect_sdk_network_ping_info", ping, 30000);
        // the 60 s timer: the http task's interval (60 s asked, 300 s at least) passes in five ticks
        tick(4);
        Game.idle(500);
        assertEquals(http, reports("collect_sdk_network_http_info", 0, 0).size());
        tick(1);
        reports("collect_sdk_network_http_info", http + 1, 10000);
        // a new start with the same task version: the once-per-version ping is not run again
        GNMSDK.getInstance().init(activity, "1001", "1", true, (result, code) -> { });
        reports("collect_sdk_network_http_info", http + 2, 10000);
        Game.idle(3000);
        assertEquals(ping, reports("collect_sdk_network_ping_info", 0, 0).size());
    }

    @Test
    public void collectorAnswering999StopsTheChecks() throws Exception {
        AnalysisRoutes.setBusy(true);
        try {
            int http = reports("collect_sdk_network_http_info", 0, 0).size() + 1;
            Game.invoke("stats", "getDeviceInfo", "{}");
            reports("collect_sdk_network_http_info", http, 10000);
            Game.idle(2000);
            // the http task's interval passes (five ticks of the 60 s timer), but the checks have stopped
            tick(5);
            Game.idle(25000);
            assertEquals(http, reports("collect_sdk_network_http_info", 0, 0).size());
        } finally {
            AnalysisRoutes.setBusy(false);
        }
    }
}
