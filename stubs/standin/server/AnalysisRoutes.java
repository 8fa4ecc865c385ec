/*
 * Stand-in for the report servers the analytics and data-store SDKs call (com.elvano.analysis.internal.ReportHandler,
 * com.elvano.data.store.report.internal.DataReportHandler, analysis Tools.getIPAndLocalDNS):
 * /analysis/report, the collector it shares with GNMS, takes the SDK's batch (the Base64 body re-mapped through
 * the SDK's character table) and keeps its rows, answering code 0, or 999 while busy is set (setBusy)
 * (a plain JSON array, GNMS's report, is counted as GnmsRoutes does: registered after it, this route answers both); /api/collections takes pay rows whose sign is
 * the SDK's MD5 sign of now_time (code 1, else 0); /cdn-cgi/trace echoes the caller's address.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AnalysisRoutes {
    private static final String BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
    private static final String MAGIC = "N8CQ4ORS=TUZVA3WMYXG/a67HIPJKLbcdBef+Fghi1jkl0nmDopq5rstuvEw9x2yz";

    /** while true the log server answers 999 (too busy) */
    public static volatile boolean busy = false;
    /** every log row received */
    public static final List<JSONObject> LOG_ROWS = new CopyOnWriteArrayList<>();
    /** every pay row received */
    public static final List<JSONObject> PAY_ROWS = new CopyOnWriteArrayList<>();

    private AnalysisRoutes() {
    }

    /** While true the log server answers 999 (too busy) to the analytics batches and GNMS's reports. */
    public static void setBusy(boolean isBusy) {
        busy = isBusy;
    }

    public static void register() {
        StandInServer.route("/analysis/report", AnalysisRoutes::collectLog);
        StandInServer.route("/api/collections", AnalysisRoutes::collections);
        StandInServer.route("/cdn-cgi/trace", AnalysisRoutes::trace);
    }

    private static Object collectLog(StandInServer.Request r) {
        JSONObject json = new JSONObject();
        if (busy) {
            json.put("code", 999);
            json.put("msg", "busy");
            return json;
        }
        String text = r.text().trim();
        if (text.isEmpty() || text.startsWith("[") || text.startsWith("{")) {
            json.put("code", 0);
            json.put("msg", "received " + (text.startsWith("[") ? JSON.parseArray(text).size() : text.isEmpty() ? 0 : 1));
            return json;
        }
        StringBuilder base64 = new StringBuilder();
        for (char c : r.text().toCharArray()) {
            int i = MAGIC.indexOf(c);
            base64.append(i < 0 ? c : BASE64.charAt(i));
        }
        JSONArray rows;
        try {
            rows = JSON.parseArray(new String(Base64.getDecoder().decode(base64.toString()), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            json.put("code", 2);
            json.put("msg", "format error");
            return json;
        }
        for (int i = 0; i < rows.size(); i++) {
            LOG_ROWS.add(rows.getJSONObject(i));
        }
        json.put("code", 0);
        json.put("msg", "ok, " + rows.size() + " rows");
        return json;
    }

    private static Object collections(StandInServer.Request r) throws Exception {
        JSONObject body = JSON.parseObject(r.text());
        JSONObject json = new JSONObject();
        String sign = md5("appid=YOUR_APP_ID&now_time=" + body.getString("now_time") + "&YOUR_APP_SECRET");
        if (!sign.equals(body.getString("sign"))) {
            json.put("code", 0);
            json.put("msg", "sign error");
            return json;
        }
        JSONArray data = body.getJSONArray("data");
        for (int i = 0; i < data.size(); i++) {
            PAY_ROWS.add(data.getJSONObject(i));
        }
        json.put("code", 1);
        json.put("msg", "ok, " + data.size() + " rows");
        return json;
    }

    private static Object trace(StandInServer.Request r) {
        return "ip=" + r.headers.getOrDefault("x-forwarded-for", "127.0.0.1") + "\nts=" + System.currentTimeMillis() / 1000.0
                + "\nh=" + r.host + "\n";
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
