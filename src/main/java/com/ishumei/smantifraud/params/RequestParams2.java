/*
 * Holds the values of one request as typed fields, each tagged with a @ParamKey whose short string
 * key (a1, a2 and so on) is the name the field carries apart from its Java name. In this class,
 * fields change only through setters that assign the argument as given, with no checks and no
 * copying. Setter visibility varies: some are public, some package-private and four private, so
 * which fields a caller can set depends on where that caller sits. Boxed fields start as null,
 * while primitive int and boolean fields start as 0 and false, so only the boxed ones can show
 * that a value was never set.
 */
package com.ishumei.smantifraud.params;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 请求参数2
 */
public class RequestParams2 {
    /**
     * The key string, not the field's name or position, is what pairs a field with its value.
     * Every key in this class is distinct, and keys are not declared in numeric order (a125 comes
     * before a71 and a65), so a new field may go anywhere but needs a key no other field already
     * uses.
     */
    @ParamKey(value = "a1")
    private String accountId;
    @ParamKey(value = "a2")
    private String appKey;
    @ParamKey(value = "a4")
    private String appVersion;
    @ParamKey(value = "a5")
    private String appName;
    @ParamKey(value = "a6")
    private String bundleId;
    @ParamKey(value = "a7")
    private String brand;
    /**
     * Boxed Long, so a timestamp that was never set stays null rather than reading as 0.
     */
    @ParamKey(value = "a9")
    private Long timestamp;

    @ParamKey(value = "a10")
    private String channel;
    @ParamKey(value = "a11")
    private String imei;
    @ParamKey(value = "a15")
    private String deviceModel;
    /**
     * A map field holds the very map passed to its setter. Because Java assignment keeps the
     * reference, any later change the caller makes to that map is visible through this object as
     * well.
     */
    @ParamKey(value = "a18")
    private Map<String, String> headers;
    @ParamKey(value = "a19")
    private String deviceId;

    @ParamKey(value = "a21")
    private String token;
    @ParamKey(value = "a24")
    private String sessionId;
    @ParamKey(value = "a29")
    private String userAgent;
    @ParamKey(value = "a30")
    private String oaid;
    @ParamKey(value = "a31")
    private String screenSize;
    /**
     * Height and width (a32, a34) are stored separately from screenSize (a31), and no code here
     * links them. One can be null while another is set, and nothing checks that the size string
     * agrees with the two numbers.
     */
    @ParamKey(value = "a32")
    private Integer screenHeight;
    @ParamKey(value = "a33")
    private String osVersion;
    @ParamKey(value = "a34")
    private Integer screenWidth;
    @ParamKey(value = "a36")
    private String carrier;
    @ParamKey(value = "a37")
    private Integer dpi;
    @ParamKey(value = "a38")
    private String locale;
    @ParamKey(value = "a39")
    private String timezone;
    @ParamKey(value = "a40")
    private Long uptime;
    @ParamKey(value = "a44")
    private String region;
    @ParamKey(value = "a45")
    private String language;
    @ParamKey(value = "a46")
    private Map<String, String> metrics;
    @ParamKey(value = "a50")
    private Map<String, String> flags;
    /**
     * Values are typed Object, so any kind of value can be stored. Code that reads this map has to
     * test each value's type itself.
     */
    @ParamKey(value = "a53")
    private Map<String, Object> sensorData;
    @ParamKey(value = "a56")
    private String wifiName;
    @ParamKey(value = "a57")
    private Integer batteryLevel;
    @ParamKey(value = "a60")
    private String networkType;
    @ParamKey(value = "a62")
    private String cookie;
    @ParamKey(value = "a63")
    private List<String> tagList;
    @ParamKey(value = "a64")
    private Map<String, Object> extraInfo;

    /**
     * This field sits between the a6x keys by position only. Pairing goes by the key string, so
     * moving the declaration changes nothing.
     */
    @ParamKey(value = "a125")
    private Map<String, Long> durations;
    @ParamKey(value = "a71")
    private Long startTime;
    @ParamKey(value = "a65")
    private Long endTime;
    @ParamKey(value = "a66")
    private Map<String, String> custom;
    @ParamKey(value = "a69")
    private Long lastSeen;
    @ParamKey(value = "a70")
    private Long firstSeen;
    @ParamKey(value = "a68")
    private List<String> categories;
    @ParamKey(value = "a75")
    private Integer level;
    @ParamKey(value = "a76")
    private String referrer;
    @ParamKey(value = "a72")
    private Map<String, Integer> counters;
    @ParamKey(value = "a74")
    private Integer pageCount;
    @ParamKey(value = "a48")
    private Long expireTime;
    @ParamKey(value = "a73")
    private Integer errorCode;
    @ParamKey(value = "a98")
    private String orderId;

