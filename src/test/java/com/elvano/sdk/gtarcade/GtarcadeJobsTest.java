package com.elvano.sdk.gtarcade;

import static com.elvano.sdk.gtarcade.module.login.Screens.ANSWERS;
import static com.elvano.sdk.gtarcade.module.login.Screens.answer;
import static com.elvano.sdk.gtarcade.module.login.Screens.callback;
import static com.elvano.sdk.gtarcade.module.login.Screens.click;
import static com.elvano.sdk.gtarcade.module.login.Screens.idle;
import static com.elvano.sdk.gtarcade.module.login.Screens.open;
import static com.elvano.sdk.gtarcade.module.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.analysis.internal.DataHandler;
import com.elvano.analysis.internal.InternalInfo;
import com.elvano.android.framework.CryptUtils;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.common.LoadingDialog;
import com.elvano.sdk.gtarcade.callback.PayCallback;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.PayConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.login.Screens;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;
import com.elvano.sdk.gtarcade.module.web.view.UploadLayout;
import com.elvano.sdk.gtarcade.module.web.view.WebTitleLeftLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import standin.server.GtarcadeRoutes;
import standin.server.StandInServer;

/** The jobs of the gtarcade SDK's own part, as the game's scripts (through SdkManager) and a person drive them. */
@RunWith(RobolectricTestRunner.class)
public class GtarcadeJobsTest {

    /** The game, initialised and logged in as a new guest. */
    private static Activity loggedIn() {
        Activity game = Screens.game();
        SdkManager.getInstance().oauthLogin(game, callback(LoginCallback.class), 0, false);
        answer("onSuccess");
        ANSWERS.clear();
        return game;
    }

