/*
 * Shows a history-account login page and pre-fills it with one remembered account. It first takes
 * the first stored account of type 0 or 1 in login_time order. If there is none, it uses the first
 * account from the external-storage list. A non-empty "parameter" username in the launching intent
 * overrides either choice. Confirming routes to a LoginManager call or opens
 * SecondaryGtaLoginModel, based on the account's type and session id. The static
 * Constants.SECONDARY_LOGIN_MODEL_EXIT is reset to 0 on construction and set to 1 by handled
 * exits; onDestroy reports a failed login when it is still 0 and Constants.EXIT_TYPE is 0.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.SecondaryAccountCenterLayout;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.SecondaryLoginLayout;

import java.util.List;

public class SecondaryLoginModel extends BaseModel {

    private SecondaryLoginLayout mLayout;

    private Account mAccount;

    private String userName;

    public SecondaryLoginModel(SdkActivity sdkActvity, Intent intent) {
        mSdkActivity = sdkActvity;
        // Reset first, so any close before a handled exit path counts as abnormal in onDestroy.
        Constants.SECONDARY_LOGIN_MODEL_EXIT = 0;
        mLayout = new SecondaryLoginLayout(mSdkActivity);
        userName = intent.getStringExtra("parameter");
        mSdkActivity.setContentView(mLayout);
        mLayout.setOnConfirmListener(mConfirmListener);
        mLayout.setOnAddAccountListener(mAddAccountListener);
        GtaAnalysisUtils.getInstance().reportThird("EnterHistoryPage", "进入历史账号页", "10.5.1");
        try {
            // Takes only the first row of the query; which end of the login_time order that row
            // comes from depends on the flag passed to orderBy.
            mAccount = DbHelper.getInstance().getDbUtils(mSdkActivity.getApplicationContext())
                    .findFirst(Selector.from(Account.class).where("type", "=", 1)
                            .or("type", "=", 0).orderBy("login_time", true));
            if (mAccount != null) {
                String un = mAccount.getUsername();
                if (!TextUtils.isEmpty(un)) {
                    mLayout.setUsername(un);
                    // Type 0 gets the guest icon and type 1 gets a brand icon. Any other type, or
                    // an empty username, leaves the layout's default name and image.
                    if (mAccount.getType() == 0) {
                        mLayout.setImageDrawable(DrawableUtils.getDrawable(mSdkActivity, "yz_ic_guest"));
                    } else if (mAccount.getType() == 1) {
                        if (Tools.isSawaLoginModel()){
                            mLayout.setImageDrawable(DrawableUtils.getDrawable(mSdkActivity, "yz_ic_login_sawa"));
                        }else {
                            mLayout.setImageDrawable(DrawableUtils.getDrawable(mSdkActivity, "yz_ic_gtarcade_new"));
                        }
                    }
                }
            }else {
                // mAccount becomes non-null here even when the storage list is empty, so the
                // confirm handler will see an Account with no type set in that case.
                mAccount = new Account();
                // Only the first entry's username is copied; the type is forced to 1 and no
                // session id or password is carried over.
                List<Account> list_gta = SDCardUtils.getGtaAccount(mSdkActivity);
                if (list_gta != null && list_gta.size() > 0) {
                    mAccount.setUsername(list_gta.get(0).getUsername());
                    mAccount.setType(1);
                    if (!TextUtils.isEmpty(mAccount.getUsername())){
                        mLayout.setUsername(mAccount.getUsername());
                        if (Tools.isSawaLoginModel()){
                            mLayout.setImageDrawable(DrawableUtils.getDrawable(mSdkActivity, "yz_ic_login_sawa"));
                        }else {
                            mLayout.setImageDrawable(DrawableUtils.getDrawable(mSdkActivity, "yz_ic_gtarcade_new"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the lookup above threw before mAccount was assigned, it stays null and the intent's
        // username is ignored.
        if (!TextUtils.isEmpty(userName) && mAccount != null){
            // A different name gets a fresh Account, so the stored record's session id and
            // password are not reused. The same name keeps the loaded record but forces type 1.
            // For example, a stored guest "a" with a session and intent "a" ends up as type 1 with
            // that session, so confirm calls verifyLogin.
            if (!userName.equals(mAccount.getUsername())) {
                mAccount = new Account();
            }
            mAccount.setUsername(userName);
            mAccount.setType(1);
            mLayout.setUsername(userName);
            if (Tools.isSawaLoginModel()){
                mLayout.setImageDrawable(DrawableUtils.getDrawable(mSdkActivity, "yz_ic_login_sawa"));
            } else {
                mLayout.setImageDrawable(DrawableUtils.getDrawable(mSdkActivity, "yz_ic_gtarcade_new"));
            }
            GtaLog.debugLog("userName:" + userName);
        }
    }

    /**
     * An account passed by the layout replaces mAccount; null keeps the pre-filled one. Guests
     * without a session go to device-id login, guest register (no password) or guest login. Those
     * three paths neither set the exit flag nor finish this page.
     */
    private SecondaryAccountCenterLayout.onConfirmListener mConfirmListener = new SecondaryAccountCenterLayout.onConfirmListener() {

        @Override
        public void onClick(Account account) {
            if (account != null) {
                mAccount = account;
            }
            if (mAccount != null && mAccount.getType() == 0) {
                if (!TextUtils.isEmpty(mAccount.getSessionId())){
                    LoginManager.getInstance().verifyLogin(mSdkActivity, mAccount, "autologin");
                    Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
                    delayFinishActivity();
                } else if (Tools.isOpenDeviceIdLogin()) {
                    LoginManager.getInstance().deviceIdLogin(mSdkActivity);
                } else if (TextUtils.isEmpty(mAccount.getPassword())) {
                    LoginManager.getInstance().guestRegister(mSdkActivity);
                } else {
                    LoginManager.getInstance().guestLoginRequest(mSdkActivity, mAccount);
                }
            }
            else if(mAccount != null && mAccount.getType() == 1){
                if (TextUtils.isEmpty(mAccount.getSessionId())){
                    loginGtarcadeImpl(mSdkActivity, mAccount);
                }else {
                    LoginManager.getInstance().verifyLogin(mSdkActivity, mAccount, "autologin");
                }
                Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
                delayFinishActivity();
            } else {
                LoginManager.getInstance().loginUi(mSdkActivity);
                Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
                delayFinishActivity();
            }
        }
    };

    // Closes this page after a short delay so the next login step can start first
    private void delayFinishActivity() {
        // Created lazily on the calling thread, which is the UI thread when reached from the click
        // listener.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // 2500 ms gives the started login step time to appear before this activity is finished.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSdkActivity != null) {
                    mSdkActivity.finish();
                }
            }
        }, 2500);
    }

    private Handler mHandler;

    /**
     * Opens SecondaryGtaLoginModel in SdkActivity and hands it the account along with this class's
     * name as "go_to_page". FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing
     * SdkActivity instance.
     */
    private void loginGtarcadeImpl(Context context, Account account) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", SecondaryGtaLoginModel.class.getName());
        intent.putExtra("go_to_page", SecondaryLoginModel.class.getName());
        intent.putExtra("is_self_single_login", false);
        intent.putExtra("account", account);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private View.OnClickListener mAddAccountListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
            // finish() does not destroy the activity at once, so mSdkActivity is still used as the
            // context for the calls below.
            mSdkActivity.finish();
            GtaAnalysisUtils.getInstance().reportThird("AddNew", "切换到账号登录页面", "10.5.3");
            if (Tools.isJumpEU()){
                LoginManager.getInstance().selectRegion(mSdkActivity);
            }else {
                LoginManager.getInstance().loginUi(mSdkActivity);
            }
        }
    };

    @Override
    protected String getBackModel() {
        // Set before loginCancel, so the later onDestroy does not also report a failed login.
        Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
        LoginManager.getInstance().loginCancel("历史登录账号记录页");
        return super.getBackModel();
    }

    @Override
    public void onDestroy() {
        GtaAnalysisUtils.getInstance().reportThird("CloseHistoryPage", "关闭历史账号页", "10.5.2");
        // A failure is reported only when no handled exit set the flag and the global EXIT_TYPE is
        // also 0.
        if (Constants.SECONDARY_LOGIN_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0){
            GtaLog.debugLog("异常关闭了自动登录界面");
            LoginManager.getInstance().loginFailed("异常关闭 历史登录账号记录页");
        }
        super.onDestroy();
    }
}
