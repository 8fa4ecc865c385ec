package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.GuestBindResultLayout;

/**
 * Description:游客账号已绑定过该类型账号的提示界面
 */
public class GuestUpgradeBindedModel extends BaseModel {

    public GuestUpgradeBindedModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        String type = intent.getStringExtra("account_type_name");
        GuestBindResultLayout layout = new GuestBindResultLayout(mSdkActivity,
                String.format(Tools.getString(mSdkActivity, "gta_account_binded"), type));
        mSdkActivity.setContentView(layout);
    }
}
