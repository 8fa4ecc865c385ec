/*
 * Acts as the single entry point a game calls for init, login, account linking, binding, payment,
 * web pages, input mapping and a DNS lookup. It keeps one GameConfig and otherwise reads or drives
 * other singletons. init stores the config, restores the saved language, starts social login,
 * analytics and monitoring, then hands off to InitManager. Most later calls first check
 * InitManager's init flag through isInited, which toasts when it fails, and many also need a
 * logged-in Account from SdkConfig before they delegate to the UI, upgrade, bind, login or web
 * managers.
 */
package com.elvano.sdk.gtarcade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.libraries.play.games.inputmapping.Input;
import com.google.android.libraries.play.games.inputmapping.InputMappingClient;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.BindCheckEmailCallback;
import com.elvano.sdk.gtarcade.callback.BindEmailCallback;
import com.elvano.sdk.gtarcade.callback.EUSelectcallback;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.OnHttpDnsCallback;
import com.elvano.sdk.gtarcade.callback.OnHttpRequestCallback;
import com.elvano.sdk.gtarcade.callback.PayCallback;
import com.elvano.sdk.gtarcade.callback.UserAgreementCallback;
import com.elvano.sdk.gtarcade.callback.UserNameCallback;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.LanguageReader;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.util.UrlUtils;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.PayConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.AccountManager;
import com.elvano.sdk.gtarcade.module.account.bind.BindManager;
import com.elvano.sdk.gtarcade.module.account.pay.ComplianceCallback;
import com.elvano.sdk.gtarcade.module.account.pay.JaPayComplianceManager;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.gtarcade.module.input.MyInputMapProvider;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.gtarcade.module.web.WebManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkManager {

    /**
     * Stays null until init runs with a non-null config. enterGame, levelUp, myCenter and
     * euCompliance check it for null; webPay and support pass it to UrlUtils once the init and
     * account checks pass.
     */
    private GameConfig mGameConfig;
    private static SdkManager sSdkManager;

    /**
     * The method is synchronized, so concurrent first calls still create just one instance; every
     * later call also takes the lock.
     */
    public static synchronized SdkManager getInstance() {
        if (sSdkManager == null) {
            sSdkManager = new SdkManager();
        }
        return sSdkManager;
    }

    /**
     * The account is read before the init check, but it is only used afterwards. If init has not
     * run, the user gets a toast. A missing account or a non-guest account returns with no
     * feedback, so only guests reach UpgradeManager.
     */
    public void guestUpgrade(Context context) {
        Account account = SdkConfig.getInstance().getAccount();
        if (!isInited(context)) {
            return;
        }
        if (account == null || !account.isGuest()) {
            return;
        }
        UpgradeManager.getInstance().guestUpgrade(context);
    }

    public void init(Context context, GameConfig gameConfig, InitCallback initCallback) {
        // A null config only shows a toast. mGameConfig keeps its earlier value, which is null on
        // a first call, so later guards still see no config.
        if (gameConfig == null) {
            ToastUtils.show(context, Tools.getString(context, "gta_uninitialized"));
            return;
        }
        GtaLog.initAdLog(context);
        // The saved language folder is applied before any manager initialises. The reader then
        // starts from the language the game chose last time.
        String path = PreferenceTools.getString(context, "language_dir");
        GtaLog.i("语言初始化:" + path);
        GtaLog.i("GTA版本号:" + getVersion() + " ,版本号Code:" + getVersionCode());
        if (!TextUtils.isEmpty(path)) {
            LanguageReader.getInstance().setPath(path);
        }
        // Assigned before the analytics setup, which reads mGameConfig rather than the parameter.
        mGameConfig = gameConfig;
        FacebookManager.getInstance().init(context);
        TwitterManager.getInstance().init(context);

        GtaAnalysisUtils.getInstance().isInvokeAnalysis(mGameConfig);

        GtaMonitorUtils.getInstance().initYZMonitorUtils(context);

        GtaLog.d("是否开启3.0.0版数据统计 = " + mGameConfig.isOpenAnalysis());
        // AnalysisSDK starts only when the game's config opts in. The GtaAnalysisUtils setup above
        // runs either way.
        if (mGameConfig.isOpenAnalysis()) {
            AnalysisSDK.getInstance().init(context, true);
        }
        // initCallback is passed only to InitManager. isInited later reads InitManager's state, so
        // guarded calls fail with a toast until InitManager marks itself inited.
        InitManager.getInstance().init(context, initCallback, gameConfig);
        GtaLog.d("游戏名称 = " + Tools.getAppName(context));
        // These two calls only print signing fingerprints to the log and do not change state.
        Tools.printKeyHash(context);
        Tools.printSHA1(context);
    }

    public void login(Context context, LoginCallback callback) {
        // Both login events (codes "1" and "2") are reported before the init check, so they are
        // recorded even when login cannot go ahead.
        GtaAnalysisUtils.getInstance().reportFirst("BeginLogin", "开始登录",
                "1");

        GtaAnalysisUtils.getInstance().reportFirst("Login", "登录",
                "2");

        // When init has not run, the user sees a toast, but the callback is never called.
        // oauthLogin differs here and reports -2.
        if (isInited(context)) {
            // The reader is cleared and then pointed at the saved folder again, so a language set
            // through setLanguageDir since init takes effect. When the saved value is empty, the
            // reader stays cleared.
            LanguageReader.getInstance().clear(context);
            String path = PreferenceTools.getString(context, "language_dir");
            if (!TextUtils.isEmpty(path)) {
                LanguageReader.getInstance().setPath(path);
            }

            UiManager.getInstance().login(context, callback);
        }
    }

    /**
     * Goes straight to UiManager with no init check.
     */
    public void automaticLoginPage(Context context, LoginCallback callback) {
        UiManager.getInstance().automaticLoginPage(context, callback);
    }

    /**
     * Every guard in this class goes through this method. Each failed call shows its own toast on
     * the given context.
     */
    private boolean isInited(Context context) {
        boolean isIninted = InitManager.getInstance().isInited();
        if (!isIninted) {
            ToastUtils.show(context, Tools.getString(context, "gta_uninitialized"));
        }
        return isIninted;
    }

    public void queryLinkStatus(Context context, LinkStatusCallback callback) {
        if (!isInited(context)) {
            return;
        }
        UpgradeManager.getInstance().queryLinkStatus(context, callback);
    }

    public void accountLink(Context context, int targetType, AccountLinkCallback callback) {
        // Uninitialized and logged-out callers get the same -1 failure. The callback is called
        // directly, so it must not be null.
        if (!isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            callback.onFailed(-1, "account is null,bind failure");
            return;
        }
        // This overload always sets isMobileLimited to true. The four-argument overload lets the
        // caller choose.
        UpgradeManager.getInstance().accountLink(context, targetType, callback, true);
    }

    public void accountLink(Context context, int targetType, AccountLinkCallback callback, boolean isMobileLimited) {
        if (!isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            callback.onFailed(-1, "account is null,bind failure");
            return;
        }
        UpgradeManager.getInstance().accountLink(context, targetType, callback, isMobileLimited);
    }

    public void logout(Context context, LogoutCallback callback) {
        if (!isInited(context)) {
            return;
        }
        UiManager.getInstance().logout(context, callback);
    }

    /**
     * Any non-empty type other than "EU" opens the agreement screen with a fixed true flag; the
     * type itself is not passed on. Null, empty or "EU" fail with -1, and the message is built by
     * Tools.userAgreementType.
     */
    public void userAgreement(Context context, String type, final UserAgreementCallback callback) {
        if (!TextUtils.isEmpty(type) && !"EU".equals(type)) {
            UiManager.getInstance().userAgreement(context, true, callback);
        } else {
            callback.onFailed(-1, "参数错误，未指定调用的用户隐私类型，协议类型 = " + Tools.userAgreementType(type));
        }
    }

    /**
     * No init or account check; the placeholder string goes through to the compliance manager
     * unchanged.
     */
    public void jaPayCompliance(Context context, ComplianceCallback callback, String placeholder) {
        JaPayComplianceManager.getInstance().jaPayCompliance(context, callback, placeholder);
    }

    public void euCompliance(Context context, EUSelectcallback euSelectcallback) {
        // Fails with code 230 when init never stored a config, or when the config turns EU
        // compliance off. Only then is the region picker skipped.
        if (getInstance().getConfig() == null || !getInstance().getConfig().isShowEUCompliance()) {
            euSelectcallback.onFailed(230, "该应用设置开启欧盟协议");
            return;
        }
        UiManager.getInstance().selectRegion(context, euSelectcallback);
    }

    public void webPay(Context context, PayConfig payConfig, PayCallback callback) {
        // The callback gets -1 through onFinish, not a failure method. This is the same path a
        // finished payment would use.
        if (!isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            callback.onFinish(-1, "支付失败，未初始化或者账号信息丢失");
            return;
        }
        String webPayBaseUrl;
        // A non-empty value from the server-provided web pay config wins. Otherwise the built-in
        // default base is used.
        if (SdkConfig.getInstance().getWebPayConfig() != null && !TextUtils.isEmpty(SdkConfig.getInstance().getWebPayConfig().getValue())) {
            GtaLog.i("webPayConfig Url :" + SdkConfig.getInstance().getWebPayConfig().getValue());
            webPayBaseUrl = SdkConfig.getInstance().getWebPayConfig().getValue();
        } else {
            webPayBaseUrl = "https://pay.sdk.example/mpay/sdk/index";
        }
        // The separator depends on the base. A base that already has a query, such as
        // ".../index?a=1", gets "&" before the params; one without gets "?".
        String url = webPayBaseUrl + UrlUtils.getPayParams(context, webPayBaseUrl.contains("?") ? "&" : "?", payConfig, mGameConfig);
        GtaLog.i("webPay Url :" + url);

        // The first-level recharge event "9" and the web recharge event "9.1" are reported before
        // the pay page loads.
        GtaAnalysisUtils.getInstance().reportFirst("Recharge", "充值",
                "9");

        GtaAnalysisUtils.getInstance().reportSecond("WebRecharge", "网页充值",
                "9.1");

        UiManager.getInstance().loadPayWeb(context, url, callback);
    }

    public void myCenter(Context context, final LogoutCallback callback) {
        if (!isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
            return;
        }
        // With no config, the call asks InitManager to fetch it again and shows a network error.
        // The user has to open the center again once the fetch finishes.
        if (mGameConfig == null) {
            InitManager.getInstance().getConfig(context);
            ToastUtils.show(context, Tools.getString(context, "gta_network_error"));
            return;
        }

        String centerUrl = "https://acct.sdk.example/cn/sdk?";
        // The built-in base carries a "/cn/" segment and ends with "?". After getMyCenterUrl swaps
        // the language in, the "?" is still there, so the params are always joined with "&".
        centerUrl = getMyCenterUrl(centerUrl,context);
        String url = centerUrl + UrlUtils.getParams(context, centerUrl.contains("?") ? "&" : "?", mGameConfig);
        GtaLog.d("个人中心Url =" + url);
        GtaAnalysisUtils.getInstance().reportFirst("Other", "拓展模块",
                "8");
        GtaAnalysisUtils.getInstance().reportSecond("PersonalCenter", "使用个人中心功能",
                "8.2");
        WebManager.getInstance().myCenter(context, url, callback);
    }

    /**
     * Maps the device language to a site segment: ko→kr, ja→jp, zh_cn→cn, in→id, and any other
     * non-empty code as is. String.replace swaps every "/cn/". For example, "ja" turns
     * ".../cn/sdk?" into ".../jp/sdk?". A URL with no "/cn/" comes back unchanged.
     */
    private String getMyCenterUrl(String centerUrl,Context context) {
        String mLanguage;
        String getLanguage = UrlUtils.getLanguage(context);
        GtaLog.d("getMyCenterUrl()... getLanguage == " + getLanguage);
        if (!TextUtils.isEmpty(getLanguage)) {
            if ("ko".equals(getLanguage)) {
                mLanguage = "kr";
            } else if ("ja".equals(getLanguage)) {
                mLanguage = "jp";
            } else if ("zh_cn".equals(getLanguage)) {
                mLanguage = "cn";
            } else if ("in".equals(getLanguage)) {
                mLanguage = "id";
            } else {
                mLanguage = getLanguage;
            }
        } else {
            mLanguage = getLanguage;
        }
        GtaLog.d("getMyCenterUrl()... mLanguage == " + mLanguage);

        if (centerUrl.contains("/cn/")) {
            centerUrl = centerUrl.replace("/cn/", "/" + mLanguage + "/");
        }
        GtaLog.d("getMyCenterUrl()... centerUrl == " + centerUrl);
        return centerUrl;
    }

    /**
     * Uses the same mapping as getMyCenterUrl except that zh_cn becomes "zh". The "/%s/"
     * placeholder is replaced with plain string replacement, not String.format. For example, "ko"
     * turns ".../%s/privacy" into ".../kr/privacy".
     */
    public String getBindAccountPrivacyUrl(String centerUrl,Context context) {
        String mLanguage;
        String getLanguage = UrlUtils.getLanguage(context);
        GtaLog.d("getBindAccountPrivacyUrl()... getLanguage == " + getLanguage);
        if (!TextUtils.isEmpty(getLanguage)) {
            if ("ko".equals(getLanguage)) {
                mLanguage = "kr";
            } else if ("ja".equals(getLanguage)) {
                mLanguage = "jp";
            } else if ("zh_cn".equals(getLanguage)) {
                mLanguage = "zh";
            } else if ("in".equals(getLanguage)) {
                mLanguage = "id";
            } else {
                mLanguage = getLanguage;
            }
        } else {
            mLanguage = getLanguage;
        }
        GtaLog.d("getBindAccountPrivacyUrl()... mLanguage == " + mLanguage);

        if (centerUrl.contains("/%s/")) {
            centerUrl = centerUrl.replace("/%s/", "/" + mLanguage + "/");
        }
        GtaLog.d("getBindAccountPrivacyUrl()... centerUrl == " + centerUrl);
        return centerUrl;
    }

    /**
     * Delegates with no init or account check.
     */
    public void queryGTaUserName(Context context, UserNameCallback callback) {
        AccountManager.getInstance().queryGTaUserName(context, callback);
    }

    /**
     * inputMapping must not be null, because isEmpty is called on it. The keys and values are only
     * logged here; MyInputMapProvider turns them into the mapping. The provider is set on the Play
     * Games input mapping client for this activity.
     */
    public void registerInput(Activity activity, Map<String, Object> inputMapping) {
        GtaLog.i("registerInput:");
        if (!inputMapping.isEmpty()) {
            for (Map.Entry<String, Object> entry : inputMapping.entrySet()) {
                GtaLog.i("key=" + entry.getKey() + "," + "value=" + entry.getValue());
            }
        }
        InputMappingClient client = Input.getInputMappingClient(activity);
        MyInputMapProvider mapProvider = new MyInputMapProvider(inputMapping);
        client.setInputMappingProvider(mapProvider);
    }

    public void support(Context context) {
        // An uninitialized SDK shows a toast, but a missing account returns with no feedback at
        // all.
        if (!isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            return;
        }
        GtaLog.i("语言输出：" + PreferenceTools.getString(context, "language_dir"));
        String url;
        InitConfig initConfig = SdkConfig.getInstance().getSupportConfig();
        // The support URL comes only from server config. When that config is absent, it is fetched
        // again and a network error is shown instead of a page.
        if (initConfig != null) {
            url = initConfig.getValue();
            // The separator depends on whether the configured URL already has a query string, as
            // in webPay.
            url += UrlUtils.getParams(context, url.contains("?") ? "&" : "?", mGameConfig);
            GtaLog.i("bcore客服:" + url);

            GtaAnalysisUtils.getInstance().reportFirst("Other", "拓展模块",
                    "8");

            GtaAnalysisUtils.getInstance().reportSecond("CustomerService", "使用客服功能",
                    "8.1");

            UiManager.getInstance().loadWeb(context, url, false, true, 2);
        } else {
            InitManager.getInstance().getConfig(context);
            ToastUtils.show(context, Tools.getString(context, "gta_network_error"));
        }
    }

    public GameConfig getConfig() {
        return mGameConfig;
    }

    /**
     * @param languageDir 语言路径文件夹名称 如：en
     */
    public void setLanguageDir(Context context, String languageDir) {
        // The value is saved first and then read back, so the reader always matches what is
        // stored. This is the same clear-then-setPath order used in login. A null or empty folder
        // is saved and clears the reader, but sets no path.
        PreferenceTools.saveString(context, "language_dir", languageDir);
        Log.d("游戏设置的语言 = ", languageDir);
        GtaLog.d("游戏设置的语言 = " + languageDir);
        LanguageReader.getInstance().clear(context);
        String path = PreferenceTools.getString(context, "language_dir");
        if (!TextUtils.isEmpty(path)) {
            LanguageReader.getInstance().setPath(path);
        }
    }

    public void enterGame(String serverId, String serverName, int roleLevel, int vipLevel, String roleId, String roleName) {
        if (mGameConfig != null) {
            // The arguments are reordered for GameConfig, which takes roleId second and serverName
            // last. Before init the data is only logged and then dropped.
            mGameConfig.enterGame(serverId, roleId, roleLevel, vipLevel, roleName, serverName);
        } else {
            GtaLog.d(" enterGame,gta do not init,please enter game again");
        }
    }

    public void levelUp(String serverId, String serverName, int roleLevel, int vipLevel, String roleId, String roleName) {
        if (mGameConfig != null) {
            // Uses the same reordering as enterGame. A level-up sent before init is logged and
            // lost.
            mGameConfig.levelUp(serverId, roleId, roleLevel, vipLevel, roleName, serverName);
        } else {
            GtaLog.d("levelUp,gta do not init,please enter game again");
        }
    }

    public boolean oauthLogin(Activity activity, LoginCallback loginCallback, int index, boolean current) {
        // The analytics events are reported before the init check, as in login.
        GtaAnalysisUtils.getInstance().reportFirst("BeginLogin", "开始登录",
                "1");

        GtaAnalysisUtils.getInstance().reportFirst("Login", "登录",
                "2");
        if (isInited(activity)) {
            LanguageReader.getInstance().clear(activity);
            String path = PreferenceTools.getString(activity, "language_dir");
            if (!TextUtils.isEmpty(path)) {
                LanguageReader.getInstance().setPath(path);
            }
            // Only here does the return value come from LoginManager. On the uninitialized path
            // the method returns false and calls onFailed with -2 when a callback is given.
            return LoginManager.getInstance().oauthLogin(activity, loginCallback, index, current);
        } else {
            if (loginCallback != null) {
                loginCallback.onFailed(-2, "登录失败，SDK为初始化");
            }
        }
        return false;
    }

    public void isBindEmail(Context context,BindCheckEmailCallback callback){
        // A null callback returns before the init check, so no toast appears.
        if(callback == null){
            return;
        }
        if(!isInited(context) || SdkConfig.getInstance().getAccount() == null){
            // Uninitialized and logged-out callers are both told "not bound" through the same
            // false result.
            callback.onBindCheck(false,"uninitialized or not login");
            return;
        }
        BindManager.getInstance().requestCheckBindEmail(context, callback);
    }

    public void bindEmail(Context context,BindEmailCallback callback){
        if(!isInited(context) || SdkConfig.getInstance().getAccount() == null){
            // A null callback is allowed on this failure path, but on the success path it is
            // passed on to BindManager as is.
            if(callback != null){
                callback.onBindEmail(false,null,"uninitialized or not login");
            }
            return ;
        }
        BindManager.getInstance().bind(context, callback);
    }
    public void showLoginMenu(Context context, LoginCallback callback){
        // Returns with only the init toast; the callback is not notified.
        if(!isInited(context)){
            return;
        }
        LoginManager.getInstance().showLoginMenu(context, callback);
    }


    /**
     * Resolves a host by calling the DNS-over-HTTPS JSON endpoint at a literal IP with Host set to
     * "dns.google", so the resolver itself needs no system lookup. One result object with host,
     * ipv4 and ipv6 is built up front. Both lookups add to its arrays, IPv4 first and then IPv6,
     * and the callback receives the finished JSON string once, from getHttpDNSV6. The host is
     * concatenated into the query without encoding.
     */
    public void getHttpDNS(String host,OnHttpDnsCallback callback){
        GtaLog.i("getHttpDNS  host:"+host);
        final Map<String,String> headers=new HashMap<>();
        final String url="https://8.8.8.8/resolve?name="+host+"&type=A";
        headers.put("Host","dns.google");
        try {
            final JSONObject jsonObject=new JSONObject();
            final JSONArray ipV4Arr=new JSONArray();
            final JSONArray ipV6Arr=new JSONArray();
            jsonObject.put("host",host);
            jsonObject.put("ipv4",ipV4Arr);
            jsonObject.put("ipv6",ipV6Arr);



            UrlUtils.httpRequest(url, headers, new OnHttpRequestCallback() {
                @Override
                public void onResult(String result) {
                    GtaLog.i("getHttpDNS onResult:"+result);
                    try {
                        final JSONObject response = new JSONObject(result);
                        final JSONArray answer = response.optJSONArray("Answer");
                        for(int i=0;i<answer.length();i++){
                            final JSONObject object = answer.optJSONObject(i);
                            final int type = object.optInt("type");
                            // type 1 is an A (IPv4) record
                            if(type==1){
                                final String data = object.optString("data");
                                GtaLog.i("getHttpDNS new host:"+data);
                                ipV4Arr.put(data);
                            }
                        }
                        // The IPv6 lookup starts only after the IPv4 answers have been added. Both
                        // arrays then land in the one object that is delivered.
                        jsonObject.put("ipv4",ipV4Arr);
                        getHttpDNSV6(host,ipV6Arr,jsonObject,callback);
                    }catch (Throwable t){
                        GtaLog.i("getHttpDNS error");
                        t.printStackTrace();
                        getHttpDNSV6(host,ipV6Arr,jsonObject,callback);
                    }

                }
            });
        } catch (JSONException e) {
            try{
                final JSONObject jsonObject=new JSONObject();
                final JSONArray ipV4Arr=new JSONArray();
                final JSONArray ipV6Arr=new JSONArray();
                jsonObject.put("host",host);
                jsonObject.put("ipv4",ipV4Arr);
                jsonObject.put("ipv6",ipV6Arr);
                callback.onResult(jsonObject.toString());
            }catch (Throwable t){

            }
            e.printStackTrace();
        }
    }

    /**
     * Finishes the lookup that getHttpDNS started. It adds AAAA answers to the shared ipV6Arr and
     * delivers json. A good response, a parse error, or a throw while starting the request each
     * end in exactly one callback.onResult with the data gathered so far.
     */
    private void getHttpDNSV6(String host,JSONArray ipV6Arr,JSONObject json,OnHttpDnsCallback callback){
        GtaLog.i("getHttpDNSV6 host:"+host);
        try{
            // The IPv6 resolver address is written as a bracketed literal, and the Host header
            // matches the one the IPv4 request sends.
            final String url="https://[2001:4860:4860::8888]/resolve?name="+host+"&type=AAAA";
            final Map<String,String> headers=new HashMap<>();
            headers.put("Host","dns.google");

            UrlUtils.httpRequest(url, headers, new OnHttpRequestCallback() {
                @Override
                public void onResult(String result) {
                    GtaLog.i("getHttpDNSV6 onResult:"+result);
                    try {
                        final JSONObject response = new JSONObject(result);
                        final JSONArray answer = response.optJSONArray("Answer");
                        for(int i=0;i<answer.length();i++){
                            final JSONObject object = answer.optJSONObject(i);
                            final int type = object.optInt("type");
                            // type 28 is an AAAA (IPv6) record
                            if(type==28){
                                final String data = object.optString("data");
                                GtaLog.i("getHttpDNSv6 new host:"+data);
                                ipV6Arr.put(data);
                            }
                        }
                        // After this put, json holds both lists. For example, a host with two A
                        // records and no AAAA record gives an ipv4 array of two strings and an
                        // empty ipv6 array.
                        json.put("ipv6",ipV6Arr);
                        callback.onResult(json.toString());
                    }catch (Exception e){
                        GtaLog.i("getHttpDNSV6 error");
                        callback.onResult(json.toString());
                    }
                }
            });
        }catch (Throwable t){
            // If the request cannot be started, the IPv4 results are still delivered with an empty
            // ipv6 list.
            callback.onResult(json.toString());
        }
    }

    /**
     * Activity results are passed only to UpgradeManager. The host activity has to forward its own
     * onActivityResult here for them to arrive.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        GtaLog.d("onActivityResult, requestCode: " + requestCode + " ,resultCode: " + resultCode + " ,data: " + intent);
        UpgradeManager.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Logged during init next to getVersionCode. The code 342 is the digits of "3.4.2" joined, so
     * the two values need to change together.
     */
    public static String getVersion() {
        return "3.4.2";
    }

    public static int getVersionCode() {
        return 342;
    }

}
