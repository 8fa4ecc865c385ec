/*
 * Stand-in for the platform servers the platform layer calls (com.mellerel.bcore.platform.internal.PlatformHttp,
 * com.mellerel.forgoogle.PayHandler): login verify hands out an account for the token it gets (the token's
 * plain part: osdk_conf_id & channel & time) and answers it in an osdk_ticket; getOrderId creates an order for
 * a known account; the Google verify takes purchases of orders it created (or lost-order recoveries);
 * /api/info lists the agreement URLs of the game asked for. verifyStatus is what login verify answers
 * (1 unless a test's or a run's call, setVerifyStatus, sets 429 for a full queue or another failure status).
 */
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlatformRoutes {
    /** status login verify answers: 1 ok, 429 queue full, else failure */
    public static volatile int verifyStatus = 1;
    /** account id -> osdk_conf_id it logged in with */
    private static final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** order id -> product id */
    private static final Map<String, String> orders = new ConcurrentHashMap<>();

    private PlatformRoutes() {
    }

    /** What login verify answers from now on: 1 ok, 429 queue full, else that failure status. */
    public static void setVerifyStatus(int status) {
        verifyStatus = status;
    }

    public static void register() {
        StandInServer.route("/Api/Login/verify", PlatformRoutes::loginVerify);
        StandInServer.route("/Api/Pay/getOrderId", PlatformRoutes::orderId);
        StandInServer.route("/Api/Pays/GoogleVerify", PlatformRoutes::googleVerify);
        StandInServer.route("/api/info", PlatformRoutes::agreements);
    }

    private static Object loginVerify(StandInServer.Request r) {
        JSONObject json = new JSONObject();
        String token = r.param("token");
        String[] parts;
        try {
            parts = new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8).split("&");
        } catch (RuntimeException e) {
            parts = new String[0];
        }
        if (parts.length < 4) {
            json.put("status", -1);
            json.put("msg", "token error");
            return json;
        }
        int status = verifyStatus;
        if (status != 1) {
            json.put("status", status);
            json.put("msg", status == 429 ? "Too Many Requests" : "login verify failed: " + status);
            return json;
        }
        String userId = r.param("user_id") == null || r.param("user_id").isEmpty()
                ? String.valueOf(100000 + accounts.size() + 1) : r.param("user_id");
        accounts.put(userId, parts[1]);
        JSONObject ticket = new JSONObject();
        ticket.put("user_id", userId);
        ticket.put("osdk_user_id", parts[1] + "_" + userId);
        ticket.put("game_id", r.headers.get("x-game-id"));
        ticket.put("channel_id", parts[2]);
        ticket.put("time", parts[3]);
        json.put("status", 1);
        json.put("msg", "login verify success");
        json.put("data", ticket.toJSONString());
        json.put("osdk_ticket", Base64.getEncoder().encodeToString(ticket.toJSONString().getBytes(StandardCharsets.UTF_8)));
        return json;
    }

    private static Object orderId(StandInServer.Request r) {
        JSONObject json = new JSONObject();
        String userId = r.param("user_id");
        if (userId == null || !accounts.containsKey(userId)) {
            json.put("status", 0);
            json.put("msg", "unknown user: " + userId);
            return json;
        }
        String orderId = r.param("payment_sdk_id") + "-" + userId + "-" + (orders.size() + 1);
        orders.put(orderId, String.valueOf(r.param("payment_sdk_id")));
        json.put("status", 1);
        json.put("msg", "ok");
        json.put("orderId", orderId);
        return json;
    }

    private static Object googleVerify(StandInServer.Request r) {
        JSONObject json = new JSONObject();
        String orderId = r.param("order_id");
        boolean known = orderId != null && orders.containsKey(orderId);
        if (r.param("receipt") == null || !(known || "1".equals(r.param("is_lose")))) {
            json.put("status", 0);
            json.put("msg", "unknown order: " + orderId);
            return json;
        }
        json.put("status", 1);
        json.put("msg", "ok");
        json.put("order_id", orderId);
        json.put("product_id", r.param("product_id"));
        return json;
    }

    private static Object agreements(StandInServer.Request r) {
        JSONObject data = new JSONObject();
        for (String type : new String[]{"child", "personal", "privacy", "sdk", "services"}) {
            JSONObject item = new JSONObject();
            item.put("version", "1");
            item.put("url", "https://" + r.host + "/agreement/" + type + "?game_id=" + r.param("game_id")
                    + "&op_id=" + r.param("op_id"));
            data.put(type, item);
        }
        JSONObject json = new JSONObject();
        json.put("code", 0);
        json.put("data", data);
        return json;
    }
}
