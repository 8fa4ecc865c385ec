/*
 * Shows a permission hint layout whose confirm button closes the activity with result 405.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.PermissionsHintSDLayout;

/**
 * 权限提示弹窗
 */
public class PermissionsSDHintModel extends BaseModel {

    public PermissionsSDHintModel(SdkActivity activity,Intent intent) {
        mSdkActivity = activity;
        PermissionsHintSDLayout layout = new PermissionsHintSDLayout(mSdkActivity);
        mSdkActivity.setContentView(layout);
        layout.setConfirmListener(mConfirmListener);
    }

    View.OnClickListener mConfirmListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            // In this class, 405 is the only result set.
            mSdkActivity.setResult(405);
            mSdkActivity.finish();

        }
    };

}
