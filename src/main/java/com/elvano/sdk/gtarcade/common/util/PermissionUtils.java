/*
 * Checks runtime permissions for an activity and starts the system request for any that are
 * missing. The checking methods return true only when everything asked for is already granted. A
 * false return means a request was started, and its outcome arrives later through the activity's
 * permission result callback with the given request code.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Request code used by checkWriteExternalStorage, so its result can be matched in the
     * activity.
     */
    public static final int WRITE_EXTERNAL_STORAGE = 103;

    public static boolean checkWriteExternalStorage(Activity mActivity){
        if(ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            //没有赋予权限，去申请权限
            ActivityCompat.requestPermissions(mActivity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},WRITE_EXTERNAL_STORAGE);
            return false;

        }else {
            return true;
        }

    }

    /**
     * 检查权限
     */
    public static boolean checkExternalStorage(Activity mActivity){
        // Only reports the grant state; unlike checkWriteExternalStorage, it never prompts.
        return (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);


    }

    /**
     * 检查一个权限
     * @param requestCode 请求码
     * @param permissions 权限
     */
    public static boolean checkPermission(Activity mActivity,int requestCode,String permissions){
        // A call with a single permission string selects this overload over the varargs one, since
        // Java prefers fixed arity.
        if(ContextCompat.checkSelfPermission(mActivity,permissions)!= PackageManager.PERMISSION_GRANTED){
            //没有赋予权限，去申请权限
            ActivityCompat.requestPermissions(mActivity,new String[]{permissions},requestCode);
            return false;

        }else {
            return true;
        }

    }


    /**
     * 检查任意权限，返回是否全部具有权限
     */
    public static boolean checkPermission(Activity mActivity,int requestCode,String ...permissions){
        // Only the missing permissions are requested, so granted ones are not asked for again; an
        // empty argument list returns true.
        List<String> lists = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if(ContextCompat.checkSelfPermission(mActivity,permissions[i])!= PackageManager.PERMISSION_GRANTED){
                lists.add(permissions[i]);
            }
        }

        if(lists.size()<1)
            return true;

        String[] strs = new String[lists.size()];
        for (int i = 0; i < lists.size(); i++) {
            strs[i] = lists.get(i);
        }

        ActivityCompat.requestPermissions(mActivity,strs,requestCode);
        return false;

    }

    /**
     * Wraps the platform's rationale check, which is true when the user has declined this
     * permission before without choosing not to be asked again.
     */
    public static boolean checkShow(Activity mActivity,String permissions){
        return ActivityCompat.shouldShowRequestPermissionRationale(mActivity,permissions);
    }




}
