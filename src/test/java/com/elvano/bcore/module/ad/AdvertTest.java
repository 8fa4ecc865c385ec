package com.elvano.bcore.module.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvano.adsdk.base.AdvertHttp;
import com.elvano.bcore.base.BCoreLog;
import com.obsatix.supersdklib.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The ad modules as the game calls them through MelleRel. */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    /** The outside control app whose "bcore_log" = "all" turns the ad-log upload on. */
    public static class ControlProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"bcore_log"});
            cursor.addRow(new Object[]{"all"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void reset() {
        AdvertHttp.logSwitch = false;
        System.clearProperty("standin.appsflyer.campaign");
        System.clearProperty("standin.appsflyer.deeplink");
        System.clearProperty("standin.remoteconfig.will_pay");
    }

    /** The ad-log records the stand-in collector received since index from, as "plantform data". */
    private static List<String> adLogs(int from, int count) {
        List<String> logs = new ArrayList<>();
        for (int i = 0; i < 100 && logs.size() < count; i++) {
            Game.idle(100);
            logs.clear();
            List<StandInServer.Request> requests = StandInServer.requests();
            for (StandInServer.Request r : requests.subList(from, requests.size())) {
                if (r.path.equals("/reportAdTest")) {
                    logs.add(r.param("plantform") + " " + r.param("data"));
                }
            }
        }
        return logs;
    }

    private static JSONObject data(String answer) {
        return JSON.parseObject(JSON.parseObject(answer.substring(answer.indexOf('{'))).getString("data"));
    }

    @Test
    public void trackReachesEveryConfiguredNetworkAndTheAdLog() {
        Robolectric.setupContentProvider(ControlProvider.class, "com.elvano.bcore.control");
        Game.start();
        int from = StandInServer.requests().size();
        Game.invoke("advert", "track", "{\"event_id\":\"ad_login\",\"role_id\":\"r77\"}");
        List<String> logs = adLogs(from, 4);
        String all = String.join("\n", logs);
        assertEquals(all, 4, logs.size());
        for (String network : new String[]{"Appsflyer af_login", "AdJust adj_login", "Facebook fb_mobile_complete_registration", "FireBase login"}) {
            String[] p = network.split(" ");
            assertTrue(network + " in " + all, all.contains(p[0] + " {") && all.contains("\"eventName\":\"" + p[1] + "\""));
        }
        assertTrue(all, all.contains("\"eventValue\":\"r77\""));
        // an event no network maps is sent nowhere
        from = StandInServer.requests().size();
        Game.invoke("advert", "track", "{\"event_id\":\"ad_unknown\"}");
        assertTrue(adLogs(from, 1).isEmpty());
    }

    @Test
    public void trackWithTheLogSwitchOffSendsNoAdLog() {
        Game.start();
        int from = StandInServer.requests().size();
        Game.invoke("advert", "track", "{\"event_id\":\"ad_login\",\"role_id\":\"r77\"}");
        assertTrue(adLogs(from, 1).isEmpty());
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").toString(), logged("AppsFlyer", "logEvent af_login {event_value=r77}"));
    }

    @Test
    public void recommendLinkIsTheInviteLinkOrAnError() {
        Game.start();
        Game.invoke("advert", "getRecommendLink", "{\"roleId\":\"r1\",\"serverId\":\"s1\",\"inviteId\":\"i1\",\"channel\":\"line\"}");
        JSONObject link = data(Game.await("\"method\":\"getRecommendLink\"", 5000));
        assertEquals(1, link.getIntValue("code"));
        Uri url = Uri.parse(link.getString("data"));
        assertEquals("invite.game.example", url.getHost());
        assertEquals("line", url.getQueryParameter("af_channel"));
        assertEquals("r1", url.getQueryParameter("deep_link_sub1"));
        assertEquals("s1", url.getQueryParameter("deep_link_sub2"));
        assertEquals("i1", url.getQueryParameter("deep_link_sub3"));

        Game.invoke("advert", "getRecommendLink", "{\"roleId\":\"r1\",\"serverId\":\"s1\"}");
        JSONObject error = data(Game.await("\"method\":\"getRecommendLink\"", 5000));
        assertEquals(-1, error.getIntValue("code"));
        assertTrue(error.getString("msg"), error.getString("msg").contains("inviteId"));
    }

    @Test
    public void campaignIsTheAttributedCampaignSuffix() {
        System.setProperty("standin.appsflyer.campaign", "spring_sale-c42");
        Game.start();
        Game.invoke("advert", "getCampaign", "{}");
        JSONObject campaign = data(Game.await("\"method\":\"getCampaign\"", 5000));
        assertEquals(1, campaign.getIntValue("code"));
        assertEquals("c42", campaign.getString("data"));
    }

    @Test
    public void deferredInviteLinkIsAnswered() {
        System.setProperty("standin.appsflyer.deeplink", "deep_link_sub1=r9&deep_link_sub2=s9&deep_link_sub3=i9");
        Game.start();
        JSONObject spread = data(Game.await("\"method\":\"deeplinkSpread\"", 10000));
        assertEquals(1, spread.getIntValue("code"));
        JSONObject invite = spread.getJSONObject("data");
        assertEquals("i9", invite.getString("inviteId"));
        assertEquals("r9", invite.getString("roleId"));
        assertEquals("s9", invite.getString("serverId"));
    }

    @Test
    public void lifecycleAndDeepLinkIntentReachAdjust() {
        Game.start();
        ShadowLog.clear();
        Game.controller().pause().resume().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://invite.game.example/x?adj_t=abc")));
        assertTrue(logged("Adjust", "onPause"));
        assertTrue(logged("Adjust", "onResume"));
        assertTrue(logged("Adjust", "appWillOpenUrl https://invite.game.example/x?adj_t=abc"));
    }

    @Test
    public void remoteConfigWillPayLogsItsEvent() {
        System.setProperty("standin.remoteconfig.will_pay", "true");
        Robolectric.setupContentProvider(ControlProvider.class, "com.elvano.bcore.control");
        int from = StandInServer.requests().size();
        Game.start();
        String all = String.join("\n", adLogs(from, 1));
        assertTrue(all, all.contains("FireBase {") && all.contains("\"eventId\":\"will_pay\""));
    }

    @Test
    public void appsFlyerInitIsReportedToTheStats() {
        BCoreLog.internalOpen();
        Game.start();
        Game.idle(1500);
        BCoreLog.internalRevert();
        StringBuilder logs = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logs.append(item.msg).append('\n');
        }
        assertTrue(logs.toString(), logs.indexOf("AppsFlyerInitSuccess, 调用AF初始化，AF返回ConversionDataSuccess") >= 0);
    }

    @Test
    public void modulesWithoutTheirPlugInAnswerNothing() {
        Game.start();
        assertNull(Game.invoke("ad_realize", "showAdRealize", "{\"ad_id\":\"1\"}"));
        assertNull(Game.invoke("fdsdk", "fdGetData", "{}"));
        assertNull(Game.invoke("social", "socialShare", "{}"));
        Game.idle(100);
        for (String module : new String[]{"ad_realize", "fdsdk", "social"}) {
            assertFalse(Game.answers(), Game.answers().contains("\"module\":\"" + module + "\""));
        }
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
