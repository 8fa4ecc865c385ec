package com.elvano.sdk.gtarcade.module.account.pay;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.pay.view.JaRestrictPayHintLayout;

/**
 * 日本支付合规: 超出当月充值上限提示
 */
public class JaRestrictPayHintModel extends BaseModel {

    public JaRestrictPayHintModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        JaRestrictPayHintLayout layout = new JaRestrictPayHintLayout(mSdkActivity);
        layout.setOnContinueListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSdkActivity.finish();
            }
        });
        mSdkActivity.setContentView(layout);
    }

    @Override
    public void onDestroy() {
        JaPayComplianceManager.getInstance().settingFailed();
        super.onDestroy();
    }
}
