/*
 * Singleton module that selects one push implementation from a JSON config, loads it by class
 * name, and forwards app and activity lifecycle calls and named method calls to it.
 * attachBaseContext must run before the other methods, because it is the only place mPush is set.
 * If loading fails, mPush stays null and every later forward is skipped, with at most a warning.
 * callFunction maps a fixed set of names, including several aliases, onto MobPushBase methods. Any
 * other name is handed to ClassUtils.invoke.
 */
package com.elvano.bcore.module.mobpush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.android.framework.JsonUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.Map;

public class MobPushModule extends BCoreModule {
    /**
     * Null until attachBaseContext loads an implementation, so every forwarding method checks it
     * first.
     */
    private MobPushBase mPush;

    private MobPushModule() {
    }

    public static MobPushModule getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * The holder class is initialised by the JVM on the first getInstance call, which creates the
     * single instance lazily and exactly once.
     */
    private static class InstanceImpl {
        private static final MobPushModule mInstance = new MobPushModule();
    }

    @Override
    public void attachBaseContext(Application base, Context context, String mode) {
        BCoreLog.d("mobpush-----------attachBaseContext");
        JSONObject config = JsonUtils.parseObject(mode);
        JSONArray sdkList = config.getJSONArray("sdk_list");
        // A missing "sdk_list" counts as zero entries, so it takes the forbid path below instead
        // of failing on size().
        int count = (sdkList == null) ? 0 : sdkList.size();
        // Only 1 to 7 entries pass; for example 0 or 8 entries mark the module forbidden under
        // MODULE_NAME and return with mPush still null.
        if (count <= 0 || count > 7) {
            BCoreLog.e("push module init failed, no or multiple module impl, please check config file");
            BCoreModuleManager.getInstance().setModuleForbid(BcorePushConst.MODULE_NAME);
            return;
        }

        // Only the first entry is used, and later entries are ignored; the entry is re-parsed from
        // its string form to obtain a JSONObject.
        JSONObject sdkObject = JsonUtils.parseObject(StringUtil.toString(sdkList.get(0)));
        String sdkId = sdkObject.getString("sdk_id");
        String mobpushImpl = sdkObject.getString("jar_name");
        // The "jar_name" value is the class name handed to ClassUtils.getInstance; a null result
        // leaves the module with no implementation.
        mPush = ClassUtils.getInstance(mobpushImpl, MobPushBase.class);

        if (mPush != null) {
            String mobpushExtr = "";
            // If reading "extr" throws, the empty-string default is passed on instead.
            try {
                mobpushExtr = sdkObject.getString("extr");
            } catch (Exception e) {

            }
            mPush.attachBaseContext(base, context, mobpushExtr);
        }
    }

    @Override
    public void appOnCreate(Context sContext) {
        BCoreLog.d("mobpush-----------appOnCreate");
        // This only has an effect if attachBaseContext ran earlier and loaded an implementation.
        if (mPush != null) {
            mPush.appOnCreate(sContext);
        }
    }

    @Override
    public String getModuleName() {
        return BcorePushConst.pushModelName;
    }

    @Override
    public String getModuleVersion() {
        return BcorePushConst.pushModelVersion;
    }

    @Override
    public void init(Activity activity, Map<String, String> moduleParams,
                     OnModuleListener listener) {
        // The base init runs first so the state that isInit checks is in place before the
        // implementation starts.
        super.init(activity, moduleParams, listener);
        if (mPush != null) {
            BCoreLog.d("mobpush-----------init");
            mPush.init(activity, moduleParams);
        }
    }

    @Override
    public Object callFunction(String method, Map<String, Object> params) {
        BCoreLog.d("callFunction");
        // Calls made before init return null without reaching the implementation.
        if (!isInit()) {
            BCoreLog.w("push module uninit, please init");
            return null;
        }
        // A failed load only logs here and falls through to return null.
        if (mPush == null) {
            BCoreLog.w("push module init failed, please check push config");
        } else {
            // Each fixed name returns null, even query-like ones such as getRegistrationId, so any
            // result has to reach the caller by some other route than this return value.
            if (BcorePushConst.REGISTERPUSH.equals(method)) {
                mPush.registerPush(params);
                return null;
            } else if (BcorePushConst.BINDUSER.equals(method)) {
                mPush.bindUser(params);
                return null;
            } else if (BcorePushConst.UNBINDUSER.equals(method) || BcorePushConst.DELETEUSER.equals(method)) {
                mPush.unBindUser(params);
                return null;
            } else if (BcorePushConst.GETBINDUSER.equals(method)) {
                mPush.getBindUserId(params);
                return null;
            } else if (BcorePushConst.GETREGISTRATIONID.equals(method)) {
                mPush.getRegistrationId(params);
                return null;
            } else if (BcorePushConst.ADDLOCALNOTIFICATION.equals(method)) {
                mPush.addLocalNotification(params);
                return null;
            } else if (BcorePushConst.REMOVELOCALNOTIFICATION.equals(method) || BcorePushConst.DELETELOCALNOTIFICATION.equals(method)) {
                mPush.removeLocalNotification(params);
                return null;
            } else if (BcorePushConst.CLEARLOCALNOTIFICATIONS.equals(method) || BcorePushConst.DELETEALLLOCALNOTIFICATIONS.equals(method)) {
                mPush.clearLocalNotifications(params);
                return null;
            } else {
                // Any other name, for example "addTags", goes to ClassUtils.invoke, and whatever
                // that call returns is returned to the caller.
                return ClassUtils.invoke(mPush, BcorePushConst.MODULE_NAME, method, params);
            }
        }

        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Every lifecycle hook runs the base module's handler first, then the implementation's,
        // and only if one was loaded.
        super.onNewIntent(intent);
        if (mPush != null) {
            mPush.onNewIntent(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPush != null) {
            mPush.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPush != null) {
            mPush.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPush != null) {
            mPush.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPush != null) {
            mPush.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPush != null) {
            mPush.onDestroy();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mPush != null) {
            mPush.onRestart();
        }
    }
}
