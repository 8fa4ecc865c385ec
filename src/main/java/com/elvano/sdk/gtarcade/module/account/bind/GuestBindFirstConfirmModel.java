package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.GuestBindFirstConfirmLayout;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;

/**
 * 游客绑定已注册账号: 第一次确认页
 */
public class GuestBindFirstConfirmModel extends BaseModel {

    private String goToPage;
    private boolean flag = true;

    public GuestBindFirstConfirmModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        goToPage = intent.getStringExtra("go_to_page");
        GuestBindFirstConfirmLayout layout = new GuestBindFirstConfirmLayout(mSdkActivity, false);
        layout.setOnCancelButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSdkActivity.onBackPressed();
            }
        });
        layout.setOnConfirmButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = false;
                UpgradeManager.getInstance().bindAccountAgreement(mSdkActivity);
                mSdkActivity.finish();
            }
        });
        mSdkActivity.setContentView(layout);
    }

    @Override
    protected String getBackModel() {
        flag = false;
        return goToPage;
    }

    @Override
    public void onDestroy() {
        if (flag) {
            ModelManager.getInstance().clearModelQueue(mSdkActivity, false);
        }
        super.onDestroy();
    }
}
