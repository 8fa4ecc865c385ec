/*
 * Drives the first login screen. It builds a LoginLayoutNew from Tools.getShowLoginBtnList() and
 * gives each sign-in route its own click listener. Guest and Gtarcade choices go to LoginManager,
 * while Facebook, Google, Twitter and DMM go through their managers and return through
 * mLoginCallback. The shared static Constants.LOGIN_MODEL_EXIT is reset to 0 on creation and set
 * to 1 by deliberate exits, so onDestroy can spot an unexpected close. A denied storage permission
 * hands off to LoginManager.showPerSDCardTip with request code 1010, the code onActivityResult
 * watches for.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.dmm.DmmManager;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.LoginLayoutNew;

/**
 * <p>登录活动页面</p>
 */
public class LoginModelNew extends BaseModel {
    /**
     * 视图
     */
    private LoginLayoutNew mLayout;

    /**
     * Time of the last guest click that was acted on, in milliseconds. Starting at 0 lets the
     * first click always pass the two-second check.
     */
    private long clickTime = 0;
    /**
     * Cached DMM state, refreshed in every onResume. Until the first onResume it stays false, so a
     * DMM click then starts a fresh login.
     */
    private boolean isDmmLoggedIn;
    /**
     * True only after a DMM click that launched DmmManager.login. onResume uses it to publish the
     * session once the user comes back signed in.
     */
    private boolean isCallDmmLogin;

    public LoginModelNew(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        // A new screen starts as not deliberately exited, and onDestroy treats a 0 here as an
        // abnormal close.
        Constants.LOGIN_MODEL_EXIT = 0;
        isDmmLoggedIn = false;
        isCallDmmLogin = false;
        mLayout = new LoginLayoutNew(mSdkActivity, Tools.getShowLoginBtnList(), "login");
        mLayout.setEnableBack(false);
        mLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);//取消两端自动回滚的阴影效果
        mLayout.setVerticalScrollBarEnabled(false);
        mLayout.setHorizontalScrollBarEnabled(false);

