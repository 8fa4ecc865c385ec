/*
 * Shows the upgrade choice screen, where a guest picks which account type to upgrade to. Each
 * provider button marks its type as selected in the layout, reports an analytics event, and starts
 * that provider's login with one shared callback. A successful login passes the OAuthUser to
 * UpgradeManager.oAuthUpgrade, and a failure shows its message. The account-and-password option
 * instead asks UpgradeManager for the upgrade form and finishes this activity. Dmm login spans two
 * steps: the click starts the login and sets a flag, and onResume publishes the session once the
 * manager reports a logged-in state.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.dmm.DmmManager;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;
import com.elvano.sdk.gtarcade.module.login.view.LoginLayoutNew;

import java.util.ArrayList;

/**
 * Description:升级提示
 */

public class UpgradeTipModel extends BaseModel {

    private LoginLayoutNew mLayout;
    /**
     * The Dmm logged-in state as last read in onResume. It is false until the first resume.
     */
    private boolean isDmmLoggedIn;
    /**
     * True when this screen started a Dmm login, which tells onResume to publish the session on
     * return. It is cleared when the session is published directly from the click.
     */
    private boolean isCallDmmLogin;


    private View.OnClickListener mGtarcadeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Selection index 4 is this option. The other buttons use 0, 1, 2 and 7.
            mLayout.setSelectCurrentType(4);
            //10.2.1.在账号升级页选择升级为GTA账号
            GtaAnalysisUtils.getInstance().reportThird("UptoGta", "在账号升级页选择升级为GTA账号", "10.2.1");
            // This model's class name and the two flags go to UpgradeManager. Can-back is then
            // switched off, after the constructor had set it on, and the activity closes.
            UpgradeManager.getInstance().gtarcadeUpgradeUi(mSdkActivity, true, "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel",false);
            UpgradeManager.getInstance().setCanBack(false);
            mSdkActivity.finish();
        }
    };

    private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLayout.setSelectCurrentType(1);
            //10.2.2.在账号升级页选择升级为FB账号
            GtaAnalysisUtils.getInstance().reportThird("UpToFB", "在账号升级页选择升级为FB账号", "10.2.2");
            FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };

    private View.OnClickListener mGoogleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLayout.setSelectCurrentType(0);
            //10.2.3.在账号升级页选择升级为Google账号
            GtaAnalysisUtils.getInstance().reportThird("UpToGoogle", "在账号升级页选择升级为Google账号", "10.2.3");
            GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);

        }
    };

    private View.OnClickListener mTwitterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLayout.setSelectCurrentType(2);
            //10.2.4.在账号升级页选择升级为Twitter账号
            GtaAnalysisUtils.getInstance().reportThird("UpToTwitter", "在账号升级页选择升级为Twitter账号", "10.2.4");
            TwitterManager.getInstance().login(mSdkActivity, mLoginCallback);

        }
    };

    private View.OnClickListener mDmmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLayout.setSelectCurrentType(7);
            // When not yet logged in, the click starts a login and sets the flag so the session is
            // published on return. When already logged in, it publishes at once and clears the
            // flag.
            if (!isDmmLoggedIn) {
                DmmManager.getInstance().login(mSdkActivity, mLoginCallback);
                isCallDmmLogin = true;
            } else {
                isCallDmmLogin = false;
                DmmManager.getInstance().publishSession(mSdkActivity, mLoginCallback);

            }
        }
    };

    /**
     * 第三方登录回调
     */
    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {
        @Override
        public void onSuccess(OAuthUser oAuthUser) {
            // Every provider's success goes through this one path, so the upgrade step does not
            // depend on which button was pressed.
            UpgradeManager.getInstance().oAuthUpgrade(mSdkActivity, oAuthUser);
        }

        @Override
        public void onFilure(String filure) {
            // The provider's failure text is shown unchanged.
            ToastUtils.show(mSdkActivity, filure);
        }
    };

    /**
     * 构造函数
     *
     * @param activity 宿主上下文
     * @param intent   意图
     */
    public UpgradeTipModel(SdkActivity activity, Intent intent) {
        //设置当前界面被打开
        ModelManager.getInstance().pushModel("com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel");
        mSdkActivity = activity;
        Constants.GUEUST_UPGRADE_TIPS_MODEL_EXIT = 0;

        isDmmLoggedIn = false;
        isCallDmmLogin = false;

        // The list is null when the extra is absent.
        ArrayList linkStatusResultList = (ArrayList) intent.getSerializableExtra("linkStatusResult");
        //判断升级界面需要显示几个图标
        if (linkStatusResultList == null) {
            // The fallback list passes true for the first four flags and takes the Dmm flag from
            // Tools.isShowDmmLogin.
            linkStatusResultList = Tools.getShowUpgradeBtnList(true, true, true, true, Tools.isShowDmmLogin());
        }

        GtaLog.debugLog("账号升级界面收到的账号绑定状态查询结果,linkStatusResult: " + linkStatusResultList);
        mLayout = new LoginLayoutNew(mSdkActivity, linkStatusResultList, "upgrade");
        // Back is disabled on this layout, and the title callback is turned off, so leaving goes
        // through the close listener.
        mLayout.setEnableBack(false);
        mLayout.getTitle().setIsCallBack(false);
        mLayout.setContentText(Tools.getString(mSdkActivity, "gta_link_recommend"));


        mLayout.setGtarcadeClickListener(mGtarcadeClickListener);
        mLayout.setFacebookClickListener(mFacebookClickListener);
        mLayout.setTwitterClickListener(mTwitterClickListener);
        mLayout.setGoogleClickListener(mGoogleClickListener);
        mLayout.setDmmClickListener(mDmmClickListener);
        mLayout.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                // As on the upgrade form, closing clears the whole model queue before finishing
                // the activity.
                ModelManager.getInstance().clearModelQueue(activity, false);
                mSdkActivity.finish();
            }
        });
        mSdkActivity.setContentView(mLayout);

        // Enabled here and turned off again only when the account-and-password option is chosen.
        UpgradeManager.getInstance().setCanBack(true);

        //基础功能
        GtaAnalysisUtils.getInstance().reportFirst("Basic", "基础功能", "10");
        //账号升级
        GtaAnalysisUtils.getInstance().reportSecond("AccountUpgrade", "账号升级", "10.2");
    }


    @Override
    public void onResume() {
        // For example, after a click that started a login (flag true), a resume where isLoggedIn
        // is true publishes the session. A resume where it is false does nothing.
        isDmmLoggedIn = DmmManager.getInstance().isLoggedIn();
        GtaLog.debugLog("LoginModel onResume DMM登录状态 = " + isDmmLoggedIn + " ,是否调用过DMM登录 = " + isCallDmmLogin);
        if (isDmmLoggedIn && isCallDmmLogin) {
            DmmManager.getInstance().publishSession(mSdkActivity, mLoginCallback);

        }
    }

    /**
     * Each activity result is offered to all four provider managers in turn, whichever one started
     * the request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Facebook登录结果接受
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);

        //Tiwtter登录结果接受
        TwitterManager.getInstance().onActivityResult(requestCode, resultCode, data);

        //Google登录结果接受
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);

        //Dmm登录结果接受
        DmmManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
