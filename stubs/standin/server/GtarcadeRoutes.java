/*
 * Stand-in for the gtarcade account server (a game's server): init config, country data,
 * registration (guest and e-mail), account check, image captcha, Geetest second check, password
 * reset by phone, the monitor failure report; Google Public DNS-over-HTTPS (/resolve); and the web
 * pages the SDK opens (pay, user centre, support, contract); login (GTA, guest, device, oauth),
 * session verify, activation codes, account restore, e-mail binding, link status, guest upgrade and
 * binding to a registered account, forgot password, user name, Japanese pay compliance. Answers are
 * computed from the request; accounts registered are remembered in ACCOUNTS (create) so that the
 * login paths can check them (a wrong password is refused); sessions, bindings, codes and
 * birthdays are remembered too. The game's settings, the announcement and register risk codes (312/313
 * for an e-mail or device) are what was set here (setConfig, setBulletin, setRegisterRisk), by a test or
 * the start command's driver.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
        public String email;
        public String birthday;
        public boolean activated;
        public String restoreToken;
        /** when it was marked for deletion (epoch seconds) */
        public long deletedAt;
        public int logins;
        public String childrenAccount = "0";
        /** link type name (gta, facebook, google, twitter, dmm) -> open id */
        public final Map<String, String> links = new java.util.LinkedHashMap<>();
    }

    /** The game's settings on the account server (key -> value) answered by the config path over the defaults. */
    public static final Map<String, String> CONFIG = new ConcurrentHashMap<>();
    static final Map<String, Acct> SESSIONS = new ConcurrentHashMap<>();
    static final Map<String, String> SESSION_KEYS = new ConcurrentHashMap<>();
    static final Map<String, Acct> DEVICES = new ConcurrentHashMap<>();
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    static final Map<String, Integer> FAILURES = new ConcurrentHashMap<>();
    static final Map<String, String> MAILBOX = new ConcurrentHashMap<>();
    static final Map<String, Boolean> USED_CODES = new ConcurrentHashMap<>();
    /** the announcement the game's server publishes after login (a page address), none when null */
    public static volatile String bulletin;
    /** register risk codes: e-mail or device id -> status (312, 313) */
    private static final Map<String, Integer> REGISTER_RISKS = new ConcurrentHashMap<>();

    static final Map<String, Acct> ACCOUNTS = new ConcurrentHashMap<>();
    /** image captchas shown: captcha key -> code drawn */
    public static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    /** verify tokens given for passed Geetest checks */
    private static final Set<String> VERIFY_TOKENS = ConcurrentHashMap.newKeySet();
    /** new passwords set by phone: mobile -> password */
    public static final Map<String, String> MOBILE_PASSWORDS = new ConcurrentHashMap<>();
    private static final AtomicInteger GUESTS = new AtomicInteger(100000);
    private static final Random RANDOM = new Random();

    private GtarcadeRoutes() {
    }

    /** Creates an account as the register and upgrade paths do. */
    public static Acct create(int type, String username, String password) {
        Acct acct = new Acct();
        acct.type = type;
        acct.username = username;
        acct.password = password;
        if (type == 1) {
            acct.links.put("gta", username);
        }
        ACCOUNTS.put(username, acct);
        return acct;
    }

    /** Marks an account as pending deletion, as the user centre's "delete account" does. */
    public static void markDeleted(String username) {
        Acct acct = ACCOUNTS.get(username);
        if (acct != null) {
            acct.restoreToken = "restore-" + acct.uuid;
            acct.deletedAt = System.currentTimeMillis() / 1000;
        }
    }

    /** A game setting the config path answers (e.g. registerCaptchaStatus "1", registerCaptchaType "UZ" or "GT"). */
    public static void setConfig(String key, String value) {
        CONFIG.put(key, value);
    }

    /** The announcement (a page address) shown after login; null for none. */
    public static void setBulletin(String url) {
        bulletin = url;
    }

    /** The status the register path answers for an e-mail or a device id: 312 or 313 (risk control). */
    public static void setRegisterRisk(String emailOrDevice, int status) {
        REGISTER_RISKS.put(emailOrDevice, status);
    }

    /** The last code mailed to an e-mail address. */
    public static String mailed(String email) {
        return MAILBOX.get(email);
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
        registerLogin();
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

    /** the game's settings (CONFIG) over switches off, with the URLs on this server for the app and language asked */
    private static Object config(StandInServer.Request r) {
        String query = "?app_id=" + r.param("app_id") + "&language=" + r.param("language");
        Map<String, String> items = new java.util.LinkedHashMap<>();
        for (String key : new String[]{"isOpenGdpr", "useActivationCode", "registerCaptchaStatus", "jpRechargeLimit",
                "ShumeiIDLogin", "GuestBindShumeiID", "guestAutoUpgradeStatus"}) {
            items.put(key, "0");
        }
        items.put("twitterVisibility", "1");
        items.put("LoginMethodOrder", "0_2_3_5");
        items.put("registerCaptchaType", "UZ");
        items.put("contractUrl", "https://sdk.game-portal.example/contract" + query);
        items.put("supportUrl", "https://sdk.game-portal.example/support" + query);
        items.put("webPayUrl", "https://pay.sdk.example/mpay/sdk/index" + query);
        items.put("forgotpwdUrl", "https://accounts.example/password/SdkForgotPassword" + query);
        items.putAll(CONFIG);
        JSONArray data = new JSONArray();
        for (Map.Entry<String, String> e : items.entrySet()) {
            data.add(item(e.getKey(), e.getValue()));
        }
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
        Integer risk = REGISTER_RISKS.getOrDefault(String.valueOf(r.param("username")), REGISTER_RISKS.get(String.valueOf(r.param("device_id"))));
        if (risk != null) {
            return answer(risk, "registration from " + r.param("username") + " / " + r.param("device_id") + " stopped by risk control");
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

    /** a new code for the key (kept on refresh; the system property standin.captcha, else drawn at random), drawn into a PNG; the key in header captcha_key */
    private static Object captcha(StandInServer.Request r) throws Exception {
        String key = r.param("captcha_key") != null && CAPTCHAS.containsKey(r.param("captcha_key"))
                ? r.param("captcha_key") : UUID.randomUUID().toString();
        String code = System.getProperty("standin.captcha", String.valueOf(1000 + RANDOM.nextInt(9000)));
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

    private static void registerLogin() {
        // --- login (sdk.platform.example) ---
        StandInServer.route("/sdk/v7/login", r -> {
            String username = r.param("username");
            Acct acct = ACCOUNTS.get(username == null ? "" : username);
            if (acct == null || acct.type != 1 && !acct.links.containsKey("gta")) {
                return answer(201, "account does not exist", null);
            }
            int failures = FAILURES.getOrDefault(username, 0);
            boolean captchaPassed = !empty(r.param("verify_token")) && VERIFY_TOKENS.remove(r.param("verify_token"))
                    || !empty(r.param("captcha")) && r.param("captcha").equals(CAPTCHAS.get(String.valueOf(r.param("captcha_key"))));
            if (failures >= 3 && !captchaPassed) {
                Map<String, Object> data = new HashMap<>();
                data.put("captchaType", "GT");
                return answer(17, "captcha required", data);
            }
            if (!String.valueOf(r.param("password")).equals(acct.password)) {
                FAILURES.put(username, failures + 1);
                return answer(203, "wrong password", null);
            }
            FAILURES.remove(username);
            return login(acct);
        });
        StandInServer.route("/sdk/v6/tLogin", r -> {
            Acct acct = ACCOUNTS.get(String.valueOf(r.param("username")));
            if (acct == null || acct.type != 0) {
                return answer(201, "account does not exist", null);
            }
            if (!String.valueOf(r.param("password")).equals(acct.password)) {
                return answer(203, "wrong password", null);
            }
            return login(acct);
        });
        StandInServer.route("/sdk/v6/deviceLogin", r -> {
            Acct acct = DEVICES.get(String.valueOf(r.param("third_device_id")));
            return acct == null ? answer(201, "no guest bound to this device", null) : login(acct);
        });
        StandInServer.route("/sdk/v6/deviceGuest", r -> {
            String device = String.valueOf(r.param("third_device_id"));
            if (DEVICES.containsKey(device)) {
                return answer(11, "device already bound", null);
            }
            Acct acct = ACCOUNTS.get(String.valueOf(r.param("username")));
            if (acct == null || !String.valueOf(r.param("password")).equals(acct.password)) {
                return answer(203, "wrong password", null);
            }
            DEVICES.put(device, acct);
            return answer(0, "bound", null);
        });
        StandInServer.route("/sdk/v6/otherAuth", r -> {
            String name = linkName(r.param("open_name"));
            String openId = r.param("open_id");
            Acct acct = byLink(name, openId);
            if (acct == null) {
                acct = create(typeOf(name), name + "_" + openId, null);
                acct.links.put(name, openId);
            }
            return login(acct);
        });
        StandInServer.route("/sdk/v6/verify", r -> {
            Acct acct = SESSIONS.get(String.valueOf(r.param("sessionId")));
            if (acct == null) {
                return answer(18, "session expired", null);
            }
            if (acct.restoreToken != null) {
                return deleted(acct);
            }
            Map<String, Object> session = session(acct, String.valueOf(r.param("sessionId")));
            session.put("sequence", Integer.parseInt(String.valueOf(r.param("sequence"))));
            return answer(0, "ok", session);
        });
        StandInServer.route("/sdk/v6/accountRestore", r -> {
            for (Acct acct : ACCOUNTS.values()) {
                if (acct.restoreToken != null && acct.restoreToken.equals(r.param("restore_token"))) {
                    acct.restoreToken = null;
                    Map<String, Object> session = session(acct, newSession(acct));
                    session.put("username", acct.username);
                    Map<String, Object> data = new HashMap<>();
                    data.put("login_type", String.valueOf(acct.type));
                    data.put("login_data", session);
                    return answer(0, "restored", data);
                }
            }
            return answer(2, "invalid restore token", null);
        });
        StandInServer.route("/sdk/v6/checkActivation", r -> {
            Acct acct = SESSIONS.get(String.valueOf(r.param("sessionId")));
            if (acct == null) {
                return answer(18, "session expired", null);
            }
            return answer(0, "ok", ok(acct.activated));
        });
        StandInServer.route("/sdk/v6/useActivationCode", r -> {
            Acct acct = SESSIONS.get(String.valueOf(r.param("sessionId")));
            if (acct == null) {
                return answer(18, "session expired", null);
            }
            // a code is 8 letters or digits and can be used once
            String code = String.valueOf(r.param("code"));
            boolean ok = code.matches("[A-Za-z0-9]{8}") && USED_CODES.putIfAbsent(code, true) == null;
            acct.activated |= ok;
            return answer(0, ok ? "activated" : "invalid code", ok(ok));
        });

        // --- e-mail binding (sdk.platform.example) ---
        StandInServer.route("/sdk/v5/chkBind", r -> {
            for (Acct acct : ACCOUNTS.values()) {
                if (r.param("secure") != null && r.param("secure").equals(acct.email)) {
                    return answer(0, "email already bound", null);
                }
            }
            return answer(204, "email not bound", null);
        });
        StandInServer.route("/sdk/v4/send", r -> {
            Acct acct = SESSIONS.get(String.valueOf(r.param("sessionId")));
            if (acct == null) {
                return answer(18, "session expired", null);
            }
            String code = String.valueOf(100000 + Math.abs((acct.uuid + r.param("bind_info") + System.nanoTime()).hashCode()) % 900000);
            MAILBOX.put(String.valueOf(r.param("bind_info")), code);
            return answer(0, "code sent", null);
        });
        StandInServer.route("/sdk/v4/bind", r -> {
            Acct acct = SESSIONS.get(String.valueOf(r.param("sessionId")));
            String email = String.valueOf(r.param("bind_info"));
            if (acct == null || !String.valueOf(r.param("bind_code")).equals(MAILBOX.get(email))) {
                return answer(6, "wrong code", null);
            }
            acct.email = email;
            return answer(0, "bound", bindInfo(acct));
        });
        StandInServer.route("/sdk/v4/checkEmailBinds", r -> {
            Acct acct = SESSIONS.get(String.valueOf(r.param("sessionId")));
            if (acct == null) {
                return answer(18, "session expired", null);
            }
            return answer(0, "ok", acct.email == null ? null : bindInfo(acct));
        });

        // --- links, upgrade, binding to a registered account (api.gamesdk.example) ---
        StandInServer.route("/sdk/v4/getAllUserType", r -> {
            Acct acct = SESSIONS.get(String.valueOf(r.param("session_id")));
            if (acct == null) {
                return answer(18, "session expired", null);
            }
            Map<String, String> result = new LinkedHashMap<>();
            for (String name : new String[]{"gta", "facebook", "twitter", "google", "dmm"}) {
                result.put(name, acct.links.containsKey(name) ? "1" : "0");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("result", com.alibaba.fastjson.JSON.toJSONString(result));
            return answer(0, "ok", data);
        });
        StandInServer.route("/sdk/v5/changeAccount", r -> {
            Acct acct = SESSIONS.get(String.valueOf(r.param("sessionId")));
            if (acct == null) {
                return answer(18, "session expired", null);
            }
            String username = String.valueOf(r.param("username"));
            if (ACCOUNTS.containsKey(username)) {
                return bindable(acct, username);
            }
            ACCOUNTS.remove(acct.username);
            acct.username = username;
            acct.password = r.param("password");
            acct.type = 1;
            acct.links.put("gta", username);
            ACCOUNTS.put(username, acct);
            return answer(0, "upgraded", null);
        });
        StandInServer.route("/sdk/v4/otherAccountUpgrade", r -> {
            Acct acct = SESSIONS.get(String.valueOf(r.param("sessionId")));
            if (acct == null) {
                return answer(18, "session expired", null);
            }
            String name = linkName(r.param("open_name"));
            Acct owner = byLink(name, r.param("open_id"));
            if (owner != null && owner != acct) {
                return bindable(acct, owner.username);
            }
            acct.links.put(name, r.param("open_id"));
            acct.type = typeOf(name);
            return answer(0, "upgraded", null);
        });
        StandInServer.route("/sdk/v6/checkAccountBind", r -> {
            Acct acct = SESSIONS.get(String.valueOf(r.param("sessionId")));
            String bindAccount = String.valueOf(r.param("bindAccount"));
            if (acct == null || !String.valueOf(r.param("upgradeToken")).equals(TOKENS.get("upgrade:" + acct.uuid + ":" + bindAccount))) {
                return answer(114, "the upgrade is no longer valid", null);
            }
            if (!"0".equals(ACCOUNTS.get(bindAccount).childrenAccount)) {
                return answer(113, "the target account already has a guest bound", null);
            }
            String checkToken = UUID.randomUUID().toString();
            TOKENS.put("check:" + acct.uuid + ":" + bindAccount, checkToken);
            Map<String, Object> data = new HashMap<>();
            data.put("checkToken", checkToken);
            return answer(0, "ok", data);
        });
        StandInServer.route("/sdk/v6/accountBind", r -> {
            Acct acct = SESSIONS.get(String.valueOf(r.param("sessionId")));
            String bindAccount = String.valueOf(r.param("bindAccount"));
            if (acct == null || !String.valueOf(r.param("checkToken")).equals(TOKENS.remove("check:" + acct.uuid + ":" + bindAccount))) {
                return answer(114, "the bind check is no longer valid", null);
            }
            Acct target = ACCOUNTS.get(bindAccount);
            target.childrenAccount = acct.username;
            SESSIONS.put(String.valueOf(r.param("sessionId")), target);
            Map<String, Object> data = new HashMap<>();
            data.put("uuid", target.uuid);
            data.put("childrenAccount", target.childrenAccount);
            return answer(0, "bound", data);
        });

        // --- forgot password (accounts.example), user name (sdk.gtarcade.com) ---
        StandInServer.route("/password/SdkForgotPassword", r -> {
            String email = String.valueOf(r.param("email"));
            Map<String, Object> answer = new HashMap<>();
            boolean known = ACCOUNTS.containsKey(email);
            if (known) {
                MAILBOX.put(email, "reset:" + UUID.randomUUID());
            }
            answer.put("status", known ? 0 : 7);
            answer.put("desc", known ? "ok" : "not found");
            answer.put("msg", known ? "A mail has been sent to " + email : "No account for " + email);
            return answer;
        });
        StandInServer.route("/sdk/v6/userName", r -> {
            Acct acct = SESSIONS.get(String.valueOf(r.param("sessionId")));
            if (acct == null) {
                return answer(18, "session expired", null);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("gta", acct.links.getOrDefault("gta", ""));
            return answer(0, "ok", data);
        });

        // --- Japanese pay compliance (pay.sdk.example): code/msg answers ---
        StandInServer.route("/compliance/ja/check", r -> {
            Acct acct = SESSIONS.get(String.valueOf(r.param("sessionId")));
            if (acct == null) {
                return pay(101428, "user unknown");
            }
            if (acct.birthday == null) {
                return pay(101427, "birthday not set");
            }
            // monthly limits by age: under 16 5000, under 20 20000, adults none
            int age = java.time.Period.between(java.time.LocalDate.parse(acct.birthday), java.time.LocalDate.now()).getYears();
            long amount = 0;
            try {
                amount = Long.parseLong(String.valueOf(r.param("placeholder")));
            } catch (NumberFormatException e) {
                // not an amount
            }
            long limit = age < 16 ? 5000 : age < 20 ? 20000 : Long.MAX_VALUE;
            return amount > limit ? pay(101423, "monthly limit exceeded") : pay(101000, "ok");
        });
        StandInServer.route("/compliance/ja/birthday", r -> {
            Acct acct = SESSIONS.get(String.valueOf(r.param("sessionId")));
            if (acct == null) {
                return pay(101428, "user unknown");
            }
            String birthday = String.valueOf(r.param("birthday"));
            try {
                java.time.LocalDate.parse(birthday);
            } catch (Exception e) {
                return pay(101429, "birthday format error");
            }
            acct.birthday = birthday;
            return pay(101000, "ok");
        });
    }

    private static Object login(Acct acct) {
        if (acct.restoreToken != null) {
            return deleted(acct);
        }
        Map<String, Object> session = session(acct, newSession(acct));
        // after login: a guest who logs in again is asked to upgrade; the published announcement is shown
        Map<String, Object> action = new HashMap<>();
        action.put("upgrade", acct.type == 0 && ++acct.logins > 1 ? 1 : 0);
        action.put("bulletin", bulletin);
        session.put("action", action);
        return answer(0, "ok", session);
    }

    private static String newSession(Acct acct) {
        String sessionId = UUID.randomUUID().toString();
        SESSIONS.put(sessionId, acct);
        SESSION_KEYS.put(sessionId, UUID.randomUUID().toString().replace("-", ""));
        return sessionId;
    }

    private static Map<String, Object> session(Acct acct, String sessionId) {
        Map<String, Object> session = new HashMap<>();
        session.put("sessionId", sessionId);
        session.put("sessionKey", SESSION_KEYS.get(sessionId));
        session.put("token", UUID.randomUUID().toString());
        session.put("uuid", acct.uuid);
        session.put("loginTs", String.valueOf(System.currentTimeMillis() / 1000));
        session.put("userName", acct.username);
        session.put("childrenAccount", acct.childrenAccount);
        session.put("sequence", 0);
        return session;
    }

    private static Object deleted(Acct acct) {
        Map<String, Object> data = new HashMap<>();
        data.put("restoreToken", acct.restoreToken);
        // the days left of the 15 from the time of deletion
        data.put("endTime", String.valueOf(Math.max(0, (acct.deletedAt + 15 * 24 * 3600 - System.currentTimeMillis() / 1000) / (24 * 3600))));
        return answer(299, "account pending deletion", data);
    }

    private static Object bindable(Acct acct, String bindAccount) {
        String upgradeToken = UUID.randomUUID().toString();
        TOKENS.put("upgrade:" + acct.uuid + ":" + bindAccount, upgradeToken);
        Map<String, Object> data = new HashMap<>();
        data.put("bindAccount", bindAccount);
        data.put("upgradeToken", upgradeToken);
        return answer(111, "account already registered", data);
    }

    private static Map<String, Object> bindInfo(Acct acct) {
        Map<String, Object> data = new HashMap<>();
        data.put("uuid", acct.uuid);
        data.put("type", "2");
        data.put("email", acct.email);
        return data;
    }

    private static Map<String, Object> ok(boolean ok) {
        Map<String, Object> data = new HashMap<>();
        data.put("ok", ok);
        return data;
    }

    private static Acct byLink(String name, String openId) {
        for (Acct acct : ACCOUNTS.values()) {
            if (openId != null && openId.equals(acct.links.get(name))) {
                return acct;
            }
        }
        return null;
    }

    private static String linkName(String openName) {
        return "googlenew".equals(openName) ? "google" : String.valueOf(openName);
    }

    private static int typeOf(String linkName) {
        switch (linkName) {
            case "facebook":
                return 2;
            case "twitter":
                return 3;
            case "google":
                return 4;
            case "dmm":
                return 7;
            default:
                return 1;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> answer(int status, String desc, Object data) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("status", status);
        answer.put("desc", desc);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static Map<String, Object> pay(int code, String msg) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }
}