        mSdkActivity.setContentView(mLayout);
        mLayout.setGuestClickListener(mGuestClickListener);
        mLayout.setGtarcadeClickListener(mGtarcadeClickListener);
        mLayout.setFacebookClickListener(mFacebookClickListener);
        mLayout.setGoogleClickListener(mGoogleClickListener);
        mLayout.setTwitterClickListener(mTwitterClickListener);
        mLayout.setDmmClickListener(mDmmClickListener);
    }

    /**
     * 当页面onResume的时候回调该方法
     */
    @Override
    public void onResume() {
        // The session is published here only when DMM reports a login and a click on this screen
        // started it. A session that already existed, with no click, is just cached for the next
        // click.
        isDmmLoggedIn = DmmManager.getInstance().isLoggedIn();
        GtaLog.debugLog("LoginModel onResume DMM登录状态 = " + isDmmLoggedIn
                + " ,是否调用过DMM登录 = " + isCallDmmLogin);
        if (isDmmLoggedIn && isCallDmmLogin) {
            DmmManager.getInstance().publishSession(mSdkActivity, mLoginCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1011 for request 1010 answers the storage tip shown after a denied request, and
        // guest login then goes ahead without the permission. Every result is also forwarded to
        // all four third-party managers.
        if (requestCode == 1010 && resultCode == 1011) {
            LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
        }
        GtaLog.i("LoginModel onActivityResult");
        TwitterManager.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
        DmmManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private boolean checkPermission() {
        // Only API 23 up to but not including API 29 checks WRITE_EXTERNAL_STORAGE at runtime, and
        // other versions return true at once. Request code 101 matches the case handled in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            boolean check = PermissionUtils.checkPermission(mSdkActivity,
                    101,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return check;
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // A granted permission goes straight to guest login, and a denied one shows the
                // SD-card tip with request code 1010. A null or empty result array also proceeds
                // to guest login.
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        LoginManager.getInstance().showPerSDCardTip(mSdkActivity, 1010);
                    } else {
                        LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
                    }

                } else {
                    LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
                }
                return;
            }
        }
    }

    /**
     * 当点击返回按钮的时候回调该方法
     */
    @Override
    public boolean onBackPressed() {
        // Marked as a deliberate exit before the cancel is reported, so onDestroy does not also
        // report a failure.
        Constants.LOGIN_MODEL_EXIT = 1;
        LoginManager.getInstance().loginCancel("(默认)首登录页");
        GameConfig mConfig = SdkManager.getInstance().getConfig();
        // True only when a config exists and forces login. A missing config gives false.
        return mConfig != null && mConfig.isForceLogin();
    }

    /**
     * 销毁时调用该函数
     */
    @Override
    public void onDestroy() {
        // Only a close that no listener or back press flagged, with EXIT_TYPE also 0, is reported
        // through loginFailed.
        if (Constants.LOGIN_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了登录界面");
            LoginManager.getInstance().loginFailed("异常关闭 (默认)首登录页");
        }
        super.onDestroy();
    }


    private View.OnClickListener mGuestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLayout.setSelectCurrentType(3);
            // This is a two-second debounce. After a click accepted at 9000 ms, a click at 10000
            // ms is only logged, while one at 11000 ms is accepted and becomes the new clickTime.
            // The selection above still changes on every click.
            if (System.currentTimeMillis() - clickTime >= 2 * 1000) {
                clickTime = System.currentTimeMillis();
                GtaAnalysisUtils.getInstance().reportThird("ChooseGuest", "选择游客登录", "2.3.1");
                // A missing config is treated like one that reads storage, so the permission check
                // runs. Only a config that turns reading off skips it.
                if (SdkManager.getInstance().getConfig() == null || SdkManager.getInstance().getConfig().isReadStorage()) {
                    if (checkPermission()) {
                        LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
                    }
                } else {
                    LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
                }
            } else {
                GtaLog.debugLog("点击游客登录过快，请稍后尝试");
            }
        }
    };

    private View.OnClickListener mGtarcadeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is set before finish so onDestroy sees a deliberate exit. The Gtarcade
            // login then receives this class name as a string.
            Constants.LOGIN_MODEL_EXIT = 1;
            mSdkActivity.finish();
            mLayout.setSelectCurrentType(4);
            GtaAnalysisUtils.getInstance().reportSecond("NormalLogin", "普通登录", "2.3");
            GtaAnalysisUtils.getInstance().reportThird("ChooseGta", "选择GTA账号登录", "2.3.2");
            LoginManager.getInstance().loginGtarcade(mSdkActivity, false, "com.elvano.sdk.gtarcade.module.login.LoginModelNew");
        }
    };

    private View.OnClickListener mGtarcadeRegisterClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Constants.LOGIN_MODEL_EXIT = 1;
            mSdkActivity.finish();
            UiManager.getInstance().register(mSdkActivity.getApplicationContext(),
                    "com.elvano.sdk.gtarcade.module.login.LoginModelNew");
        }
    };

    private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mLayout.setSelectCurrentType(1);
            GtaAnalysisUtils.getInstance().reportSecond("NormalLogin", "普通登录", "2.3");
            GtaAnalysisUtils.getInstance().reportThird("ChooseFb", "选择FB登录", "2.3.3");
            FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };

    private View.OnClickListener mGoogleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mLayout.setSelectCurrentType(0);
            GtaAnalysisUtils.getInstance().reportSecond("NormalLogin", "普通登录", "2.3");
            GtaAnalysisUtils.getInstance().reportThird("ChooseGoogle", "选择Google登录", "2.3.4");
            GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };

    private View.OnClickListener mTwitterClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mLayout.setSelectCurrentType(2);
            GtaAnalysisUtils.getInstance().reportSecond("NormalLogin", "普通登录", "2.3");
            GtaAnalysisUtils.getInstance().reportThird("ChooseTwitter", "选择twitter登录", "2.3.5");
            TwitterManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };

    private View.OnClickListener mDmmClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mLayout.setSelectCurrentType(7);
            GtaAnalysisUtils.getInstance().reportSecond("NormalLogin", "普通登录", "2.3");
            GtaAnalysisUtils.getInstance().reportThird("ChooseDmm", "选择DMM登录", "2.3.8");
            //是否已经登录,未登录则调起登录,否则直接发布会话
            if (!isDmmLoggedIn) {
                // Setting the flag lets onResume publish the session after the DMM login returns.
                // The else branch clears it, so an already signed-in session is published only
                // here and not again on resume.
                DmmManager.getInstance().login(mSdkActivity, mLoginCallback);
                isCallDmmLogin = true;
            } else {
                isCallDmmLogin = false;
                DmmManager.getInstance().publishSession(mSdkActivity, mLoginCallback);
            }
        }
    };

    /**
     * 右上角关闭按钮点击事件
     */
    private View.OnClickListener mColseClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Constants.LOGIN_MODEL_EXIT = 1;
            LoginManager.getInstance().loginCancel("(默认)首登录页");
            mSdkActivity.finish();
        }
    };

    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {

        @Override
        public void onSuccess(OAuthUser user) {
            // Every successful third-party login on this screen is exchanged through oauthRequest.
            // A failure only shows its reason in a toast and leaves the screen open.
            LoginManager.getInstance().oauthRequest(mSdkActivity, user);
        }

        @Override
        public void onFilure(String reason) {
            ToastUtils.show(mSdkActivity, reason);
        }

    };
}
