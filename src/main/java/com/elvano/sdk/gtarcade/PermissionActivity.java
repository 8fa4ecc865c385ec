package com.elvano.sdk.gtarcade;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

/**
 * 首次游客登录前申请存储权限(extra gtarcade_permission)，无论是否授予都继续游客登录
 */
public class PermissionActivity extends Activity {

    private static final int REQUEST_CODE = 8000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setBackgroundDrawableResource(17170445);
        String permission = getIntent().getStringExtra("gtarcade_permission");
        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GtaLog.d("PermissionActivity onRequestPermissionsResult:" + requestCode);
        if (requestCode == REQUEST_CODE) {
            LoginManager.getInstance().guestLogin(this, true, null, true);
            finish();
        }
    }
}
