package com.elvano.sdk.gtarcade.module.login;

import static com.elvano.sdk.gtarcade.module.login.Screens.ANSWERS;
import static com.elvano.sdk.gtarcade.module.login.Screens.answer;
import static com.elvano.sdk.gtarcade.module.login.Screens.callback;
import static com.elvano.sdk.gtarcade.module.login.Screens.click;
import static com.elvano.sdk.gtarcade.module.login.Screens.idle;
import static com.elvano.sdk.gtarcade.module.login.Screens.open;
import static com.elvano.sdk.gtarcade.module.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elvano.android.framework.CryptUtils;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.UserAgreementCallback;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.GtarcadeRoutes;
import standin.server.StandInServer;

/** The login jobs of the gtarcade SDK, as the game's scripts and a person drive them. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static SdkActivity gtaLogin(Activity game, String user, String password) {
        SdkManager.getInstance().oauthLogin(game, callback(LoginCallback.class), 1, false);
        SdkActivity page = open("GtarcadeLoginModelNew");
        type(page, 0, user);
        type(page, 1, password);
        click(page, "gta_login");
        return page;
    }

    @Test
    public void gtaAccountLogsInAndWrongPasswordIsRefused() {
        GtarcadeRoutes.create(1, "ann@gta.test", CryptUtils.getMD5("secret12"));
        Activity game = Screens.game();

        gtaLogin(game, "ann@gta.test", "wrong123");
        idle(() -> StandInServer.requests().stream().anyMatch(r -> r.path.endsWith("/v7/login")));
        idle(() -> true);
        assertFalse(ANSWERS.toString(), ANSWERS.stream().anyMatch(a -> a.startsWith("onSuccess")));

        gtaLogin(game, "ann@gta.test", "secret12");
        assertTrue(answer("onSuccess").contains("type=1"));
        assertFalse(PreferenceTools.getString(game, "sessionId").isEmpty());
    }

    @Test
    public void loginRoutesToSavedAccountAndVerifiesItSilently() {
        GtarcadeRoutes.create(1, "bea@gta.test", CryptUtils.getMD5("secret12"));
        Activity game = Screens.game();
        gtaLogin(game, "bea@gta.test", "secret12");
        String first = answer("onSuccess");
        ANSWERS.clear();

        SdkManager.getInstance().login(game, callback(LoginCallback.class));
        assertEquals(first.substring(first.indexOf("uuid")), answer("onSuccess").substring(first.indexOf("uuid")));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.path.endsWith("/v6/verify")));
    }

    @Test
    public void guestLoginRegistersAGuestAndLogsItIn() {
        Activity game = Screens.game();
        SdkManager.getInstance().oauthLogin(game, callback(LoginCallback.class), 0, false);
        assertTrue(answer("onSuccess").contains("type=0"));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.path.endsWith("/v6/tLogin")));
    }

    @Test
    public void deletedAccountIsRestoredFromTheDeletePage() {
        GtarcadeRoutes.create(1, "cid@gta.test", CryptUtils.getMD5("secret12"));
        GtarcadeRoutes.markDeleted("cid@gta.test");
        Activity game = Screens.game();
        gtaLogin(game, "cid@gta.test", "secret12");

        SdkActivity page = open("AccountDeleteModel");
        click(page, "gta_login");
        assertTrue(answer("onSuccess").contains("type=1"));
    }

    @Test
    public void activationCodeIsAskedAndAWrongCodeRefused() {
        Screens.config("useActivationCode", "1");
        GtarcadeRoutes.create(1, "dan@gta.test", CryptUtils.getMD5("secret12"));
        Activity game = Screens.game();
        gtaLogin(game, "dan@gta.test", "secret12");

        SdkActivity page = open("ActivationCodeModel");
        type(page, 0, "no");
        click(page, "activate_now");
        idle(() -> StandInServer.requests().stream().anyMatch(r -> r.path.endsWith("/useActivationCode")));
        idle(() -> true);
        assertFalse(ANSWERS.stream().anyMatch(a -> a.startsWith("onSuccess")));

        type(page, 0, "AB12CD34");
        click(page, "activate_now");
        assertTrue(answer("onSuccess").contains("type=1"));
    }

    @Test
    public void forgotPasswordSendsTheMailForTheTypedAccount() {
        Screens.config("forgotpwdUrl", "https://accounts.example/password");
        GtarcadeRoutes.create(1, "eve@gta.test", CryptUtils.getMD5("secret12"));
        Activity game = Screens.game();
        SdkActivity login = gtaLogin(game, "eve@gta.test", "wrong123");
        click(login, "recover_password");

        SdkActivity page = open("ForgotpswModelNew");
        click(page, "gta_send_email");
        idle(() -> GtarcadeRoutes.mailed("eve@gta.test") != null);
    }

    @Test
    public void userAgreementAgreedAnswersTheGame() {
        Activity game = Screens.game();
        SdkManager.getInstance().userAgreement(game, "GTA", callback(UserAgreementCallback.class));
        SdkActivity page = open("UserAgreementModel");
        click(page, "agree");
        assertTrue(answer("onSuccess").startsWith("onSuccess(1"));
        assertTrue(PreferenceTools.getBoolean(game, "gta_agreement_data", "agree_gta_agreement"));
    }

    @Test
    public void captchaIsAskedAfterRepeatedWrongPasswords() {
        GtarcadeRoutes.create(1, "fox@gta.test", CryptUtils.getMD5("secret12"));
        Activity game = Screens.game();
        SdkManager.getInstance().oauthLogin(game, callback(LoginCallback.class), 1, false);
        SdkActivity page = open("GtarcadeLoginModelNew");
        type(page, 0, "fox@gta.test");
        for (int i = 1; i <= 3; i++) {
            int sent = i;
            type(page, 1, "wrong123");
            click(page, "gta_login");
            idle(() -> StandInServer.requests().stream().filter(r -> "fox@gta.test".equals(r.param("username"))).count() == sent);
        }
        System.setProperty("standin.geetest", "pass-token");
        try {
            type(page, 1, "secret12");
            click(page, "gta_login");
            assertTrue(answer("onSuccess").contains("type=1"));
            assertTrue(StandInServer.requests().stream().anyMatch(r -> r.path.endsWith("/captchaValidate")));
        } finally {
            System.clearProperty("standin.geetest");
        }
    }

    @Test
    public void loginMenuShowsTheSavedAccountWhichLogsInAgain() {
        GtarcadeRoutes.create(1, "gil@gta.test", CryptUtils.getMD5("secret12"));
        Activity game = Screens.game();
        gtaLogin(game, "gil@gta.test", "secret12");
        String first = answer("onSuccess");
        ANSWERS.clear();

        SdkManager.getInstance().showLoginMenu(game, callback(LoginCallback.class));
        SdkActivity history = open("SecondaryLoginModel");
        click(history, "gta_login");
        assertEquals(first, answer("onSuccess"));
    }

    @Test
    public void loginMenuAfterLogoutListsTheSavedAccountsUnderTheArrow() {
        GtarcadeRoutes.create(1, "ivy@gta.test", CryptUtils.getMD5("secret12"));
        Activity game = Screens.game();
        gtaLogin(game, "ivy@gta.test", "secret12");
        answer("onSuccess");
        SdkManager.getInstance().logout(game, callback(LogoutCallback.class));
        click(open("LogoutModel"), "gta_ok");

        SdkManager.getInstance().showLoginMenu(game, callback(LoginCallback.class));
        ViewGroup field = (ViewGroup) Screens.find(open("SecondaryLoginModel").getWindow().getDecorView(), "ivy@gta.test").getParent();
        View arrow = field.getChildAt(field.getChildCount() - 1);
        assertTrue(arrow.isShown() && arrow.performClick());
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(list.isShowing());
        assertEquals("ivy@gta.test", ((Account) ((ListView) list.getContentView()).getItemAtPosition(0)).getUsername());
    }

    @Test
    public void facebookLoginFromTheLoginMenu() {
        System.setProperty("standin.facebook", "fb1001:fb-token");
        try {
            Activity game = Screens.game();
            SdkManager.getInstance().showLoginMenu(game, callback(LoginCallback.class));
            click(open("LoginModelNew"), "gta_use_facebook_login");
            assertTrue(answer("onSuccess").contains("type=2"));
            assertTrue(StandInServer.requests().stream().anyMatch(r -> r.path.endsWith("/otherAuth") && "fb1001".equals(r.param("open_id"))));
        } finally {
            System.clearProperty("standin.facebook");
        }
    }

    @Test
    public void googleLoginTakesTheSignInResult() {
        System.setProperty("standin.google", "g1001:g-token");
        try {
            Activity game = Screens.game();
            SdkManager.getInstance().oauthLogin(game, callback(LoginCallback.class), 4, false);
            SdkActivity page = open("LoginOauthModel");
            org.robolectric.shadows.ShadowActivity.IntentForResult signIn = org.robolectric.Shadows.shadowOf(page).getNextStartedActivityForResult();
            Activity google = org.robolectric.Robolectric.buildActivity(
                    com.google.android.gms.auth.api.signin.StandInSignInActivity.class, signIn.intent).setup().get();
            org.robolectric.Shadows.shadowOf(page).receiveResult(signIn.intent, org.robolectric.Shadows.shadowOf(google).getResultCode(),
                    org.robolectric.Shadows.shadowOf(google).getResultIntent());
            answer("onSuccess");
            assertTrue(StandInServer.requests().stream().anyMatch(r -> r.path.endsWith("/otherAuth") && "g1001".equals(r.param("open_id"))));
        } finally {
            System.clearProperty("standin.google");
        }
    }

    @Test
    public void headlessLoginKeepsTheSessionForTheHistoryPage() {
        GtarcadeRoutes.create(1, "hue@gta.test", CryptUtils.getMD5("secret12"));
        Activity game = Screens.game();
        com.elvano.sdk.gtarcade.module.UiManager.getInstance().loginRequest(game, "hue@gta.test", "secret12");
        idle(() -> !PreferenceTools.getString(game, "sessionId").isEmpty());
        assertEquals("hue@gta.test", com.elvano.sdk.gtarcade.config.SdkConfig.getInstance().getAccount().getUsername());

        SdkManager.getInstance().automaticLoginPage(game, callback(LoginCallback.class));
        click(open("SecondaryLoginModel"), "gta_login");
        assertTrue(answer("onSuccess").contains("type=1"));
    }

    @Test
    public void deviceIdLoginFindsTheGuestBoundToTheDevice() {
        Screens.config("ShumeiIDLogin", "1", "GuestBindShumeiID", "1");
        Activity game = Screens.game();
        PreferenceTools.createSaveString(game, "elvano_device_id_sp_name", "shumei_id", "sm-device-1");
        SdkManager.getInstance().oauthLogin(game, callback(LoginCallback.class), 0, false);
        String first = answer("onSuccess");
        idle(() -> PreferenceTools.getBoolean(game, "gta_account", "guest_account_bind_deviceid"));
        ANSWERS.clear();

        SdkManager.getInstance().oauthLogin(game, callback(LoginCallback.class), 0, false);
        assertEquals(first, answer("onSuccess"));
        String device = com.elvano.sdk.gtarcade.common.util.Tools.getShumeiId(game);
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.path.endsWith("/deviceGuest") && device.equals(r.param("third_device_id"))));
    }

    @Test
    public void announcementIsShownAfterLogin() {
        GtarcadeRoutes.create(1, "ivy@gta.test", CryptUtils.getMD5("secret12"));
        GtarcadeRoutes.bulletin = "https://sdk.game-portal.example/support?notice=7";
        try {
            Activity game = Screens.game();
            gtaLogin(game, "ivy@gta.test", "secret12");
            open("BulletinModel");
            android.content.Intent web = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(GtarcadeRoutes.bulletin, web.getStringExtra("url"));
        } finally {
            GtarcadeRoutes.bulletin = null;
        }
    }

    @Test
    public void euComplianceWalksRegionBirthDateDataCollectionAndAgreements() {
        Activity game = Screens.game();
        SdkManager.getInstance().getConfig().setShowEUCompliance(true);
        // the region and birth date the person chose before
        PreferenceTools.createSaveString(game, "gta_eu_data", "gta_eu_saved_countay_mode", "{\"country_en\":\"Germany\",\"location_en\":\"EU\"}");
        PreferenceTools.createSaveInt(game, "gta_eu_data", "gta_eu_saved_year", 1990);
        PreferenceTools.createSaveInt(game, "gta_eu_data", "gta_eu_saved_month", 4);
        PreferenceTools.createSaveInt(game, "gta_eu_data", "gta_eu_saved_day", 12);

        SdkManager.getInstance().euCompliance(game, callback(com.elvano.sdk.gtarcade.callback.EUSelectcallback.class));
        click(open("EuSelectRegionModel"), "continue");
        click(open("EuDateBirthModel"), "continue");
        click(open("EuDataCollectionModel"), "agree");
        SdkActivity agreements = open("EuUserAgreementModel");
        click(agreements, "agree");
        click(agreements, "agree");
        assertTrue(answer("onSuccess").startsWith("onSuccess(0"));
        assertTrue(PreferenceTools.getBoolean(game, "gta_eu_data", "gta_eu_saved_agreement"));
    }

    @Test
    public void guestAccountLoginAsksForStorageFirst() {
        Activity game = Screens.game();
        LoginManager.getInstance().accountLogin(game, callback(LoginCallback.class));
        SdkActivity page = open("PerSDCardExtModel");
        click(page, "gta_per_yes");
        String[] asked = org.robolectric.Shadows.shadowOf(page).getLastRequestedPermission().requestedPermissions;
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        page.onRequestPermissionsResult(103, asked, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(answer("onSuccess").contains("type=0"));
    }

    @Test
    public void guestKeptOnSharedStorageComesBackWhenTheAppDatabaseLosesIt() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Activity game = Screens.game();
        LoginManager.getInstance().accountLogin(game, callback(LoginCallback.class));
        SdkActivity page = open("PerSDCardExtModel");
        click(page, "gta_per_yes");
        String[] asked = org.robolectric.Shadows.shadowOf(page).getLastRequestedPermission().requestedPermissions;
        page.onRequestPermissionsResult(103, asked, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        String first = answer("onSuccess");
        ANSWERS.clear();

        com.elvano.sdk.gtarcade.common.util.DbHelper.getInstance().getDbUtils(game).deleteAll(Account.class);
        SdkManager.getInstance().oauthLogin(game, callback(LoginCallback.class), 0, false);
        assertEquals(first, answer("onSuccess"));
    }
}
