/*
 * Shows a permission hint screen and returns a result code to the caller when its button is
 * pressed. Two intent extras steer it: go_to_page decides whether the SD card permission tip is
 * shown, and repetition picks the result code.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.web.view.PermissionsHintLayout;

public class PermissionsHintModel extends BaseModel {
    private String repetition;
    private String goToPage;

    public PermissionsHintModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        if (null!=intent&&!TextUtils.isEmpty(intent.getStringExtra("repetition"))){
            repetition = intent.getStringExtra("repetition");

        }
        if (null!=intent&&!TextUtils.isEmpty(intent.getStringExtra("go_to_page"))){
            goToPage = intent.getStringExtra("go_to_page");

        }
        PermissionsHintLayout layout = new PermissionsHintLayout(activity);

        mSdkActivity.setContentView(layout);
        // Only the exact value "PermissionActivity" sets the SD card tip text.
        if (!TextUtils.isEmpty(goToPage)&&goToPage.equals("PermissionActivity")){
            layout.setTip(Tools.getString(mSdkActivity,"gta_per_sdcard_request_hint"));
        }
        // mDefineListener is declared below, but field initializers run before the constructor
        // body, so it is already set here.
        layout.setDefineListener(mDefineListener);
    }

    View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Result 405 is returned only when repetition is exactly "yes"; a missing extra or any
            // other value gives 404.
            if (!TextUtils.isEmpty(repetition)&&repetition.equals("yes")){
                mSdkActivity.setResult(405);

            }else {
                mSdkActivity.setResult(404);
            }
            mSdkActivity.finish();
        }
    };
}
