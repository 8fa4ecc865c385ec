/*
 * Stand-in for the game-server list and role servers the gserver SDK calls (module xsdk):
 * /server/queryServerList, /server/queryRecoServerList, /server/queryAppointServer and
 * /gameRole/* (query, batch update, delete, v2 delete, login time).
 * It keeps the roles uploaded to it; the servers it knows are the ones those roles and the
 * appoint queries named. Each answer is built from the request and what it was given.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GServerRoutes {
    /** gameId -> serverId -> server */
    private static final Map<String, Map<String, JSONObject>> servers = new LinkedHashMap<>();
    /** gameId|opId|userId|serverId|roleId -> role */
    private static final Map<String, JSONObject> roles = new LinkedHashMap<>();

    private GServerRoutes() {
    }

    public static void register() {
        StandInServer.route("/server/queryServerList", GServerRoutes::serverList);
        StandInServer.route("/server/queryRecoServerList", GServerRoutes::recoList);
        StandInServer.route("/server/queryAppointServer", GServerRoutes::appointList);
        StandInServer.route("/gameRole/queryGameRoleList", GServerRoutes::roleList);
        StandInServer.route("/gameRole/batchUpdateGameRoles", GServerRoutes::updateRoles);
        StandInServer.route("/gameRole/deleteGameRole", GServerRoutes::deleteRole);
        StandInServer.route("/gameRole/v2/deleteGameRole", GServerRoutes::deleteRole);
        StandInServer.route("/gameRole/updateLoginTime", GServerRoutes::loginTime);
    }

    private static synchronized Object serverList(StandInServer.Request r) {
        List<JSONObject> known = new ArrayList<>(serversOf(r.param("gameId")).values());
        if (known.isEmpty()) {
            return result(401, "no server", null);
        }
        int size = toInt(r.param("pageSize"));
        int page = toInt(r.param("pageNo"));
        int from = size > 0 && page > 0 ? Math.min((page - 1) * size, known.size()) : 0;
        int to = size > 0 && page > 0 ? Math.min(from + size, known.size()) : known.size();
        JSONArray columns = r.param("columns") == null ? null : JSON.parseArray(r.param("columns"));
        JSONArray list = new JSONArray();
        for (JSONObject server : known.subList(from, to)) {
            JSONObject item = new JSONObject(true);
            for (Map.Entry<String, Object> e : server.entrySet()) {
                if (columns == null || "server_id".equals(e.getKey()) || columns.contains(e.getKey())) {
                    item.put(e.getKey(), e.getValue());
                }
            }
            if (columns == null || columns.contains("op_sid")) {
                item.put("op_sid", r.param("opId") + "_" + server.getString("server_id"));
            }
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("totalCount", known.size());
        data.put("list", list);
        return result(0, "ok", data);
    }

    /** every known server of the game is recommended; the newest one in the new style */
    private static synchronized Object recoList(StandInServer.Request r) {
        List<String> ids = new ArrayList<>(serversOf(r.param("gameId")).keySet());
        if (ids.isEmpty()) {
            return result(401, "no server", null);
        }
        JSONArray list = new JSONArray();
        for (String id : ids) {
            JSONObject reco = new JSONObject(true);
            reco.put("serverId", id);
            reco.put("new_style", id.equals(ids.get(ids.size() - 1)) ? "new" : "hot");
            list.add(reco);
        }
        return result(0, "ok", list);
    }

    private static synchronized Object appointList(StandInServer.Request r) {
        String ids = r.param("serverIds");
        JSONArray list = new JSONArray();
        for (Object id : ids == null ? new JSONArray() : JSON.parseArray(ids)) {
            list.add(server(r.param("gameId"), String.valueOf(id)));
        }
        return list.isEmpty() ? result(401, "no server", null) : result(0, "ok", list);
    }

    private static synchronized Object roleList(StandInServer.Request r) {
        if (r.param("sign") == null) {
            return result(900, "sign error", null);
        }
        JSONArray list = rolesOf(r);
        return list.isEmpty() ? result(401, "no role", null) : result(0, "ok", list);
    }

    private static synchronized Object updateRoles(StandInServer.Request r) {
        if (r.param("sign") == null || r.param("data") == null) {
            return result(r.param("sign") == null ? 900 : 200, "bad request", null);
        }
        String text = new String(Base64.getMimeDecoder().decode(r.param("data")), StandardCharsets.UTF_8);
        for (Object o : JSON.parseArray(text)) {
            JSONObject in = (JSONObject) o;
            JSONObject role = new JSONObject(true);
            for (String k : new String[]{"serverId", "roleId", "roleName", "grade", "vipGrade", "extend", "createTime"}) {
                role.put(k, in.get(k));
            }
            JSONObject old = roles.get(key(r.param("gameId"), r.param("opId"), in.getString("userId"), in.getString("serverId"), in.getString("roleId")));
            role.put("loginTime", old == null ? in.getLongValue("createTime") : old.getLongValue("loginTime"));
            roles.put(key(r.param("gameId"), r.param("opId"), in.getString("userId"), in.getString("serverId"), in.getString("roleId")), role);
            server(r.param("gameId"), in.getString("serverId"));
        }
        return result(0, "ok", null);
    }

    private static synchronized Object deleteRole(StandInServer.Request r) {
        JSONObject removed = roles.remove(roleKey(r));
        return removed == null ? result(401, "no role", null) : result(0, "ok", rolesOf(r));
    }

    private static synchronized Object loginTime(StandInServer.Request r) {
        JSONObject role = roles.get(roleKey(r));
        if (role == null) {
            return result(401, "no role", null);
        }
        role.put("loginTime", Long.parseLong(r.param("loginTime")));
        return result(0, "ok", null);
    }

    private static JSONArray rolesOf(StandInServer.Request r) {
        boolean mix = "1".equals(r.param("isMix"));
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONObject> e : roles.entrySet()) {
            String[] k = e.getKey().split("\\|", -1);
            if (k[0].equals(r.param("gameId")) && k[2].equals(r.param("userId")) && (mix || k[1].equals(r.param("opId")))) {
                list.add(e.getValue());
            }
        }
        return list;
    }

    private static String roleKey(StandInServer.Request r) {
        if ("1".equals(r.param("isMix"))) {
            for (String k : roles.keySet()) {
                String[] p = k.split("\\|", -1);
                if (p[0].equals(r.param("gameId")) && p[2].equals(r.param("userId")) && p[3].equals(r.param("serverId")) && p[4].equals(r.param("roleId"))) {
                    return k;
                }
            }
        }
        return key(r.param("gameId"), r.param("opId"), r.param("userId"), r.param("serverId"), r.param("roleId"));
    }

    private static String key(String gameId, String opId, String userId, String serverId, String roleId) {
        return gameId + "|" + opId + "|" + userId + "|" + serverId + "|" + roleId;
    }

    private static Map<String, JSONObject> serversOf(String gameId) {
        return servers.computeIfAbsent(String.valueOf(gameId), g -> new LinkedHashMap<>());
    }

    /** the server of this id, known from now on */
    private static JSONObject server(String gameId, String serverId) {
        return serversOf(gameId).computeIfAbsent(serverId, id -> {
            JSONObject s = new JSONObject(true);
            s.put("server_id", id);
            s.put("server_name", "S" + id);
            s.put("is_active", "1");
            s.put("is_recommend", "0");
            s.put("cover_style", "1");
            s.put("server_url", "https://" + gameId + ".game.example/" + id);
            return s;
        });
    }

    private static JSONObject result(int code, String msg, Object data) {
        JSONObject json = new JSONObject(true);
        json.put("retCode", code);
        json.put("retMsg", msg);
        json.put("data", data);
        return json;
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }
}
