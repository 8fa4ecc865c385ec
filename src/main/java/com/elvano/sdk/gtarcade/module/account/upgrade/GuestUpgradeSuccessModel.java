/*
 * Shows the screen that follows a successful guest upgrade. The constructor builds the layout from
 * the account and account type passed in the intent and installs it. onDestroy tells
 * UpgradeManager that the link succeeded, so that notice is sent when the screen closes, not when
 * it opens.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GuestUpgradeSuccessLayout;

/**
 * Description:游客升级升级成功界面
 */

public class GuestUpgradeSuccessModel extends BaseModel {


    /**
     * 构造函数
     *
     * @param activity 宿主上下文
     * @param intent   意图
     */
    public GuestUpgradeSuccessModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        // Both extras are null when the intent lacks them, and they go straight into the layout.
        String account = intent.getStringExtra("account");
        String type = intent.getStringExtra("account_type_name");

        GuestUpgradeSuccessLayout upgradeSuccessLayout = new GuestUpgradeSuccessLayout(mSdkActivity, account, type);
        mSdkActivity.setContentView(upgradeSuccessLayout);
    }

    @Override
    public void onDestroy() {
        UpgradeManager.getInstance().notifyLinkSuccess();
        super.onDestroy();
    }
}
