package com.elvano.sdk.gtarcade;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.dmm.DmmManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

/**
 * 账号绑定(linkType 4 Google / 7 DMM)时的授权宿主，授权成功后交给 UpgradeManager.oAuthUpgrade，由其关闭本界面
 */
public class OtherActivity extends FragmentActivity {

    private boolean isCallDmmLogin = false;

    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {
        @Override
        public void onSuccess(OAuthUser user) {
            UpgradeManager.getInstance().oAuthUpgrade(OtherActivity.this, user);
        }

        @Override
        public void onFilure(String msg) {
            GtaLog.d("OtherActivity 授权失败:" + msg);
            ToastUtils.show(OtherActivity.this, msg);
            UpgradeManager.getInstance().notifyLinkFailure(OtherActivity.this);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setBackgroundDrawableResource(17170445);
        String linkType = getIntent().getStringExtra("linkType");
        GtaLog.d("OtherActivity linkType:" + linkType);
        if ("4".equals(linkType)) {
            GooglePlusManager.getInstance().login(this, mLoginCallback);
        } else if ("7".equals(linkType)) {
            if (DmmManager.getInstance().isLoggedIn()) {
                DmmManager.getInstance().publishSession(this, mLoginCallback);
            } else {
                isCallDmmLogin = true;
                DmmManager.getInstance().login(this, mLoginCallback);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isCallDmmLogin && DmmManager.getInstance().isLoggedIn()) {
            isCallDmmLogin = false;
            DmmManager.getInstance().publishSession(this, mLoginCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
        DmmManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
