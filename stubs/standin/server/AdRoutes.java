/*
 * Stand-in for the ad-log collector the ad SDK reports to when its log switch is on
 * (com.elvano.adsdk.base.AdvertHttp -> AdvertUrls.SURL, /reportAdTest): it keeps each record
 * and answers with the platform and event data it received and how many records it holds.
 */
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdRoutes {
    private static final List<String> records = new CopyOnWriteArrayList<>();

    private AdRoutes() {
    }

    public static void register() {
        StandInServer.route("/reportAdTest", AdRoutes::reportAd);
    }

    private static Object reportAd(StandInServer.Request r) {
        JSONObject answer = new JSONObject();
        if (r.param("plantform") == null || r.param("data") == null) {
            answer.put("code", -1);
            answer.put("msg", "plantform and data required");
            return answer;
        }
        records.add(r.param("plantform") + " " + r.param("data"));
        answer.put("code", 0);
        answer.put("msg", "ok");
        answer.put("plantform", r.param("plantform"));
        answer.put("data", JSONObject.parse(r.param("data")));
        answer.put("count", records.size());
        return answer;
    }
}
