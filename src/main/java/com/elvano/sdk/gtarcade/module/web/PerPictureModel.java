/*
 * Shows a permission hint screen for the permission named in the gtarcade_permission intent extra
 * and wires its two buttons. The define button just closes the activity. The cancel button opens
 * this app's system details settings page and then closes the activity.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.web.view.PerPictureLayout;

public class PerPictureModel extends BaseModel {
    /**
     * Stays null when the intent or its extra is missing or empty, and is passed to the layout as
     * it is.
     */
    private String permission = null;
    View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSdkActivity.finish();
        }
    };
    View.OnClickListener mCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // A failure to open settings, such as no activity handling the intent, is caught and
            // printed, and the activity is still finished afterwards.
            try {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The data URI is package: followed by this app's package name, which selects this
                // app's details page.
                intent.setData(Uri.fromParts("package",mSdkActivity.getPackageName(), null));
                mSdkActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSdkActivity.finish();
        }
    };

    public PerPictureModel(SdkActivity activity,Intent intent) {

        if (null!=intent&&!TextUtils.isEmpty(intent.getStringExtra("gtarcade_permission"))){
            permission = intent.getStringExtra("gtarcade_permission");

        }
        PerPictureLayout layout = new PerPictureLayout(activity,permission);
        mSdkActivity = activity;
        mSdkActivity.setContentView(layout);
        layout.setDefineListener(mDefineListener);
        layout.setCancelListener(mCancelListener);
    }

}
