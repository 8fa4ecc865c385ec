/*
 * Stand-in for the push report server the FCM push layer calls (com.elvano.push.bcore.util.HttpUtils):
 * /push/getReportToken hands out a report token for the app that asks; /push/report takes an event
 * (SetToken, MessageRead, ClosePush) carrying a token it handed out, else answers 507 (token error).
 */
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushRoutes {
    /** report token -> appid it was given to */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    private PushRoutes() {
    }

    public static void register() {
        StandInServer.route("/push/getReportToken", PushRoutes::reportToken);
        StandInServer.route("/push/report", PushRoutes::report);
    }

    private static Object reportToken(StandInServer.Request r) {
        if (r.param("appid") == null || r.param("sign") == null) {
            return result(508, "sign error", null);
        }
        String token = "rt-" + r.param("appid") + "-" + r.param("gameid") + "-" + (tokens.size() + 1);
        tokens.put(token, r.param("appid"));
        JSONObject data = new JSONObject();
        data.put("report_token", token);
        return result(0, "ok", data);
    }

    private static Object report(StandInServer.Request r) {
        String token = r.param("report_token");
        if (token == null || !String.valueOf(r.param("appid")).equals(tokens.get(token))) {
            return result(507, "token error", null);
        }
        JSONObject data = new JSONObject();
        data.put("event_id", r.param("event_id"));
        data.put("user_id", r.param("user_id"));
        return result(0, "ok", data);
    }

    private static JSONObject result(int code, String msg, Object data) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        json.put("data", data);
        return json;
    }
}
