/*
 * Shows a storage-permission prompt for the User passed in the launching intent. Tapping the
 * define button starts the write-external-storage permission check. The result for request code
 * 103 then goes to LoginManager.checkPermissionEnd with that User and a granted flag.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.login.view.PerSDCardExtLayout;

/**
 * 文件写入 请求权限扩展
 */
public class PerSDCardExtModel extends BaseModel {

    private User user;

    public PerSDCardExtModel(SdkActivity activity,Intent intent){
        PerSDCardExtLayout layout = new PerSDCardExtLayout(activity);
        mSdkActivity = activity;
        // The "account" extra is kept only so it can be handed back with the permission outcome.
        user = (User) intent.getSerializableExtra("account");
        mSdkActivity.setContentView(layout);
        layout.setDefineListener(mDefineListener);
    }

    View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PermissionUtils.checkWriteExternalStorage(mSdkActivity);
        }
    };

    /**
     * 权限请求结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        if (103 == requestCode) {
            // A value of 0 is PackageManager.PERMISSION_GRANTED. An empty grantResults array, as
            // when the request was interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                LoginManager.getInstance().checkPermissionEnd(mSdkActivity,user,true);
            }else{
                LoginManager.getInstance().checkPermissionEnd(mSdkActivity,user,false);
            }
        }
    }

}
