package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.GuestBindCheckFailLayout;

/**
 * 游客绑定已注册账号: 目标账号不能绑定的提示页
 */
public class GuestBindCheckFailModel extends BaseModel {

    public GuestBindCheckFailModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        String message = intent.getStringExtra("key_bind_result_content");
        GuestBindCheckFailLayout layout = new GuestBindCheckFailLayout(mSdkActivity, message, false);
        mSdkActivity.setContentView(layout);
    }

    @Override
    public void onDestroy() {
        ModelManager.getInstance().clearModelQueue(mSdkActivity, false);
        super.onDestroy();
    }
}
