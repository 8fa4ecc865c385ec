/*
 * Confirms with the user after the storage permission was not obtained. Continue closes with
 * result 1011. The get-permission button closes with 8000 when PermissionUtils.checkShow is true,
 * and otherwise opens the app's system settings page. onResume rechecks on return and closes with
 * 1011 once write-external-storage is granted.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.PermissionsSDConfirmLayout;

/**
 * 对话框无权限后弹出确认提示
 */
public class PermissionsSDConfirmModel extends BaseModel {

    private PermissionsSDConfirmLayout layout;

    public PermissionsSDConfirmModel(SdkActivity activity,Intent intent){
        mSdkActivity = activity;
        layout = new PermissionsSDConfirmLayout(mSdkActivity);
        // A false checkShow switches the cancel text to gta_per_forward, matching the
        // settings-page path taken by mGetPermissionListener.
        if(!PermissionUtils.checkShow(mSdkActivity,"android.permission.WRITE_EXTERNAL_STORAGE")){
            layout.setCancelText(Tools.getString(mSdkActivity,"gta_per_forward"));
        }
        mSdkActivity.setContentView(layout);
        layout.setContinueListener(mContinueListener);
        layout.setGetPermissionListener(mGetPermissionListener);
    }

    private View.OnClickListener mContinueListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Continue always yields 1011, regardless of the permission state.
            mSdkActivity.setResult(1011);
            mSdkActivity.finish();
        }
    };

    private View.OnClickListener mGetPermissionListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if(PermissionUtils.checkShow(mSdkActivity,"android.permission.WRITE_EXTERNAL_STORAGE")) {
                // Unlike PerSDCardModel, this screen sets 8000 on every close through this branch,
                // with no extra code check.
                mSdkActivity.setResult(8000);
                mSdkActivity.finish();
            }else {
                // The screen stays open so that onResume can recheck the permission after the
                // settings page. A failure to start settings is only printed.
                Intent intent = new Intent();
                try {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", mSdkActivity.getPackageName(), null);
                    intent.setData(uri);
                    mSdkActivity.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onResume() {
        GtaLog.d("onResume");
        super.onResume();
        //从权限设置页返回时重新检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reached only on API 23 (M) and above, where Activity.checkSelfPermission exists.
            if(mSdkActivity!=null) {
                boolean result = PermissionUtils.checkShow(mSdkActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (!result) {
                    if (layout != null) {
                        layout.setCancelText(Tools.getString(mSdkActivity, "gta_per_forward"));
                    }
                }
                // A value of 0 is PERMISSION_GRANTED. Once granted, the screen closes with 1011,
                // the same result as continue.
                if (mSdkActivity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    GtaLog.d("已获得 WRITE_EXTERNAL_STORAGE 权限");
                    mSdkActivity.setResult(1011);
                    mSdkActivity.finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        GtaLog.d("onDestroy");
        super.onDestroy();
    }

}
