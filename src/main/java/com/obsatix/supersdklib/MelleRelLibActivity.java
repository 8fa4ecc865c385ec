/*
 * Hosts the Unity player and keeps MelleRel.lifecycle in step with the activity by forwarding the
 * overridden Android callbacks to it. onCreate first checks for OpenGL ES 3.0, then calls super,
 * publishes the instance through the static currentActivity and hands it to YzSDK.init. A group of
 * public getters each fetch TelephonyManager afresh and return one value, several of them
 * returning the text "not permissions" when a permission is missing; initTm writes them all to the
 * log. Permission handling runs checkRequiredPermission, showRequestMsg, the system request and
 * onRequestPermissionsResult, which may open one of two follow-up dialogs and reports the first
 * result to Unity as JSON.
 */
package com.obsatix.supersdklib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mellerel.openapi.MelleRel;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.yz.unity.YzSDK;

import java.util.ArrayList;
import java.util.List;

public class MelleRelLibActivity extends UnityPlayerActivity {
    /**
     * Assigned in onCreate after super.onCreate and assigned null in onDestroy; it is null before
     * the first onCreate, so static callers must check for null.
     */
    public static MelleRelLibActivity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // 不支持OpenGL ES 3.0时提示并退出
        if (! checkOpenGLES30()) {
            // The dialog does not stop onCreate, so setup carries on and the Unity player and
            // YzSDK still start. finish() runs only when OK is tapped, and setCancelable(false)
            // stops the back key from dismissing the dialog without it.
            new AlertDialog.Builder(this).setTitle("Sorry").setCancelable(false)
                    .setMessage("Sorry, the device does not support OpenGL ES3.0 technology. Please replace the device.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create().show();
        }

        // super.onCreate runs before the static field is set and before YzSDK.init receives this
        // activity.
        super.onCreate(savedInstanceState);
        currentActivity = this;


        YzSDK.init(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each forwarding callback calls the superclass first and then the matching
        // MelleRel.lifecycle method with the same arguments.
        MelleRel.lifecycle.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MelleRel.lifecycle.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MelleRel.lifecycle.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        MelleRel.lifecycle.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MelleRel.lifecycle.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MelleRel.lifecycle.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MelleRel.lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MelleRel.lifecycle.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MelleRel.lifecycle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // MelleRel is notified before System.exit(0), which terminates the process, so this is the
        // one step here sure to run before shutdown.
        MelleRel.lifecycle.onDestroy();
        System.exit(0);
        super.onDestroy();
        currentActivity = null;
    }
    /*TM信息*/
    public void initTm() {
        // Output goes only to the log under the tag MyList, and nothing is returned. The SIM state
        // is read once for each comparison, and any state other than ready or absent, such as
        // locked or unknown, falls to the last branch.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            Log.i("MyList", "良好");
        } else if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            Log.i("MyList", "无SIM卡");
        } else {
            Log.i("MyList", "SIM卡被锁定或未知的状态");
        }
        // Values are joined into strings, so a null return prints as "null" and a guarded getter
        // without its permission prints "not permissions".
        Log.i("MyList", "电话状态[0 无活动/1 响铃/2 摘机]:" + getCallState());
        Log.i("MyList", "电话方位:" + getCellLocation());
        Log.i("MyList", "唯一的设备ID:" + getDeviceId_2());
        Log.i("MyList", "设备的软件版本号:" + getDeviceSoftwareVersion());
        Log.i("MyList", "手机号:" + getLine1Number());
        Log.i("MyList", "附近的电话的信息:" + getNeighboringCellInfo());
        Log.i("MyList", "获取ISO标准的国家码，即国际长途区号:" + getNetworkCountryIso());
        Log.i("MyList", "MCC+MNC:" + getNetworkOperator());
        Log.i("MyList", "(当前已注册的用户)的名字:" + getNetworkOperatorName());
        Log.i("MyList", "当前使用的网络类型:" + getNetworkType());
        Log.i("MyList", "手机类型:" + getPhoneType());
        Log.i("MyList", "SIM卡的国家码:" + getSimCountryIso());
        Log.i("MyList", "获取SIM卡提供的移动国家码和移动网络码.5或6位的十进制数字:" + getSimOperator());
        Log.i("MyList", "服务商名称:" + getSimOperatorName());
        Log.i("MyList", "SIM卡的序列号:" + getSimSerialNumber());
        Log.i("MyList", "SIM的状态信息:" + getSimState());
        Log.i("MyList", "唯一的用户ID:" + getSubscriberId());
        Log.i("MyList", "取得和语音邮件相关的标签，即为识别符:" + getVoiceMailAlphaTag());
        Log.i("MyList", "获取语音邮件号码:" + getVoiceMailNumber());
        Log.i("MyList", "ICC卡是否存在:" + hasIccCard());
        Log.i("MyList", "是否漫游:" + isNetworkRoaming());
        Log.i("MyList", "获取数据活动状态:" + getDataActivity());
        Log.i("MyList", "获取数据连接状态:" + getDataState());
    }

    /** 电话状态[0 无活动  1 响铃  2 摘机] */
    public int getCallState() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The 0, 1 and 2 listed above are the platform constants CALL_STATE_IDLE,
        // CALL_STATE_RINGING and CALL_STATE_OFFHOOK.
        return telephonyManager.getCallState();
    }

    /** 电话方位 */
    public CellLocation getCellLocation() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getCellLocation();
    }
    /** 唯一的设备ID */
    public String getDeviceId_2() {
        // Comparing with 0 is comparing with PackageManager.PERMISSION_GRANTED. Any other result
        // returns the literal text "not permissions" in place of an ID, so callers must treat that
        // string as a marker and not as a device value.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != 0) {
            return "not permissions";
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /** 设备的软件版本号 */
    public String getDeviceSoftwareVersion() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != 0) {
            return "not permissions";
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceSoftwareVersion();
    }

    /** 手机号 */
    public String getLine1Number() {
        // Unlike the other guards, this one returns "not permissions" only when all three of
        // READ_SMS, READ_PHONE_NUMBERS and READ_PHONE_STATE are missing; holding any one of them
        // lets the lookup go ahead.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != 0 && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != 0 && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != 0) {
            return "not permissions";
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getLine1Number();
    }

    /** 附近的电话的信息 */
    @SuppressLint("MissingPermission")
    public List<CellInfo> getNeighboringCellInfo() {
        // There is no permission check here. The lint warning is suppressed and the platform's
        // getAllCellInfo list is returned as is, which includes every observed cell and not only
        // neighbouring ones.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getAllCellInfo();
    }

    /** 获取ISO标准的国家码 */
    public String getNetworkCountryIso() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkCountryIso();
    }

    /** MCC+MNC(mobile country code + mobile network code) */
    public String getNetworkOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperator();
    }

    /** 当前已注册的运营商名称 */
    public String getNetworkOperatorName() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }

    /** 当前使用的网络类型 */
    public int getNetworkType() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the raw network-type constant, which GetSimNetworkState below turns into a
        // generation label.
        return telephonyManager.getNetworkType();
    }

    /** 手机类型 */
    public int getPhoneType() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getPhoneType();
    }

    /** SIM卡的国家码 */
    public String getSimCountryIso() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimCountryIso();
    }

    /** 获取SIM卡提供的移动国家码和移动网络码.5或6位的十进制数字(5位包括2位的MNC和3位的MCC;6位包括3位的MNC和3位的MCC) */
    public String getSimOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperator();
    }

    /** 服务商名称 */
    public String getSimOperatorName() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperatorName();
    }

    /** SIM卡的序列号 */
    public String getSimSerialNumber() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != 0) {
            return "not permissions";
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimSerialNumber();
    }

    /** SIM的状态信息 */
    public int getSimState() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the raw SIM_STATE constant that initTm compares against SIM_STATE_READY and
        // SIM_STATE_ABSENT.
        return telephonyManager.getSimState();
    }

    /** 唯一的用户ID */
    public String getSubscriberId() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != 0) {
            return "not permissions";
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSubscriberId();
    }

    /** 取得和语音邮件相关的标签，即为识别符 */
    public String getVoiceMailAlphaTag() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != 0) {
            return "not permissions";
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getVoiceMailAlphaTag();
    }

    /** 获取语音邮件号码 */
    public String getVoiceMailNumber() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != 0) {
            return "not permissions";
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getVoiceMailNumber();
    }

    /** ICC卡是否存在 */
    public boolean hasIccCard() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.hasIccCard();
    }

    /** 是否漫游 */
    public boolean isNetworkRoaming() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.isNetworkRoaming();
    }

    /** 获取数据活动状态 */
    public int getDataActivity() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDataActivity();
    }

    /** 获取数据连接状态 */
    public int getDataState() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDataState();
    }

    /* 当前SIM卡运营商*/
    public String GetSimOperator() {

        // Differs from getSimOperator by its capital G. This one maps the MCC+MNC string to one of
        // three fixed operator-name strings by matching it against code lists. For example "46001"
        // matches the first list, while an unlisted code, an empty string or a null
        // TelephonyManager gives "NULL".
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);


        if (telephonyManager != null) {

            String imsi = telephonyManager.getSimOperator();

            // Calling equals on the literal means a null from getSimOperator matches nothing and
            // cannot throw.
            if ("46001".equals(imsi) || "46006".equals(imsi) || "46009".equals(imsi)) {

                return "中国联通";
            } else if ("46000".equals(imsi) || "46002".equals(imsi) || "46004".equals(imsi) || "46007".equals(imsi)) {

                return "中国移动";
            } else if ("46003".equals(imsi) || "46005".equals(imsi) || "46011".equals(imsi)) {

                return "中国电信";
            }
        }

        return "NULL";
    }

    /* 当前网络*/
    public String GetSimNetworkState() {

        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null) {

            // The empty cases fall through to the return below them. The listed 2G types give
            // "2G", the listed 3G types give "3G", and only LTE gives "4G". Any other value,
            // including NETWORK_TYPE_UNKNOWN and types newer than LTE, reaches default and gives
            // "NULL".
            switch (telephonyManager.getNetworkType()) {

                case TelephonyManager.NETWORK_TYPE_1xRTT:

                case TelephonyManager.NETWORK_TYPE_CDMA:

                case TelephonyManager.NETWORK_TYPE_EDGE:

                case TelephonyManager.NETWORK_TYPE_GPRS:

                case TelephonyManager.NETWORK_TYPE_IDEN:

                    return "2G";


                case TelephonyManager.NETWORK_TYPE_UMTS:

                case TelephonyManager.NETWORK_TYPE_EVDO_0:

                case TelephonyManager.NETWORK_TYPE_EVDO_A:

                case TelephonyManager.NETWORK_TYPE_HSDPA:

                case TelephonyManager.NETWORK_TYPE_HSPA:

                case TelephonyManager.NETWORK_TYPE_HSUPA:

                case TelephonyManager.NETWORK_TYPE_EVDO_B:

                case TelephonyManager.NETWORK_TYPE_EHRPD:

                case TelephonyManager.NETWORK_TYPE_HSPAP:

                    return "3G";


                case TelephonyManager.NETWORK_TYPE_LTE:

                    return "4G";

                default:

                    return "NULL";
            }
        }

        return "NULL";

    }


    // 6.0权限申请
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Request codes for the permission request and the settings-screen launch;
     * onRequestPermissionsResult handles both in the same branch.
     */
    private static final int REQUEST_PERMISSION_SETTING = 2;
    /** 需要检测的权限列表 */
    private static final String[] permissionsArray = new String[]{
    };
    /**
     * Waits one second on a Handler bound to the calling thread's looper, which is the main thread
     * when reached from showDialog's button. It then collects the entries of permissionsArray that
     * are not yet granted and shows showRequestMsg if there are any. With permissionsArray empty
     * as declared, the list stays empty and only the "init sdk" line is logged.
     */
    private void checkRequiredPermission(final Activity activity){
        Log.d("MelleRelLibActivity", "in checkRequiredPermission");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> listPermissionNeedRequest = new ArrayList<>();
                Log.d("MelleRelLibActivity", "checkRequiredPermission start");
                for (String permission : permissionsArray) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        Log.d("MelleRelLibActivity", "miss Permission："+permission);
                        listPermissionNeedRequest.add(permission);
                    }
                }
                Log.d("MelleRelLibActivity", "miss Permission num："+  listPermissionNeedRequest.size());
                if(listPermissionNeedRequest.size()>0){
                    Log.d("MelleRelLibActivity", "start requestPermissions");
                    showRequestMsg(activity,listPermissionNeedRequest);
                } else {
                    Log.d("MelleRelLibActivity", "checkRequiredPermission init sdk");
                }
            }
        }, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("MelleRelLibActivity","onRequestPermissionsResult requestCode:" + requestCode);
        // flag records a denial that still allows a rationale, or a result that is neither granted
        // nor denied. toDetails records a denial where shouldShowRequestPermissionRationale is
        // false, which after a denial means the user chose not to be asked again, so only the
        // settings screen can grant it.
        Boolean flag = false;
        Boolean toDetails = false;
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
            case REQUEST_PERMISSION_SETTING: //设置页面返回
                // The loop indexes grantResults with the permissions index and expects both arrays
                // to have the same length. A cancelled request delivers empty arrays, so the loop
                // is skipped and no dialog follows.
                for (int i = 0; i < permissions.length; i++) {
                    // 判断用户是否拒绝过该权限
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("MelleRelLibActivity", "PackageManager.PERMISSION_GRANTED " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.d("MelleRelLibActivity", "PackageManager.PERMISSION_DENIED " + permissions[i]);
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            toDetails = true;
                            Log.d("MelleRelLibActivity", "toDetails is true " + permissions[i]);
                        }else {
                            flag = true;
                        }
                    } else {
                        flag = true;
                        Log.d("MelleRelLibActivity", "flag is true " + permissions[i]);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
        // toDetails takes priority: any permission that cannot be requested again opens the
        // settings dialog. Otherwise any ordinary denial opens showDialog, whose button runs the
        // check again.
        if (toDetails) {
            showDialog2();
        } else if (flag) {
            showDialog();
        }
        // Only the first result is reported. For example, requestCode 1 with grantResults {0, -1}
        // gives {"requestCode":1,"state":true}, and an empty grantResults gives state false. This
        // is sent for every request code, including those passed to super.
        String json = "{\"requestCode\":"+requestCode+",\"state\":"+(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)+"}";
        Log.d("MelleRelLibActivity","onRequestPermissionsResult json:" + json);
        // UnitySendMessage calls the method onRequestPermissionsResult on the GameObject named
        // "[GOTMessageCenter]", and the message takes effect only if the loaded scene holds such
        // an object. MelleRel is told afterwards.
        UnityPlayer.UnitySendMessage("[GOTMessageCenter]", "onRequestPermissionsResult", json);
        MelleRel.lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    protected void showRequestMsg(final Activity activity, final List<String> permissionsList) {
        AlertDialog.Builder builder;
        // The Material alert theme exists from API 21, so older devices use the default dialog
        // style.
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(this,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        // The message text is fixed and does not list the entries of permissionsList. There is no
        // negative button, so the request is made only when the user confirms.
        String msg =  "为了游戏有更好的体验，需要您同意开启如下权限：\n开机广播";

        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Uses REQUEST_CODE_ASK_PERMISSIONS, so the outcome returns to
                        // onRequestPermissionsResult on this activity; activity is this when the
                        // call comes from showDialog.
                        ActivityCompat.requestPermissions(activity, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_PERMISSIONS);
                    }
                });
        builder.create().show();
    }

    protected void showDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(this,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage("为了更好的游戏体验，请前往权限设置开启权限");
        builder.setTitle("提示");
        builder.setPositiveButton("权限设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // This button runs checkRequiredPermission again instead of opening the
                        // system settings; only showDialog2 opens those.
                        checkRequiredPermission(MelleRelLibActivity.this);
                    }
                });
        builder.setNegativeButton("直接游戏",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only closes the dialog. The result has already been sent to Unity and
                        // MelleRel by onRequestPermissionsResult.
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    protected void showDialog2() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(this,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage("为了更好的游戏体验，需要您同意权限请求.");
        builder.setTitle("提示");
        builder.setPositiveButton("权限设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        // Opens this app's details page in the system settings. Because it is
                        // started for a result with REQUEST_PERMISSION_SETTING, its return arrives
                        // at onActivityResult and from there at MelleRel, not at
                        // onRequestPermissionsResult.
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                    }
                });
        builder.setNegativeButton("继续游戏",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 检查设备是否支持OpenGL ES 3.0
     */
    private boolean checkOpenGLES30() {
        // reqGlEsVersion holds the major version in its upper 16 bits and the minor version in its
        // lower 16, so 0x30000 is 3.0. A device reporting 0x20000 (ES 2.0) fails the check, while
        // 0x30002 (ES 3.2) passes.
        Log.e("CheckOpGLES30Activity", "checkOpenGLES30");
        final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        return info.reqGlEsVersion >= 0x30000;
    }

    public String GetAndroidText(){
        // Always returns the constant "Android Call", and its only side effect is this error-level
        // log line.
        Log.e("Android Call", "Android Call Successfully");
        return "Android Call";
    }
}
