package com.elvano.sdk.gtarcade.module.account;

import static com.elvano.sdk.gtarcade.module.login.Screens.ANSWERS;
import static com.elvano.sdk.gtarcade.module.login.Screens.answer;
import static com.elvano.sdk.gtarcade.module.login.Screens.callback;
import static com.elvano.sdk.gtarcade.module.login.Screens.click;
import static com.elvano.sdk.gtarcade.module.login.Screens.open;
import static com.elvano.sdk.gtarcade.module.login.Screens.tick;
import static com.elvano.sdk.gtarcade.module.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.elvano.android.framework.CryptUtils;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.BindCheckEmailCallback;
import com.elvano.sdk.gtarcade.callback.BindEmailCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.UserNameCallback;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.account.pay.ComplianceCallback;
import com.elvano.sdk.gtarcade.module.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.GtarcadeRoutes;

/** The account jobs of the gtarcade SDK (links, upgrade, binding, e-mail, user name, Japanese pay compliance). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static Activity guest() {
        Activity game = Screens.game();
        SdkManager.getInstance().oauthLogin(game, callback(LoginCallback.class), 0, false);
        answer("onSuccess");
        ANSWERS.clear();
        return game;
    }

    private static SdkActivity upgradeToGta(Activity game, String user, String password) {
        SdkManager.getInstance().accountLink(game, 1, callback(AccountLinkCallback.class));
        SdkActivity page = open("UpgradeAccountModelNew");
        type(page, 0, user);
        type(page, 1, password);
        tick(page);
        click(page, "gta_bind_ok");
        return page;
    }

    @Test
    public void guestUpgradesToAGtaAccountThatCanLogIn() {
        Activity game = guest();
        SdkManager.getInstance().queryLinkStatus(game, callback(LinkStatusCallback.class));
        assertTrue(answer("onSuccess").contains("\"gta\":\"0\""));

        upgradeToGta(game, "fay@gta.test", "secret12");
        open("GuestUpgradeSuccessModel").finish();
        answer("onSuccess()");
        ANSWERS.clear();

        SdkManager.getInstance().queryLinkStatus(game, callback(LinkStatusCallback.class));
        assertTrue(answer("onSuccess").contains("\"gta\":\"1\""));
        SdkManager.getInstance().queryGTaUserName(game, callback(UserNameCallback.class));
        assertEquals("onResult(1, ok, fay@gta.test)", answer("onResult"));
    }

    @Test
    public void queryingTheLinkStatusKeepsTheStoredGuest() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity game = guest();
        String guest = Tools.getSDGuestAccount(game).getUsername();
        SdkManager.getInstance().queryLinkStatus(game, callback(LinkStatusCallback.class));
        answer("onSuccess");
        assertNotNull("the status query deleted the stored guest", Tools.getSDGuestAccount(game));
        assertEquals(guest, Tools.getSDGuestAccount(game).getUsername());
    }

    @Test
    public void guestIsBoundToAnAlreadyRegisteredAccount() {
        Screens.config("bindRegisteredAc", "1", "acBindingContract", "https://acct.sdk.example/%s/contract");
        GtarcadeRoutes.Acct target = GtarcadeRoutes.create(1, "gus@gta.test", CryptUtils.getMD5("secret12"));
        Activity game = guest();
        upgradeToGta(game, "gus@gta.test", "secret12");

        click(open("GuestBindFirstConfirmModel"), "gta_next");
        click(open("GuestBindAgreementModel"), "agree");
        click(open("GuestBindConfirmAgainModel"), "gta_ok");
        open("GuestBindResultModel").finish();
        answer("onSuccess()");
        assertEquals(target.uuid, com.elvano.sdk.gtarcade.config.SdkConfig.getInstance().getAccount().getUuid());
    }

    @Test
    public void guestIsNotBoundToAnAccountThatHasGameRoles() {
        Screens.config("bindRegisteredAc", "1", "acBindingContract", "https://acct.sdk.example/%s/contract");
        GtarcadeRoutes.create(1, "lea@gta.test", CryptUtils.getMD5("secret12"));
        // the game (module xsdk) knows a role of that account
        com.obsatix.supersdklib.Game.start();
        com.obsatix.supersdklib.Game.invoke("xsdk", "createRole", "{\"yz_game_id\":\"1001\",\"opid\":\"1\",\"osdk_user_id\":\"YOUR_CP_ID_lea@gta.test\","
                + "\"server_id\":\"301\",\"role_id\":\"r301\",\"role_name\":\"Lea\",\"level\":\"9\",\"vip_grade\":\"0\",\"roleCreateTime\":\"1000\"}");
        Activity game = guest();
        upgradeToGta(game, "lea@gta.test", "secret12");

        open("GuestBindCheckFailModel").finish();
        assertTrue(answer("onFailed").startsWith("onFailed(-1"));
    }

    @Test
    public void emailIsBoundWithTheMailedCode() {
        GtarcadeRoutes.create(1, "hal@gta.test", CryptUtils.getMD5("secret12"));
        Activity game = Screens.game();
        SdkManager.getInstance().oauthLogin(game, callback(LoginCallback.class), 1, false);
        SdkActivity login = open("GtarcadeLoginModelNew");
        type(login, 0, "hal@gta.test");
        type(login, 1, "secret12");
        click(login, "gta_login");
        answer("onSuccess");

        SdkManager.getInstance().bindEmail(game, callback(BindEmailCallback.class));
        SdkActivity email = open("BindEmailModel");
        type(email, 0, "hal.box@gta.test");
        click(email, "gta_next");
        SdkActivity code = open("BindCaptchaModel");
        type(code, 0, GtarcadeRoutes.mailed("hal.box@gta.test"));
        click(code, "gta_bind_ok");
        open("BindSuccessModel").finish();
        assertEquals("onBindEmail(true, hal.box@gta.test, null)", answer("onBindEmail"));

        SdkManager.getInstance().isBindEmail(game, callback(BindCheckEmailCallback.class));
        assertEquals("onBindCheck(true, hal.box@gta.test)", answer("onBindCheck"));
    }

    @Test
    public void japanesePayComplianceAsksTheBirthdayThenAppliesTheMonthlyLimit() {
        Screens.config("jpRechargeLimit", "1");
        Activity game = guest();
        SdkManager.getInstance().getConfig().setShowJACompliance(true);
        PreferenceTools.createSaveInt(game, "gta_ja_data", "gta_ja_saved_year", 2014);
        PreferenceTools.createSaveInt(game, "gta_ja_data", "gta_ja_saved_month", 5);
        PreferenceTools.createSaveInt(game, "gta_ja_data", "gta_ja_saved_day", 1);

        SdkManager.getInstance().jaPayCompliance(game, callback(ComplianceCallback.class), "30000");
        SdkActivity birthday = open("JaDateBirthModel");
        Screens.clickText(birthday.getWindow().getDecorView(), "確定");
        Screens.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "設定する");
        click(open("JaRestrictPayHintModel"), "gta_ok");
        assertTrue(answer("onFailed").startsWith("onFailed(101423"));

        SdkManager.getInstance().jaPayCompliance(game, callback(ComplianceCallback.class), "1000");
        assertTrue(answer("onSuccess").startsWith("onSuccess(101000"));
    }

    @Test
    public void guestLoggingInAgainIsOfferedTheUpgrade() {
        Activity game = guest();
        SdkManager.getInstance().getConfig().setGuestUpgradeCallback(callback(com.elvano.sdk.gtarcade.callback.GuestUpgradeCallback.class));
        SdkManager.getInstance().oauthLogin(game, callback(LoginCallback.class), 0, false);
        answer("onSuccess");

        click(open("UpgradeTipModel"), "gta_gtarcade");
        SdkActivity page = open("UpgradeAccountModelNew");
        type(page, 0, "kim@gta.test");
        type(page, 1, "secret12");
        tick(page);
        click(page, "gta_bind_ok");
        answer("onCompleted()");
        open("GuestUpgradeSuccessModel");
    }

    @Test
    public void guestIsLinkedToFacebook() {
        Activity game = guest();
        System.setProperty("standin.facebook", "fb2002:fb-token");
        try {
            SdkManager.getInstance().accountLink(game, 2, callback(AccountLinkCallback.class));
            open("GuestUpgradeSuccessModel").finish();
            answer("onSuccess()");
        } finally {
            System.clearProperty("standin.facebook");
        }
        SdkManager.getInstance().queryLinkStatus(game, callback(LinkStatusCallback.class));
        assertTrue(answer("onSuccess({").contains("\"facebook\":\"1\""));
    }
}
