/*
 * Stand-in for the refund server the refund SDK calls (com.elvano.sdk.refund, BaseUrls):
 * /api_v1/refund/game answers the interception switches of the game asked for, /api_v1/refund/list the
 * refunded Google orders of the account asked for. Both check the request's sign (MD5 of the sorted
 * name=value pairs + the app key) and answer status 1 when it does not match.
 * The switches and orders are what was set here (setSwitches, addRefundOrder, setRefundState),
 * as a back office would: by a test, or by the start command's driver.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RefundRoutes {
    private static final String APP_KEY = "YOUR_REFUND_APP_KEY";
    /** game_id -> {data, all_open} */
    private static final Map<String, JSONObject> switches = new ConcurrentHashMap<>();
    /** game_id/account -> refunded orders */
    private static final Map<String, JSONArray> orders = new ConcurrentHashMap<>();
    /** game_id/account -> {level, other_refund_status} */
    private static final Map<String, JSONObject> states = new ConcurrentHashMap<>();

    private RefundRoutes() {
    }

    public static void register() {
        StandInServer.route("/api_v1/refund/game", RefundRoutes::game);
        StandInServer.route("/api_v1/refund/list", RefundRoutes::list);
    }

    /** Interception switches of a game: this package (data) and every package (all_open). */
    public static void setSwitches(String gameId, boolean data, boolean allOpen) {
        JSONObject json = new JSONObject();
        json.put("data", data);
        json.put("all_open", allOpen);
        switches.put(gameId, json);
    }

    /** A refunded order of the account: JSON with order_id, cp_order_id, product_name, server_name (create_time: now). */
    public static void addRefundOrder(String gameId, String account, String orderJson) {
        JSONObject order = JSON.parseObject(orderJson);
        if (!order.containsKey("create_time")) {
            order.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        }
        orders.computeIfAbsent(gameId + "/" + account, k -> new JSONArray()).add(order);
    }

    /** Level of the account's list (1 forced, 2 not) and whether other channels have refunds. */
    public static void setRefundState(String gameId, String account, int level, boolean otherRefundStatus) {
        JSONObject json = new JSONObject();
        json.put("level", level);
        json.put("other_refund_status", otherRefundStatus);
        states.put(gameId + "/" + account, json);
    }

    private static Object game(StandInServer.Request r) throws Exception {
        if (!signed(r)) {
            return result(1, "sign error");
        }
        String gameId = r.param("game_id");
        JSONObject answer = result(0, "ok");
        JSONObject set = switches.get(gameId);
        answer.put("data", set == null || set.getBooleanValue("data"));
        answer.put("all_open", set != null && set.getBooleanValue("all_open"));
        JSONObject message = new JSONObject();
        message.put("refund1", "Orders of game " + gameId + " refunded through Google Play are listed below.");
        message.put("refund2", "Orders of game " + gameId + " were refunded through another channel: fill in the form.");
        answer.put("client_message", message);
        return answer;
    }

    private static Object list(StandInServer.Request r) throws Exception {
        if (!signed(r)) {
            return result(1, "sign error");
        }
        String key = r.param("game_id") + "/" + r.param("account");
        JSONObject data = new JSONObject();
        JSONObject state = states.get(key);
        data.put("level", state == null ? 2 : state.getIntValue("level"));
        data.put("other_refund_status", state != null && state.getBooleanValue("other_refund_status"));
        JSONArray list = orders.get(key);
        data.put("list", list == null ? new JSONArray() : list);
        JSONObject answer = result(0, "ok");
        answer.put("data", data);
        return answer;
    }

    private static boolean signed(StandInServer.Request r) throws Exception {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!"sign".equals(e.getKey())) {
                pairs.add("&" + e.getKey() + "=" + e.getValue());
            }
        }
        Collections.sort(pairs);
        String text = String.join("", pairs);
        text = (text.isEmpty() ? "" : text.substring(1)) + APP_KEY;
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5)).equals(r.param("sign"));
    }

    private static JSONObject result(int status, String desc) {
        JSONObject json = new JSONObject();
        json.put("status", status);
        json.put("desc", desc);
        return json;
    }
}
