package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.GuestBindConfirmAgainLayout;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;

/**
 * 游客绑定已注册账号: 再次确认页,确认后发起绑定
 */
public class GuestBindConfirmAgainModel extends BaseModel {

    private String goToPage;
    private boolean flag = true;

    public GuestBindConfirmAgainModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        goToPage = intent.getStringExtra("go_to_page");
        GuestBindConfirmAgainLayout layout = new GuestBindConfirmAgainLayout(mSdkActivity);
        layout.setOnCancelButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSdkActivity.onBackPressed();
            }
        });
        layout.setOnUserAgreementListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = false;
                UpgradeManager.getInstance().bindAccountAgreement(mSdkActivity);
                mSdkActivity.finish();
            }
        });
        layout.setOnConfirmButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = false;
                UpgradeManager.getInstance().BindOldAccount(mSdkActivity);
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