    /**
     * Primitive int: an unset field reads as 0, which cannot be told apart from an explicit 0. The
     * same holds for maxRetries, sampleRate, retryCount, sessionTimeout, priority, maxItems,
     * maxPages, attempt and pageIndex.
     */
    @ParamKey(value = "a130")
    private int timeoutMillis;
    @ParamKey(value = "a132")
    private String eventType;
    @ParamKey(value = "a131")
    private String scene;
    @ParamKey(value = "a129")
    private int maxRetries;
    @ParamKey(value = "a126")
    private String riskLevel;
    @ParamKey(value = "a127")
    private int sampleRate;
    @ParamKey(value = "a136")
    private String contentType;
    @ParamKey(value = "a133")
    private int retryCount;
    @ParamKey(value = "a134")
    private List<String> ruleIds;
    @ParamKey(value = "a111")
    private String payload;
    @ParamKey(value = "a105")
    private Map<String, Object> props;
    @ParamKey(value = "a107")
    private Map<String, Object> eventParams;
    @ParamKey(value = "a109")
    private String userNick;
    @ParamKey(value = "a108")
    private String userId;
    @ParamKey(value = "a123")
    private Map<String, Integer> scores;
    @ParamKey(value = "a124")
    private String sign;
    @ParamKey(value = "a83")
    private String nonce;
    @ParamKey(value = "a77")
    private Map<String, Object> attributes;
    /**
     * Typed Set<Object>, unlike permissions (a85), which is Set<String>. Elements of any type are
     * accepted, and the set's own equals and hashCode decide what counts as a duplicate.
     */
    @ParamKey(value = "a78")
    private Set<Object> features;
    @ParamKey(value = "a79")
    private String secret;
    @ParamKey(value = "a80")
    private String callback;
    @ParamKey(value = "a85")
    private Set<String> permissions;
    @ParamKey(value = "a86")
    private String accessToken;
    @ParamKey(value = "a90")
    private Integer statusCode;
    @ParamKey(value = "a92")
    private String refreshToken;
    @ParamKey(value = "a88")
    private String authType;
    @ParamKey(value = "a93")
    private Integer pageSize;
    @ParamKey(value = "a96")
    private String requestType;
    @ParamKey(value = "a97")
    private String platform;
    @ParamKey(value = "a99")
    private String productId;
    @ParamKey(value = "a100")
    private String clientVersion;
    @ParamKey(value = "a101")
    private String sdkVersion;
    @ParamKey(value = "a102")
    private List<String> hosts;
    @ParamKey(value = "a103")
    private String pageUrl;
    @ParamKey(value = "a142")
    private int sessionTimeout;
    @ParamKey(value = "a143")
    private String gateway;
    @ParamKey(value = "a138")
    private Map<String, Integer> ratings;
    @ParamKey(value = "a139")
    private int priority;
    @ParamKey(value = "a140")
    private int maxItems;
    @ParamKey(value = "a135")
    private int maxPages;
    @ParamKey(value = "a153")
    private Map<String, String> params;
    @ParamKey(value = "a113")
    private int attempt;
    @ParamKey(value = "a114")
    private List<String> blockedIps;
    @ParamKey(value = "a115")
    private List<String> allowedIps;
    @ParamKey(value = "a116")
    private Map<String, Object> context;
    /**
     * Primitive boolean, so it starts as false until setDebugMode is called.
     */
    @ParamKey(value = "a117")
    private boolean debugMode;
    @ParamKey(value = "a110")
    private String ipAddress;
    @ParamKey(value = "a120")
    private Map<String, Long> latencies;
    @ParamKey(value = "a121")
    private int pageIndex;
    @ParamKey(value = "a154")
    private Map<String, String> extraParams;

    // Setter方法
    private void setEndTime(Long endTime) {
        // Private, so only code inside this class can call it. Outside code can set startTime
        // through a public setter but cannot reach endTime this way. The private setCustom,
        // setToken and setSecret below limit their fields in the same way.
        this.endTime = endTime;
    }

    private void setCustom(Map<String, String> custom) {
        this.custom = custom;
    }

    private void setToken(String token) {
        this.token = token;
    }

    private void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * Public and final: any class can call it, but a subclass cannot override it to add checks or
     * side effects.
     */
    public final void setAttempt(int attempt) {
        this.attempt = attempt;
    }

    /**
     * Package-private and final: only classes in com.ishumei.smantifraud.params can call it. Since
     * statusCode is a boxed Integer, passing null returns it to the unset state.
     */
    final void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Accepts null, which puts timestamp back in its never-set state. Otherwise it stores the
     * value unchanged.
     */
    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    final void setProductId(String productId) {
        this.productId = productId;
    }

    final void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    final void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    final void setPermissions(Set<String> permissions) {
        this.permissions = permissions;
    }

    public final void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Stores any int as given, with no range check, so values such as -5 or 1000 are kept exactly.
     */
    public final void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    final void setScreenHeight(Integer screenHeight) {
        this.screenHeight = screenHeight;
    }

    final void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    final void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    final void setCategories(List<String> categories) {
        this.categories = categories;
    }