    /** The web page started last, shown. */
    private static ActivityController<WebActivity> web() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    private static String url(Activity page) {
        return shadowOf((WebView) find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shown(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static StandInServer.Request request(String path) {
        StandInServer.Request found = null;
        for (StandInServer.Request r : StandInServer.requests()) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        assertNotNull("no request " + path, found);
        return found;
    }

    @Test
    public void initLoadsServerConfigCountryAndHostAddresses() {
        Screens.game();
        assertTrue(SdkConfig.getInstance().getSupportConfig().getValue().contains("app_id=1001"));
        idle(() -> SdkConfig.getInstance().getEuCountry() != null && !SdkConfig.getInstance().getHostDNS().isEmpty());
        assertTrue(SdkConfig.getInstance().getEuCountry().getService_time() > 0);
        assertEquals(StandInServer.start(), SdkConfig.getInstance().getHostDNS().get(0).getDns());
    }

    @Test
    public void httpDnsAnswersTheAddressesOfTheHostAsked() {
        Screens.game();
        SdkManager.getInstance().getHttpDNS("sdk.platform.example", callback(com.elvano.sdk.gtarcade.callback.OnHttpDnsCallback.class));
        assertTrue(answer("onResult").contains("\"host\":\"sdk.platform.example\",\"ipv4\":[\"" + StandInServer.start() + "\"]"));
    }

    @Test
    public void requestsAreSignedWithTheAppKey() {
        Screens.game();
        StandInServer.Request config = request("/sdk/v4/config");
        List<String> pairs = new ArrayList<>();
        config.params.forEach((k, v) -> {
            if (!k.equals("sign")) {
                pairs.add("&" + k + "=" + v);
            }
        });
        java.util.Collections.sort(pairs);
        assertEquals(CryptUtils.getMD5(String.join("", pairs).substring(1) + "app-key"), config.param("sign"));
    }

    @Test
    public void webPayCarriesRoleAndLanguageAndReportsTheEnd() {
        Activity game = loggedIn();
        SdkManager.getInstance().setLanguageDir(game, "ja");
        SdkManager.getInstance().enterGame("s1", "Server One", 10, 2, "r7", "Hero");
        SdkManager.getInstance().webPay(game, new PayConfig(), callback(PayCallback.class));
        ActivityController<WebActivity> page = web();
        String url = url(page.get());
        assertTrue(url, url.startsWith("https://pay.sdk.example/mpay/sdk/index?app_id=1001"));
        assertTrue(url, url.contains("role_id=r7") && url.contains("role_name=Hero") && url.contains("server_name=Server") && url.contains("lang=ja"));
        page.get().finish();
        page.destroy();
        assertEquals("onFinish(1, 支付完成)", answer("onFinish"));
    }

    @Test
    public void logoutAsksFirstThenSignsOut() {
        Activity game = loggedIn();
        SdkManager.getInstance().logout(game, callback(LogoutCallback.class));
        click(open("LogoutModel"), "gta_cancel");
        assertEquals("onFailed(0, 注销失败)", answer("onFailed"));
        assertNotNull(SdkConfig.getInstance().getAccount());

        SdkManager.getInstance().logout(game, callback(LogoutCallback.class));
        click(open("LogoutModel"), "gta_ok");
        answer("onSuccess");
        assertNull(SdkConfig.getInstance().getAccount());
        assertEquals("", PreferenceTools.getString(game, "sessionId"));
    }

    @Test
    public void userCentrePageLogsOutThroughItsBridge() throws Exception {
        Activity game = loggedIn();
        SdkManager.getInstance().myCenter(game, callback(LogoutCallback.class));
        ActivityController<WebActivity> page = web();
        WebView webView = (WebView) find(page.get().getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://acct.sdk.example/en/sdk?"));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, pageRequest("https://acct.sdk.example/en/sdk/password")));
        assertEquals("https://acct.sdk.example/en/sdk/password", shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, pageRequest("https://news.example/today")));
        assertEquals("https://acct.sdk.example/en/sdk/password", shadowOf(webView).getLastLoadedUrl());
        assertEquals(Uri.parse("https://news.example/today"), shadowOf(page.get()).getNextStartedActivity().getData());
        assertFalse(webView.getSettings().getAllowFileAccess());

        Object bridge = shadowOf(webView).getJavascriptInterface("sdkAndroid");
        bridge.getClass().getMethod("logout").invoke(bridge);
        click(open("LogoutModel"), "gta_ok");
        answer("onSuccess");
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void supportPageShowsErrorsAndConfirmsClosingAsThePageAsks() throws Exception {
        Activity game = loggedIn();
        SdkManager.getInstance().support(game);
        ActivityController<WebActivity> page = web();
        View root = page.get().getWindow().getDecorView();
        WebView webView = (WebView) find(root, WebView.class);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://sdk.game-portal.example/support?app_id=1001"));

        String title = "{\"title\":\"Help desk\",\"leftButton\":{\"style\":2,\"closeTitle\":\"Leave?\",\"closeMessage\":\"Ticket not sent\"}}";
        String ticket = url + "&extend_params=" + URLEncoder.encode(Base64.encodeToString(title.getBytes(), Base64.NO_WRAP), "UTF-8");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, ticket, null);

        client.onReceivedError(webView, pageRequest(ticket), null);
        assertFalse(webView.isShown());
        click(page.get(), "gta_refresh");
        assertEquals(ticket, shadowOf(webView).getLastLoadedUrl());

        ((ViewGroup) find(root, WebTitleLeftLayout.class)).getChildAt(1).performClick();
        assertFalse(page.get().isFinishing());
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Tools.getString(game, "gta_ok"));
        assertTrue(page.get().isFinishing());
    }

    /** A main-frame GET of url, as the web view hands it to its client. */
    private static WebResourceRequest pageRequest(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /** The register page, reached from the GTA login page as a person does. */
    private static SdkActivity registerPage(Activity game) {
        SdkManager.getInstance().oauthLogin(game, callback(LoginCallback.class), 1, false);
        click(open("GtarcadeLoginModelNew"), "quick_registration");
        return open("RegisterModelNew");
    }

    private static void signUp(SdkActivity page, String email, String password) {
        type(page, 0, email);
        type(page, 1, password);
        Screens.tick(page);
        click(page, "gta_sign_up");
    }

    @Test
    public void emailSignUpRegistersWithALoadingDialogThenLogsIn() {
        Activity game = Screens.game();
        signUp(registerPage(game), "zoe@mail.test", "secret12");
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog));
        assertTrue(answer("onSuccess").contains("type=1"));
        assertEquals(CryptUtils.getMD5("secret12"), request("/sdk/v7/login").param("password"));
    }

    @Test
    public void signUpMarksAnEmailAlreadyRegistered() {
        GtarcadeRoutes.create(1, "kim@mail.test", CryptUtils.getMD5("secret12"));
        Activity game = Screens.game();
        SdkActivity page = registerPage(game);
        type(page, 0, "kim@mail.test");
        find(page.getWindow().getDecorView(), EditText.class).getOnFocusChangeListener()
                .onFocusChange(find(page.getWindow().getDecorView(), EditText.class), false);
        idle(() -> shown(page.getWindow().getDecorView(), Tools.getString(game, "quick_logins")));
        click(page, "quick_logins");
        open("GtarcadeLoginModelNew");
    }

    @Test
    public void signUpWithImageCaptchaNeedsTheCode() {
        Screens.config("registerCaptchaStatus", "1", "registerCaptchaType", "UZ");
        Activity game = Screens.game();
        SdkActivity page = registerPage(game);
        signUp(page, "lea@mail.test", "secret12");
        // the SDK keeps one toast for the process and shows each message in its view
        assertEquals(Tools.getString(game, "gta_input_verification_code"), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(StandInServer.requests().stream().anyMatch(r -> "lea@mail.test".equals(r.param("username"))));

        type(page, 2, "0000");
        click(page, "gta_sign_up");
        idle(() -> StandInServer.requests().stream().anyMatch(r -> r.path.equals("/sdk/v6/register")
                && "lea@mail.test".equals(r.param("username"))));
        idle(() -> true);
        assertFalse(StandInServer.requests().stream().anyMatch(r -> r.path.equals("/sdk/v7/login")
                && "lea@mail.test".equals(r.param("username"))));
    }

    @Test
    public void signUpWithGeetestPassesItsSecondCheck() {
        Screens.config("registerCaptchaStatus", "1", "registerCaptchaType", "GT");
        System.setProperty("standin.geetest", "pass-1");
        try {
            Activity game = Screens.game();
            signUp(registerPage(game), "max@mail.test", "secret12");
            assertTrue(answer("onSuccess").contains("type=1"));
            assertTrue(request("/sdk/v6/register").param("verify_token").startsWith("vt_"));
        } finally {
            System.clearProperty("standin.geetest");
        }
    }

    @Test
    public void riskPageTellsWhyRegistrationStopped() {
        GtarcadeRoutes.setRegisterRisk("ray@mail.test", 313);
        Activity game = Screens.game();
        signUp(registerPage(game), "ray@mail.test", "secret12");
        SdkActivity page = open("RiskControlModel");
        Screens.clickText(page.getWindow().getDecorView(), Tools.getString(game, "gta_register_environment_anomaly"));
    }

    @Test
    public void newPasswordPageSetsThePasswordOfThePhone() {
        Activity game = Screens.game();
        RegisterManager.getInstance().newPasswordSettings(game, "13800000000", "code-key");
        SdkActivity page = open("PasswordSettingsModel");
        type(page, 0, "newpass1");
        type(page, 1, "newpass1");
        click(page, "gta_confirm");
        idle(() -> GtarcadeRoutes.MOBILE_PASSWORDS.containsKey("13800000000"));
        assertEquals(CryptUtils.getMD5("newpass1"), GtarcadeRoutes.MOBILE_PASSWORDS.get("13800000000"));
        open("GtarcadeLoginModelNew");
    }

    @Test
    public void webUploadAsksForStorageShowsTheDeniedPageAndHandsThePictureToThePage() throws Exception {
        Activity game = loggedIn();
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        gallery.nonLocalizedLabel = "Gallery";
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        SdkManager.getInstance().support(game);
        ActivityController<WebActivity> page = web();
        WebView webView = find(page.get().getWindow().getDecorView(), WebView.class);
        List<Uri[]> picked = new ArrayList<>();
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, picked::add, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page.get()).getNextStartedActivityForResult();
        Intent uploadIntent = chooser.intent;
        SdkActivity upload = Robolectric.buildActivity(SdkActivity.class, uploadIntent).setup().get();
        ViewGroup items = (ViewGroup) find(upload.getWindow().getDecorView(), UploadLayout.class).getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) items.getChildAt(0).getBackground().getCurrent()).getColor());

        Screens.clickText(upload.getWindow().getDecorView(), "Gallery");
        Intent hintIntent = shadowOf(upload).getNextStartedActivityForResult().intent;
        SdkActivity hint = Robolectric.buildActivity(SdkActivity.class, hintIntent).setup().get();
        click(hint, "gta_confirm");
        assertEquals(405, shadowOf(hint).getResultCode());
        shadowOf(upload).receiveResult(hintIntent, 405, null);
        upload.onRequestPermissionsResult(103, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        open("PerPictureModel");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.clickText(upload.getWindow().getDecorView(), "Gallery");
        Intent gallerySent = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals("com.example.gallery", gallerySent.getPackage());
        Uri picture = Uri.parse("content://com.example.gallery/1");
        shadowOf(upload).receiveResult(gallerySent, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(upload.isFinishing());
        Method onResult = WebActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(page.get(), chooser.requestCode, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        assertEquals(picture, picked.get(0)[0]);
    }

    @Test
    public void guestRegistrationGivesTheServersNewGuest() {
        Activity game = Screens.game();
        List<User> guests = new ArrayList<>();
        RegisterManager.getInstance().registerGuestAccount(game, false, new OnRequestListener<User>() {
            @Override
            public void onSuccess(User user) {
                guests.add(user);
            }
        });
        idle(() -> !guests.isEmpty());
        assertEquals("6", request("/sdk/v6/register").param("type"));
        assertTrue(guests.get(0).getUsername().startsWith("guest"));
        assertFalse(guests.get(0).getPassword().isEmpty());
    }

    @Test
    public void funnelAndMonitorEventsReachAnalytics() throws Exception {
        // a new process: the analytics store opens on this test's files, and nothing is uploaded (no consent)
        for (String field : new String[]{"mDbUtils", "mSaveHandler"}) {
            Field f = DataHandler.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(DataHandler.getInstance(), null);
        }
        AnalysisSDK.getInstance().isHttpReport = false;
        Activity game = Screens.game();
        SdkManager.getInstance().login(game, callback(LoginCallback.class));
        idle(() -> {
            List<InternalInfo> rows = DataHandler.getInstance().queryDatas();
            return rows != null && rows.stream().anyMatch(r -> "BeginLogin".equals(r.getEventId()) && "mellerel_funnel".equals(r.getEventLabel()))
                    && rows.stream().anyMatch(r -> "collect_sdk_client_monitor".equals(r.getEventLabel()));
        });
    }
}
