/*
 * Stand-in for the network-monitoring (GNMS) back end:
 * /api/v1/task/ (the signed task list: a ping of the address the game called from, this machine,
 * and an HTTP check of the host the game asked) and /gnms/check (the HTTP check's target: echoes the
 * request). The reports go to the collector it shares with analysis, /analysis/report (AnalysisRoutes).
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class GnmsRoutes {

    private GnmsRoutes() {
    }

    public static void register() {
        StandInServer.route("/api/v1/task/", GnmsRoutes::tasks);
        StandInServer.route("/gnms/check", GnmsRoutes::check);
    }

    private static Object tasks(StandInServer.Request r) {
        JSONObject answer = new JSONObject(true);
        if (r.headers.get("ts") == null || r.headers.get("sign") == null) {
            answer.put("code", 401);
            answer.put("msg", "unsigned request");
            return answer;
        }
        long now = System.currentTimeMillis() / 1000;
        String version = r.param("product") + "." + r.param("opid");
        JSONObject ping = task(1, "ping", r.remote, version, 2, now);
        ping.getJSONObject("config").put("package_num", "3");
        ping.getJSONObject("config").put("package_size", "32");
        ping.getJSONObject("config").put("enable_trace", "true");
        ping.getJSONObject("config").put("enable_dns", "true");
        JSONObject http = task(2, "http", "https://" + r.host, version, 0, now);
        http.getJSONObject("config").put("method", "get");
        http.getJSONObject("config").put("path", "/gnms/check");
        JSONArray data = new JSONArray();
        data.add(ping);
        data.add(http);
        answer.put("code", 0);
        answer.put("msg", "ok");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject task(int id, String type, String target, String version, int once, long now) {
        JSONObject task = new JSONObject(true);
        task.put("id", id);
        task.put("type", type);
        task.put("target", target);
        task.put("version", version);
        task.put("config", new JSONObject(true));
        JSONObject plan = new JSONObject(true);
        plan.put("once", once);
        plan.put("interval", 60);
        plan.put("start_time", now - 3600);
        plan.put("end_time", now + 3600);
        task.put("plan", plan);
        return task;
    }

    private static Object check(StandInServer.Request r) {
        JSONObject answer = new JSONObject(true);
        answer.put("method", r.method);
        answer.put("path", r.path);
        answer.put("params", r.params);
        return answer;
    }
}
