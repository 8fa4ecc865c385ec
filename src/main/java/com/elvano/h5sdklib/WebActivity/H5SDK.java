/*
 * Process-wide singleton that launches the web screen and passes events from the host app on to
 * the current DialogView. open() checks the user info map and the URL, then starts WebViewActivity
 * with both as intent extras. That activity builds the DialogView and hands it back through
 * setView. Each registration method stores a callback and sets a matching flag in Config that
 * other code can read. Every method that passes events on checks Config.isMainViewShowing first
 * and returns when it is false, so calls that arrive while no view is showing never reach view.
 */
package com.elvano.h5sdklib.WebActivity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.utils.H5SDKLog;
import com.elvano.h5sdklib.view.CloseListener;
import com.elvano.h5sdklib.view.H5SDKPayCallBack;
import com.elvano.h5sdklib.view.H5SDKProtocolCallBack;

import java.io.Serializable;
import java.util.Map;

public class H5SDK {
    /**
     * Holder class: the JVM initialises it, and so builds the single H5SDK, only on the first
     * getInstance() call, and class loading makes that creation happen once across threads.
     */
    private static class Instance {
        static H5SDK instance = new H5SDK();
    }
    public static H5SDK getInstance() {
        return Instance.instance;
    }

    protected CloseListener closeListener;
    protected H5SDKPayCallBack h5SDKPayCallBack;
    protected H5SDKProtocolCallBack h5SDKProtocolCallBack;
    /**
     * Set only through setView. The methods that pass events on use it without a null check and
     * are guarded only by Config.isMainViewShowing.
     */
    public DialogView view;
    /**
     * Counts the open() calls that pass the null and empty checks. Only the call that brings it to
     * 1 starts the activity, and every later call returns early. Nothing in this class resets it,
     * and the field is public.
     */
    public int clickTime = 0;
    private String tag  = "H5SDK";
    //打开网页界面，把参数和url传给WebViewActivity
    public void open(Map<String, String> userInfo, String url, Activity activity) {
        // Logging is set up before the checks so that the null-map message below can be written.
        H5SDKLog.initClientLog(activity);
        if(userInfo==null){
            H5SDKLog.d(tag+"：open|activity,userInfo其中有一个为空");
            return;
        }
        // A null or empty url shows a toast rather than a log. Neither early return changes
        // clickTime, so a rejected call does not use up the single launch.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "链接不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        clickTime++;
        if(clickTime>1){
            return;
        }
        // ticket和mobAppSecret不写进日志
        H5SDKLog.d(tag+"：open|打开链接传递的参数为,ticket:"+"***" +",gameId:"+ userInfo.get("gameId") +",opId:"+ userInfo.get("opId") +",vipGrade:"+ userInfo.get("vipGrade") +",serverId:"+ userInfo.get("serverId") +",serverName:"+ userInfo.get("serverName") +",roleId:"+ userInfo.get("roleId") +",roleName:"+ userInfo.get("roleName") +",level:"+ userInfo.get("level") +",extend:"+ userInfo.get("extend") +",closeNotch:"+ userInfo.get("closeNotch") +",mobAppKey:"+ userInfo.get("mobAppKey") +",mobAppSecret:"+ "***" +",cache_policy:"+ userInfo.get("cache_policy") +",url:"+url);
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The cast throws ClassCastException if the caller passes a Map implementation that is not
        // Serializable.
        intent.putExtra("userInfo", (Serializable) userInfo);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Null is ignored, and any earlier view is kept.
     */
    public void setView(DialogView view) {
        if(view != null){
            this.view = view;
        }
    }

    /**
     * Passing null does not clear a callback that was stored before; it only sets
     * Config.isPayCallBackAvail to false. Code that decides whether a handler exists must
     * therefore read the flag, not the field.
     */
    public void payProtocol(H5SDKPayCallBack h5SDKPayCallBack){
        if(h5SDKPayCallBack != null){
            this.h5SDKPayCallBack = h5SDKPayCallBack;
            Config.isPayCallBackAvail = true;
        }else {
            Config.isPayCallBackAvail = false;
        }
    }
    public void getOrderIdSuccess(String orderId){
        // When no view is showing, the order id is dropped without any signal to the caller.
        if (!Config.isMainViewShowing) return;
        view.getOrderIdSuccess(orderId);
    }
    /**
     * Follows the same pattern as payProtocol: null only clears the flag and leaves the stored
     * callback in place.
     */
    public void commonProtocol(H5SDKProtocolCallBack h5SDKProtocolCallBack){
        if(h5SDKProtocolCallBack != null){
            this.h5SDKProtocolCallBack = h5SDKProtocolCallBack;
            Config.isProtocolCallBackAvail = true;
        }else {
            Config.isProtocolCallBackAvail = false;
        }
    }
    public void commonProtocolCallback(String msg){
        if (!Config.isMainViewShowing) return;
        view.commonProtocolCallback(msg);
    }
    /**
     * Follows the same pattern again, this time for Config.isCloseListenerAvail.
     */
    public void viewCloseListener(final CloseListener closeListener){
        if(closeListener != null){
            this.closeListener = closeListener;
            Config.isCloseListenerAvail = true;
        }else {
            Config.isCloseListenerAvail = false;
        }
    }
    /**
     * 在Activity的onActivityResult中需要调用
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Request code 1431 goes straight to the view. The other cases are permission round trips.
        // 5196, 5198, 5916, 5917 and 5918 equal the PermissionConstant codes for crop, audio,
        // pick, share and camera. PermissionActivity returns that same code as its result code, so
        // a resultCode that does not match, or missing data, is treated as a denial.
        if (!Config.isMainViewShowing) return;
        H5SDKLog.d(tag+":onActivityResult|requestCode:" + requestCode + ",resultCode:" + resultCode);
        switch (requestCode){
            case 1431: view.onActivityResult(requestCode,resultCode,data);break;
            case 5196:
                if ((resultCode != PermissionConstant.REQUEST_CODE_CROP_IMAGE) || data == null) {
                    H5SDKLog.d(tag+":onActivityResult|请求权限返回的值不对或者data为null，当做没有SD卡权限");
                    Toast.makeText(view.getContext(), "缺少SD卡或者相机权限", Toast.LENGTH_SHORT).show();
                    break;
                }
                // A missing RESULT extra defaults to RESULT_FAILED, so only an explicit
                // RESULT_SUCCESS lets the crop go ahead.
                if (data.getIntExtra(PermissionConstant.RESULT, PermissionConstant.RESULT_FAILED) != PermissionConstant.RESULT_SUCCESS) {
                    Toast.makeText(view.getContext(), "缺少SD卡或者相机权限", Toast.LENGTH_SHORT).show();
                    break;
                }
                view.dealCropImage();
                break;
            case 5198:
                if ((resultCode != PermissionConstant.REQUEST_CODE_RECORD_AUDIO) || data == null) {
                    H5SDKLog.d(tag+":onActivityResult|请求权限返回的值不对或者data为null，当做没有录音权限");
                    Toast.makeText(view.getContext(), "缺少录音权限", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (data.getIntExtra(PermissionConstant.RESULT, PermissionConstant.RESULT_FAILED) != PermissionConstant.RESULT_SUCCESS) {
                    Toast.makeText(view.getContext(), "缺少录音权限", Toast.LENGTH_SHORT).show();
                    break;
                }
                // A grant does not start recording; the user is asked to tap again.
                Toast.makeText(view.getContext(), "再次点击开始录音", Toast.LENGTH_SHORT).show();
                break;
            case 5916:
                if ((resultCode != PermissionConstant.REQUEST_CODE_PICK) || data == null) {
                    H5SDKLog.d(tag+":onActivityResult|请求权限返回的值不对或者data为null，当做没有SD卡权限");
                    Toast.makeText(view.getContext(), "缺少SD卡权限", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (data.getIntExtra(PermissionConstant.RESULT, PermissionConstant.RESULT_FAILED) != PermissionConstant.RESULT_SUCCESS) {
                    Toast.makeText(view.getContext(), "缺少SD卡权限", Toast.LENGTH_SHORT).show();
                    break;
                }
                view.dealPickImage();
                break;
            case 5917:
                // Unlike the other cases, share goes ahead through dealShare whether or not the
                // permission was granted. A denial only adds a warning toast.
                if ((resultCode != PermissionConstant.REQUEST_CODE_SHARE) || data == null) {
                    H5SDKLog.d(tag+":onActivityResult|请求权限返回的值不对或者data为null，当做没有分享权限");
                    Toast.makeText(view.getContext(), "缺少SD卡权限，微信分享会失败", Toast.LENGTH_SHORT).show();
                    view.dealShare();
                    break;
                }
                if (data.getIntExtra(PermissionConstant.RESULT, PermissionConstant.RESULT_FAILED) != PermissionConstant.RESULT_SUCCESS) {
                    Toast.makeText(view.getContext(), "缺少SD卡权限，微信分享会失败", Toast.LENGTH_SHORT).show();
                }
                view.dealShare();
                break;
            case 5918:
                if ((resultCode != PermissionConstant.REQUEST_CODE_CAMERA) || data == null) {
                    H5SDKLog.d(tag+":onActivityResult|请求权限返回的值不对或者data为null，当做没有SD卡权限");
                    Toast.makeText(view.getContext(), "缺少SD卡或者相机权限", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (data.getIntExtra(PermissionConstant.RESULT, PermissionConstant.RESULT_FAILED) != PermissionConstant.RESULT_SUCCESS) {
                    Toast.makeText(view.getContext(), "缺少SD卡或者相机权限", Toast.LENGTH_SHORT).show();
                    break;
                }
                view.dealCamera();
                break;
        }
    }
    /**
     * 在Activity的onResume方法中需要调用
     */
    public void onResume() {
        // Returns early unless Config.isMainViewShowing is true, so the view's onResume runs only
        // while that flag is set.
        if (!Config.isMainViewShowing) return;
        H5SDKLog.d(tag+"|onResume");
        view.onResume();
    }

    /**
     * 在Activity的onPause方法中需要调用
     */
    public void onPause() {
        if (!Config.isMainViewShowing) return;
        H5SDKLog.d(tag+"|onPause");
        view.onPause();
    }

    public void closeView(){
        // When no view is showing, for example before open(), this is a no-op.
        if (!Config.isMainViewShowing) return;
        view.remove();
    }
}
