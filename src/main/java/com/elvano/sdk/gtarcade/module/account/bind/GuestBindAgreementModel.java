package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.GuestBindAgreementLayout;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;

/**
 * 游客绑定已注册账号: 绑定协议页
 */
public class GuestBindAgreementModel extends BaseModel {

    private String goToPage;
    private boolean flag = true;

    public GuestBindAgreementModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        goToPage = intent.getStringExtra("go_to_page");
        GuestBindAgreementLayout layout = new GuestBindAgreementLayout(mSdkActivity);
        layout.getTitle().setIsCallBack(false);
        layout.setOnRefuseButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSdkActivity.onBackPressed();
            }
        });
        layout.setOnAgreeButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = false;
                UpgradeManager.getInstance().bindConfirmAgain(mSdkActivity);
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
