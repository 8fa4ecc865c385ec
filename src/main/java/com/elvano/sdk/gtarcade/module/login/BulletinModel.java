package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.Action;

/**
 * 登录后公告: 在网页中打开服务端下发的公告地址
 */
public class BulletinModel extends BaseModel {

    public BulletinModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        Action action = (Action) intent.getSerializableExtra("login_action");
        if (action != null && action.showBulletin()) {
            UiManager.getInstance().loadWeb(mSdkActivity, action.getBulletin());
        }
        mSdkActivity.finish();
    }
}