    /**
     * Replaces the whole flags map rather than merging into it. Entries from an earlier call are
     * gone unless the new map holds them too.
     */
    final void setFlags(Map<String, String> flags) {
        this.flags = flags;
    }

    public final void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    final void setScreenWidth(Integer screenWidth) {
        this.screenWidth = screenWidth;
    }

    public final void setLastSeen(Long lastSeen) {
        this.lastSeen = lastSeen;
    }

    final void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    /**
     * blockedIps and allowedIps are separate lists with separate setters. Setting one leaves the
     * other alone, and nothing stops an address from appearing in both.
     */
    public final void setBlockedIps(List<String> blockedIps) {
        this.blockedIps = blockedIps;
    }

    final void setSensorData(Map<String, Object> sensorData) {
        this.sensorData = sensorData;
    }

    /**
     * pageIndex is a primitive int that defaults to 0, while pageSize (a93) and pageCount (a74)
     * are boxed Integers that default to null. A paging request can therefore carry index 0
     * alongside a null size.
     */
    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    final void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    final void setUptime(Long uptime) {
        this.uptime = uptime;
    }

    final void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    final void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    final void setMetrics(Map<String, String> metrics) {
        this.metrics = metrics;
    }

    /**
     * The given set is kept by reference, so adding to or removing from it later changes what this
     * field holds.
     */
    final void setFeatures(Set<Object> features) {
        this.features = features;
    }

    public final void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    final void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    /**
     * firstSeen and lastSeen are set independently, and nothing checks that the first is not later
     * than the last.
     */
    public final void setFirstSeen(Long firstSeen) {
        this.firstSeen = firstSeen;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final void setAllowedIps(List<String> allowedIps) {
        this.allowedIps = allowedIps;
    }

    /**
     * extraInfo holds Object values, while custom (a66) and params (a153) hold String values. A
     * caller must pick the field whose value type fits the data.
     */
    final void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final void setMaxPages(int maxPages) {
        this.maxPages = maxPages;
    }

    final void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    final void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    final void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    final void setAuthType(String authType) {
        this.authType = authType;
    }

    final void setProps(Map<String, Object> props) {
        this.props = props;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    final void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * Public, unlike setEndTime, which is private. A caller outside this class can fill a53 from
     * startTime but can set endTime only by some means other than a setter.
     */
    public final void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The list is kept by reference and may hold duplicate or null rule ids. No ordering or
     * uniqueness is enforced here.
     */
    public final void setRuleIds(List<String> ruleIds) {
        this.ruleIds = ruleIds;
    }

    final void setCounters(Map<String, Integer> counters) {
        this.counters = counters;
    }

    public final void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    final void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    final void setGateway(String gateway) {
        this.gateway = gateway;
    }

    final void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * riskLevel is a free String, with no set of allowed values checked by this class.
     */
    public final void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setSessionTimeout(int sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    final void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public final void setContext(Map<String, Object> context) {
        this.context = context;
    }

    final void setCallback(String callback) {
        this.callback = callback;
    }

    public final void setLatencies(Map<String, Long> latencies) {
        this.latencies = latencies;
    }

    /**
     * accountId (a1) can be set only from inside this package, while appKey (a2), the next key,
     * has a public setter.
     */
    final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public final void setScores(Map<String, Integer> scores) {
        this.scores = scores;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * durations and latencies both map names to Long values but are separate fields with separate
     * keys (a125, a120). Setting one never fills the other.
     */
    public final void setDurations(Map<String, Long> durations) {
        this.durations = durations;
    }

    final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final void setRatings(Map<String, Integer> ratings) {
        this.ratings = ratings;
    }

    final void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * params and extraParams (a153, a154) are distinct maps. Each setter swaps in only its own
     * map.
     */
    public final void setParams(Map<String, String> params) {
        this.params = params;
    }

    public final void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    final void setLevel(Integer level) {
        this.level = level;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    final void setEventParams(Map<String, Object> eventParams) {
        this.eventParams = eventParams;
    }

    final void setLanguage(String language) {
        this.language = language;
    }

    final void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    /**
     * Package-private like most device and session setters here, so classes outside this package
     * cannot set cookie directly.
     */
    final void setCookie(String cookie) {
        this.cookie = cookie;
    }

    final void setBrand(String brand) {
        this.brand = brand;
    }

    final void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    final void setChannel(String channel) {
        this.channel = channel;
    }

    final void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    final void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    final void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    final void setOaid(String oaid) {
        this.oaid = oaid;
    }

    final void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public final void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    /**
     * Public, so any class can replace extraParams. Passing null clears the reference.
     */
    public final void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public final void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public final void setPayload(String payload) {
        this.payload = payload;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public final void setScene(String scene) {
        this.scene = scene;
    }

    public final void setContentType(String contentType) {
        this.contentType = contentType;
    }

    final void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Public like setScene and setContentType, so callers outside the package can set eventType
     * (a132), scene (a131) and contentType (a136).
     */
    public final void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
