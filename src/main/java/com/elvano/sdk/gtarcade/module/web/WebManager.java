/*
 * Keeps one shared instance that opens the user center in WebActivity, logs out from it and
 * upgrades the stored account. myCenter stores the caller's LogoutCallback, and webLogout later
 * passes LogoutManager's result to it, so a logout runs only once myCenter has stored a non-null
 * callback. upgradeAccount takes the current account from SdkConfig, looks it up by uuid in the
 * database, syncs the saved guest data when that row is a guest, then saves the new username and
 * hands the row back to SdkConfig.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.WebActivity;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;

/**
 * WebSdk的代理管理类
 *
 **/
public class WebManager {
    /**
     * Replaced on each myCenter call; while it is null, webLogout only shows a toast.
     */
    private LogoutCallback mLogoutCallback = null;

    private static WebManager sWebManager;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static WebManager getInstance() {
        if (sWebManager == null) {
            sWebManager = new WebManager();
        }
        return sWebManager;
    }

    public void myCenter(Context context, String url, LogoutCallback callback) {
        mLogoutCallback = callback;
        // 启动用户中心
        Intent intent = new Intent(context, WebActivity.class);
        // The model class is passed by name, and "url" and "web_open_type" are the same keys
        // WebModel reads from its intent.
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.MyCenterModel");
        intent.putExtra("url", url);
        intent.putExtra("web_open_type", 4);
        context.startActivity(intent);
    }

    /**
     * 用户中心logout
     *
     * @param context
     */
    public void webLogout(final Context context) {
        if (mLogoutCallback != null) {
            // LogoutManager gets its own callback so that on success the web activity is also
            // closed, not only the stored callback told.
            LogoutManager.getInstance().logout(context, new LogoutCallback()
            {
                @Override
                public void onSuccess() {
                    // logout成功后通知actvity -> model关闭,
                    if (mLogoutCallback != null) {
                        // The field is read again when the result arrives, so a callback replaced
                        // by a later myCenter call is the one that gets it.
                        mLogoutCallback.onSuccess();
                    }
                    // Only a context that is a WebActivity is finished; any other context stays
                    // open.
                    if (context instanceof WebActivity) {
                        ((WebActivity) context).finish();
                    }
                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    // logout失败后通知回调
                    if (mLogoutCallback != null) {
                        mLogoutCallback.onFailed(errorCode, msg);
                    }
                }
            });
        } else {
            //不处理 只toast
            ToastUtils.show(context, Tools.getString(context, "gta_network_error"));
        }
    }

    /***
     * 在数据库中更新account,更新完成后同时更新SdkConfig对象 目前只包含 username type password 三个字段
     *
     * @param context
     *            上下文
     * @param username
     *            新的username
     */
    public void upgradeAccount(Context context, String username) {
        Account account = SdkConfig.getInstance().getAccount();
        // Nothing happens when the username is null or empty, or when SdkConfig holds no account.
        if (TextUtils.isEmpty(username) || account == null) {
            return;
        }

        DbUtils db = DbHelper.getInstance().getDbUtils(context.getApplicationContext());
        try {
            // The row is looked up by the in-memory account's uuid, and it is this database copy
            // that is changed and later set into SdkConfig.
            Account loginAccount = db.findFirst(Selector.from(Account.class).where("uuid", "=", account.getUuid()));
            if (loginAccount != null && loginAccount.isGuest()) {
                //修改guestaccount
                Account guestAccount = Tools.getSDGuestAccount(context);
                GtaLog.d("SD guestAccount:" + guestAccount);

                // A saved guest with the same uuid keeps its saved username but takes the database
                // password; with no saved guest the database row is copied; a saved guest with
                // another uuid is left untouched.
                if (guestAccount != null && loginAccount.getUuid().equals(guestAccount.getUuid())) {
                    Tools.setUpdateSDGuestAccount(context, new User(guestAccount.getUsername(), loginAccount.getPassword(), guestAccount.getUuid()));
                } else if (guestAccount == null) {
                    Tools.setUpdateSDGuestAccount(context, new User(loginAccount.getUsername(), loginAccount.getPassword(), loginAccount.getUuid()));
                }

                GameConfig config = SdkManager.getInstance().getConfig();
                // The guest is deleted by its old username, before the rename below changes it.
                if (config != null && config.isIsdeleteGuest()) {
                    Tools.deleteGuest(context, loginAccount.getUsername());
                }
            }

            if (loginAccount != null) {
                //升级账号-替换用户名和类型
                loginAccount.setUsername(username);
                // Type is set to 1 for the upgraded account, and the password is blanked before
                // the row is saved.
                loginAccount.setType(1);
                //清空密码
                loginAccount.setPassword("");
                db.saveOrUpdate(loginAccount);
                // SdkConfig receives the same object that was just saved, so memory and database
                // agree.
                SdkConfig.getInstance().setLoginAccount(loginAccount);
            }
        } catch (DbException e) {
            // If the lookup or save throws, SdkConfig is not updated and no error reaches the
            // caller, though guest data may already have been changed.
            e.printStackTrace();
        }
    }

}
