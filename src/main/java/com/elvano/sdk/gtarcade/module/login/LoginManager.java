/*
 * Drives the SDK's sign-in paths. It picks a login screen from the stored sessionId, the local
 * Account table and the account lists on external storage. It sends the guest, username/password,
 * third-party, device-id and session-verify requests and reports the result to a LoginCallback.
 * One instance holds that callback, a database helper and an HTTP client, both created lazily by
 * init(context), so public entry points call init before using either. On a successful response
 * most flows save the Account row, rewrite the stored session preferences, optionally check
 * activation, run the server's Action and then call the callback. An account-deletion status
 * instead opens the deletion screen, whose restore callback repeats the same success steps.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest.HttpMethod;
import com.alibaba.fastjson.JSONObject;
import com.elvano.sdk.gtarcade.PermissionActivity;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AccountRestoreCallback;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.EUSelectcallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.callback.RetryProgressRequestCallback;
import com.elvano.sdk.gtarcade.callback.RetryProgressRequestCallback.OtherLoginType;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.constant.Errors;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.Action;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.AccountData;
import com.elvano.sdk.gtarcade.module.base.response.AccountRestore;
import com.elvano.sdk.gtarcade.module.base.response.AccountRestoreResponse;
import com.elvano.sdk.gtarcade.module.base.response.ActivationCodeResponse;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;

import java.util.List;
import java.util.Locale;

/**
 * 登录
 */
public final class LoginManager {

    /**
     * Shared instance, created on the first getInstance call and never replaced afterwards.
     */
    private static LoginManager sLoginManager;

    /**
     * Static synchronized, so the lock is the class object and two threads calling at the same
     * moment still build only one LoginManager.
     */
    public static final synchronized LoginManager getInstance() {
        if (sLoginManager == null) {
            sLoginManager = new LoginManager();
        }
        return sLoginManager;
    }

    /**
     * Receives the outcome of the current login. Most entry points overwrite it, and most
     * asynchronous responses below read this field at response time rather than a captured copy. A
     * login started before an earlier response arrives therefore makes that response report to the
     * newer callback.
     */
    private LoginCallback mCallback;
    /**
     * Set only by selectRegion and read only by euSelectSuccess; the one-argument selectRegion
     * stores null here, so euSelectSuccess then reports nothing.
     */
    private EUSelectcallback mEUCallback;
    /**
     * Stored by accountDelete only when it receives a non-null callback, so it keeps the last
     * non-null value; accountRestore invokes it once the restore request succeeds.
     */
    private AccountRestoreCallback mAccountRestoreCallback;
    /**
     * Database access for the Account table, built from the application context by init; stays
     * null until some method has called init.
     */
    private DbUtils mDbUtils;
    /**
     * HTTP client shared by most requests here and created once by init; oauthRequestImpl builds
     * its own local client instead.
     */
    private GtarcadeHttp mHttpUtils;

    //是否游客单登录
    private boolean isOauthGuestLogin = false;
    /**
     * When false, guestRegister sends the user through the storage-permission check before the
     * guest login request; guestLogin overwrites it on every call.
     */
    private boolean hasCheck = true;


    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private LoginManager() {
    }

    /**
     * Auto-login entry. A stored sessionId plus at least one Account row opens the verify screen
     * for the account that sorts first by login_time. Otherwise it starts a guest login with
     * hasCheck false, which checks the storage permission before the request.
     */
    public void accountLogin(final Context context, LoginCallback callback) {
        init(context);
        mCallback = callback;
        // An empty or missing sessionId means no session was ever saved by saveSession, or that
        // PreferenceTools.clear removed it after a failed verify.
        String sessionId = PreferenceTools.getString(context, "sessionId");
        if (TextUtils.isEmpty(sessionId)) {
            guestLogin(context, false, callback);
        } else {
            Account account;
            try {
                // The first row ordered by login_time with the descending flag is what this class
                // treats as the most recently used account; saveAccount and saveAccountToDb
                // refresh login_time on each login.
                account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time", true));
            } catch (DbException e) {
                // A database error is treated the same as having no account, so the user still
                // reaches a guest login rather than an error.
                account = null;
            }
            if (account == null) {
                guestLogin(context, false, callback);
            } else {
                verifyUi(context, account);
            }
        }
    }

    /**
     * Main login entry. It copies type 1 usernames to external storage once, then takes the
     * oldLogin flow whenever any local or external account exists. A device with neither may be
     * sent to the region selection screen, depending on Tools.isJumpEU.
     */
    public void loginWay(final Context context, LoginCallback callback) {
        init(context);
        mCallback = callback;
        //获取应用外部存储卡Gta账号数据
        List<Account> gtaAccount = SDCardUtils.getGtaAccount(context);
        try {
            // Reads at most 100 Account rows ordered by id; the list serves both the one-time copy
            // and the "has any account" test below.
            List<Account> mlist = mDbUtils.findAll(Selector.from(Account.class).orderBy("id", true).limit(100));
            // The copy-done flag lives in the "gta_account" preference file, separate from the
            // session preferences that saveSession clears.
            boolean isCopyGtaAccount = PreferenceTools.getBoolean(context, "gta_account", "copy_gta_account");
            GtaLog.i("是否迁移过gta账号:" + isCopyGtaAccount);
            //如果未迁移gta账号,则迁移一次
            if (isCopyGtaAccount == false) {
                if (mlist != null && mlist.size() > 0) {
                    boolean isSuccess = false;
                    // Each type 1 username is written to external storage, but isSuccess is
                    // overwritten on every write. The flag is therefore stored only when the last
                    // type 1 write returned true; with no type 1 rows it stays false.
                    for (int i = 0; i < mlist.size(); i++) {
                        if (mlist.get(i).getType() == 1) {
                            GtaLog.debugLog("username:" + mlist.get(i).getUsername());
                            isSuccess = SDCardUtils.saveGtaAccount(context, mlist.get(i).getUsername());
                        }
                    }
                    GtaLog.i("是否迁移数据库账号到外部存储卡成功:" + isSuccess);
                    if (isSuccess) {
                        PreferenceTools.createSaveBoolean(context, "gta_account", "copy_gta_account", true);
                    }
                }
            }
            GtaLog.debugLog("外部Gta账号:" + gtaAccount);
            GtaLog.debugLog("数据库账号:" + mlist);
            //已有账号则走原登录流程,否则判断是否跳转欧盟流程
            if ((mlist != null && mlist.size() > 0) || (gtaAccount != null && gtaAccount.size() > 0)) {
                oldLogin(context, callback, gtaAccount);
            } else {
                // Only a device with no local or external account reaches this test;
                // Tools.isJumpEU decides whether region selection comes before any login screen.
                if (Tools.isJumpEU()) {//如果需要跳转欧盟接口
                    //跳转欧盟接口
                    selectRegion(context);
                } else {
                    oldLogin(context, callback, gtaAccount);
                }
            }
        } catch (Exception e) {
            GtaLog.i("loginWay,查询数据出错:" + e);
            // Any exception in the block, not only a database error, falls back to oldLogin with
            // the external list read earlier.
            oldLogin(context, callback, gtaAccount);
        }
    }

    /**
     * Opens the account-history screen when any guest or type 1 account exists locally or
     * externally, otherwise the main login screen. It runs the same one-time copy as loginWay, but
     * it ignores the agreement and region checks, and it only logs the sessionId.
     */
    public void showLoginMenu(final Context context, LoginCallback callback) {
        init(context);
        mCallback = callback;
        List<Account> gtaAccount = SDCardUtils.getGtaAccount(context);
        try {
            // Same 100-row read and copy as loginWay; any failure is only logged here, because the
            // screen choice below does its own count query.
            List<Account> mlist = mDbUtils.findAll(Selector.from(Account.class).orderBy("id", true).limit(100));
            boolean isCopyGtaAccount = PreferenceTools.getBoolean(context, "gta_account", "copy_gta_account");
            GtaLog.i("是否迁移过gta账号:" + isCopyGtaAccount);
            //如果未迁移gta账号,则迁移一次
            if (isCopyGtaAccount == false) {
                if (mlist != null && mlist.size() > 0) {
                    boolean isSuccess = false;
                    for (int i = 0; i < mlist.size(); i++) {
                        if (mlist.get(i).getType() == 1) {
                            GtaLog.debugLog("username:" + mlist.get(i).getUsername());
                            isSuccess = SDCardUtils.saveGtaAccount(context, mlist.get(i).getUsername());
                        }
                    }
                    GtaLog.i("是否迁移数据库账号到外部存储卡成功:" + isSuccess);
                    if (isSuccess) {
                        PreferenceTools.createSaveBoolean(context, "gta_account", "copy_gta_account", true);
                    }
                }
            }
            GtaLog.debugLog("外部Gta账号:" + gtaAccount);
            GtaLog.debugLog("数据库账号:" + mlist);
        } catch (Exception e) {
            GtaLog.i("loginWay,查询数据出错:" + e);
        }

        String sessionId = PreferenceTools.getString(context, "sessionId");
        long count = 0;
        try {
            // Counts only guest (type 0) and type 1 rows, so third-party rows of types 2 to 4 do
            // not make the history screen appear.
            count = mDbUtils.count(Selector.from(Account.class).where("type", "=", 1).or("type", "=", 0));
            if (gtaAccount != null && gtaAccount.size() > 0) {
                // External accounts are added on top of the database count, so one account present
                // in both places is counted twice. Only count > 0 is tested, so for example 1
                // guest row plus 2 external entries gives 3 and still just selects the history
                // screen.
                count = count + gtaAccount.size();
            }
        } catch (Exception e) {
            GtaLog.i("oldLogin,查询数据出错:" + e);
            // A failed count opens the main login screen at once.
            loginUi(context);
        }
        GtaLog.debugLog("gta和游客账号数:" + count);
        GtaLog.debugLog("sessionId = " + sessionId);
        // Any positive total selects the history screen; zero, including a count left at 0 by a
        // failed query, selects the main login screen.
        if (count > 0) {
            secondaryLoginUi(context);
        } else {
            loginUi(context);
        }
    }

    /**
     * Chooses the first screen for a returning or new user. If Tools.isJumpGta is true and the
     * agreement was never accepted, only the agreement screen is shown. Otherwise both branches
     * apply the same rules: sessionId and account lead to verify, accounts without a session lead
     * to history, and no account leads to noAccountStart.
     */
    private void oldLogin(final Context context, LoginCallback callback, List<Account> gtaAccount) {
        init(context);
        mCallback = callback;

        //欧盟检测同意通用协议
        boolean argree = PreferenceTools.getBoolean(context, "gta_agreement_data", "agree_gta_agreement");
        boolean showProtocol = Tools.isJumpGta();
        GtaLog.d("显示GTASDK通用用户协议：" + showProtocol + " ，已同意过用户隐私：" + argree);

        // With Tools.isJumpGta true the agreement is mandatory, and nothing else is decided until
        // it has been accepted.
        if (showProtocol) {
            if (!argree) {//未同意过隐私协议，则弹出必须弹出隐私协议
                // The one-argument userAgreement call passes no screen name, unlike the calls
                // below that tell the agreement screen where to continue.
                UiManager.getInstance().userAgreement(context);
            } else {
                String sessionId = PreferenceTools.getString(context, "sessionId");

                Account account = null;
                long count = 0;
                try {
                    // Both queries share one try block, so a failure in the second still leaves
                    // account set from the first while count stays 0.
                    account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time", true));
                    count = mDbUtils.count(Selector.from(Account.class).where("type", "=", 1).or("type", "=", 0));
                    if (gtaAccount != null && gtaAccount.size() > 0) {
                        count = count + gtaAccount.size();
                    }
                } catch (Exception e) {
                    GtaLog.i("oldLogin,查询数据出错:" + e);
                    // On a query failure the main login screen opens here.
                    loginUi(context);
                }
                GtaLog.debugLog("gta和游客账号数:" + count);
                GtaLog.debugLog("sessionId = " + sessionId);
                // No saved session but known accounts means the user signed out or the session was
                // cleared, so the account-history screen is offered instead of auto-login.
                if (TextUtils.isEmpty(sessionId)) {//自动登录参数缺失
                    //首次进入，但是已经有登录过的账号
                    if (count > 0) {
                        // When Tools.judgeGtaAgreementCode asks for the agreement first, the
                        // target screen is passed by name ("secondaryLoginUi") so the agreement
                        // screen can continue to it afterwards.
                        if (Tools.judgeGtaAgreementCode(context)) {
                            UiManager.getInstance().userAgreement(context, "secondaryLoginUi");
                        } else {
                            secondaryLoginUi(context);
                        }
                    } else { //首次进入，无账号需要跳转登录页面，判断是否进入通用协议
                        noAccountStart(context);
                    }
                } else {
                    // A sessionId with no Account row cannot be verified, because verify needs the
                    // stored account, so it is handled like a first start.
                    if (account == null) { //无账号需要跳转登录页面，判断是否进入通用协议
                        noAccountStart(context);
                    } else {//有sessionId，以前登录过的账号
                        if (Tools.judgeGtaAgreementCode(context)) {
                            // Same deferral as above, but naming "verifyUi" as the screen to
                            // continue to after the agreement.
                            UiManager.getInstance().userAgreement(context, "verifyUi");
                        } else {
                            verifyUi(context, account);
                        }
                    }
                }
            }
        } else {
            // Agreement not required: the same decision as the branch above without the acceptance
            // gate; the two copies need to be kept in step.
            String sessionId = PreferenceTools.getString(context, "sessionId");

            Account account = null;
            long count = 0;
            try {
                // The most recent account is needed only when a sessionId exists; the count is
                // needed only when it does not.
                account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time", true));
                count = mDbUtils.count(Selector.from(Account.class).where("type", "=", 1).or("type", "=", 0));
                if (gtaAccount != null && gtaAccount.size() > 0) {
                    count = count + gtaAccount.size();
                }
            } catch (Exception e) {
                GtaLog.i("oldLogin,查询数据出错:" + e);
                loginUi(context);
            }
            GtaLog.debugLog("gta和游客账号数:" + count);
            GtaLog.debugLog("sessionId = " + sessionId);
            // Example: sessionId empty, 0 rows in the database and 2 external accounts give count
            // 2, so the history screen opens, with or without the agreement first.
            if (TextUtils.isEmpty(sessionId)) {//自动登录参数缺失
                //首次进入，但是已经有登录过的账号
                if (count > 0) {
                    if (Tools.judgeGtaAgreementCode(context)) {
                        UiManager.getInstance().userAgreement(context, "secondaryLoginUi");
                    } else {
                        secondaryLoginUi(context);
                    }
                } else { //首次进入，无账号需要跳转登录页面，判断是否进入通用协议
                    noAccountStart(context);
                }
            } else {
                if (account == null) { //无账号需要跳转登录页面，判断是否进入通用协议
                    // noAccountStart decides between region selection, the agreement and the plain
                    // login screen.
                    noAccountStart(context);
                } else {//有sessionId，以前登录过的账号
                    if (Tools.judgeGtaAgreementCode(context)) {
                        UiManager.getInstance().userAgreement(context, "verifyUi");
                    } else {
                        verifyUi(context, account);
                    }
                }
            }
        }
    }

