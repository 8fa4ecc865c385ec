/*
 * A short-lived activity that asks for runtime permissions for the web screen and reports the
 * outcome as an activity result. The caller puts one of the PermissionConstant request codes in
 * the REQUEST extra. onCreate maps that code to a set of permissions and passes the same code to
 * ActivityCompat.requestPermissions. When the system answers, onRequestPermissionsResult turns the
 * grant array into RESULT_SUCCESS or RESULT_FAILED in the RESULT extra. It then sets the request
 * code itself as the result code and finishes, which is the pair that H5SDK.onActivityResult
 * checks.
 */
package com.elvano.h5sdklib.WebActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.elvano.h5sdklib.utils.H5SDKLog;

public class PermissionActivity extends Activity {
    /* 变量tag，log输出的时候能分清楚是哪里打印出来的*/
    private String tag = PermissionActivity.class.getName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing REQUEST extra gives REQUEST_CODE_DEFAULT, which matches none of the cases
        // below.
        int requestCode = intent.getIntExtra(PermissionConstant.REQUEST, PermissionConstant.REQUEST_CODE_DEFAULT);
        dealPermission(requestCode);
    }
    private void dealPermission(int requestCode) {
        switch (requestCode) {
            //截图、图库选择都需要权限，还有相机需要权限
            case PermissionConstant.REQUEST_CODE_CROP_IMAGE:
                // Crop and camera both ask for storage and then camera. For these codes the result
                // handler expects exactly two grant entries.
                ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PermissionConstant.REQUEST_CODE_CROP_IMAGE);
                break;
            case PermissionConstant.REQUEST_CODE_RECORD_AUDIO:
                ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, PermissionConstant.REQUEST_CODE_RECORD_AUDIO);
                break;
            case PermissionConstant.REQUEST_CODE_PICK:
                ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionConstant.REQUEST_CODE_PICK);
                break;
            case PermissionConstant.REQUEST_CODE_SHARE:
                ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionConstant.REQUEST_CODE_SHARE);
                break;
            case PermissionConstant.REQUEST_CODE_CAMERA:
                ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PermissionConstant.REQUEST_CODE_CAMERA);
                break;
            default:
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        H5SDKLog.d(tag + ":onRequestPermissionsResult|requestCode:" + requestCode + ",grantResults:" + grantResults.length);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intent it = new Intent();
        switch (requestCode){
            case PermissionConstant.REQUEST_CODE_CAMERA:
            case PermissionConstant.REQUEST_CODE_CROP_IMAGE:
                // Both permissions must be granted. An empty array, which Android delivers when
                // the request is interrupted, or any denial gives RESULT_FAILED.
                if ((grantResults.length == 2) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    it.putExtra(PermissionConstant.RESULT,PermissionConstant.RESULT_SUCCESS);
                } else {
                    it.putExtra(PermissionConstant.RESULT,PermissionConstant.RESULT_FAILED);
                }
                // The request code is passed as the result code in place of RESULT_OK, so the
                // receiver must compare resultCode with the same PermissionConstant value.
                setResult(requestCode,it);
                finish();
                break;
            case PermissionConstant.REQUEST_CODE_RECORD_AUDIO:
            case PermissionConstant.REQUEST_CODE_PICK:
            case PermissionConstant.REQUEST_CODE_SHARE:
                // The single-permission codes only read the first entry. The length check stops an
                // empty array from throwing.
                if ((grantResults.length >= 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    it.putExtra(PermissionConstant.RESULT,PermissionConstant.RESULT_SUCCESS);
                } else {
                    it.putExtra(PermissionConstant.RESULT,PermissionConstant.RESULT_FAILED);
                }
                setResult(requestCode,it);
                finish();
                break;
            // For an unknown code, no result is set and the activity does not finish.
            default:
                break;
        }
    }
}
