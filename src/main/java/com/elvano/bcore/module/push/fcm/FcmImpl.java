/*
 * Connects the host framework to YZPushManager for remote push. attachBaseContext reads appid and
 * appkey from its JSON config and reads the game id from the config module. init packs these, plus
 * an opid from an asset file, into a YZRequestConfig, and the Activity lifecycle calls are
 * forwarded to the manager. Notifications that reach the listener before registerPush are held in
 * callResult and delivered when registerPush runs, so isRegister and callResult are state shared
 * by the listener and registerPush. attachBaseContext must run before init, because init reads the
 * fields it sets.
 */
package com.elvano.bcore.module.push.fcm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.module.push.PushCallback;
import com.elvano.bcore.module.push.RemotePushBase;
import com.elvano.push.YZPushManager;
import com.elvano.push.bcore.config.YZRequestConfig;
import com.elvano.push.bcore.listener.YZPushListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmImpl extends RemotePushBase {

    private static FcmImpl instance = null;
    private YZPushManager pushManager = YZPushManager.newInstance();
    private String appid;
    private String appkey;
    private String gameid;
    /**
     * Stays false until registerPush runs, and decides whether the listener delivers a
     * notification at once or stores it.
     */
    private boolean isRegister;
    /**
     * Holds only the latest notification received before registration, since each new one
     * overwrites it; registerPush sets it back to null after delivering it.
     */
    private String callResult;

    public static FcmImpl getInstance() {
        if (null == instance) {
            instance = new FcmImpl();
        }
        return instance;
    }

    @Override
    public void attachBaseContext(Application application, Context context, String extr) {
        super.attachBaseContext(application,context, extr);
        // A malformed extr, or a missing appid or appkey, throws here and leaves the later fields
        // null, so gameid is then not fetched either. The manager is still attached below in every
        // case.
        try {
            JSONObject object = new JSONObject(extr);
            appid = object.getString("appid");
            appkey = object.getString("appkey");
            Map<String,Object> map = new HashMap<>();
            map.put("key","yz_game_id");
            // Reads yz_game_id through the config module's getValue and casts the result to
            // String.
            gameid = (String) BCoreModuleManager.getInstance().invoke("config","getValue",map);
            BCoreLog.d("appid:"+appid+"   appkey:"+appkey+"   config:"+extr+"   gameid:"+gameid);
        } catch (JSONException e) {
            BCoreLog.d("push config error:"+e.getMessage());
        }
        pushManager.attachBaseContext(application, context);
    }

    @Override
    public void init(Activity activity, Map<String, String> map) {
        super.init(activity, map);
        YZRequestConfig requestConfig = new YZRequestConfig();
        requestConfig.setAppid(appid);
        requestConfig.setAppkey(appkey);
        requestConfig.setGameid(gameid);
        // opid comes from the bundled asset file and falls back to "0".
        requestConfig.setOpid(getOpid(activity));
        requestConfig.setmListener(mListener);
        YZPushManager.newInstance().init(activity, requestConfig);
    }

    private YZPushListener mListener = new YZPushListener() {
        @Override
        public void onResult(String event, String result) {
            BCoreLog.d("onResult:" + event + "    result:" + result);
            switch (event) {
                case "receiveRemoteNotification":
                    // Hold the notification until registerPush has been called
                    if (isRegister){
                        PushCallback.getInstance().pushCallback(result);
                    } else {
                        callResult = result;
                    }
                    break;
            }
        }
    };

    @Override
    public void bindUser(Map<String,Object> params){
        pushManager.bindUser(params);
    }
    @Override
    public void registerPush(Map<String,Object> params) {
        super.registerPush(params);
        // The held notification is flushed before isRegister is set and before the call goes to
        // the manager, so it is delivered once and the slot is empty by the time isRegister turns
        // true.
        if (null!=callResult){
            PushCallback.getInstance().pushCallback(callResult);
            callResult = null;
        }
        isRegister = true;
        pushManager.registerPush(params);
    }

    /**
     * This override and the other lifecycle overrides each run the base class first, then forward
     * to the same pushManager.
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

    /**
     * Expects bcore_module_config.json to hold yz_sdk.sdk_list[0].extr.opid; for example
     * {"yz_sdk":{"sdk_list":[{"extr":{"opid":"12"}}]}} gives "12". An empty file, a missing key or
     * an empty sdk_list makes it return "0".
     */
    private String getOpid(Context context) {
        String opid = "0";
        String assetsConfig = readFileToString(context, "bcore_module_config.json");
        if (!TextUtils.isEmpty(assetsConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(assetsConfig);
                JSONObject yz_sdk = jsonObject.getJSONObject("yz_sdk");
                JSONObject extr = yz_sdk.getJSONArray("sdk_list").getJSONObject(0).getJSONObject("extr");
                opid =  extr.getString("opid");
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }
        }
        return opid;
    }

    /**
     * Joins the asset's lines as UTF-8 with the line breaks dropped: it reads the first line, then
     * reads more lines while the reader reports ready. Any exception is swallowed and whatever was
     * read so far is returned, so an asset that cannot be opened yields an empty string.
     */
    private static String readFileToString(Context context, String fileName) {
        StringBuffer buffer = new StringBuffer();

        try {
            InputStream stream = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            buffer.append(reader.readLine());

            while(reader.ready()) {
                String line = reader.readLine();
                if(null == line) {
                    line = "";
                }

                buffer.append(line);
            }

            reader.close();
            stream.close();
        } catch (Exception e) {
        }

        return buffer.toString();
    }
}
