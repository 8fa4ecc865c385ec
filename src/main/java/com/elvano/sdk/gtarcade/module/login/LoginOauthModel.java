/*
 * Runs one third-party login chosen by the launching Intent and closes the activity when there is
 * nothing to do or the login fails. The "link_type" extra picks the provider, and
 * "is_self_single_login" picks which LoginManager request receives the resulting OAuthUser.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.LoginOauthLayout;

/**
 * <p>登录活动页面</p>
 */
public class LoginOauthModel extends BaseModel {
    /**
     * 视图
     */
    private LoginOauthLayout mLayout;

    //当前是否为自己登录还是外部单点登录
    private boolean isSelfSingleLogin;

    public LoginOauthModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        mLayout = new LoginOauthLayout(mSdkActivity);
        mSdkActivity.setContentView(mLayout);
        isSelfSingleLogin = intent.getBooleanExtra("is_self_single_login", false);
        GtaLog.d("isSelfSingleLogin:" + isSelfSingleLogin);
        int type = intent.getIntExtra("link_type", -1);//跳转类型
        // A missing "link_type" reads as -1 and closes the activity at once. Any other value goes
        // to login, where an unknown value starts nothing and leaves the page open.
        if (type == -1) {
            mSdkActivity.finish();
        } else {
            login(type);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1010 with result 1011 leads to guest login, as on the main login screen. Results
        // then go to the Twitter, Facebook and Google managers, with no DMM here.
        if (requestCode == 1010 && resultCode == 1011) {
            LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
        }
        TwitterManager.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击不同的登录按钮
     */
    private void login(int type) {
        // 2 starts Facebook, 3 starts Twitter and 4 starts Google.
        switch (type) {
            case 2:
                FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
                break;
            case 3:
                TwitterManager.getInstance().login(mSdkActivity, mLoginCallback);
                break;
            case 4:
                GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
                break;
            default:
                break;
        }
    }

    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {

        @Override
        public void onSuccess(OAuthUser user) {
            // A self single login goes through switchOauthRequest, otherwise oauthRequest. On
            // failure the reason is shown and the activity closes.
            if (isSelfSingleLogin) {
                LoginManager.getInstance().switchOauthRequest(mSdkActivity, user);
            } else {
                LoginManager.getInstance().oauthRequest(mSdkActivity, user);
            }
        }

        @Override
        public void onFilure(String reason) {
            ToastUtils.show(mSdkActivity, reason);
            mSdkActivity.finish();
        }

    };
}
