package com.elvano.bcore.module.xsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.obsatix.supersdklib.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.server.GServerRoutes;
import standin.server.StandInServer;

/**
 * Module xsdk as the game calls it: game-server list and roles through com.elvano.gserver against the
 * stand-in server, which knows the roles uploaded to it and the servers they are on.
 */
@RunWith(RobolectricTestRunner.class)
public class XSDKTest {

    @Before
    public void start() {
        Game.start();
    }

    @Test
    public void createRoleIsStoredAndUploaded() {
        Game.invoke("xsdk", "createRole", role("gc", "u1", "201", "r1", 3));
        assertTrue(awaitUpload("gc", "\"roleId\":\"r1\""), uploaded("gc").contains("\"userId\":\"u1\""));
        Game.invoke("xsdk", "queryRoles", user("gc", "u1"));
        String roles = Game.await("queryRoles", 5000);
        assertTrue(roles, roles.contains("\\\"code\\\":1") && roles.contains("\\\"role_id\\\":\\\"r1\\\"") && roles.contains("\\\"level\\\":3"));
    }

    @Test
    public void queryRolesBringsTheServersRolesWithTheirServerInfo() throws Exception {
        seed("gq", "u2", "202", "r2", 7, 1000);
        Game.invoke("xsdk", "queryRoles", user("gq", "u2"));
        String roles = Game.await("queryRoles", 5000);
        assertTrue(roles, roles.contains("\\\"role_id\\\":\\\"r2\\\"") && roles.contains("\\\"server_name\\\":\\\"S202\\\""));
        Game.invoke("xsdk", "queryRoles", user("gq", "nobody"));
        assertTrue(Game.await("queryRoles", 5000).contains("\\\"code\\\":0"));
    }

    @Test
    public void queryLastRoleAnswersTheNewestLogin() throws Exception {
        seed("gl", "u3", "203", "old", 1, 1000);
        seed("gl", "u3", "204", "new", 1, 2000);
        Game.invoke("xsdk", "queryLastRole", user("gl", "u3"));
        String last = Game.await("queryLastRole", 5000);
        assertTrue(last, last.contains("\\\"role_id\\\":\\\"new\\\"") && last.contains("\\\"roleLoginTime\\\":2000"));
    }

    @Test
    public void queryLastRoleFallsBackToTheLocalRoleWhenTheServerErrs() {
        Game.invoke("xsdk", "createRole", role("gf", "u12", "210", "r12", 2));
        awaitUpload("gf", "\"roleId\":\"r12\"");
        StandInServer.route("/gameRole/queryGameRoleList", r -> "{\"retCode\":300,\"retMsg\":\"down\"}");
        try {
            Game.invoke("xsdk", "queryLastRole", user("gf", "u12"));
            String last = Game.await("queryLastRole", 5000);
            assertTrue(last, last.contains("\\\"code\\\":1") && last.contains("\\\"role_id\\\":\\\"r12\\\""));
        } finally {
            GServerRoutes.register();
        }
    }

    @Test
    public void transferRolesCopiesTheRolesToTheOldUser() throws Exception {
        seed("gt", "unew", "205", "r5", 4, 1000);
        Game.invoke("xsdk", "transferRoles", "{\"yz_game_id\":\"gt\",\"opid\":\"1\",\"osdk_user_id\":\"unew\",\"old_osdk_user_id\":\"uold\"}");
        assertTrue(Game.await("transferRoles", 5000).contains("\\\"code\\\":1"));
        awaitUpload("gt", "\"userId\":\"uold\"");
        Game.invoke("xsdk", "queryRoles", user("gt", "uold"));
        assertTrue(Game.await("queryRoles", 5000).contains("\\\"role_id\\\":\\\"r5\\\""));
    }

