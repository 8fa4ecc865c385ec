/*
 * Stand-in for the SDK core's back-end (a game's server): the tools device check and client
 * IP look-up, and the collect token / device report / fingerprint id service. Answers are
 * computed from the request: signs are checked, tokens issued are remembered, ids are derived
 * from the device sent.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CoreRoutes {
    /** the placeholder secret the client signs the device check with (ToolsHandler) */
    private static final String DEVICE_CHECK_SECRET = "YOUR_DEVICE_CHECK_SECRET";
    /** collect tokens issued: token -> expiry (seconds) */
    private static final Map<String, Long> TOKENS = new ConcurrentHashMap<>();

    private CoreRoutes() {
    }

    public static void register() {
        StandInServer.route("/api/device_check", CoreRoutes::deviceCheck);
        StandInServer.route("/Api/Api/GetClientIpInfo", CoreRoutes::clientIp);
        StandInServer.route("/api/get-token/", CoreRoutes::collectToken);
        StandInServer.route("/api/report/", CoreRoutes::collectReport);
        StandInServer.route("/api/get-device-id/", CoreRoutes::collectDeviceId);
    }

    private static Object deviceCheck(StandInServer.Request r) {
        JSONObject answer = new JSONObject();
        String ts = r.param("ts");
        if (ts == null || !md5(DEVICE_CHECK_SECRET + ts).equalsIgnoreCase(r.param("sign"))) {
            answer.put("status", 1001);
            answer.put("message", "sign error");
            return answer;
        }
        JSONObject data = new JSONObject();
        data.put("game_id", r.param("game_id"));
        data.put("yzid", r.param("yzid"));
        data.put("gaid", r.param("gaid"));
        data.put("ts", ts);
        answer.put("status", 0);
        answer.put("message", "success");
        answer.put("data", data.toJSONString());
        return answer;
    }

    private static Object clientIp(StandInServer.Request r) {
        JSONObject answer = new JSONObject();
        if (r.param("device_id") == null || r.param("config_id") == null || r.param("sign") == null) {
            answer.put("status", -1);
            answer.put("msg", "missing device_id, config_id or sign");
            return answer;
        }
        answer.put("status", 1);
        answer.put("msg", "success");
        answer.put("ip", r.remote);
        answer.put("device_id", r.param("device_id"));
        answer.put("config_id", r.param("config_id"));
        return answer;
    }

    private static Object collectToken(StandInServer.Request r) {
        JSONObject answer = new JSONObject();
        Map<String, String> signed = new TreeMap<>(r.params);
        String sign = signed.remove("sign");
        if (sign == null || !md5(join(signed)).equalsIgnoreCase(sign)) {
            answer.put("code", 1001);
            answer.put("msg", "sign error");
            return answer;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        long expired = System.currentTimeMillis() / 1000 + 3600;
        TOKENS.put(token, expired);
        JSONObject data = new JSONObject();
        data.put("token", token);
        data.put("expired", expired);
        answer.put("code", 0);
        answer.put("data", data);
        return answer;
    }

    private static Object collectReport(StandInServer.Request r) {
        JSONObject answer = new JSONObject();
        if (!signedWithToken(r)) {
            answer.put("code", 507);
            answer.put("msg", "token invalid or expired");
            return answer;
        }
        JSONObject body = JSON.parseObject(r.text());
        JSONObject device = JSON.parseObject(body.getString("device_info"));
        answer.put("code", 0);
        answer.put("get_new_device_id", "0");
        answer.put("report_id", fingerprint(r.param("app_id"), device == null ? null : device.getString("android_id")));
        return answer;
    }

    private static Object collectDeviceId(StandInServer.Request r) {
        JSONObject answer = new JSONObject();
        if (!signedWithToken(r)) {
            answer.put("code", 507);
            answer.put("msg", "token invalid or expired");
            return answer;
        }
        JSONObject body = JSON.parseObject(r.text());
        answer.put("code", 0);
        answer.put("prinodor_id", fingerprint(r.param("app_id"), body.getString("android_id")));
        return answer;
    }

    /** sign = MD5(sorted query without sign, plus data = body, then a token issued here) */
    private static boolean signedWithToken(StandInServer.Request r) {
        Map<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            signed.put(e.getKey(), e.getValue());
        }
        String sign = signed.remove("sign");
        signed.put("data", r.text());
        long now = System.currentTimeMillis() / 1000;
        for (Map.Entry<String, Long> token : TOKENS.entrySet()) {
            if (token.getValue() > now && md5(join(signed) + token.getKey()).equalsIgnoreCase(sign)) {
                return true;
            }
        }
        return false;
    }

    private static String fingerprint(String appId, String androidId) {
        return "fp_" + md5(appId + ":" + androidId).substring(0, 16);
    }

    private static String join(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