    /**
     * First-start routing when no usable account exists: region selection if Tools.isJumpEU says
     * so, otherwise the agreement screen when Tools.judgeGtaAgreementCode requires it, else the
     * main login screen.
     */
    private void noAccountStart(Context context) {
        if (Tools.isJumpEU()) {//如果需要跳转欧盟接口
            //跳转欧盟接口
            selectRegion(context);
        } else {
            //跳转登录页面
            if (Tools.judgeGtaAgreementCode(context)) {
                //进入页面之后处于通用协议,不显示登录页面
                UiManager.getInstance().userAgreement(context);
            } else {
                // The agreement screen gets no continuation name here; only the plain login screen
                // is opened directly.
                loginUi(context);
            }
        }

    }

    /**
     * 直接进入校验登录界面
     *
     * @param context
     */
    public void verifyLogin(Context context, Account account, String googleRefundOrder) {
        init(context);
        // Skips the account lookup and opens the verify screen for the given account, forwarding
        // googleRefundOrder as the intent extra of the same name.
        verifyUi(context, account, googleRefundOrder);
    }

    /**
     * 校验最近登录的账号,如果sessionId为空或无本地账号,则显示登录页面
     *
     * @param context
     */
    public void verifyLogin(Context context) {
        // Needed here because this method uses mDbUtils directly, and it may be the first call on
        // the manager.
        init(context);
        String sessionId = PreferenceTools.getString(context, "sessionId");
        // Without a sessionId there is nothing to verify, so the main login screen opens instead
        // of a guest login, unlike accountLogin.
        if (TextUtils.isEmpty(sessionId)) {
            loginUi(context);
        } else {
            Account account = null;
            try {
                account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time", true));
            } catch (DbException e) {
                // The failure is only logged; account stays null and the main login screen opens
                // below.
                GtaLog.i("verifyLogin 查询账号异常");
            }
            if (account == null) {
                loginUi(context);
            } else {
                // Uses the account that sorts first by login_time, the same choice accountLogin
                // makes.
                verifyUi(context, account);
            }
        }
    }


    /**
     * 按登录类型发起登录,linkType为5时尝试自动登录
     *
     * @param context
     * @param callback
     * @param linkType
     * @param isFirstLogin 是否首次登录游客帐号
     */
    public boolean oauthLogin(Activity context, LoginCallback callback, int linkType, boolean isFirstLogin) {
        // init must come before the switch because cases 0 and 5 query mDbUtils.
        init(context);
        mCallback = callback;

        // linkType 0 is a guest login, 1 opens the username/password screen, 2 to 4 open the
        // third-party screen, and 5 tries auto-login. Only case 5 can return true; other values do
        // nothing and return false.
        switch (linkType) {
            case 0:
                //游客单登录是第三方登录中的一种登录方式
                GtaAnalysisUtils.getInstance().reportThird("GuestLogin", "游客单登录", "2.3.8");

                GameConfig gameConfig = SdkManager.getInstance().getConfig();
                // The permission step applies only to a first guest login, with a loaded config,
                // guest deletion not enabled and device-id login off; any other case logs in
                // straight away.
                if (gameConfig != null && !gameConfig.isIsdeleteGuest() && isFirstLogin && !Tools.isOpenDeviceIdLogin()) {//首次调用游客登录,本地无游客账号时先确认存储权限
                    try {
                        // An existing guest row means the account is already known locally, so no
                        // storage permission is needed before logging in.
                        Account guestAccount = mDbUtils.findFirst(Selector.from(Account.class).where("type", "=", 0));
                        GtaLog.debugLog("本地数据库游客账号 guestAccount:" + guestAccount);
                        if (guestAccount == null) {
                            // checkPermission returns true below API 23, from API 29 on, or when
                            // the write permission is already granted.
                            if (checkPermission(context)) {
                                GtaLog.d("已经有存储权限,直接登录");
                                guestLogin(context, true, mCallback, true);
                            } else {//弹出权限提示框,去申请存储权限
                                GtaLog.d("申请获取存储权限");
                                Intent intent = new Intent();
                                intent.setClass(context, PermissionActivity.class);
                                intent.putExtra("gtarcade_permission", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                // The permission screen is started for a result with request code
                                // 8000, so the result comes back to this activity's
                                // onActivityResult and no login request is sent here.
                                context.startActivityForResult(intent, 8000);
                            }
                        } else {//游客账号存在,直接登录
                            guestLogin(context, true, mCallback, true);
                        }
                    } catch (Exception e) {//数据库游客账号查询异常,直接登录
                        // A failed guest-row lookup does not block the user; the login goes ahead
                        // without the permission step.
                        guestLogin(context, true, mCallback, true);
                        e.printStackTrace();
                    }
                } else {
                    // guestLogin with hasCheck true and isOauthGuestLogin true, so guestRegister
                    // skips its own permission check and reports registration failures to the
                    // callback.
                    guestLogin(context, true, mCallback, true);
                }
                break;
            case 1:
                // Opens the username/password login screen with a close button; the request itself
                // is sent later by loginRequest.
                loginGtarcade(context, true);
                break;
            case 2:
            case 3:
            case 4:
                // One SdkActivity hosts all three third-party kinds; LoginOauthModel reads
                // link_type to know which provider to start.
                Intent intent = new Intent(context, SdkActivity.class);
                intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.LoginOauthModel");
                intent.putExtra("link_type", linkType);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 5:
                // Auto-login succeeds only when both a sessionId and an Account row exist; either
                // missing returns false so the caller can show its own screen.
                String sessionId = PreferenceTools.getString(context, "sessionId");
                if (TextUtils.isEmpty(sessionId)) {
                    return false;
                } else {
                    Account account = null;
                    try {
                        account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time", true));
                    } catch (DbException e) {
                    }
                    if (account == null) {
                        return false;
                    } else {
                        // Returns true once the verify screen has been requested, before the
                        // server has confirmed the session.
                        verifyUi(context, account);
                        return true;
                    }
                }
        }
        // Cases 0 to 4 also end here, so false does not mean that no login flow was started.
        return false;
    }

    /**
     * @param context
     * @return 已有存储权限或无需申请时为true
     */
    private boolean checkPermission(Context context) {
        // Runtime permission requests exist only from API 23, so older devices report the
        // permission as available.
        if (Build.VERSION.SDK_INT < 23) {//6.0以下不需要申请存储权限
            return true;
        } else {
            //6.0以上 安卓10以下 才需要申请存储权限
            if (Build.VERSION.SDK_INT >= 29) {
                // From API 29 this method does not ask for the legacy write permission and reports
                // it as available.
                return true;
            } else {
                // Only API 23 to 28 depend on the actual grant; for example API 26 without the
                // grant returns false and oauthLogin opens PermissionActivity.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {//已经有存储权限,直接登录
                    return true;
                }
            }
        }
        return false;
    }