    @Test
    public void updateRoleUploadsOncePerInterval() {
        Game.invoke("xsdk", "createRole", role("gu", "u6", "206", "r6", 1));
        awaitUpload("gu", "\"roleId\":\"r6\"");
        Game.invoke("xsdk", "setUpdateInterval", "{\"seconds\":\"0\"}");
        Game.invoke("xsdk", "updateRole", role("gu", "u6", "206", "r6", 5));
        awaitUpload("gu", "\"grade\":5");
        Game.invoke("xsdk", "setUpdateInterval", "{\"seconds\":\"600\"}");
        Game.invoke("xsdk", "updateRole", role("gu", "u6", "206", "r6", 6));
        Game.idle(5000);
        assertFalse(uploaded("gu").contains("\"grade\":6"));
        Game.invoke("xsdk", "setUpdateInterval", "{\"seconds\":\"60\"}");
    }

    @Test
    public void enterGameSendsTheLoginTime() {
        Game.invoke("xsdk", "createRole", role("ge", "u7", "207", "r7", 1));
        awaitUpload("ge", "\"roleId\":\"r7\"");
        long now = System.currentTimeMillis() / 1000;
        Game.invoke("xsdk", "enterGame", role("ge", "u7", "207", "r7", 1));
        StandInServer.Request sent = awaitRequest("/gameRole/updateLoginTime", "ge");
        assertEquals("r7", sent.param("roleId"));
        assertTrue(Math.abs(Long.parseLong(sent.param("loginTime")) - now) < 60);
    }

    @Test
    public void deleteRoleRemovesItHereAndOnTheServer() {
        Game.invoke("xsdk", "createRole", role("gd", "u8", "208", "r8", 1));
        awaitUpload("gd", "\"roleId\":\"r8\"");
        Game.invoke("xsdk", "deleteRole", role("gd", "u8", "208", "r8", 1));
        String deleted = Game.await("deleteRole", 5000);
        assertTrue(deleted, deleted.contains("\\\"code\\\":1") && deleted.contains("success"));
        Game.invoke("xsdk", "queryRoles", user("gd", "u8"));
        assertTrue(Game.await("queryRoles", 5000).contains("\\\"code\\\":0"));
        Game.invoke("xsdk", "deleteRole", "{\"yz_game_id\":\"gd\",\"opid\":\"1\"}");
        assertTrue(Game.await("deleteRole", 5000).contains("\\\"code\\\":-1"));
    }

    @Test
    public void deleteRoleNewKeepsTheOtherRoles() {
        Game.invoke("xsdk", "createRole", role("gn", "u9", "209", "gone", 1));
        Game.invoke("xsdk", "createRole", role("gn", "u9", "209", "kept", 1));
        awaitUpload("gn", "\"roleId\":\"kept\"");
        Game.invoke("xsdk", "deleteRoleNew", role("gn", "u9", "209", "gone", 1));
        assertTrue(Game.await("deleteRoleNew", 5000).contains("\\\"code\\\":1"));
        Game.invoke("xsdk", "queryRoles", user("gn", "u9"));
        String roles = Game.await("queryRoles", 5000);
        assertTrue(roles, roles.contains("kept") && !roles.contains("gone"));
    }

    @Test
    public void queryServersIsPagedAndCached() {
        for (String server : new String[]{"301", "302", "303"}) {
            Game.invoke("xsdk", "createRole", role("gs", "u10", server, "r" + server, 1));
        }
        awaitUpload("gs", "\"serverId\":\"303\"");
        String page = "{\"yz_game_id\":\"gs\",\"opid\":\"1\",\"opgameid\":\"0\",\"pageSize\":\"2\",\"pageNo\":\"2\"}";
        Game.invoke("xsdk", "queryServers", page);
        String servers = Game.await("queryServers", 5000);
        assertTrue(servers, servers.contains("\\\"totalCount\\\":3") && servers.contains("\\\"op_sid\\\":\\\"1_303\\\"") && !servers.contains("302"));
        Game.invoke("xsdk", "queryServers", page);
        assertEquals(servers, Game.await("queryServers", 5000));
        assertEquals(1, count("/server/queryServerList", "gs"));

        Game.invoke("xsdk", "queryServers", "{\"yz_game_id\":\"gs\",\"opid\":\"1\",\"opgameid\":\"0\",\"backOnlyColums\":\"[\\\"server_name\\\"]\"}");
        servers = Game.await("queryServers", 5000);
        assertTrue(servers, servers.contains("\\\"server_name\\\":\\\"S301\\\"") && !servers.contains("is_active"));
    }

