package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.GuestBindResultLayout;

/**
 * 游客绑定已注册账号: 绑定结果页
 */
public class GuestBindResultModel extends BaseModel {

    private boolean isSuccess;

    public GuestBindResultModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        isSuccess = intent.getBooleanExtra("key_bind_result_flag", false);
        GuestBindResultLayout layout = new GuestBindResultLayout(mSdkActivity, intent.getStringExtra("key_bind_result_content"));
        mSdkActivity.setContentView(layout);
    }

    @Override
    public void onDestroy() {
        ModelManager.getInstance().clearModelQueue(mSdkActivity, isSuccess);
        super.onDestroy();
    }
}
