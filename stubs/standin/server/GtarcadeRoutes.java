/*
 * Stand-in for the gtarcade account server (a game's server): init config, country data,
 * registration (guest and e-mail), account check, image captcha, Geetest second check, password
 * reset by phone, the monitor failure report; Google Public DNS-over-HTTPS (/resolve); and the web
 * pages the SDK opens (pay, user centre, support, contract). Answers are computed from the request;
 * accounts registered are remembered in ACCOUNTS (create) so that the login paths can check them.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class GtarcadeRoutes {
    /** One account of the account server. */
    public static final class Acct {
        public final String uuid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        public int type;
        public String username;
        /** as the client sends it at login: MD5 for GTA accounts, the plain guest password for guests */
        public String password;
    }

    static final Map<String, Acct> ACCOUNTS = new ConcurrentHashMap<>();
    /** image captchas shown: captcha key -> code drawn */
    public static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    /** verify tokens given for passed Geetest checks */
    private static final Set<String> VERIFY_TOKENS = ConcurrentHashMap.newKeySet();
    /** accounts registered per device */
    private static final Map<String, AtomicInteger> REGISTERED_ON_DEVICE = new ConcurrentHashMap<>();
    /** new passwords set by phone: mobile -> password */
    public static final Map<String, String> MOBILE_PASSWORDS = new ConcurrentHashMap<>();
    private static final AtomicInteger GUESTS = new AtomicInteger(100000);
    private static final int ACCOUNTS_PER_DEVICE = 5;
    private static final Random RANDOM = new Random();

    private GtarcadeRoutes() {
    }

    /** Creates an account as the register and upgrade paths do. */
    public static Acct create(int type, String username, String password) {
        Acct acct = new Acct();
        acct.type = type;
        acct.username = username;
        acct.password = password;
        ACCOUNTS.put(username, acct);
        return acct;
    }

    public static void register() {
        StandInServer.route("/sdk/v4/config", GtarcadeRoutes::config);
        StandInServer.route("/sdk/v4/getCountry", GtarcadeRoutes::country);
        StandInServer.route("/sdk/v6/register", GtarcadeRoutes::registerAccount);
        StandInServer.route("/sdk/v4/checkAccount", GtarcadeRoutes::checkAccount);
        StandInServer.route("/sdk/v4/showCaptcha", GtarcadeRoutes::captcha);
        StandInServer.route("/sdk/v4/refreshCaptcha", GtarcadeRoutes::captcha);
        StandInServer.route("/sdk/v7/captchaValidate", GtarcadeRoutes::captchaValidate);
        StandInServer.route("/sdk/v4/resetPassword", GtarcadeRoutes::resetPassword);
        StandInServer.route("/api/monitor/failedreport", GtarcadeRoutes::failedReport);
        StandInServer.route("/resolve", GtarcadeRoutes::dns);
        for (String page : new String[]{"/mpay/sdk/index", "/support", "/contract", "/en/sdk", "/cn/sdk"}) {
            StandInServer.route(page, GtarcadeRoutes::page);
        }
    }

    private static JSONObject answer(int status, String desc) {
        JSONObject answer = new JSONObject();
        answer.put("status", status);
        answer.put("desc", desc);
        return answer;
    }

    private static JSONObject item(String key, String value) {
        JSONObject item = new JSONObject();
        item.put("key", key);
        item.put("value", value);
        item.put("name", key);
        item.put("menu", false);
        return item;
    }

    /** the switches off, the URLs on this server for the app and language asked */
    private static Object config(StandInServer.Request r) {
        String query = "?app_id=" + r.param("app_id") + "&language=" + r.param("language");
        JSONArray data = new JSONArray();
        for (String key : new String[]{"isOpenGdpr", "useActivationCode", "registerCaptchaStatus", "jpRechargeLimit",
                "ShumeiIDLogin", "GuestBindShumeiID", "guestAutoUpgradeStatus"}) {
            data.add(item(key, "0"));
        }
        data.add(item("twitterVisibility", "1"));
        data.add(item("LoginMethodOrder", "0_1_2_4"));
        data.add(item("registerCaptchaType", "UZ"));
        data.add(item("contractUrl", "https://sdk.game-portal.example/contract" + query));
        data.add(item("supportUrl", "https://sdk.game-portal.example/support" + query));
        data.add(item("webPayUrl", "https://pay.sdk.example/mpay/sdk/index" + query));
        data.add(item("forgotpwdUrl", "https://accounts.example/password/SdkForgotPassword" + query));
        JSONObject answer = answer(0, "config of app " + r.param("app_id"));
        answer.put("data", data);
        return answer;
    }

    /** the country of the language asked, and the server time */
    private static Object country(StandInServer.Request r) {
        String language = r.headers.getOrDefault("accept-language", "en-US");
        String country = language.contains("-") ? language.substring(language.indexOf('-') + 1, Math.min(language.length(), language.indexOf('-') + 3)) : "US";
        JSONObject data = new JSONObject();
        data.put("CountryCode", country.toUpperCase());
        data.put("service_time", System.currentTimeMillis() / 1000);
        data.put("is_show", 0);
        JSONObject answer = answer(0, "country of app " + r.param("app_id"));
        answer.put("data", data);
        return answer;
    }

    private static Object registerAccount(StandInServer.Request r) {
        String device = String.valueOf(r.param("device_id"));
        AtomicInteger registered = REGISTERED_ON_DEVICE.computeIfAbsent(device, d -> new AtomicInteger());
        if (registered.get() >= ACCOUNTS_PER_DEVICE) {
            return answer(313, "too many accounts registered on device " + device);
        }
        Acct acct;
        if ("6".equals(r.param("type"))) {
            acct = create(0, "guest" + GUESTS.incrementAndGet(), Long.toHexString(RANDOM.nextLong()));
        } else {
            String username = r.param("username");
            if (username == null || username.isEmpty() || r.param("password") == null) {
                return answer(2, "username and password needed");
            }
            if (ACCOUNTS.containsKey(username)) {
                return answer(101, "account " + username + " exists");
            }
            if (r.param("captcha") != null && !r.param("captcha").equals(CAPTCHAS.get(String.valueOf(r.param("captcha_key"))))) {
                return answer(17, "captcha " + r.param("captcha") + " is wrong");
            }
            if (r.param("verify_token") != null && !VERIFY_TOKENS.remove(r.param("verify_token"))) {
                return answer(19, "verify token " + r.param("verify_token") + " unknown");
            }
            acct = create(1, username, r.param("password"));
        }
        registered.incrementAndGet();
        JSONObject user = new JSONObject();
        user.put("username", acct.username);
        user.put("uuid", acct.uuid);
        if (acct.type == 0) {
            user.put("password", acct.password);
        }
        JSONObject answer = answer(0, "registered " + acct.username);
        answer.put("data", user);
        return answer;
    }

    private static Object checkAccount(StandInServer.Request r) {
        JSONObject data = new JSONObject();
        data.put("exist", ACCOUNTS.containsKey(String.valueOf(r.param("username"))));
        JSONObject answer = answer(0, "checked " + r.param("username"));
        answer.put("data", data);
        return answer;
    }

    /** a new code for the key (kept on refresh), drawn into a PNG; the key in header captcha_key */
    private static Object captcha(StandInServer.Request r) throws Exception {
        String key = r.param("captcha_key") != null && CAPTCHAS.containsKey(r.param("captcha_key"))
                ? r.param("captcha_key") : UUID.randomUUID().toString();
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        CAPTCHAS.put(key, code);
        BufferedImage image = new BufferedImage(60, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 60, 36);
        g.setColor(Color.BLACK);
        g.drawString(code, 14, 23);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        r.answerHeaders.put("captcha_key", key);
        return png.toByteArray();
    }

    /** passes when the Geetest result carries a pass token */
    private static Object captchaValidate(StandInServer.Request r) {
        JSONObject params = JSON.parseObject(String.valueOf(r.param("captcha_params")));
        if (params == null || params.getString("pass_token") == null || params.getString("pass_token").isEmpty()) {
            return answer(19, "captcha not passed");
        }
        String token = "vt_" + params.getString("lot_number");
        VERIFY_TOKENS.add(token);
        JSONObject data = new JSONObject();
        data.put("verifyToken", token);
        JSONObject answer = answer(0, "captcha passed");
        answer.put("data", data);
        return answer;
    }

    private static Object resetPassword(StandInServer.Request r) {
        if (r.param("mobile") == null || r.param("mobile_code_key") == null || r.param("password") == null) {
            return answer(6, "mobile, code key and password needed");
        }
        MOBILE_PASSWORDS.put(r.param("mobile"), r.param("password"));
        return answer(0, "password of " + r.param("mobile") + " set");
    }

    private static Object failedReport(StandInServer.Request r) {
        return answer(0, "report of " + r.params.keySet() + " received");
    }

    /** A records of the name asked point at this server; no AAAA records */
    private static Object dns(StandInServer.Request r) {
        JSONObject answer = new JSONObject();
        answer.put("Status", 0);
        JSONArray records = new JSONArray();
        if ("A".equals(r.param("type"))) {
            JSONObject record = new JSONObject();
            record.put("name", r.param("name") + ".");
            record.put("type", 1);
            record.put("TTL", 300);
            record.put("data", StandInServer.start());
            records.add(record);
        }
        answer.put("Answer", records);
        return answer;
    }

    /** the page opened, listing what it was given */
    private static Object page(StandInServer.Request r) {
        StringBuilder html = new StringBuilder("<html><body><h1>").append(r.host).append(r.path).append("</h1><ul>");
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            html.append("<li>").append(e.getKey()).append(" = ").append(e.getValue()).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }
}
