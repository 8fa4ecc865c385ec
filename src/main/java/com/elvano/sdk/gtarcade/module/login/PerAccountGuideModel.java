/*
 * Shows a guide page whose confirm button opens this app's system application-details settings,
 * and closes the activity when that page returns.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.PerAccountGuideLayout;

/**
 * <p>引导用户前往应用设置页面</p>
 */
public class PerAccountGuideModel extends BaseModel {
    public PerAccountGuideModel(SdkActivity activity, Intent intent) {
        PerAccountGuideLayout tipsLayout = new PerAccountGuideLayout(activity);
        mSdkActivity = activity;
        mSdkActivity.setContentView(tipsLayout);
        tipsLayout.setDefineListener(mDefineListener);
    }

    View.OnClickListener mDefineListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // If settings cannot be started, the failure is only printed and the guide stays open.
            try {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", mSdkActivity.getPackageName(), null));
                mSdkActivity.startActivityForResult(intent, 1004);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1004 matches the one used above. The activity closes whatever result code
        // comes back.
        if (requestCode == 1004) {
            mSdkActivity.finish();
        }
    }
}
