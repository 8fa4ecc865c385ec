package com.mellerel.bcore.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.elvano.bcore.base.BCoreUrls;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.forgoogle.view.activity.GoogleOOAPOrderActivity;
import com.mellerel.framework.queue.QueueUtil;
import com.obsatix.supersdklib.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.server.PlatformRoutes;
import standin.server.StandInServer;

/** The platform module as the game calls it: MelleRel.invoke("platform", ...), the demo plug-in and Google pay. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private static final String GOOGLE_SDK_ID = "0040005";

    @After
    public void reset() {
        PlatformRoutes.verifyStatus = 1;
        BillingClient.STANDIN_PURCHASES.clear();
    }

    /** Starts the game, accepts the privacy agreement and answers the demo plug-in's init list. */
    private static Activity startAndInit() {
        Activity activity = Game.start();
        click("同意");
        click("success");
        code(Game.await("\"module\":\"platform\",\"method\":\"init\"", 5000), 1);
        return activity;
    }

    private static void code(String answer, int code) {
        assertTrue(answer, answer.contains("\\\"code\\\":" + code + ",") || answer.contains("\\\"code\\\":" + code + "}"));
    }

    private static String login() {
        Game.invoke("platform", "login", "{}");
        type("user name", "player1");
        type("password", "secret");
        click("confirm");
        return Game.await("\"method\":\"login\"", 10000);
    }

    @Test
    public void initShowsTheAgreementAndAnswersInit() {
        Activity activity = startAndInit();
        assertTrue(activity.getSharedPreferences("mellerel_platform", 0).getBoolean("isRead", false));
        boolean logo = false;
        for (android.widget.Toast toast : shadowOf(activity.getApplication()).getShownToasts()) {
            logo |= toast.getView() instanceof android.widget.ImageView;
        }
        assertTrue("splash logo (splash_model 0: a full-screen toast) not shown", logo);
        for (StandInServer.Request request : StandInServer.requests()) {
            if (request.path.equals("/api/info")) {
                return;
            }
        }
        throw new AssertionError("agreement URLs not fetched: " + StandInServer.requests());
    }

    @Test
    public void refusingTheAgreementAnswersInitFailed() {
        Game.start();
        click("拒绝");
        click("我再想想");
        click("拒绝");
        click("残忍拒绝");
        code(Game.await("\"module\":\"platform\",\"method\":\"init\"", 5000), -1);
    }

    @Test
    public void loginThroughTheDemoViewAnswersTheAccount() {
        startAndInit();
        String login = login();
        code(login, 1);
        assertTrue(login, login.contains("osdk_ticket"));
        assertNotNull(PlatformData.getInstance().getGameData().getAccountId());
        // the online heartbeat starts with the login
        boolean heartbeat = false;
        for (int i = 0; i < 100 && !heartbeat; i++) {
            Game.idle(100);
            for (com.alibaba.fastjson.JSONObject row : standin.server.AnalysisRoutes.LOG_ROWS) {
                heartbeat |= "heartbeat".equals(row.getString("event_id"));
            }
        }
        assertTrue("no heartbeat", heartbeat);
    }

    @Test
    public void loginVerifyFailuresAndFullQueue() {
        startAndInit();
        PlatformRoutes.verifyStatus = 0;
        String failed = login();
        code(failed, 0);
        assertTrue(failed, failed.contains("login verify failed"));
        PlatformRoutes.verifyStatus = 429;
        String queued = login();
        code(queued, 429);
        assertTrue(ShadowDialog.getLatestDialog() instanceof QueueUtil);
    }

    @Test
    public void logoutAndLoginAgain() {
        startAndInit();
        login();
        Game.invoke("platform", "logout", "{}");
        click("success, open login page");
        String logout = Game.await("\"method\":\"logout\"", 5000);
        code(logout, 1);
        assertEquals(null, PlatformData.getInstance().getGameData().getAccountId());
        type("user name", "player2");
        click("confirm");
        code(Game.await("\"module\":\"platform\",\"method\":\"login\"", 10000), 1);
    }

    @Test
    public void exitAnswersConfirmAndCancel() {
        startAndInit();
        Game.invoke("platform", "exit", "{}");
        click("exit pages, but cancel to exit");
        code(Game.await("\"module\":\"platform\",\"method\":\"exit\"", 5000), -141);
        Game.invoke("platform", "exit", "{}");
        click("exit pages, and exit");
        code(Game.await("\"module\":\"platform\",\"method\":\"exit\"", 5000), 1);
    }

    /** A domestic build asks in the plug-in's dialog; the game, still running, quits by itself on exit 1. */
    @Test
    public void domesticExitConfirmReachesTheGame() throws Exception {
        Activity activity = startAndInit();
        Field foreign = BCoreUrls.class.getDeclaredField("mForeign");
        foreign.setAccessible(true);
        foreign.set(BCoreUrls.getInstance(), false);
        Game.invoke("platform", "exit", "{}");
        click("confirm");
        code(Game.await("\"module\":\"platform\",\"method\":\"exit\"", 5000), 1);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void payGetsAnOrderAndPaysInTheDemoView() {
        startAndInit();
        login();
        Game.invoke("platform", "enterGame", "{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"level\":\"3\","
                + "\"server_id\":\"s1\",\"server_name\":\"One\",\"roleCreateTime\":\"1700000000\"}");
        assertEquals("Hero", PlatformData.getInstance().getGameData().getRoleName());
        Game.invoke("platform", "pay", "{\"price\":\"6\",\"productId\":\"gem_60\",\"productName\":\"60 gems\"}");
        String orderId = Game.await("\"method\":\"payOrderId\"", 10000);
        assertTrue(orderId, orderId.contains("0010000-"));
        click("confirm");
        code(Game.await("\"module\":\"platform\",\"method\":\"pay\"", 5000), 1);
    }

    @Test
    public void payAfterLogoutGetsNoOrder() {
        startAndInit();
        login();
        Game.invoke("platform", "logout", "{}");
        click("success, no open login");
        code(Game.await("\"module\":\"platform\",\"method\":\"logout\"", 5000), 1);
        Game.invoke("platform", "pay", "{\"price\":\"6\",\"productId\":\"gem_60\",\"productName\":\"60 gems\"}");
        String pay = Game.await("\"method\":\"pay\"", 10000);
        code(pay, 0);
        assertTrue(pay, pay.contains("unknown user"));
    }

    @Test
    public void googlePayIsUnpaidUnlessBought() throws Exception {
        startAndInit();
        login();
        String pay = "{\"price\":\"6\",\"productId\":\"gem_60\",\"productName\":\"60 gems\",\"sdk_id\":\"" + GOOGLE_SDK_ID + "\"}";
        Game.invoke("platform", "pay", pay);
        Game.await("\"method\":\"payOrderId\"", 10000);
        code(Game.await("\"module\":\"platform\",\"method\":\"pay\"", 10000), -10311);

        BillingClient.STANDIN_PURCHASES.add(new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"gem_60\","
                + "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-1\"}", "sig"));
        Game.invoke("platform", "pay", pay);
        code(Game.await("\"module\":\"platform\",\"method\":\"pay\"", 10000), 1);
        assertTrue(BillingClient.STANDIN_PURCHASES.isEmpty());
        String confId = null;
        for (StandInServer.Request request : StandInServer.requests()) {
            if (request.path.equals("/Api/Pays/GoogleVerify")) {
                confId = request.param("osdk_conf_id");
            }
        }
        assertEquals("2001", confId);
    }

    @Test
    public void unconsumedPurchasesAreRecoveredAndPendingOnesShown() throws Exception {
        BillingClient.STANDIN_PURCHASES.add(new Purchase("{\"orderId\":\"GPA.2\",\"productId\":\"gem_60\","
                + "\"purchaseTime\":1700000000000,\"purchaseToken\":\"token-2\",\"obfuscatedAccountId\":\"lost\"}", "sig"));
        BillingClient.STANDIN_PURCHASES.add(new Purchase("{\"orderId\":\"GPA.3\",\"productId\":\"promo_pack\","
                + "\"purchaseTime\":1700000000000,\"purchaseToken\":\"token-3\"}", "sig"));
        Activity activity = startAndInit();
        for (int i = 0; i < 50 && BillingClient.STANDIN_PURCHASES.size() > 1; i++) {
            Game.idle(100);
        }
        assertEquals(1, BillingClient.STANDIN_PURCHASES.size());
        assertEquals("token-3", BillingClient.STANDIN_PURCHASES.get(0).getPurchaseToken());

        Game.invoke("platform", "openMainPage", "{}");
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            Game.idle(100);
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(GoogleOOAPOrderActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void guestLoginAnswersOtherFunction() {
        startAndInit();
        Game.invoke("platform", "otherFunction", "{\"otherFuncName\":\"GuestLogin\"}");
        type("user name", "guest");
        click("confirm");
        String guest = Game.await("\"method\":\"otherFunction\"", 10000);
        code(guest, 1);
        assertTrue(guest, guest.contains("GuestLogin") && guest.contains("osdk_ticket"));
    }

    @Test
    public void pluginHooksAnswerTheGame() {
        startAndInit();
        assertEquals(Boolean.TRUE, Game.invoke("platform", "hasFloatWindow", "{}"));
        assertEquals("other-otherTestReturn-return", Game.invoke("platform", "otherTestReturn", "{}"));
        Game.invoke("platform", "openUserCenter", "{}");
        assertEquals("mubao enterPlatformCenter success", ShadowToast.getTextOfLatestToast());
        Game.invoke("platform", "otherFunction", "{\"otherFuncName\":\"share\",\"parameters\":\"p1\"}");
        String other = Game.await("\"method\":\"otherFunction\"", 5000);
        assertTrue(other, other.contains("share") && other.contains("functionParam=p1"));
    }

    //******************** the person's part: the screen ********************/

    private static void click(String text) {
        find(text, false).performClick();
        Game.idle(0);
    }

    private static void type(String hint, String value) {
        ((EditText) find(hint, true)).setText(value);
    }

    private static View find(String text, boolean field) {
        for (int wait = 0; wait < 50; wait++) {
            List<View> roots = new ArrayList<>();
            WindowManagerGlobal global = WindowManagerGlobal.getInstance();
            for (String name : global.getViewRootNames()) {
                View root = global.getRootView(name);
                if (root != null && root.isShown()) {
                    roots.add(root);
                }
            }
            for (int i = roots.size() - 1; i >= 0; i--) {
                View found = find(roots.get(i), text, field);
                if (found != null) {
                    return found;
                }
            }
            Game.idle(100);
        }
        throw new AssertionError("no view '" + text + "' on the screen");
    }

    private static View find(View view, String text, boolean field) {
        if (view.isShown() && view instanceof TextView) {
            TextView tv = (TextView) view;
            if (field ? view instanceof EditText && tv.getHint() != null && text.equals(tv.getHint().toString())
                    : text.equals(String.valueOf(tv.getText()).trim())) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, field);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