    //单独登录入口,标记为自身单登录
    public void oauthLoginForSelf(Activity context, int linkType) {
        // Variant of oauthLogin that marks the screen with is_self_single_login. It does not call
        // init or set mCallback, and linkType 0, 5 or any other value does nothing.
        switch (linkType) {
            case 1:
                loginGtarcadeSelf(context, true);
                break;
            case 2:
            case 3:
            case 4:
                Intent intent = new Intent(context, SdkActivity.class);
                intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.LoginOauthModel");
                intent.putExtra("link_type", linkType);
                intent.putExtra("is_self_single_login", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 账号恢复接口请求
     *
     * @param context
     * @param restoreToken
     */
    public void accountRestore(Context context, String restoreToken) {
        // Restore request for an account pending deletion, sent from the deletion screen with the
        // token that accountDelete passed to it.
        RequestParams params = new RequestParams();
        params.addBodyParameter("restore_token", restoreToken);
        Tools.completeRequestLang(params);
        GtaLog.i("accountRestore onSuccess response:" + params);
        // ProgressRequestCallback is tied to the calling context, which the success branch
        // finishes when it is an Activity.
        mHttpUtils.sendRequest(HttpMethod.POST, "https://sdk.platform.example/sdk/v6/accountRestore", params, new ProgressRequestCallback<AccountRestoreResponse>(context) {
            @Override
            public void onSuccess(AccountRestoreResponse response) {
                super.onSuccess(response);
                // A null body is dropped after the base class has handled the response, so no
                // callback fires.
                if (response == null) return;
                GtaLog.i("accountRestore onSuccess response:" + response.getData());
                // A non-success status is not reported to mAccountRestoreCallback; the deletion
                // screen stays open.
                if (response.isSuccess()) {
                    AccountRestore data = response.getData();
                    AccountData accountData = null;
                    if (data != null) {
                        accountData = data.getLogin_data();
                    }

                    if (accountData != null) {
                        GtaLog.i("accountRestore onSuccess accountData:" + accountData.toString());
                        // The restored data is turned into a Session and given to the callback
                        // stored by accountDelete, which replays the normal login success steps.
                        Session session = getRestoreSession(accountData);
                        //回调用户还原账号成功
                        mAccountRestoreCallback.onSuccess(session);
                        //关闭弹出的账号删除窗口
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                GtaLog.i("accountRestore onFailure error:" + error.getMessage());
                super.onFailure(error, msg);
            }
        });
    }

    /**
     * 账号恢复接口对应数据
     *
     * @param accountData
     * @return
     */
    private Session getRestoreSession(AccountData accountData) {
        // Copies the eight session fields that the restore response provides; any other Session
        // field, such as the sequence used by verify, keeps its initial value.
        if (accountData == null) {
            return null;
        } else {
            Session session = new Session();
            session.setSessionId(accountData.getSessionId());
            session.setSessionKey(accountData.getSessionKey());
            session.setToken(accountData.getToken());
            session.setUuid(accountData.getUuid());
            session.setLoginTs(accountData.getLoginTs());
            session.setUserName(accountData.getUsername());
            session.setIsResetLock(accountData.getIs_reset_lock());
            session.setChildrenAccount(accountData.getChildrenAccount());
            return session;
        }
    }

    /**
     * Plain guest login: not a third-party guest login, so registration failures are not reported
     * to the callback.
     */
    public void guestLogin(Context context, boolean hasCheck, LoginCallback callback) {
        guestLogin(context, hasCheck, callback, false);
    }

    /**
     * @param context
     * @param hasCheck
     * @param callback
     * @param isOauthGuestLogin 是否游客单登录
     */
    public void guestLogin(Context context, boolean hasCheck, LoginCallback callback, boolean
            isOauthGuestLogin) {
        // The flags are kept in fields because guestRegister and its asynchronous listener read
        // them after this method has returned.
        GtaLog.d("是否游客单登录(true是   false否) = " + isOauthGuestLogin);
        this.isOauthGuestLogin = isOauthGuestLogin;
        this.hasCheck = hasCheck;
        init(context);
        // A null callback keeps the previous mCallback, which lets internal re-logins such as
        // reRegisterIfAccountExist reuse the caller's callback.
        if (callback != null) {
            mCallback = callback;
        }
        // Device-id login, when enabled, tries the server first and falls back to guestRegister on
        // any failure.
        if (Tools.isOpenDeviceIdLogin()) {//设备id(数美id)登录
            deviceIdLogin(context);
        } else {
            guestRegister(context);
        }
    }

    /**
     * Resolves guest credentials and logs in. It uses the database guest row first, then the copy
     * on external storage, and registers a new guest when neither exists. A stored guest without a
     * password is deleted and the method runs again.
     */
    public void guestRegister(final Context context) {
        try {
            Account guestAccount = mDbUtils.findFirst(Selector.from(Account.class).where("type", "=", 0));
            GtaLog.d("guestAccount:" + guestAccount);
            if (guestAccount == null) {
                // The external copy lets a guest survive an app reinstall that cleared the
                // database.
                guestAccount = Tools.getSDGuestAccount(context);
            }
            GtaLog.d("guestAccount:" + guestAccount);

            if (guestAccount == null) {
                // The registration UI is told whether this is a third-party guest login, and the
                // listener below carries the new credentials on to the login request.
                UiManager.getInstance().guestRegister(context, isOauthGuestLogin, new OnRequestListener<User>() {

                    @Override
                    public void onFailed(int code) {
                        super.onFailed(code);
                        // Only third-party guest logins report a failed registration; the plain
                        // guest flow leaves the failure to the registration screen.
                        if (isOauthGuestLogin && mCallback != null) {
                            mCallback.onFailed(code, "GtaSDK游客账号注册失败");
                        }
                    }

                    @Override
                    public void onSuccess(User user) {
                        // hasCheck false comes from accountLogin-style callers and means the
                        // storage permission was not checked yet.
                        if (!hasCheck) {//未验证过权限,先验证SD卡权限
                            checkPermission(context, user);
                        } else {
                            // The guest is written to external storage before the login request so
                            // that the credentials exist outside the database even if the request
                            // fails.
                            Tools.setGuestAccountToSD(context, user);
                            guestLoginRequest(context, user, mCallback);
                        }
                    }
                });
            } else {//存在,直接登录
                //账号本地存在但密码丢失,无法完成登录
                if (TextUtils.isEmpty(guestAccount.getPassword())) {
                    //删除本地对应的账号,然后重新注册账号并登录
                    GtaLog.d("本地有游客账号: " + guestAccount.getUsername() + " ,密码为空无法进行游客登录,删除本地游客的账号");
                    // A row with an empty password cannot log in; device-id login saves guests
                    // this way. The row and its external copy are removed, and the recursive call
                    // then finds no guest row and registers one.
                    try {
                        mDbUtils.delete(guestAccount);
                        Tools.deleteGuest(context, guestAccount.getUsername());
                    } catch (DbException e) {
                        // A failed delete is only logged, and the recursive call below still runs.
                        e.printStackTrace();
                    }
                    //重新调用注册接口
                    guestRegister(context);
                } else {
                    if (!hasCheck) {//未验证过权限,先验证SD卡权限
                        // The same User is built from the stored row for both paths;
                        // checkPermission decides whether it is also written to external storage.
                        checkPermission(context, new User(guestAccount.getUsername(), guestAccount.getPassword()));
                    } else {
                        // With the permission already checked, the guest is mirrored externally
                        // and logged in directly.
                        Tools.setGuestAccountToSD(context, new User(guestAccount.getUsername(), guestAccount.getPassword()));
                        guestLoginRequest(context, new User(guestAccount.getUsername(), guestAccount.getPassword()), mCallback);
                    }
                }
            }
        } catch (DbException e) {
            // Code -2 separates a database failure here from the -1 storage failures of the
            // request callbacks; as above, only third-party guest logins are told.
            if (isOauthGuestLogin && mCallback != null) {
                mCallback.onFailed(-2, "GtaSDK游客账号注册失败");
            }
            e.printStackTrace();
        }
    }

    /**
     * Gets the storage permission before a guest login. If it is granted, the guest is mirrored to
     * external storage and logged in. Inside SdkActivity, when PermissionUtils.checkShow returns
     * false the login goes ahead without the external copy. In the other cases the activity closes
     * and the explanation screen opens; checkPermissionEnd finishes the login later.
     */
    private void checkPermission(Context context, User user) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Tools.setGuestAccountToSD(context, user);
            guestLoginRequest(context, user, mCallback);
        } else {

            if (context instanceof SdkActivity) {
                SdkActivity activity = (SdkActivity) context;
                // checkShow false is the "do not show again" state noted in the inline comment, so
                // the guest logs in without an external copy.
                boolean isShowPermission = PermissionUtils.checkShow(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);//false 表示不再提示
                if (!isShowPermission) {
                    guestLoginRequest(context, user, mCallback);
                    return;
                }
                // The current SdkActivity is closed before the explanation screen opens as a new
                // one.
                activity.finish();
            }
            // PerSDCardExtModel receives the User as its "account" extra and is expected to call
            // checkPermissionEnd with the grant result.
            showPerSDCardExtTip(context, user);//状态点击返回和开启权限才立即游客登陆
        }
    }

    /**
     * Ends the permission detour: the guest is mirrored to external storage only when permission
     * was granted, but the login request is sent either way.
     */
    public void checkPermissionEnd(Context context, User user, boolean isGranted) {
        if (isGranted) {
            Tools.setGuestAccountToSD(context, user);
        }
        guestLoginRequest(context, user, mCallback);
    }


    /**
     * Overload without verifyToken, for callers that have no verification token.
     */
    public void loginRequest(final Context context, final String username, final String password, String
            captcha, final String captchaKey, final boolean isSwichLogin, final onLoginErrorListener l) {
        loginRequest(context, username, password, captcha, captchaKey, null, isSwichLogin, l);
    }


    /**
     * 登录接口
     *
     * @param context
     * @param username   账号
     * @param password   密码
     * @param captcha    验证码
     * @param captchaKey 验证码id
     * @param l
     */
    public void loginRequest(final Context context, final String username, final String password, String
            captcha, final String captchaKey, String verifyToken, final boolean isSwichLogin, final onLoginErrorListener l) {
        // The shared HTTP client is used below, so init must run even when this is the first call
        // on the manager.
        init(context);
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", username);
        // Only the MD5 of the password is sent; the same hash is written into the external guest
        // record below when a guest has been upgraded to this username.
        params.addBodyParameter("password", CryptUtils.getMD5(password));
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        params.addBodyParameter("os", Tools.getAndroidVerion());

        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        // channel_id is sent only when the game config has a non-empty channel.
        if (gameConfig != null && !TextUtils.isEmpty(gameConfig.getChannel())) {
            params.addBodyParameter("channel_id", gameConfig.getChannel());
        }
        // captcha, captcha_key and verify_token are optional and are added only when non-empty, so
        // a first attempt sends none of them.
        if (!TextUtils.isEmpty(captcha)) {
            params.addBodyParameter("captcha", captcha);
        }
        if (!TextUtils.isEmpty(captchaKey)) {
            params.addBodyParameter("captcha_key", captchaKey);
        }
        if (!TextUtils.isEmpty(verifyToken)) {
            params.addBodyParameter("verify_token", verifyToken);
        }
        params.addBodyParameter("device_info", Tools.getDeviceInfo(context));
        Tools.completeQueue(params);
        Tools.completeRequest(params);
        // RetryProgressRequestCallback receives the same method, URL and params, plus the
        // "gta_logging" string shown while loading.
        mHttpUtils.sendRequest(HttpMethod.POST, "https://sdk.platform.example/sdk/v7/login", params, new
                RetryProgressRequestCallback<SessionResponse>(context, Tools.getString(context,
                "gta_logging"), HttpMethod.POST, "https://sdk.platform.example/sdk/v7/login", params) {

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        GtaLog.d("loginRequestFailed:" + error.getMessage() + "   msg:" + msg);
                        // Only logged here; the base class decides how a transport failure is
                        // reported or retried.
                        super.onFailure(error, msg);
                    }

                    @Override
                    public void onFailure2(HttpException e, String msg) {
                        // onFailure2 reports the failure to analytics and monitoring but does not
                        // call mCallback here.
                        GtaLog.e("loginRequest onFailure2 error:" + e.getMessage());
                        super.onFailure2(e, msg);
                        GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", msg);
                        GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", msg);
                        GtaAnalysisUtils.getInstance().reportThird("GtaLoginFailed", "服务端返回gta登录失败", "4.3.2", msg);
                        GtaMonitorUtils.getInstance().reportMonitor("AccountLoginFailed", "服务端返回gta登录失败", e.getExceptionCode(), msg);
                    }

                    @Override
                    public void onSuccess(SessionResponse response) {
                        super.onSuccess(response);
                        if (response != null && response.isSuccess()) {
                            //登录请求成功
                            Session session = response.getSession();
                            try {
                                // External storage is written only with permission; the username
                                // is added to the external list of type 1 accounts.
                                if (Tools.checkPermission(context)) {
                                    SDCardUtils.saveGtaAccount(context, username);
                                    Account guestAccount = Tools.getSDGuestAccount(context);
                                    // If the uuid that logged in equals the external guest's uuid,
                                    // that guest was converted into this username, so the external
                                    // guest record is refreshed with the hashed password.
                                    if (guestAccount != null && session.getUuid().equals(guestAccount.getUuid())) {//修改了游客账号,因此更新游客账号
                                        Tools.setUpdateSDGuestAccount(context, new User(guestAccount.getUsername(), CryptUtils.getMD5(password), guestAccount.getUuid()));
                                    }
                                }
                                // Any third-party session is signed out before the new account
                                // becomes current.
                                LogoutManager.getInstance().logoutOAthAccount();
                                // Saved as type 1 with the username only; saveAccount must run
                                // before saveSession because saveSession reloads the row by uuid.
                                saveAccount(session, new User(username), 1);
                                // saveSession clears the session preferences first, so the
                                // previous session's values do not survive.
                                saveSession(context, session);
                                GtaLog.i("GTA登录返回 loginTs : " + session.getLoginTs());
                                AuthInfo authInfo = new AuthInfo(1, session.getToken(),
                                        session.getUuid(), session.getLoginTs());
                                authInfo.setChildrenAccount(session.getChildrenAccount());

                                // The static exit flags tell the history, registration and login
                                // screens to close; they are set just before the current activity
                                // is finished.
                                if (context instanceof Activity) {
                                    Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 1;
                                    Constants.REGISTER_MODEL_NEW_EXIT = 1;
                                    Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;

                                    ((Activity) context).finish();
                                }

                                //gta账号激活
                                InitConfig config = SdkConfig.getInstance().getIsOpenActivationCode();
                                // With the activation feature on ("1"), success is delayed until
                                // the activation check answers.
                                if (config != null && "1".equals(config.getValue())) {//已经开启了激活码功能
                                    // Code 0 means already activated and completes the login now.
                                    // Any other success code opens the activation screen with
                                    // authInfo, and activationCodeRequest completes the login
                                    // later.
                                    ifActivationRequest(context, session, new OnCommonListener() {
                                        @Override
                                        public void onFailed(int code, String msg) {
                                            super.onFailed(code, msg);
                                            if (mCallback != null) {
                                                mCallback.onFailed(code, msg);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(int code, String msg) {
                                            if (code == 0) {//已经激活过激活码了
                                                GtaLog.d("请求判断是否激活接口成功,已激活:" + code + "|" + msg);
                                                if (mCallback != null) {
                                                    if (isSwichLogin) {
                                                        // isSwichLogin selects onSwitchSuccess so the game
                                                        // can tell a switch of accounts from a first login.
                                                        mCallback.onSwitchSuccess(authInfo);
                                                    } else {
                                                        mCallback.onSuccess(authInfo);
                                                    }
                                                }
                                            } else {//进入输入激活码界面
                                                activationCode(context, authInfo);
                                                GtaLog.d("请求判断是否激活接口成功,未激活:" + code + "|" + msg);
                                            }
                                        }
                                    });

                                } else {
                                    // Without activation, the server's Action (upgrade prompt or
                                    // bulletin) is started before the callback; false marks the
                                    // account as not a guest.
                                    excuteAction(context, session.getAction(), false);
                                    if (mCallback != null) {
                                        if (isSwichLogin) {
                                            mCallback.onSwitchSuccess(authInfo);
                                        } else {
                                            mCallback.onSuccess(authInfo);
                                        }
                                        GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功", "3");
                                        GtaAnalysisUtils.getInstance().reportSecond("NormalLoginSuccess", "普通登录成功", "3.3");
                                        GtaAnalysisUtils.getInstance().reportThird("GtaSuccess", "服务端返回gta登录成功", "3.3.2", response.getDesc());
                                    }
                                }
                            } catch (DbException e) {
                                if (mCallback != null) {
                                    mCallback.onFailed(-1, "GtaSDK使用Gta账号登录失败,数据存储异常");
                                }
                                GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", response.getDesc());
                                GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", response.getDesc());
                                GtaAnalysisUtils.getInstance().reportThird("GtaLoginFailed", "服务端返回gta登录失败", "4.3.2", response.getDesc());
                                GtaMonitorUtils.getInstance().reportMonitor("AccountLoginFailed", "服务端返回gta登录失败", -1, "GtaSDK使用Gta账号登录失败,数据存储异常");
                            }
                        } else if (response != null && response.isAccountDelete()) {//账号注销
                            String restoreToken = response.getSession().getRestoreToken();
                            String endTime = response.getSession().getEndTime();
                            GtaLog.d("login->verify:restoreToken:" + restoreToken);
                            GtaLog.d("login->verify:EndTime:" + endTime);
                            // The restored Session comes from getRestoreSession; username and
                            // password are still the ones typed for this request.
                            accountDelete(context, restoreToken, endTime, new AccountRestoreCallback() {
                                @Override
                                public void onSuccess(Session session) {
                                    try {
                                        if (Tools.checkPermission(context)) {//验证是否有存储权限
                                            SDCardUtils.saveGtaAccount(context, username);
                                            Account guestAccount = Tools.getSDGuestAccount(context);
                                            if (guestAccount != null && session.getUuid().equals(guestAccount.getUuid())) {//修改了游客账号,因此更新游客账号
                                                Tools.setUpdateSDGuestAccount(context, new User(guestAccount.getUsername(), CryptUtils.getMD5(password), guestAccount.getUuid()));
                                            }
                                        }
                                        // Same order as the direct success path: sign out
                                        // third-party accounts, save the row, then the session.
                                        LogoutManager.getInstance().logoutOAthAccount();
                                        saveAccount(session, new User(username), 1);
                                        saveSession(context, session);
                                        GtaLog.i("GTA登录返回 loginTs : " + session.getLoginTs());
                                        AuthInfo authInfo = new AuthInfo(1, session.getToken(),
                                                session.getUuid(), session.getLoginTs());
                                        authInfo.setChildrenAccount(session.getChildrenAccount());

                                        if (context instanceof Activity) {
                                            Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 1;
                                            Constants.REGISTER_MODEL_NEW_EXIT = 1;//注册页面要消失
                                            Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;//登录页面要消失
                                            ((Activity) context).finish();
                                        }

                                        //gta账号激活
                                        InitConfig config = SdkConfig.getInstance().getIsOpenActivationCode();
                                        // Activation check as in the direct path, using the
                                        // restored session.
                                        if (config != null && "1".equals(config.getValue())) {//已经开启了激活码功能
                                            ifActivationRequest(context, session, new OnCommonListener() {
                                                @Override
                                                public void onFailed(int code, String msg) {
                                                    super.onFailed(code, msg);
                                                    if (mCallback != null) {
                                                        mCallback.onFailed(code, msg);
                                                    }
                                                }

                                                @Override
                                                public void onSuccess(int code, String msg) {
                                                    if (code == 0) {//已经激活过激活码了
                                                        GtaLog.d("请求判断是否激活接口成功,已激活:" + code + "|" + msg);
                                                        if (mCallback != null) {
                                                            if (isSwichLogin) {
                                                                mCallback.onSwitchSuccess(authInfo);
                                                            } else {
                                                                mCallback.onSuccess(authInfo);
                                                            }
                                                        }
                                                    } else {//进入输入激活码界面
                                                        activationCode(context, authInfo);
                                                        GtaLog.d("请求判断是否激活接口成功,未激活:" + code + "|" + msg);
                                                    }
                                                }
                                            });

                                        } else {
                                            // Same as the direct path, except that the analytics
                                            // detail is empty because there is no response
                                            // description here.
                                            excuteAction(context, session.getAction(), false);
                                            if (mCallback != null) {
                                                if (isSwichLogin) {
                                                    mCallback.onSwitchSuccess(authInfo);
                                                } else {
                                                    mCallback.onSuccess(authInfo);
                                                }
                                                GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功", "3");
                                                GtaAnalysisUtils.getInstance().reportSecond("NormalLoginSuccess", "普通登录成功", "3.3");
                                                GtaAnalysisUtils.getInstance().reportThird("GtaSuccess", "服务端返回gta登录成功", "3.3.2", "");
                                            }
                                        }
                                    } catch (DbException e) {
                                        // As above, a storage failure during the replayed steps is
                                        // reported as -1.
                                        if (mCallback != null) {
                                            mCallback.onFailed(-1, "GtaSDK使用Gta账号登录失败,数据存储异常");
                                        }
                                        GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", "");
                                        GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", "");
                                        GtaAnalysisUtils.getInstance().reportThird("GtaLoginFailed", "服务端返回gta登录失败", "4.3.2", "");
                                        GtaMonitorUtils.getInstance().reportMonitor("AccountLoginFailed", "服务端返回gta登录失败", -1, "GtaSDK使用Gta账号登录失败,数据存储异常");
                                    }
                                }
                            });
                        } else {
                            // The error listener receives the status, captchaKey and credentials
                            // so the screen can, for example, ask for a captcha and resend.
                            if (l != null && response != null) {
                                l.onError(response, response.getStatus(), captchaKey, username, password);
                            }
                            if (response != null) {
                                // Statuses 15 and 17 show no toast, leaving their display to the
                                // error listener; other statuses show the server's description.
                                if (response.getStatus() != 15 && response.getStatus() != 17) {//正常处理
                                    ToastUtils.show(context, response.getDesc());
                                }
                                GtaAnalysisUtils.getInstance().reportThird("GtaLoginFailed", "服务端返回gta登录失败", "4.3.2", response.getDesc());
                                GtaMonitorUtils.getInstance().reportMonitor("AccountLoginFailed", "服务端返回gta登录失败", response.getStatus(), response.getDesc());
                            } else {
                                GtaAnalysisUtils.getInstance().reportThird("GtaLoginFailed", "服务端返回gta登录失败", "4.3.2", "Gta账号登录失败,服务端返回数据为空");
                                GtaMonitorUtils.getInstance().reportMonitor("AccountLoginFailed", "服务端返回gta登录失败", -1, "Gta账号登录失败,服务端返回数据为空");
                            }
                            // First and second level failure events are sent for every non-success
                            // status, including a null response.
                            GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4");
                            GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3");
                        }
                    }

                });

    }

    /**
     * Runs the server-requested follow-up after login. A guest with showUpgrade, when the game
     * config enables guestLoginLoading, gets the upgrade prompt. Otherwise a bulletin opens if
     * showBulletin is set, and a null Action does nothing.
     */
    private void excuteAction(Context context, Action action, boolean isGuest) {
        if (action == null) {
            return;
        }
        if (isGuest && action.showUpgrade() && SdkManager.getInstance().getConfig() != null
                && SdkManager.getInstance().getConfig().isGuestLoginLoading()) {
            //游客自动升级弹窗
            UiManager.getInstance().guestUpgrade(context);
        } else if (action.showBulletin()) {
            showBulletin(context, action);
        }
    }

    /**
     * 是否游客自动升级通知(默认true),false(接口返回为0)关闭,其他返回值为打开
     *
     * @return true 需要通知
     */
    private boolean isGuestAutoUpgradeStatus() {
        InitConfig config = SdkConfig.getInstance().getGuestAutoUpgradeStatusConfig();//返回值为false则不需要自动升级通知,其他返回值为需要自动升级通知
        // Only an explicit "0" turns the notice off; a missing config or any other value such as
        // "2" returns true.
        return config == null || !"0".equals(config.getValue());
    }

    /**
     * Public entry that logs in a stored Account with mCallback. The User is built from the same
     * account, so the request fields and the saved row agree.
     */
    public void guestLoginRequest(Context context, Account account) {
        guestLoginRequest(context, new User(account.getUsername(), account.getPassword()), account, mCallback);
    }

    /**
     * Logs in with the given User only; no Account overrides the request fields.
     */
    private void guestLoginRequest(Context context, User user, LoginCallback callback) {
        guestLoginRequest(context, user, null, callback);
    }

    /**
     * 游客登录接口
     *
     * @param context
     * @param account  null 则使用user登录，不为null则使用此账号登录
     * @param callback
     */
    private void guestLoginRequest(Context context, User user, Account account, LoginCallback callback) {
        // init is needed because this can be reached from listeners before any other call has
        // created the client.
        init(context);
        // As in guestLogin, a null callback keeps the current mCallback. The lambdas below use the
        // callback parameter, so they report to the callback given at call time, or nowhere if it
        // is null.
        if (callback != null) {
            mCallback = callback;
        }
        RequestParams params = new RequestParams();
        // When account is given, its username and password are sent; user is still used after
        // success for saving and for the external guest record.
        if (account != null) {
            params.addBodyParameter("username", account.getUsername());
            // The stored guest password is sent as it is, with no hashing here, unlike
            // loginRequest.
            params.addBodyParameter("password", account.getPassword());
            GtaLog.debugLog("guestLogin = " + account.getUsername());
        } else {
            params.addBodyParameter("username", user.getUsername());
            params.addBodyParameter("password", user.getPassword());
            GtaLog.debugLog("guestLogin = " + user.getUsername());
        }
        params.addBodyParameter("os", Tools.getAndroidVerion());

        String channel = null;
        GameConfig config = SdkManager.getInstance().getConfig();
        if (config != null) {
            channel = config.getChannel();
        }
        GtaLog.d("config = " + config + " ,channelID = " + channel);
        // The explicit null check and the isEmpty check both lead to the same result: the channel
        // is sent only when it is non-empty.
        if (channel != null && !TextUtils.isEmpty(channel)) {
            params.addBodyParameter("channel_id", channel);
        }
        params.addBodyParameter("device_info", Tools.getDeviceInfo(context));
        Tools.completeQueue(params);
        Tools.completeRequest(params);
        // Whether the loading dialog shows depends on
        // Tools.isGuestLoginShowLoading(isOauthGuestLogin), the flag stored by guestLogin.
        mHttpUtils.sendRequest(HttpMethod.POST, "https://sdk.platform.example/sdk/v6/tLogin", params, new
                RetryProgressRequestCallback<SessionResponse>(context, Tools.getString(context,
                "gta_logging"), Tools.isGuestLoginShowLoading(isOauthGuestLogin), HttpMethod.POST,
                "https://sdk.platform.example/sdk/v6/tLogin", params) {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        GtaLog.d("guestLoginFailed:" + error.getMessage() + "   msg:" + msg);
                        super.onFailure(error, msg);
                    }

                    @Override
                    public void onFailure2(HttpException e, String msg) {
                        GtaLog.e("guestLogin onFailure2 error:" + e.getMessage());
                        super.onFailure2(e, msg);
                        // onFailure2 reports Errors.DATA with the transport message to the
                        // captured callback, then records analytics and monitoring.
                        if (callback != null) {
                            callback.onFailed(Errors.DATA, msg);
                        }
                        GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", msg);
                        GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", msg);
                        GtaAnalysisUtils.getInstance().reportThird("GuestLoginFailed", "服务端返回游客登录失败", "4.3.1", msg);
                        GtaMonitorUtils.getInstance().reportMonitor("GuestLoginFailed", "服务端返回游客登录失败", e.getExceptionCode(), msg);

                    }

                    @Override
                    public void onSuccess(SessionResponse response) {
                        super.onSuccess(response);
                        if (response != null && response.isSuccess()) {
                            // Any third-party session is signed out before the guest session is
                            // saved.
                            LogoutManager.getInstance().logoutOAthAccount();
                            GtaLog.d("guestLoginSuccess:" + response.getStatus() + "|" + response.getDesc());
                            //登录请求成功
                            Session session = response.getSession();
                            try {
                                // Saved as type 0 with the password, so a later guestRegister
                                // finds a usable row; saveSession then reloads it by uuid.
                                saveAccount(session, user, 0);
                                saveSession(context, session);
                                GtaLog.debugLog("guestUuid:" + session.getUuid());
                                GtaLog.debugLog("guestUsername:" + user.getUsername());
                                //游客账号更改 需要修改外部存储的账号信息
                                Account guestAccount = Tools.getSDGuestAccount(context);
                                if (guestAccount == null) {
                                    Tools.setUpdateSDGuestAccount(context, new User(user.getUsername(), user.getPassword(), session.getUuid()));
                                } else {
                                    if (user.getUsername().equals(guestAccount.getUsername())) {//修改了游客账号,因此更新游客账号
                                        Tools.setUpdateSDGuestAccount(context, new User(user.getUsername(), user.getPassword(), session.getUuid()));
                                    }
                                }

                                GtaLog.i("游客登录返回 loginTs : " + session.getLoginTs());
                                // The guest AuthInfo uses the three-argument constructor and sets
                                // account type 0 explicitly.
                                AuthInfo info = new AuthInfo(session.getToken(),
                                        session.getUuid(), session.getLoginTs());
                                info.setAccountType(0);
                                info.setChildrenAccount(session.getChildrenAccount());

                                //移除游客账号和GTA账号的通知
                                if (context instanceof SdkActivity) {
                                    Constants.LOGIN_MODEL_EXIT = 1;//关闭SdkActivity
                                    Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;//关闭SdkActivity
                                    ((SdkActivity) context).finish();
                                }

                                //游客账号绑定设备id
                                guestAccountBindDeviceId(context);

                                //gta账号激活
                                InitConfig config = SdkConfig.getInstance().getIsOpenActivationCode();
                                // Same activation rule as the other flows: value "1" defers
                                // success until the check answers.
                                if (config != null && config.getValue().equals("1")) {//已经开启了激活码功能
                                    ifActivationRequest(context, session, new OnCommonListener() {
                                        @Override
                                        public void onFailed(int code, String msg) {
                                            super.onFailed(code, msg);
                                            if (callback != null) {
                                                callback.onFailed(code, msg);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(int code, String msg) {
                                            if (code == 0) {//已经激活过激活码了
                                                GtaLog.d("请求判断是否激活接口成功,已激活:" + code + "|" + msg);
                                                if (callback != null) {
                                                    callback.onSuccess(info);
                                                }
                                            } else {//进入输入激活码界面
                                                activationCode(context, info);
                                                GtaLog.d("请求判断是否激活接口成功,未激活:" + code + "|" + msg);
                                            }
                                        }
                                    });
                                } else {
                                    // true marks the account as a guest, so excuteAction may show
                                    // the upgrade prompt instead of a bulletin.
                                    excuteAction(context, session.getAction(), true);
                                    if (callback != null) {
                                        callback.onSuccess(info);
                                        GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功", "3");
                                        GtaAnalysisUtils.getInstance().reportSecond("NormalLoginSuccess", "普通登录成功", "3.3");
                                        GtaAnalysisUtils.getInstance().reportThird("GuestSuccess", "服务端返回游客登录成功", "3.3.1", response.getDesc());
                                    }
                                }
                            } catch (DbException e) {
                                if (callback != null) {
                                    callback.onFailed(-1, "GtaSDK游客登录失败,数据存储异常");
                                }
                                GtaAnalysisUtils.getInstance().reportThird("GuestLoginFailed", "服务端返回游客登录失败", "4.3.1", response.getDesc());
                                GtaMonitorUtils.getInstance().reportMonitor("GuestLoginFailed", "游客登录失败，参数解析异常", response.getStatus(), response.getDesc());
                                GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", response.getDesc());
                                GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", response.getDesc());
                            }
                        } else if (response != null && response.isAccountDelete()) {//账号注销
                            String restoreToken = response.getSession().getRestoreToken();
                            String endTime = response.getSession().getEndTime();
                            GtaLog.d("login->verify:restoreToken:" + restoreToken);
                            GtaLog.d("login->verify:EndTime:" + endTime);
                            accountDelete(context, restoreToken, endTime, new AccountRestoreCallback() {
                                @Override
                                public void onSuccess(Session session) {
                                    // Here the third-party sign-out runs inside the restore
                                    // callback, so it happens only once the account has been
                                    // restored.
                                    LogoutManager.getInstance().logoutOAthAccount();
                                    try {
                                        saveAccount(session, user, 0);
                                        saveSession(context, session);
                                        GtaLog.debugLog("guestUuid:" + session.getUuid());
                                        GtaLog.debugLog("guestUsername:" + user.getUsername());
                                        //游客账号更改 需要修改外部存储的账号信息
                                        Account guestAccount = Tools.getSDGuestAccount(context);
                                        if (guestAccount == null) {
                                            Tools.setUpdateSDGuestAccount(context, new User(user.getUsername(), user.getPassword(), session.getUuid()));
                                        } else {
                                            if (user.getUsername().equals(guestAccount.getUsername())) {//修改了游客账号,因此更新游客账号
                                                Tools.setUpdateSDGuestAccount(context, new User(user.getUsername(), user.getPassword(), session.getUuid()));
                                            }
                                        }
                                        GtaLog.i("游客登录返回 loginTs : " + session.getLoginTs());
                                        AuthInfo info = new AuthInfo(session.getToken(),
                                                session.getUuid(), session.getLoginTs());
                                        info.setAccountType(0);
                                        info.setChildrenAccount(session.getChildrenAccount());

                                        //移除游客账号和GTA账号的通知
                                        if (context instanceof SdkActivity) {
                                            Constants.LOGIN_MODEL_EXIT = 1;//关闭SdkActivity
                                            Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;//关闭SdkActivity
                                            ((SdkActivity) context).finish();
                                        }

                                        //gta账号激活
                                        InitConfig config = SdkConfig.getInstance().getIsOpenActivationCode();
                                        if (config != null && config.getValue().equals("1")) {//已经开启了激活码功能
                                            ifActivationRequest(context, session, new OnCommonListener() {
                                                @Override
                                                public void onFailed(int code, String msg) {
                                                    super.onFailed(code, msg);
                                                    if (callback != null) {
                                                        callback.onFailed(code, msg);
                                                    }
                                                }

                                                @Override
                                                public void onSuccess(int code, String msg) {
                                                    if (code == 0) {//已经激活过激活码了
                                                        GtaLog.d("请求判断是否激活接口成功,已激活:" + code + "|" + msg);
                                                        if (callback != null) {
                                                            callback.onSuccess(info);
                                                        }
                                                    } else {//进入输入激活码界面
                                                        activationCode(context, info);
                                                        GtaLog.d("请求判断是否激活接口成功,未激活:" + code + "|" + msg);
                                                    }
                                                }
                                            });
                                        } else {
                                            // Same as the direct path, with the guest flag for
                                            // excuteAction.
                                            excuteAction(context, session.getAction(), true);
                                            if (callback != null) {
                                                callback.onSuccess(info);
                                                GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功", "3");
                                                GtaAnalysisUtils.getInstance().reportSecond("NormalLoginSuccess", "普通登录成功", "3.3");
                                                GtaAnalysisUtils.getInstance().reportThird("GuestSuccess", "服务端返回游客登录成功", "3.3.1", "");
                                            }
                                        }
                                    } catch (DbException e) {
                                        if (callback != null) {
                                            callback.onFailed(-1, "GtaSDK游客登录失败,数据存储异常");
                                        }
                                        GtaAnalysisUtils.getInstance().reportThird("GuestLoginFailed", "服务端返回游客登录失败", "4.3.1", "");
                                        GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", "");
                                        GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", "");
                                    }
                                }
                            });

                        } else if (response != null && response.getStatus() == 298) {
                            try {
                                mDbUtils.delete(Account.class, WhereBuilder.b("username", "=", user.getUsername()));
                                SdkConfig.getInstance().setLoginAccount(null);
                                ToastUtils.show(context, response.getDesc());
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            if (callback != null) {
                                callback.onFailed(Errors.DATA, response.getDesc());
                            }
                        } else {
                            // Statuses 201 and 203 trigger a fresh guest login with the same
                            // callback. The callback is told of the failure only when no new login
                            // was started.
                            boolean isReRegister = reRegisterIfAccountExist(context, callback, response, user.getUsername());
                            if (callback != null && !isReRegister) {
                                callback.onFailed(Errors.DATA, response == null ?
                                        "GtaSDK游客登录失败,服务端返回结果为空" : response.getDesc());
                                if (response != null) {
                                    ToastUtils.show(context, response.getDesc());
                                }
                            }
                            if (response != null) {
                                GtaAnalysisUtils.getInstance().reportThird("GuestLoginFailed", "服务端返回游客登录失败", "4.3.1", response.getDesc());
                            } else {
                                GtaAnalysisUtils.getInstance().reportThird("GuestLoginFailed", "服务端返回游客登录失败", "4.3.1", "游客登录失败页,返回数据为空");
                            }
                            // The monitoring event falls back to -1 and a fixed message when the
                            // response is null.
                            GtaMonitorUtils.getInstance().reportMonitor("GuestLoginFailed", "服务端返回游客登录失败", response != null ? response.getStatus() : -1, response != null ? response.getDesc() : "游客登录失败页,返回数据为空");
                            GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4");
                            GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3");
                        }
                    }

                });


    }

    /**
     * Creates the database helper and HTTP client once. The application context is used so the
     * helper does not hold on to a short-lived Activity.
     */
    private void init(Context context) {
        if (mDbUtils == null) {
            mDbUtils = DbHelper.getInstance().getDbUtils(context
                    .getApplicationContext());
        }
        if (mHttpUtils == null) {
            mHttpUtils = new GtarcadeHttp();
        }
    }

    /**
     * True when at least one Account row exists; a query error counts as no account.
     */
    public boolean isLoginAccount(Context context) {
        init(context);
        Account account = null;
        try {
            account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time",
                    true));
            if (account != null) {
                return true;
            }
        } catch (Exception e) {
            GtaLog.i("oldLogin,查询数据出错:" + e);
        }
        return false;
    }

    /**
     * Looks up the row with the session's uuid and makes it the current login account in
     * SdkConfig; when no row matches, null is stored there.
     */
    private Account loadLoginAccount(Session session) {
        Account account = null;
        try {
            account = mDbUtils.findFirst(Selector.from(Account.class).where
                    ("uuid", "=", session.getUuid()));
            SdkConfig.getInstance().setLoginAccount(account);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return account;
    }

    /**
     * For statuses 201 and 203 it deletes all guest rows and the external guest, then starts a new
     * guest login with hasCheck true. It returns true only when that login was started, and false
     * on any other status or on a database error.
     */
    private boolean reRegisterIfAccountExist(final Context context, LoginCallback callback,
                                             SessionResponse response, String username) {
        if (response != null && (response.getStatus() == 201 || response
                .getStatus() == 203)) {
            try {
                mDbUtils.delete(Account.class, WhereBuilder.b("type", "=", 0));
                Tools.deleteGuest(context, username);
                guestLogin(context, true, callback);
                return true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Builds the Account row for a new login. If a row with the same uuid exists, its id is reused
     * so saveOrUpdate updates that row instead of adding a second one. login_time is set to now,
     * so this account sorts first as the most recent. SdkConfig is updated before the write, so a
     * failing write still leaves it there.
     */
    private void saveAccount(Session session, User user, int accountType) throws DbException {
        if (session == null) {
            return;
        }
        Account account = new Account();
        account.setType(accountType);
        account.setUsername(user.getUsername());
        account.setPassword(user.getPassword());
        account.setUuid(session.getUuid());
        account.setChildrenAccount(session.getChildrenAccount());
        account.setSessionId(session.getSessionId());
        account.setSessionKey(session.getSessionKey());
        account.setLoginTime(System.currentTimeMillis());
        Account bufAccount = mDbUtils.findFirst(Selector.from(Account.class).where
                ("uuid", "=", session.getUuid()));
        if (bufAccount != null) {
            account.setId(bufAccount.getId());
        }
        SdkConfig.getInstance().setLoginAccount(account);
        mDbUtils.saveOrUpdate(account);
    }

    /**
     * Used by verify, which has no new credentials: it refreshes login_time of the row found by
     * uuid. It returns false when the row is missing or the write fails, and verify may then
     * reopen the login screen.
     */
    private boolean saveAccountToDb(Session session) {
        try {
            Account bufAccount = loadLoginAccount(session);
            if (bufAccount != null) {
                bufAccount.setLoginTime(System.currentTimeMillis());
                mDbUtils.saveOrUpdate(bufAccount);
                SdkConfig.getInstance().setLoginAccount(bufAccount);
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The whole default preference store is cleared before the new values are written, so nothing
     * from the previous session remains there. The row must already be saved, because
     * loadLoginAccount reads it by uuid at the end.
     */
    private void saveSession(Context context, Session session) {
        if (session == null) {
            return;
        }
        PreferenceTools.clear(context);
        PreferenceTools.saveString(context, "sessionId", session.getSessionId());
        PreferenceTools.saveString(context, "sessionKey", session.getSessionKey());
        PreferenceTools.saveInt(context, "sequence", session.getSequence());
        PreferenceTools.saveString(context, "token", session.getToken());
        loadLoginAccount(session);
    }

    /**
     * Keeps the stored sessionId and sessionKey and updates only the sequence and token after a
     * successful verify; loadLoginAccount then sets the current account.
     */
    private void saveVerifySession(Context context, Session session, int sequence) {
        if (session == null) {
            return;
        }
        PreferenceTools.saveInt(context, "sequence", sequence);
        PreferenceTools.saveString(context, "token", session.getToken());
        loadLoginAccount(session);
    }

    /**
     * Fills the verify request and returns the sequence it sent, which verify stores after
     * success. Example: a stored sequence of 4 sends "5", and 5 is saved once the server accepts
     * it. "autologin" uses the account's own sessionId and sessionKey; other values use the ones
     * in the preferences.
     */
    private int completeVerifyParams(Context context, RequestParams params, Account account,
                                     String verifyType) {
        int sequence = PreferenceTools.getInt(context, "sequence") + 1;
        if ("autologin".equals(verifyType)) {
            params.addBodyParameter("sessionId", account.getSessionId());
        } else {
            params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        }
        params.addBodyParameter("sequence", String.valueOf(sequence));
        params.addBodyParameter("os", Tools.getAndroidVerion());
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        params.addBodyParameter("device_info", Tools.getDeviceInfo(context));
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        String channel = null;
        if (gameConfig != null) {
            channel = gameConfig.getChannel();
        }
        GtaLog.d("config = " + gameConfig + " ,channelID = " + channel);
        // channel_id is sent only when the config exists and has a non-empty channel.
        if (!TextUtils.isEmpty(channel)) {
            params.addBodyParameter("channel_id", channel);
        }

        String sessionKey;
        if ("autologin".equals(verifyType)) {//自动登录
            sessionKey = account.getSessionKey();
        } else {
            sessionKey = PreferenceTools.getString(context, "sessionKey");
        }
        Tools.completeQueue(params);
        // The chosen sessionKey goes to Tools.completeRequest together with the params, so it must
        // match the sessionId sent above.
        Tools.completeRequest(params, sessionKey);
        return sequence;
    }

    /**
     * Checks a stored session with the server. exit decides two things: whether local session
     * state is updated on success, and whether a failure reopens the login screen. Account types 0
     * to 4 each get their own analytics names; account.getType() must not change between request
     * and response, as it is read again in the callback.
     */
    public void verify(final Context context, final Account account, final AutomicBoolean exit,
                       final String autoLogin) {
        init(context);
        // Without an account there is no sessionId to send, so the callback gets -1 at once.
        if (account == null) {
            if (mCallback != null) {
                mCallback.onFailed(-1, "自动登录失败参数错误");
            }
            return;
        }

        GtaAnalysisUtils.getInstance().reportSecond("AutoLogin", "自动登录", "2.2");
        if (account.getType() == 2) {
            GtaAnalysisUtils.getInstance().reportThird("AutoFb", "触发自动FB登录", "2.2.3");
        } else if (account.getType() == 4) {
            GtaAnalysisUtils.getInstance().reportThird("AutoGoogle", "触发自动Google登录", "2.2.4");
        } else if (account.getType() == 3) {
            GtaAnalysisUtils.getInstance().reportThird("AutoTwitter", "触发自动Twitter登录", "2.2.5");
        } else if (account.getType() == 0) {
            GtaAnalysisUtils.getInstance().reportThird("AutoGuest", "触发自动游客登录", "2.2.1");
        } else if (account.getType() == 1) {
            GtaAnalysisUtils.getInstance().reportThird("AutoGta", "触发自动GTA登录", "2.2.2");
        }

        RequestParams params = new RequestParams();
        // The returned sequence is captured by the callbacks below; it is stored only when the
        // server accepts it.
        int sequence = completeVerifyParams(context, params, account, autoLogin);


        // The callback holds the application context, while the original context is still used to
        // open screens and to decide how the dialog closes.
        mHttpUtils.sendRequest(HttpMethod.POST, "https://sdk.platform.example/sdk/v6/verify", params, new
                RetryProgressRequestCallback<SessionResponse>(context.getApplicationContext(),
                HttpMethod.POST, "https://sdk.platform.example/sdk/v6/verify", params) {
                    @Override
                    protected void dissmissDialog() {
                        // When started from an Activity, closing the dialog sets VERIFY_MODEL_EXIT
                        // so the verify screen closes itself.
                        if (context instanceof Activity) {
                            Constants.VERIFY_MODEL_EXIT = 1;
                        }
                    }

                    @Override
                    public void onSuccess(SessionResponse param) {
                        super.onSuccess(param);

                        if (param != null && param.isSuccess()) {

                            GtaLog.d("verifyLoginSuccess:" + param.getStatus() + "|" + param
                                    .getDesc());
                            //验证session成功
                            Session session = param.getSession();
                            if (session != null) {
                                AuthInfo info = new AuthInfo(session.getToken(),
                                        session.getUuid(), session.getLoginTs());
                                // Type and third-party user id come from the local account,
                                // because the verify response carries neither.
                                info.setAccountType(account.getType());
                                info.setUserId(account.getAuthUser());
                                info.setChildrenAccount(session.getChildrenAccount());
                                boolean isSuccess = saveAccountToDb(session);
                                // If the row cannot be refreshed and exit is set, the login screen
                                // opens and the callback is not called.
                                if (!isSuccess && exit.get()) {
                                    loginUi(context);
                                    return;
                                }
                                if (exit.get()) {
                                    // For "autologin" the account's own sessionId and sessionKey
                                    // become the current ones, because the request was signed with
                                    // them.
                                    if ("autologin".equals(autoLogin)) {//自动登录时保存账号自身的sessionId和sessionKey
                                        GtaLog.d("登录成功保存的SessionId==" + account.getSessionId());
                                        PreferenceTools.saveString(context, "sessionId", account
                                                .getSessionId());
                                        PreferenceTools.saveString(context, "sessionKey", account
                                                .getSessionKey());
                                    }
                                    // Sequence and token are stored only when exit is set, so a
                                    // verify with exit false leaves the local session as it was.
                                    saveVerifySession(context, session, sequence);
                                }


                                guestAccountBindDeviceId(context);
                                GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功", "3");
                                GtaAnalysisUtils.getInstance().reportSecond("AutoLoginSuccess", "自动登录成功", "3.2");
                                if (account.getType() == 2) {
                                    GtaAnalysisUtils.getInstance().reportThird("AutoFbSuccess", "服务端返回自动FB登录成功", "3.2.3");
                                } else if (account.getType() == 4) {
                                    GtaAnalysisUtils.getInstance().reportThird("AutoGoogleSuccess", "服务端返回自动Google登录成功", "3.2.4");
                                } else if (account.getType() == 3) {
                                    GtaAnalysisUtils.getInstance().reportThird("AutoTwitterSuccess", "服务端返回自动Twitter登录成功", "3.2.5");
                                } else if (account.getType() == 0) {
                                    GtaAnalysisUtils.getInstance().reportThird("AutoGuestSuccess", "服务端返回自动游客登录成功", "3.2.1");
                                } else if (account.getType() == 1) {
                                    GtaAnalysisUtils.getInstance().reportThird("AutoGtaSuccess", "服务端返回自动GTA登录成功", "3.2.2");
                                }
                                GtaLog.i("小登返回 loginTs : " + session.getLoginTs());

                                //gta账号激活 使用本地保存的最新sessionId
                                InitConfig config = SdkConfig.getInstance().getIsOpenActivationCode();
                                if (config != null && "1".equals(config.getValue())) {//已经开启了激活码功能
                                    // The activation check signs with the stored sessionKey, so
                                    // the session's id is replaced with the stored sessionId to
                                    // keep the pair consistent.
                                    session.setSessionId(PreferenceTools.getString(context, "sessionId"));
                                    ifActivationRequest(context, session, new OnCommonListener() {
                                        @Override
                                        public void onFailed(int code, String msg) {
                                            super.onFailed(code, msg);
                                            if (mCallback != null) {
                                                mCallback.onFailed(code, msg);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(int code, String msg) {
                                            if (code == 0) {//已经激活过激活码了
                                                GtaLog.d("请求判断是否激活接口成功,已激活:" + code + "|" + msg);
                                                if (mCallback != null) {
                                                    mCallback.onSuccess(info);
                                                }
                                            } else {//进入输入激活码界面
                                                activationCode(context, info);
                                                GtaLog.d("请求判断是否激活接口成功,未激活:" + code + "|" + msg);
                                            }
                                        }
                                    });

                                } else {
                                    // account.isGuest() lets excuteAction choose the guest upgrade
                                    // prompt for guest accounts.
                                    excuteAction(context, session.getAction(), account.isGuest());
                                    if (mCallback != null) {
                                        mCallback.onSuccess(info);
                                    }
                                }
                            } else {
                                // A success status without a session is reported as -1.
                                if (mCallback != null) {
                                    mCallback.onFailed(-1, "GtaSDK自动登录失败,session为空");
                                }
                                reportAutoLoginFailed(account, "GtaSDK自动登录失败,session为空", -1);
                            }
                        } else if (param != null && param.isAccountDelete()) {
                            String restoreToken = param.getSession().getRestoreToken();
                            String endTime = param.getSession().getEndTime();
                            GtaLog.d("login->verify:restoreToken:" + restoreToken);
                            GtaLog.d("login->verify:EndTime:" + endTime);
                            accountDelete(context, restoreToken, endTime, new AccountRestoreCallback() {
                                @Override
                                public void onSuccess(Session session) {
                                    if (session != null) {
                                        AuthInfo info = new AuthInfo(session.getToken(),
                                                session.getUuid(), session.getLoginTs());
                                        info.setAccountType(account.getType());
                                        info.setUserId(account.getAuthUser());
                                        info.setChildrenAccount(session.getChildrenAccount());
                                        boolean isSuccess = saveAccountToDb(session);
                                        if (!isSuccess && exit.get()) {
                                            loginUi(context);
                                            return;
                                        }
                                        if (exit.get()) {
                                            if ("autologin".equals(autoLogin)) {//自动登录时保存账号自身的sessionId和sessionKey
                                                GtaLog.d("登录成功保存的SessionId==" + account.getSessionId());
                                                PreferenceTools.saveString(context, "sessionId", account
                                                        .getSessionId());
                                                PreferenceTools.saveString(context, "sessionKey", account
                                                        .getSessionKey());
                                            }
                                            saveVerifySession(context, session, sequence);
                                        }


                                        guestAccountBindDeviceId(context);
                                        GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功", "3");
                                        GtaAnalysisUtils.getInstance().reportSecond("AutoLoginSuccess", "自动登录成功", "3.2");
                                        if (account.getType() == 2) {
                                            GtaAnalysisUtils.getInstance().reportThird("AutoFbSuccess", "服务端返回自动FB登录成功", "3.2.3");
                                        } else if (account.getType() == 4) {
                                            GtaAnalysisUtils.getInstance().reportThird("AutoGoogleSuccess", "服务端返回自动Google登录成功", "3.2.4");
                                        } else if (account.getType() == 3) {
                                            GtaAnalysisUtils.getInstance().reportThird("AutoTwitterSuccess", "服务端返回自动Twitter登录成功", "3.2.5");
                                        } else if (account.getType() == 0) {
                                            GtaAnalysisUtils.getInstance().reportThird("AutoGuestSuccess", "服务端返回自动游客登录成功", "3.2.1");
                                        } else if (account.getType() == 1) {
                                            GtaAnalysisUtils.getInstance().reportThird("AutoGtaSuccess", "服务端返回自动GTA登录成功", "3.2.2");
                                        }
                                        GtaLog.i("小登返回 loginTs : " + session.getLoginTs());

                                        //gta账号激活 使用本地保存的最新sessionId
                                        InitConfig config = SdkConfig.getInstance().getIsOpenActivationCode();
                                        if (config != null && "1".equals(config.getValue())) {//已经开启了激活码功能
                                            session.setSessionId(PreferenceTools.getString(context, "sessionId"));
                                            ifActivationRequest(context, session, new OnCommonListener() {
                                                @Override
                                                public void onFailed(int code, String msg) {
                                                    super.onFailed(code, msg);
                                                    if (mCallback != null) {
                                                        mCallback.onFailed(code, msg);
                                                    }
                                                }

                                                @Override
                                                public void onSuccess(int code, String msg) {
                                                    if (code == 0) {//已经激活过激活码了
                                                        GtaLog.d("请求判断是否激活接口成功,已激活:" + code + "|" + msg);
                                                        if (mCallback != null) {
                                                            mCallback.onSuccess(info);
                                                        }
                                                    } else {//进入输入激活码界面
                                                        activationCode(context, info);
                                                        GtaLog.d("请求判断是否激活接口成功,未激活:" + code + "|" + msg);
                                                    }
                                                }
                                            });

                                        } else {
                                            excuteAction(context, session.getAction(), account.isGuest());
                                            if (mCallback != null) {
                                                mCallback.onSuccess(info);
                                            }
                                        }
                                    } else {
                                        if (mCallback != null) {
                                            mCallback.onFailed(-1, "GtaSDK自动登录失败,session为空");
                                        }
                                        reportAutoLoginFailed(account, "GtaSDK自动登录失败,session为空", -1);
                                    }
                                }
                            });

                        } else if (param != null && param.getStatus() == 298) {
                            //删除本地账号数据,重新显示登录页面
                            try {
                                // Status 298 deletes the row, its external copy (type 1 list or
                                // guest), the session preferences and the current account, then
                                // opens the login screen; the callback is not called.
                                mDbUtils.delete(account);
                                if (account.getType() == 1) {
                                    SDCardUtils.deleteGtaAccount(context, account.getUsername());
                                } else if (account.getType() == 0) {
                                    SDCardUtils.deleteGuestNew(context);
                                }
                                PreferenceTools.clear(context);
                                SdkConfig.getInstance().setLoginAccount(null);
                                ToastUtils.show(context, param.getDesc());
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            loginUi(context);
                        } else {
                            // Any other status clears the local session and opens the login screen
                            // only when exit is set; the failure is always sent to analytics.
                            if (exit.get()) {
                                PreferenceTools.clear(context);
                                SdkConfig.getInstance().setLoginAccount(null);
                                loginUi(context);
                            }
                            if (param != null) {
                                reportAutoLoginFailed(account, param.getDesc(), param.getStatus());
                            } else {
                                reportAutoLoginFailed(account, "GtaSDK自动登录失败,服务端返回数据为空", -1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        GtaLog.e("login verify onFailure:" + error.getMessage() + "   msg:" + msg);
                        super.onFailure(error, msg);
                    }

                    @Override
                    public void onFailure2(HttpException e, String msg) {
                        GtaLog.e("login verify onFailure2 error:" + e.getMessage());
                        super.onFailure2(e, msg);
                        if (mCallback != null) {
                            // A transport failure after the base class has handled it reaches the
                            // callback as -1 with the message appended.
                            mCallback.onFailed(-1, "GtaSDK自动登录失败, msg = " + msg);
                        }
                        reportAutoLoginFailed(account, msg, e.getExceptionCode());
                    }

                    @Override
                    public void onCancelled() {
                        // A cancelled request is reported as -1, so the caller always hears back.
                        super.onCancelled();
                        if (mCallback != null) {
                            mCallback.onFailed(-1, "GtaSDK自动登录失败,请求取消");
                        }
                    }
                });
    }

    /**
     * Sends first, second and monitoring failure events, then a third-level event chosen by
     * account type; types other than 0 to 4 get no third-level event.
     */
    private void reportAutoLoginFailed(Account account, String msg, int errorCode) {
        GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", msg);
        GtaAnalysisUtils.getInstance().reportSecond("AutoLoginFailed", "自动登录失败", "4.2", msg);
        GtaMonitorUtils.getInstance().reportMonitor("AutoLoginFailed", "自动登录失败", errorCode, msg);

        if (account.getType() == 2) {
            GtaAnalysisUtils.getInstance().reportThird("AutoFbFailed", "服务端返回自动FB登录失败", "4.2.3", msg);
        } else if (account.getType() == 4) {
            GtaAnalysisUtils.getInstance().reportThird("AutoGoogleFailed", "服务端返回自动Google登录失败", "4.2.4", msg);
        } else if (account.getType() == 3) {
            GtaAnalysisUtils.getInstance().reportThird("AutoTwitterFailed", "服务端返回自动Twitter登录失败", "4.2.5", msg);
        } else if (account.getType() == 0) {
            GtaAnalysisUtils.getInstance().reportThird("AutoGuestFailed", "服务端返回自动游客登录失败", "4.2.1", msg);
        } else if (account.getType() == 1) {
            GtaAnalysisUtils.getInstance().reportThird("AutoGtaFailed", "服务端返回自动GTA登录失败", "4.2.2", msg);
        }
    }

    /**
     * Failure reporting for third-party logins: the monitoring event name is ThirdLoginFailed, and
     * the third-level event reuses the auto-login names chosen by type.
     */
    private void reportLoginFailed(String msg, int type, int errorCode) {
        GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4");
        GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", msg);
        GtaMonitorUtils.getInstance().reportMonitor("ThirdLoginFailed", "第三方登录失败", errorCode, msg);
        if (type == 2) {
            GtaAnalysisUtils.getInstance().reportThird("AutoFbFailed", "服务端返回自动FB登录失败", "4.2.3", msg);
        } else if (type == 4) {
            GtaAnalysisUtils.getInstance().reportThird("AutoGoogleFailed", "服务端返回自动Google登录失败", "4.2.4", msg);
        } else if (type == 3) {
            GtaAnalysisUtils.getInstance().reportThird("AutoTwitterFailed", "服务端返回自动Twitter登录失败", "4.2.5", msg);
        } else if (type == 0) {
            GtaAnalysisUtils.getInstance().reportThird("AutoGuestFailed", "服务端返回自动游客登录失败", "4.2.1", msg);
        } else if (type == 1) {
            GtaAnalysisUtils.getInstance().reportThird("AutoGtaFailed", "服务端返回自动GTA登录失败", "4.2.2", msg);
        }
    }

    /**
     * Row for a third-party login. It stores the provider type, token, provider user id and
     * display name, and reuses the id of an existing row with the same uuid. It sets no password,
     * sessionId or sessionKey, and SdkConfig is updated before the write.
     */
    private void saveOAuthAccount(Session session, OAuthUser user) throws
            DbException {
        if (session == null) {
            return;
        }
        Account account = new Account();
        account.setType(user.getType());
        account.setAuthToken(user.getToken());
        account.setAuthUser(user.getUserId());
        account.setUsername(user.getShowName());
        account.setUuid(session.getUuid());
        account.setLoginTime(System.currentTimeMillis());
        Account bufAccount = mDbUtils.findFirst(Selector.from(Account.class).where
                ("uuid", "=", session.getUuid()));
        if (bufAccount != null) {
            account.setId(bufAccount.getId());
        }
        SdkConfig.getInstance().setLoginAccount(account);
        mDbUtils.saveOrUpdate(account);
    }

    /**
     * Normal third-party login; success is reported with onSuccess.
     */
    public void oauthRequest(Context context, OAuthUser authUser) {
        oauthRequestImpl(context, false, authUser);
    }

    /**
     * Same request, but success is reported with onSwitchSuccess.
     */
    public void switchOauthRequest(Context context, OAuthUser authUser) {
        oauthRequestImpl(context, true, authUser);
    }

    /**
     * Sends the provider's user id and token to the otherAuth endpoint and handles the reply like
     * the other login flows. type is always "4", and the provider is told apart by open_name.
     */
    private void oauthRequestImpl(final Context context, final boolean isSwichLogin, final OAuthUser authUser) {
        init(context);
        RequestParams params = new RequestParams();
        params.addBodyParameter("open_id", authUser.getUserId());
        params.addBodyParameter("type", "4");
        params.addBodyParameter("open_name", authUser.getOAuthTypeName());
        params.addBodyParameter("other_ext", authUser.getToken());
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        String channel = null;
        if (gameConfig != null) {
            channel = gameConfig.getChannel();
        }
        GtaLog.d("config = " + gameConfig + " ,channelID = " + channel);
        if (!TextUtils.isEmpty(channel)) {
            params.addBodyParameter("channel_id", channel);
        }
        params.addBodyParameter("device_info", Tools.getDeviceInfo(context));
        Tools.completeQueue(params);
        Tools.completeRequest(params);
        // A fresh client is created for this request instead of the shared mHttpUtils; init still
        // runs above for the database helper.
        GtarcadeHttp mHttpUtils = new GtarcadeHttp();
        mHttpUtils.sendRequest(HttpMethod.POST, "https://sdk.platform.example/sdk/v6/otherAuth", params, new
                RetryProgressRequestCallback<SessionResponse>(context, getType(authUser
                .getOAuthTypeName()), Tools.getString(context, "gta_logging"), HttpMethod.POST,
                "https://sdk.platform.example/sdk/v6/otherAuth", params) {

                    // getType maps the provider name for the loading display; an unknown name
                    // gives null.
                    @Override
                    public void onSuccess(SessionResponse param) {
                        super.onSuccess(param);
                        if (param != null && param.isSuccess()) {
                            GtaLog.d("oauthLoginSuccess:" + param.getStatus() + "|" + param.getDesc());
                            Session session = param.getSession();
                            if (session != null) {
                                try {
                                    LogoutManager.getInstance().logoutOAthAccount();
                                    // Third-party sign-out runs first, then the row is saved, then
                                    // the session, so loadLoginAccount can find the row by uuid.
                                    saveOAuthAccount(session, authUser);
                                    saveSession(context, session);
                                    GtaLog.i("第三方登录返回 loginTs : " + session.getLoginTs());
                                    AuthInfo info = new AuthInfo(authUser.getType(), session.getToken(),
                                            session.getUuid(), session.getLoginTs());
                                    info.setUserId(authUser.getUserId());
                                    info.setChildrenAccount(session.getChildrenAccount());

                                    //移除游客登录弹框和GTA登录弹出框
                                    if (context instanceof Activity) {
                                        // Only LOGIN_MODEL_EXIT is raised here; the history screen
                                        // flag is not set by this flow.
                                        Constants.LOGIN_MODEL_EXIT = 1;
                                        ((Activity) context).finish();
                                    }

                                    //gta账号激活
                                    InitConfig config = SdkConfig.getInstance().getIsOpenActivationCode();
                                    if (config != null && "1".equals(config.getValue())) {//已经开启了激活码功能
                                        ifActivationRequest(context, session, new OnCommonListener() {
                                            @Override
                                            public void onFailed(int code, String msg) {
                                                super.onFailed(code, msg);
                                                if (mCallback != null) {
                                                    mCallback.onFailed(code, msg);
                                                }
                                            }

                                            @Override
                                            public void onSuccess(int code, String msg) {
                                                if (code == 0) {//已经激活过激活码了
                                                    GtaLog.d("请求判断是否激活接口成功,已激活:" + code + "|" + msg);
                                                    if (mCallback != null) {
                                                        if (isSwichLogin) {
                                                            mCallback.onSwitchSuccess(info);
                                                        } else {
                                                            mCallback.onSuccess(info);
                                                        }
                                                    }
                                                } else {//进入输入激活码界面
                                                    activationCode(context, info);
                                                    GtaLog.d("请求判断是否激活接口成功,未激活:" + code + "|" + msg);
                                                }
                                            }
                                        });

                                    } else {
                                        excuteAction(context, session.getAction(), false);
                                        if (mCallback != null) {
                                            if (isSwichLogin) {
                                                mCallback.onSwitchSuccess(info);
                                            } else {
                                                mCallback.onSuccess(info);
                                            }
                                            // Success analytics cover types 2, 4 and 3; other
                                            // types get only the callback.
                                            if (authUser.getType() == 2) {
                                                GtaAnalysisUtils.getInstance().reportThird("FBSuccess", "服务端返回FB登录成功", "3.3.3", param.getDesc());
                                            } else if (authUser.getType() == 4) {
                                                GtaAnalysisUtils.getInstance().reportThird("GoogleSuccess", "服务端返回Google登录成功", "3.3.4", param.getDesc());
                                            } else if (authUser.getType() == 3) {
                                                GtaAnalysisUtils.getInstance().reportThird("TwitterSuccess", "服务端返回Twitter登录成功", "3.3.5", param.getDesc());
                                            }
                                        }
                                    }
                                } catch (DbException e) {
                                    if (mCallback != null) {
                                        mCallback.onFailed(-1, "Gta第三方授权失败,数据存储异常");
                                    }
                                    reportLoginFailed("Gta第三方授权失败,数据存储异常", authUser.getType(), -1);
                                }
                            } else {
                                if (mCallback != null) {
                                    mCallback.onFailed(-1, "Gta第三方授权失败,session为空");
                                }
                                reportLoginFailed("Gta第三方授权失败,session为空", authUser.getType(), -1);
                            }
                        } else if (param != null && param.isAccountDelete()) {
                            String restoreToken = param.getSession().getRestoreToken();
                            String endTime = param.getSession().getEndTime();
                            GtaLog.d("login->verify:restoreToken:" + restoreToken);
                            GtaLog.d("login->verify:EndTime:" + endTime);
                            accountDelete(context, restoreToken, endTime, new AccountRestoreCallback() {
                                @Override
                                public void onSuccess(Session session) {
                                    if (session != null) {
                                        try {
                                            LogoutManager.getInstance().logoutOAthAccount();
                                            saveOAuthAccount(session, authUser);
                                            saveSession(context, session);
                                            GtaLog.i("第三方登录返回 loginTs : " + session.getLoginTs());
                                            AuthInfo info = new AuthInfo(authUser.getType(), session.getToken(),
                                                    session.getUuid(), session.getLoginTs());
                                            info.setUserId(authUser.getUserId());
                                            info.setChildrenAccount(session.getChildrenAccount());

                                            //移除游客登录弹框和GTA登录弹出框
                                            if (context instanceof Activity) {
                                                Constants.LOGIN_MODEL_EXIT = 1;
                                                ((Activity) context).finish();

                                            }

                                            //gta账号激活
                                            InitConfig config = SdkConfig.getInstance().getIsOpenActivationCode();
                                            if (config != null && "1".equals(config.getValue())) {//已经开启了激活码功能
                                                ifActivationRequest(context, session, new OnCommonListener() {
                                                    @Override
                                                    public void onFailed(int code, String msg) {
                                                        super.onFailed(code, msg);
                                                        if (mCallback != null) {
                                                            mCallback.onFailed(code, msg);
                                                        }
                                                    }

                                                    @Override
                                                    public void onSuccess(int code, String msg) {
                                                        if (code == 0) {//已经激活过激活码了
                                                            GtaLog.d("请求判断是否激活接口成功,已激活:" + code + "|" + msg);
                                                            if (mCallback != null) {
                                                                if (isSwichLogin) {
                                                                    mCallback.onSwitchSuccess(info);
                                                                } else {
                                                                    mCallback.onSuccess(info);
                                                                }
                                                            }
                                                        } else {//进入输入激活码界面
                                                            activationCode(context, info);
                                                            GtaLog.d("请求判断是否激活接口成功,未激活:" + code + "|" + msg);
                                                        }
                                                    }
                                                });

                                            } else {
                                                excuteAction(context, session.getAction(), false);
                                                if (mCallback != null) {
                                                    if (isSwichLogin) {
                                                        mCallback.onSwitchSuccess(info);
                                                    } else {
                                                        mCallback.onSuccess(info);
                                                    }
                                                    if (authUser.getType() == 2) {
                                                        GtaAnalysisUtils.getInstance().reportThird("FBSuccess", "服务端返回FB登录成功", "3.3.3", param.getDesc());
                                                    } else if (authUser.getType() == 4) {
                                                        GtaAnalysisUtils.getInstance().reportThird("GoogleSuccess", "服务端返回Google登录成功", "3.3.4", param.getDesc());
                                                    } else if (authUser.getType() == 3) {
                                                        GtaAnalysisUtils.getInstance().reportThird("TwitterSuccess", "服务端返回Twitter登录成功", "3.3.5", param.getDesc());
                                                    }
                                                }
                                            }
                                        } catch (DbException e) {
                                            if (mCallback != null) {
                                                mCallback.onFailed(-1, "Gta第三方授权失败,数据存储异常");
                                            }
                                            reportLoginFailed("Gta第三方授权失败,数据存储异常", authUser.getType(), -1);
                                        }
                                    } else {
                                        if (mCallback != null) {
                                            mCallback.onFailed(-1, "Gta第三方授权失败,session为空");
                                        }
                                        reportLoginFailed("Gta第三方授权失败,session为空", authUser.getType(), -1);
                                    }
                                }
                            });

                        } else if (param != null && param.getStatus() == 298) {
                            // Status 298 only shows the server's text and fails with Errors.DATA;
                            // no local rows are deleted here.
                            ToastUtils.show(context, param.getDesc());
                            if (mCallback != null) {
                                mCallback.onFailed(Errors.DATA, param.getDesc());
                            }
                        } else {
                            GtaLog.d("Gta第三方授权请求成功,返回值为空");
                            if (mCallback != null) {
                                // Every other result, including a null body, fails with
                                // Errors.DATA and a fixed message; the status goes only to
                                // analytics.
                                mCallback.onFailed(Errors.DATA, "Gta第三方授权失败,GTA服务端返回结果失败");
                            }

                            if (param != null) {
                                reportLoginFailed(param.getDesc(), authUser.getType(), param.getStatus());
                            } else {
                                reportLoginFailed("Gta第三方授权失败,服务端返回数据为空", authUser.getType(), -1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        GtaLog.d("oauthLoginonFailure:" + error.getMessage() + "   msg:" + msg);
                        super.onFailure(error, msg);
                    }

                    @Override
                    public void onFailure2(HttpException e, String msg) {
                        GtaLog.e("oauthRequest onFailure2 error:" + e.getMessage());
                        super.onFailure2(e, msg);
                        // A transport failure reaches the callback with Errors.DATA and the
                        // transport message.
                        if (mCallback != null) {
                            mCallback.onFailed(Errors.DATA, msg);
                        }
                        reportLoginFailed(msg, authUser.getType(), e.getExceptionCode());
                    }
                });
    }

    /**
     * gta账号判断是否激活
     *
     * @param context
     * @param session
     */
    private void ifActivationRequest(Context context, Session session, final OnCommonListener listener) {
        // Called from inside response callbacks, where init has already run; the call keeps it
        // correct if the manager was otherwise unused.
        init(context);
        RequestParams params = new RequestParams();
        // sessionId comes from the session passed in, while the signing key comes from the
        // preferences, so callers must have saved that key first.
        params.addBodyParameter("sessionId", session.getSessionId());
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));
        // A plain RequestCallBack without a loading dialog or retry: any transport failure goes
        // straight to listener.onFailed with Errors.DATA.
        mHttpUtils.sendRequest(HttpMethod.POST, "https://sdk.platform.example/sdk/v6/checkActivation", params, new RequestCallBack<ActivationCodeResponse>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                GtaLog.d("请求判断是否激活接口失败,Failed error:" + error.getMessage() + ", msg:" + msg);
                listener.onFailed(Errors.DATA, "请求判断是否激活接口失败,Failed error:"
                        + error.getMessage() + ", msg:" + msg);
            }

            @Override
            public void onSuccess(ActivationCodeResponse param) {
                super.onSuccess(param);
                if (param != null) {
                    GtaLog.d("请求判断是否激活接口成功,返回code:" + param.getStatus() + "|" + param.getDesc());
                    // Status 0 with data.isOk() gives onSuccess(0), meaning already activated.
                    // Status 0 otherwise gives onSuccess(-1), and callers then open the code
                    // screen. Any other status is passed to onFailed.
                    if (param.getStatus() == 0) {//请求数据返回成功
                        if (param.getData() != null && param.getData().isOk()) {
                            GtaLog.d("请求判断是否激活接口成功,是否已激活:" + param.getData().isOk());
                            listener.onSuccess(0, param.getDesc());
                        } else {
                            GtaLog.d("请求判断是否激活接口成功,data数据返回为:" + param.getData());
                            listener.onSuccess(-1, param.getDesc());
                        }
                    } else {
                        listener.onFailed(param.getStatus(), "请求判断是否激活接口成功,返回code:"
                                + param.getStatus() + "|" + param.getDesc());
                    }
                } else {
                    GtaLog.d("请求判断是否激活接口成功,服务端返回结果为空");
                    listener.onFailed(Errors.DATA, "请求判断是否激活接口成功,服务端返回结果为空");
                }

            }
        });
    }


    /**
     * @param context
     * @param authInfo    登录用户信息
     * @param activeInput 输入的激活码
     */
    public void activationCodeRequest(Context context, final AuthInfo authInfo, String activeInput) {
        // Sends the code the user typed, signed with the stored session, and completes the pending
        // login when the server accepts it.
        init(context);
        RequestParams params = new RequestParams();
        // The current sessionId is read from the preferences, which the login flows have just
        // written.
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("code", activeInput);
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));
        mHttpUtils.sendRequest(HttpMethod.POST, "https://sdk.platform.example/sdk/v6/useActivationCode", params, new RequestCallBack<ActivationCodeResponse>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                if (mCallback != null) {
                    mCallback.onFailed(Errors.DATA, msg);
                }
            }

            @Override
            public void onSuccess(ActivationCodeResponse param) {
                super.onSuccess(param);
                if (param != null) {
                    GtaLog.d("activationCodeRequest Success:" + param.getStatus() + "|" + param.getDesc());
                    if (param.getStatus() == 0) {//请求数据返回成功
                        // An accepted code closes the activation screen and calls onSuccess with
                        // the AuthInfo that screen was opened with.
                        if (param.getData() != null && param.getData().isOk()) {
                            if (context instanceof SdkActivity) {
                                Constants.ACTIVATION_CODE_MODEL_EXIT = 1;
                                ((SdkActivity) context).finish();
                            }
                            if (mCallback != null) {
                                mCallback.onSuccess(authInfo);
                                ToastUtils.show(context, Tools.getString(context, "activation_success"));
                            } else {
                                GtaLog.d("登录失败, LoginCallback is null");
                            }
                        } else {
                            // A rejected code only shows a toast; the screen stays open and the
                            // callback is not called, so the user can try again.
                            GtaLog.d("确认激活码接口返回结果,激活状态:" + (param.getData() == null ? "null" : param.getData().isOk()));
                            ToastUtils.show(context, Tools.getString(context, "activation_code_error"));
                        }
                    } else {
                        // A non-zero status fails the login with Errors.DATA and also shows the
                        // server's text.
                        if (mCallback != null) {
                            mCallback.onFailed(Errors.DATA, "登录失败,确认激活码接口返回结果为,code = " + param.getStatus() + "|" + param.getDesc());
                        }
                        ToastUtils.show(context, param.getDesc());
                    }
                } else {
                    GtaLog.d("登录失败,确认激活码接口返回结果为空");
                    if (mCallback != null) {
                        mCallback.onFailed(Errors.DATA, "登录失败,确认激活码接口返回结果为空");
                    } else {
                        GtaLog.d("登录失败, LoginCallback is null");
                    }
                }
            }
        });
    }

    /**
     * 按uuid查询本地账号,如果是游客账号则删除外部存储的游客数据
     *
     * @param context
     * @param uuid
     */
    private void queryGuestByUuid(Context context, String uuid) {
        // Finds the row by uuid and, when it is a guest, removes the external guest data for its
        // username; a database error is sent to mCallback as -1.
        try {
            Account account = mDbUtils.findFirst(Selector.from(Account.class).where("uuid", "=", uuid));
            if (account != null && account.isGuest()) {
                Tools.deleteGuest(context, account.getUsername());
            }
        } catch (DbException e) {
            mCallback.onFailed(-1, "DbException");
            e.printStackTrace();
        }
    }

    private OtherLoginType getType(String oauthTypeName) {
        // Maps four provider names to OtherLoginType; any other name, including null, returns
        // null.
        if ("facebook".equals(oauthTypeName)) {
            return OtherLoginType.FACEBOOK;
        } else if ("googlenew".equals(oauthTypeName)) {
            return OtherLoginType.GOOGLE;
        } else if ("twitter".equals(oauthTypeName)) {
            return OtherLoginType.TWITTER;
        } else if ("dmm".equals(oauthTypeName)) {
            return OtherLoginType.DMM;
        }
        return null;
    }


    //获取腾讯需要的数据
    public String getDataForTX(Context context) {
        // The id keys are set to "" first so the JSON has them even without an account; only the
        // key matching the account type is then filled.
        JSONObject dataForTX = new JSONObject();
        Account account = null;
        try {
            // Uses the account that sorts first by login_time; a missing database or row leaves
            // account null and the defaults unchanged.
            account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time", true));
        } catch (Exception e) {
            GtaLog.debugLog("getDataForTX,查询本地数据出错:" + e);
        }
        dataForTX.put("fbId", "");
        dataForTX.put("nickName", "");
        dataForTX.put("twitterId", "");
        dataForTX.put("googleCode", "");
        dataForTX.put("gtaId", "");
        if (account != null) {
            // Type 2 fills fbId and nickName, type 3 twitterId, type 4 googleCode; gtaId gets the
            // uuid for any type, guests included.
            if (account.getType() == 2) {
                dataForTX.put("fbId", account.getAuthUser());
                dataForTX.put("nickName", account.getUsername());
            } else if (account.getType() == 3) {
                dataForTX.put("twitterId", account.getAuthUser());
            } else if (account.getType() == 4) {
                dataForTX.put("googleCode", account.getAuthUser());
            }
            dataForTX.put("gtaId", account.getUuid());

        }
        //countryCode为ISO 3166-1双字符国家码,languageCode为ISO 639语言码
        dataForTX.put("countryCode", Locale.getDefault().getCountry());
        // Country and language are taken from the device default Locale at call time, not from the
        // account.
        dataForTX.put("languageCode", Locale.getDefault().getLanguage());
        // The advertising_id key holds the string read for Settings.Secure.ANDROID_ID.
        dataForTX.put("advertising_id", Settings.System.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID));
        GtaLog.debugLog("getDataForTX,腾讯需要数据 = " + dataForTX.toString());
        return dataForTX.toString();
    }

    /**
     * 获取欧盟的国家(代码),保存在本地,如果无数据则是空字符串
     *
     * @param context
     * @return
     */
    public String getCheckedCountry(Context context) {
        // Reads the saved EU country from the "gta_eu_data" preference file; an empty string means
        // none was saved.
        return PreferenceTools.getSaveString(context, "gta_eu_data", "gta_eu_saved_countay_mode");
    }

    public void loginCancel(String message) {
        // Cancellation uses code 230 when the caller gives none.
        loginCancel(230, message);
    }

    public void loginCancel(int code, String message) {
        if (mCallback != null) {
            // The text ",取消登录" is appended to the message; nothing happens without a callback.
            mCallback.onFailed(code, message + ",取消登录");
        }
    }

    public void loginFailed(String message) {
        // Failure uses code -1 when the caller gives none.
        loginFailed(-1, message);
    }

    public void loginFailed(int code, String message) {
        if (mCallback != null) {
            // The text ",登录失败" is appended, so callers pass only the cause.
            mCallback.onFailed(code, message + ",登录失败");
        }
    }

    /**
     * Lets UI models finish a login that they completed themselves.
     */
    public void loginSuccess(AuthInfo authInfo) {
        if (mCallback != null) {
            mCallback.onSuccess(authInfo);
        }
    }

    /**
     * Reports code 0 to the callback stored by the three-argument selectRegion.
     */
    public void euSelectSuccess() {
        if (mEUCallback != null) {
            mEUCallback.onSuccess(0, "同意欧盟用户协议");
        }
    }

    /**
     * Opens the bulletin screen with the Action passed as the "login_action" extra.
     */
    private void showBulletin(Context context, Action action) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.BulletinModel");
        intent.putExtra("login_action", action);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void showPerSDCardTip(Activity con, int requestCode) {
        // Uses 0 as the permission flag when the caller gives none.
        showPerSDCardTip(con, requestCode, 0);
    }

    /**
     * The flag is passed as the "gtarcade_permission" extra, and the result returns under the
     * caller's requestCode.
     */
    public void showPerSDCardTip(Activity con, int requestCode, int requstPermissionFlag) {
        Intent intent = new Intent(con, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.PerSDCardModel");
        intent.putExtra("gtarcade_permission", requstPermissionFlag);
        con.startActivityForResult(intent, requestCode);
    }

    /**
     * SINGLE_TOP lets an existing confirm screen on top of the stack be reused instead of stacked
     * again.
     */
    public void showSDConfirmTip(Activity con, int requestCode, int requstPermissionFlag) {
        Intent intent = new Intent(con, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.PermissionsSDConfirmModel");
        intent.putExtra("gtarcade_permission", requstPermissionFlag);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        con.startActivityForResult(intent, requestCode);
    }

    /**
     * Started without a result; the User goes as the "account" extra so the screen can finish the
     * guest login through checkPermissionEnd.
     */
    public void showPerSDCardExtTip(Context con, User user) {
        Intent intent = new Intent(con, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.PerSDCardExtModel");
        intent.putExtra("account", user);
        con.startActivity(intent);
    }

    /**
     * Opens the account-guide permission screen; no extras and no result.
     */
    public void showPerAccountGuide(Activity con) {
        Intent intent = new Intent(con, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.PerAccountGuideModel");
        con.startActivity(intent);
    }

    /**
     * Opens the account permission tip screen; no extras and no result.
     */
    public void showPerAccountTip(Activity con) {
        Intent intent = new Intent(con, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.PerAccountModel");
        con.startActivity(intent);

    }

    /**
     * Main login screen; CLEAR_TOP removes any SdkActivity screens above an existing instance.
     */
    public void loginUi(Context context) {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.LoginModelNew");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Sets the callback first, so a login finished from the history screen reports to this caller.
     */
    public void secondaryLoginUi(Context context, LoginCallback callback) {
        mCallback = callback;
        secondaryLoginUi(context);
    }

    /**
     * Records the history-page analytics event on each open, then shows the screen.
     */
    public void secondaryLoginUi(Context context) {
        init(context);
        GtaAnalysisUtils.getInstance().reportFirst("Basic", "基础功能", "10");
        GtaAnalysisUtils.getInstance().reportSecond("HistoryAccountPage", "历史账号页", "10.5");
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.SecondaryLoginModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    //欧盟跳转窗-选择地区
    public void selectRegion(Context context) {
        // The one-argument form clears the EU callback and records that the game did not call it.
        selectRegion(context, false, null);
    }

    /**
     * isSdkLoginModel is saved under "is_game_called" in the EU preferences for the region screen
     * to read; the callback replaces any earlier one, including with null.
     */
    public void selectRegion(Context context, boolean isSdkLoginModel, EUSelectcallback callback) {
        init(context);
        this.mEUCallback = callback;
        PreferenceTools.createSaveBoolean(context, "gta_eu_data", "is_game_called", isSdkLoginModel);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.EuSelectRegionModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    //欧盟跳转窗-输入出生日期
    public void dateBirth(Context context) {
        // Opens the birth-date input screen of the EU flow.
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.EuDateBirthModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    //账号注销页面
    public void accountDelete(Context context, String restoreToken, String endTime, AccountRestoreCallback mAccountRestoreCallback) {
        init(context);
        //获取账号恢复数据回调
        if (mAccountRestoreCallback != null) {
            // A null argument keeps the previously stored restore callback instead of clearing it.
            this.mAccountRestoreCallback = mAccountRestoreCallback;
        }
        // The restore token and end time go to the deletion screen, which is where accountRestore
        // is expected to start.
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.AccountDeleteModel");
        intent.putExtra("restore_token", restoreToken);
        intent.putExtra("end_time", endTime);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }

    //账号注销详情页面
    public void accountDeleteDetails(Context context, String restoreToken, String endTime) {
        // Same extras as accountDelete but no callback; it opens the details screen.
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.AccountDeleteDetailsModel");
        intent.putExtra("restore_token", restoreToken);
        intent.putExtra("end_time", endTime);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }

    //欧盟法规监护人许可窗口
    public void guardianPermission(Context context) {
        // Opens the guardian permission screen of the EU flow.
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.EuWhetherPermissionModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    //欧盟不能进入游戏提示窗口
    public void cannotService(Context context) {
        // Opens the screen telling EU users that service is unavailable.
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.EuCannotServiceModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    //gta账号方式激活码输入页面
    public void activationCode(Context context, AuthInfo authInfo) {
        // Carries the AuthInfo so that activationCodeRequest can finish the login with it; this
        // method does not call init.
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.ActivationCodeModel");
        intent.putExtra("authInfo", authInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    //欧盟法律规范弹窗,点击取消
    public void dataCollectioon(Context context, String goToPage) {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        // go_to_page names the screen to return to if the user refuses the agreement.
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.EuDataCollectionModel");
        //进入页面到哪一个界面,然后如果用户拒绝协议,则退回到此处
        intent.putExtra("go_to_page", goToPage);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    //欧盟法律规范弹窗,提示拒绝,返回上一页面
    public void refuesHint(Context context, String goToPage) {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        // Same return-page extra as dataCollectioon, on the refusal hint screen.
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.EuRefuseHintModel");
        //进入页面到哪一个界面,然后如果用户拒绝协议,则退回到此处
        intent.putExtra("go_to_page", goToPage);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    //GTASDK通用协议
    public void euUserAgreement(Context context) {
        // Opens the general agreement screen without a continuation page.
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.EuUserAgreementModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    public void loginGtarcade(Context context, boolean showClose) {
        // Normal username/password screen with an empty return page.
        loginGtarcadeImpl(context, showClose, false, "");
    }

    public void loginGtarcade(Context context, boolean showClose, String goToPage) {
        // Same screen with a return page for the EU flow.
        loginGtarcadeImpl(context, showClose, false, goToPage);
    }

    public void loginGtarcadeSelf(Context context, boolean showClose) {
        // Marks the screen as a stand-alone login, as oauthLoginForSelf does for third-party
        // screens.
        loginGtarcadeImpl(context, showClose, true, "");
    }

    /**
     * All three entry points end here; the screen reads go_to_page, show_close and
     * is_self_single_login from the extras.
     */
    private void loginGtarcadeImpl(Context context, boolean showClose, boolean isSelfSingleLogin, String goToPage) {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew");
        intent.putExtra("go_to_page", goToPage);
        intent.putExtra("show_close", showClose);
        intent.putExtra("is_self_single_login", isSelfSingleLogin);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private void verifyUi(Context context, Account account) {
        // No refund order to forward, so the extra is null.
        verifyUi(context, account, null);
    }

    /**
     * The intent is built but not started here; LoginSuccessTips.show receives it and decides how
     * the verify screen opens.
     */
    private void verifyUi(Context context, Account account, String key) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("googleRefundOrder", key);
        LoginSuccessTips.getInstance().show(context, intent);
    }

    /**
     * 游客账号绑定设备id(数美id),绑定成功后本地记录,不再重复绑定
     */
    private void guestAccountBindDeviceId(final Context context) {
        // Links the local guest to the device id once per device. It needs a non-empty shumeiId,
        // no stored bind flag and either device-id login or guest binding enabled. The flag is set
        // only on success or status 11, so other outcomes are tried again on the next login.
        GtaLog.d("绑定设备id");
        final String shumeiId = Tools.getShumeiId(context);
        // Without a shumeiId there is nothing to bind; the flag stays unset.
        if (TextUtils.isEmpty(shumeiId)) {
            GtaLog.d("数美id为空");
            return;
        }

        // The once-per-device flag lives in the "gta_account" preferences, so saveSession's clear
        // does not reset it.
        boolean isCodeGuestBindDeviceId = PreferenceTools.getBoolean(context, "gta_account", "guest_account_bind_deviceid");
        if (isCodeGuestBindDeviceId) {
            GtaLog.d("该设备已绑定过游客账号:" + isCodeGuestBindDeviceId);
            return;
        }

        // Both switches off means binding is disabled entirely.
        if (!Tools.isOpenDeviceIdLogin() && !Tools.isOpenGuestBindDeviceId()) {//既没有开启设备id登录游客,又没有开启游客账号绑定设备id
            GtaLog.d("未开启设备id(数美id)登录: " + Tools.isOpenDeviceIdLogin() + " ,且未开启游客账号绑定设备id(数美id): " + Tools.isOpenGuestBindDeviceId());
            return;
        }

        try {
            //取出本地游客账号信息,进行绑定
            Account guestAccount = mDbUtils.findFirst(Selector.from(Account.class).where("type", "=", 0));
            // Binding needs the guest's stored username and password, so it stops when no guest
            // row exists.
            GtaLog.d("应用内存中的guestAccount:" + guestAccount);
            if (guestAccount == null) {
                GtaLog.d("未查询到guestAccount");
                return;
            }
            // Copied to a final local so the success log in the callback can name the bound
            // account.
            final String userName = guestAccount.getUsername();
            init(context);
            RequestParams params = new RequestParams();
            params.addBodyParameter("username", guestAccount.getUsername());
            params.addBodyParameter("password", guestAccount.getPassword());
            params.addBodyParameter("third_device_id", shumeiId);
            params.addBodyParameter("device_id", Tools.getDeviceId(context));
            // The request also carries the device id and an id read from the yzid_sp_name
            // preferences.
            params.addBodyParameter("elvano_id", PreferenceTools.getSaveString(context, "yzid_sp_name", "elvano_id"));
            params.addBodyParameter("os", Tools.getAndroidVerion());
            Tools.completeRequest(params);
            // false turns off the loading dialog, so the bind runs unseen after the login.
            mHttpUtils.sendRequest(HttpMethod.POST, "https://sdk.platform.example/sdk/v6/deviceGuest", params, new
                    RetryProgressRequestCallback<BaseResponse>(context, false, HttpMethod.POST, "https://sdk.platform.example/sdk/v6/deviceGuest", params) {

                        @Override
                        public void onSuccess(BaseResponse param) {
                            super.onSuccess(param);
                            if (param != null) {
                                GtaLog.i("guestAccountBindDeviceId onSuccess:" + param.getStatus() + "|" + param.getDesc());
                                // Status 11 is treated like success, so the flag is also stored
                                // when the server reports an existing binding.
                                if (param.isSuccess() || param.getStatus() == 11) {//绑定成功或者已经绑定过
                                    GtaLog.i("游客账号绑定设备成功 userName: " + userName + " ,shumeiId: " + shumeiId);
                                    PreferenceTools.createSaveBoolean(context, "gta_account", "guest_account_bind_deviceid", true);
                                } else {//绑定失败
                                    // Other statuses only reach monitoring; the unset flag lets
                                    // the next login try again.
                                    GtaMonitorUtils.getInstance().reportMonitor("guestBindDeviceIdFailed", "游客设备关联设备id(数美id)失败", param.getStatus(), param.getDesc());
                                }
                            } else {//绑定失败
                                GtaMonitorUtils.getInstance().reportMonitor("guestBindDeviceIdFailed", "游客设备关联设备id(数美id)失败", -1, "游客设备关联设备id(数美id)失败,服务端返回的response为空");
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            GtaLog.i("guestAccountBindDeviceId onFailure error:" + error.getMessage());
                            super.onFailure(error, msg);
                        }


                        @Override
                        public void onFailure2(HttpException e, String msg) {
                            GtaLog.i("guestAccountBindDeviceId onFailure2 error:" + e.getMessage());
                            super.onFailure2(e, msg);

                            //绑定失败
                            GtaMonitorUtils.getInstance().reportMonitor("guestBindDeviceIdFailed", "游客设备关联设备id(数美id)失败", e.getExceptionCode(), msg);
                        }
                    });
        } catch (Exception e) {//绑定失败
            // Any exception, including a database error, ends the attempt quietly; the login is
            // not affected.
            GtaLog.d("游客账号绑定设备id(数美id)异常");
            return;
        }
    }


    /**
     * 设备id登录
     */
    public void deviceIdLogin(final Context context) {
        // Logs the guest in by device id. A missing id, a failed request, cancellation or any
        // exception falls back to guestRegister. On success the session is saved but the row keeps
        // an empty password, so a later guestRegister deletes it and registers again.
        GtaLog.d("设备id登录");
        final String shumeiId = Tools.getShumeiId(context);
        // An empty shumeiId goes straight to ordinary guest registration or login.
        if (TextUtils.isEmpty(shumeiId)) {
            GtaLog.d("数美id为空");
            guestRegister(context);
        } else {
            try {
                // The local guest row is read before the request so the response can be compared
                // with it.
                init(context);
                //查询本地游客账号信息 验证接口返回的数美id对应的账号是否和本地游客账号信息一样
                final Account guestAccount = mDbUtils.findFirst(Selector.from(Account.class).where("type", "=", 0));

                RequestParams params = new RequestParams();
                params.addBodyParameter("third_device_id", shumeiId);
                params.addBodyParameter("device_id", Tools.getDeviceId(context));
                params.addBodyParameter("device_info", Tools.getDeviceInfo(context));
                params.addBodyParameter("elvano_id", PreferenceTools.getSaveString(context, "yzid_sp_name", "elvano_id"));
                params.addBodyParameter("os", Tools.getAndroidVerion());
                Tools.completeRequest(params);
                // The loading dialog follows the same rule as the guest login, via
                // Tools.isGuestLoginShowLoading(isOauthGuestLogin).
                mHttpUtils.sendRequest(HttpMethod.POST, "https://sdk.platform.example/sdk/v6/deviceLogin", params, new
                        RetryProgressRequestCallback<SessionResponse>(context, Tools.getString(context,
                        "gta_logging"), Tools.isGuestLoginShowLoading(isOauthGuestLogin), HttpMethod.POST,
                                "https://sdk.platform.example/sdk/v6/deviceLogin", params) {

                            @Override
                            public void onSuccess(SessionResponse param) {
                                super.onSuccess(param);
                                // The third-party sign-out happens as soon as the server accepts,
                                // even before the session is checked for null.
                                if (param != null && param.isSuccess()) {
                                    //注销代理账号
                                    LogoutManager.getInstance().logoutOAthAccount();
                                    GtaLog.d("设备id登录: " + param.getStatus() + "|" + param.getDesc() + " ,通过设备id登录成功,登录的shumeiId: " + shumeiId);
                                    //登录请求成功
                                    Session session = param.getSession();
                                    if (session != null) {
                                        try {
                                            //比较设备id登录接口返回的用户名是否和本地的游客账号一致,不一致则删除本地游客账号
                                            if (guestAccount != null && !guestAccount.getUsername().equals(session.getUserName())) {
                                                GtaLog.d("本地有游客账号: " + guestAccount.getUsername() + " ,但是和数美id登录返回的不一样: " + session.getUserName() + " ,删除本地游客的账号");
                                                mDbUtils.delete(guestAccount);
                                                Tools.deleteGuest(context, guestAccount.getUsername());
                                            }
                                            //本地数据库存储游客账号信息,密码为空
                                            saveAccount(session, new User(session.getUserName(), ""), 0);
                                        } catch (DbException e) {
                                            // A database error is only logged; the session is
                                            // still saved and the login completes.
                                            e.printStackTrace();
                                        }
                                        saveSession(context, session);
                                        AuthInfo info = new AuthInfo(session.getToken(),
                                                session.getUuid(), session.getLoginTs());
                                        info.setAccountType(0);
                                        info.setChildrenAccount(session.getChildrenAccount());

                                        //移除游客账号和GTA账号的通知
                                        if (context instanceof SdkActivity) {
                                            // Closes the login and history screens as the guest
                                            // login does.
                                            Constants.LOGIN_MODEL_EXIT = 1;//关闭SdkActivity
                                            Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;//关闭SdkActivity
                                            ((SdkActivity) context).finish();
                                        }
                                        GtaLog.i("设备id登录返回 loginTs : " + session.getLoginTs() + " ,userName: " + session.getUserName()
                                                + " ,uuid: " + session.getUuid());
                                        // true lets excuteAction show the guest upgrade prompt.
                                        excuteAction(context, session.getAction(), true);
                                        if (mCallback != null) {
                                            mCallback.onSuccess(info);
                                            // Returning here is the only way to skip the
                                            // guestRegister fallback. A null session, a null
                                            // callback or a failed status all reach it.
                                            return;
                                        }
                                    }
                                } else {
                                    // A failed status is only reported to monitoring; the user is
                                    // then logged in through guestRegister.
                                    if (param != null) {
                                        GtaMonitorUtils.getInstance().reportMonitor("DeviceIdLoginFailed", "设备ID(数美id)登录失败失败", param.getStatus(), param.getDesc());
                                    } else {
                                        GtaMonitorUtils.getInstance().reportMonitor("DeviceIdLoginFailed", "设备ID(数美id)登录失败失败", -1, "设备ID(数美id)登录失败失败,服务端返回的response为空");
                                    }
                                }

                                //设备id登录未完成回调时,改走游客注册或登录
                                guestRegister(context);
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                GtaLog.i("设备id登录 onFailure error:" + error.getMessage());
                                super.onFailure(error, msg);
                            }


                            @Override
                            public void onFailure2(HttpException e, String msg) {
                                GtaLog.i("设备id登录 onFailure2 error:" + e.getMessage());
                                super.onFailure2(e, msg);
                                // A transport failure is reported and then handled by ordinary
                                // guest registration or login.
                                GtaMonitorUtils.getInstance().reportMonitor("DeviceIdLoginFailed", "设备ID(数美id)登录失败失败", e.getExceptionCode(), msg);
                                guestRegister(context);
                            }

                            @Override
                            public void onCancelled() {
                                super.onCancelled();
                                // A cancelled request also falls back to guestRegister, so the
                                // user is not left without a login.
                                guestRegister(context);
                            }
                        });
            } catch (Exception e) {//异常登陆游客
                // An exception while building or sending the request also falls back to guest
                // registration.
                guestRegister(context);
                GtaLog.d("通过设备id进行登录(数美id)异常");
                e.printStackTrace();
            }
        }
    }

}
