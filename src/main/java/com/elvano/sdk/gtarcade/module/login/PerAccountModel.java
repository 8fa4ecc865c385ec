/*
 * Shows a PerAccountLayout tip page and closes the activity when its confirm button is clicked.
 * The Intent is never read.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.PerAccountLayout;

/**
 * <p>提示页面，点击确认后关闭</p>
 */
public class PerAccountModel extends BaseModel {
    public PerAccountModel(SdkActivity activity, Intent intent) {
        PerAccountLayout tipsLayout = new PerAccountLayout(activity);
        mSdkActivity = activity;
        mSdkActivity.setContentView(tipsLayout);
        tipsLayout.setDefineListener(mDefineListener);
    }

    View.OnClickListener mDefineListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Finishing is the page's only action, and nothing is reported back.
            mSdkActivity.finish();
        }
    };
}