    @Test
    public void queryRecoServersMarksTheNewStyleAndUsesTheCacheWhenAllowed() {
        Game.invoke("xsdk", "createRole", role("gr", "u11", "401", "r401", 1));
        awaitUpload("gr", "\"serverId\":\"401\"");
        String reco = "{\"yz_game_id\":\"gr\",\"opid\":\"1\",\"opgameid\":\"0\",\"isCache\":\"%s\"}";
        Game.invoke("xsdk", "queryRecoServers", String.format(reco, "0"));
        String servers = Game.await("queryRecoServers", 5000);
        assertTrue(servers, servers.contains("\\\"new_style\\\":\\\"new\\\""));
        Game.invoke("xsdk", "queryRecoServers", String.format(reco, "1"));
        assertEquals(servers, Game.await("queryRecoServers", 5000));
        assertEquals(1, count("/server/queryServerList", "gr"));
        Game.invoke("xsdk", "queryRecoServers", String.format(reco, "0"));
        Game.await("queryRecoServers", 5000);
        assertEquals(2, count("/server/queryServerList", "gr"));
    }

    private static String role(String game, String user, String server, String roleId, int level) {
        return "{\"yz_game_id\":\"" + game + "\",\"opid\":\"1\",\"osdk_user_id\":\"" + user + "\",\"server_id\":\"" + server
                + "\",\"role_id\":\"" + roleId + "\",\"role_name\":\"Role " + roleId + "\",\"level\":\"" + level
                + "\",\"vip_grade\":\"0\",\"roleCreateTime\":\"1000\"}";
    }

    private static String user(String game, String user) {
        return "{\"yz_game_id\":\"" + game + "\",\"opid\":\"1\",\"osdk_user_id\":\"" + user + "\"}";
    }

    /** A role another device uploaded: posted to the stand-in server as the SDK uploads roles. */
    private static void seed(String game, String user, String server, String roleId, int level, long time) throws Exception {
        String role = "[{\"userId\":\"" + user + "\",\"serverId\":\"" + server + "\",\"roleId\":\"" + roleId + "\",\"roleName\":\"Role "
                + roleId + "\",\"grade\":" + level + ",\"vipGrade\":0,\"createTime\":" + time + "}]";
        String form = "gameId=" + game + "&opId=1&isMix=1&sign=seed&data="
                + URLEncoder.encode(Base64.encodeToString(role.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL("https://grole.sdk.example/gameRole/batchUpdateGameRoles").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** Every role batch the game uploaded for this game, decoded. */
    private static String uploaded(String game) {
        StringBuilder all = new StringBuilder();
        for (StandInServer.Request r : StandInServer.requests()) {
            if (r.path.equals("/gameRole/batchUpdateGameRoles") && game.equals(r.param("gameId")) && !"seed".equals(r.param("sign"))) {
                all.append(new String(Base64.decode(r.param("data"), Base64.DEFAULT), StandardCharsets.UTF_8));
            }
        }
        return all.toString();
    }

    private static String awaitUpload(String game, String text) {
        for (int i = 0; i < 100 && !uploaded(game).contains(text); i++) {
            Game.idle(100);
        }
        assertTrue("no upload with " + text + ": " + uploaded(game), uploaded(game).contains(text));
        Game.idle(200);
        return text;
    }

    private static StandInServer.Request awaitRequest(String path, String game) {
        for (int i = 0; i < 100; i++) {
            for (StandInServer.Request r : StandInServer.requests()) {
                if (r.path.equals(path) && game.equals(r.param("gameId"))) {
                    return r;
                }
            }
            Game.idle(100);
        }
        throw new AssertionError("no " + path + " for " + game);
    }

    private static int count(String path, String game) {
        int n = 0;
        for (StandInServer.Request r : StandInServer.requests()) {
            if (r.path.equals(path) && game.equals(r.param("gameId"))) {
                n++;
            }
        }
        return n;
    }
}
