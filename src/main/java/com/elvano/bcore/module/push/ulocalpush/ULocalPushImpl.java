/*
 * Routes local-notification requests from the host framework to YZPushManager and sends the
 * manager's results back through PushCallback.normalCallback. init registers the listener with
 * initLocal. Add, fetch, delete and delete-all map onto savePush, fetchPush, deletePush and
 * deleteAllPush, and the Activity lifecycle calls are forwarded to the manager. Fetch and delete
 * need a numeric identifier in params, and they send their own failure JSON when it is missing or
 * not a number.
 */
package com.elvano.bcore.module.push.ulocalpush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.push.LocalPushBase;
import com.elvano.bcore.module.push.PushCallback;
import com.elvano.push.YZPushManager;
import com.elvano.push.bcore.listener.YZPushListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ULocalPushImpl extends LocalPushBase {

    private YZPushManager pushManager = YZPushManager.newInstance();

    /**
     * Holder idiom: the single instance is built when InstanceImpl is first loaded, which happens
     * on the first call here. The private constructor prevents any other instance.
     */
    public static ULocalPushImpl getInstance(){
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl{
        private static ULocalPushImpl mInstance = new ULocalPushImpl();
    }

    private ULocalPushImpl(){

    }

    @Override
    public void attachBaseContext(Application application, Context context, String extr) {
        super.attachBaseContext(application,context, extr);
        pushManager.attachBaseContext(application, context);
    }

    @Override
    public void init(Activity activity, Map<String, String> map) {
        super.init(activity, map);
        YZPushManager.newInstance().initLocal(activity, mListener);
    }

    private YZPushListener mListener = new YZPushListener() {
        @Override
        public void onResult(String event, String result) {
            BCoreLog.d("onResult:" + event + "    result:" + result);
            switch (event) {
                case "receiveLocalNotification":
                    PushCallback.getInstance().normalCallback("receiveLocalNotification",result);
                    break;
                case "fetchLocalNotification":
                    PushCallback.getInstance().normalCallback("fetchLocalNotification",result);
                    break;
                case "addLocalNotifcation":
                    PushCallback.getInstance().normalCallback("addLocalNotifcation",result);
                    break;
            }
        }
    };

    /**
     * Each lifecycle override runs the base class first and then forwards to pushManager.
     */
    @Override
    public void onStart() {
        super.onStart();
        pushManager.onStart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pushManager.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pushManager.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        pushManager.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        pushManager.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        pushManager.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        pushManager.onStop();
    }
    @Override
    public void addLocalNotifcation(Map<String,Object> params){
        super.addLocalNotifcation(params);
        // The params map goes to the manager unchanged, and no reply is sent from here.
        pushManager.savePush(params);
    }

    @Override
    public void fetchLocalNotification(Map<String,Object> params){
        super.fetchLocalNotification(params);
        try{
            // identifier may be any object whose toString is an integer, so Integer 7 and "7" both
            // give 7. A missing key throws NullPointerException and text such as "abc" throws
            // NumberFormatException; both cases land in the catch.
            int identifier = Integer.parseInt(params.get("identifier").toString());
            pushManager.fetchPush(identifier);
        }catch (Exception e){
            BCoreLog.e("fetch error:"+e.getMessage());
            // The failure reply is {"code":0,"msg":<error text>,"data":""}. It is sent under the
            // fetchLocalNotification event, the same event the listener uses to pass on the
            // manager's fetch results.
            JSONObject jsonData = new JSONObject();
            try {
                jsonData.put("code",0);
                jsonData.put("msg","参数有误");
                jsonData.put("data","");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            PushCallback.getInstance().normalCallback("fetchLocalNotification",jsonData.toString());
        }
    }

    @Override
    public void deleteLocalNotification(Map<String,Object> params){
        super.deleteLocalNotification(params);
        try{
            // Uses the same parsing and failure path as fetchLocalNotification, but the failure is
            // reported under deleteLocalNotification.
            int identifier = Integer.parseInt(params.get("identifier").toString());
            pushManager.deletePush(identifier);
        }catch (Exception e){
            BCoreLog.e("delete error:"+e.getMessage());
            JSONObject jsonData = new JSONObject();
            try {
                jsonData.put("code",0);
                jsonData.put("msg","参数有误");
                jsonData.put("data","");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            PushCallback.getInstance().normalCallback("deleteLocalNotification",jsonData.toString());
        }
    }

    @Override
    public void deleteAllLocalNotifications(Map<String,Object> params){
        super.deleteAllLocalNotifications(params);
        // params is not read; deleteAllPush is the only call made.
        pushManager.deleteAllPush();
    }
}
