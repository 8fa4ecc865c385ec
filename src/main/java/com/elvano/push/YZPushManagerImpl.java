/*
 * Singleton that routes push calls to up to two delegates, a remote push manager and a local push
 * manager. Each is loaded by reflection in attachBaseContext, from a class name built out of
 * application metadata. Registration and user binding go to the remote delegate, scheduling calls
 * go to the local one, and each activity lifecycle callback goes to both. A delegate that failed
 * to load stays null and its calls are skipped silently, so attachBaseContext must run first or
 * every later call does nothing.
 */
package com.elvano.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvano.push.bcore.config.YZRequestConfig;
import com.elvano.push.bcore.entity.BackGameEntity;
import com.elvano.push.bcore.listener.YZPushListener;
import com.elvano.push.bcore.module.BaseLocalPush;
import com.elvano.push.bcore.module.BaseRemotePush;
import com.prinodor.gnms.fuction.utils.GsonUtils;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.pushUtils.utils.PackageUtils;
import com.elvano.pushUtils.utils.ReflectUtil;

import java.util.Map;

public class YZPushManagerImpl extends YZPushManager {

    /**
     * Created lazily under the class lock in getInstance and never reset, so the delegates chosen
     * at the first attach stay in place afterwards.
     */
    private static YZPushManagerImpl instance = null;
    /**
     * Static and written only by init; initLocal builds its own config and leaves this untouched,
     * so initSuccess reports only to the listener given to init.
     */
    private static YZRequestConfig mConfig = null;

    private Activity mActivity = null;

    private BaseRemotePush mRemotePush = null;
    private BaseLocalPush mLocalPush = null;


    public static synchronized YZPushManagerImpl getInstance() {
        if (instance == null) {
            instance = new YZPushManagerImpl();
        }
        return instance;
    }

    private YZPushManagerImpl() {
        super();
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        LogUtils.d("YZPushManagerImpl attachBaseContext");
        LogUtils.init("com_push");
        parseRemotePush(base);
        parseLocalPush(base);
    }

    /**
     * Runs once per delegate: a non-null mRemotePush makes later attaches a no-op. A missing
     * push_type key is logged as an error and leaves remote push disabled.
     */
    private void parseRemotePush(Context base) {
        if (mRemotePush != null) {
            LogUtils.v("remote push is already init");
            return;
        }
        String type = PackageUtils.getApplicationStrMetaData(base, "push_type");
        if (type == null) {
            LogUtils.e("can not find metadata(push_type) in application");
            return;
        }
        // Builds the class name from the metadata value, e.g. push_type "Abc" gives
        // com.elvano.push.abc.AbcManager; the package part is lowercased but the class part keeps
        // the value's case.
        String classPath = String.format("com.elvano.push.%s.%sManager", type.toLowerCase(), type);
        try {
            // Calls the static getInstance with a null target; a missing class, a failed
            // invocation or a result that is not a BaseRemotePush all land in the catch and leave
            // the field null.
            Object object = ReflectUtil.invoke(Class.forName(classPath), null, "getInstance");
            mRemotePush = (BaseRemotePush) object;
        } catch (Exception e) {
            mRemotePush = null;
            LogUtils.e("mRemotePush is null:" + e.getMessage());
        }
    }

    /**
     * Same steps as parseRemotePush but keyed on local_type; a missing key or failed load is
     * logged only as a warning.
     */
    private void parseLocalPush(Context base) {
        if (mLocalPush != null) {
            LogUtils.v("local push is already init");
            return;
        }
        String type = PackageUtils.getApplicationStrMetaData(base, "local_type");
        if (type == null) {
            LogUtils.w("can not find metadata(local_type) in application");
            return;
        }
        String classPath = String.format("com.elvano.push.%s.%sManager", type.toLowerCase(), type);
        try {
            // Uses a static factory named newIntance on the resolved class; any failure, including
            // a wrong return type, just disables local push.
            Object object = ReflectUtil.invoke(Class.forName(classPath), null, "newIntance");
            mLocalPush = (BaseLocalPush) object;
        } catch (Exception e) {
            mLocalPush = null;
            LogUtils.w("no local push");
        }
    }

    @Override
    public void onApplicationOnCreate(Context context) {
        if (mRemotePush != null) {
            mRemotePush.onApplicationOnCreate(context);
        }
        if (mLocalPush != null) {
            mLocalPush.onApplicationOnCreate(context);
        }
    }

    @Override
    public void init(Activity activity, YZRequestConfig config) {
        mActivity = activity;
        mConfig = config;
        if (mRemotePush != null) {
            mRemotePush.init(activity, config);
        }
        initSuccess();
    }

    @Override
    public void initLocal(Activity activity, YZPushListener listener) {
        mActivity = activity;
        // A fresh config carrying only the listener, so the local delegate receives null appid,
        // gameid, appkey and opid.
        YZRequestConfig requestConfig = new YZRequestConfig();
        requestConfig.setmListener(listener);
        if (mLocalPush != null) {
            mLocalPush.init(activity, requestConfig);
        }
    }

    /**
     * Sends the listener the key "init" and a JSON string of a BackGameEntity with code 1, the
     * fixed message and a null extra; does nothing when no config or listener was set.
     */
    private void initSuccess() {
        if (mConfig != null && mConfig.getListener() != null) {
            String extra = null;
            mConfig.getListener().onResult("init", GsonUtils.toString(new BackGameEntity(1, "初始化成功", extra)));
        }
    }

    @Override
    public void registerPush(Map<String, Object> extras) {
        // registerPush and bindUser reach only the remote delegate; savePush, fetchPush,
        // deletePush and deleteAllPush reach only the local one.
        if (mRemotePush != null) {
            mRemotePush.registerPush(extras);
        }
    }

    @Override
    public void bindUser(Map<String, Object> extras) {
        if (mRemotePush != null) {
            mRemotePush.bindUser(extras);
        }
    }

    @Override
    public void savePush(Map<String, Object> extras) {
        if (mLocalPush != null) {
            mLocalPush.savePush(extras);
        }
    }

    @Override
    public void fetchPush(int scheduleId) {
        if (mLocalPush != null) {
            mLocalPush.fetchPush(scheduleId);
        }
    }

    @Override
    public void deletePush(int scheduleId) {
        if (mLocalPush != null) {
            mLocalPush.deletePush(scheduleId);
        }
    }

    @Override
    public void deleteAllPush() {
        if (mLocalPush != null) {
            mLocalPush.deleteAllPush();
        }
    }

    @Override
    public void onStart() {
        // Each lifecycle method calls the remote delegate before the local one and skips whichever
        // is null.
        if (mRemotePush != null) {
            mRemotePush.onStart();
        }
        if (mLocalPush != null) {
            mLocalPush.onStart();
        }
    }

    @Override
    public void onResume() {
        if (mRemotePush != null) {
            mRemotePush.onResume();
        }
        if (mLocalPush != null) {
            mLocalPush.onResume();
        }
    }

    @Override
    public void onRestart() {
        if (mRemotePush != null) {
            mRemotePush.onRestart();
        }
        if (mLocalPush != null) {
            mLocalPush.onRestart();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mRemotePush != null) {
            mRemotePush.onNewIntent(intent);
        }
        if (mLocalPush != null) {
            mLocalPush.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        if (mRemotePush != null) {
            mRemotePush.onPause();
        }
        if (mLocalPush != null) {
            mLocalPush.onPause();
        }
    }

    @Override
    public void onStop() {
        if (mRemotePush != null) {
            mRemotePush.onStop();
        }
        if (mLocalPush != null) {
            mLocalPush.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mRemotePush != null) {
            mRemotePush.onDestroy();
        }
        if (mLocalPush != null) {
            mLocalPush.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mRemotePush != null) {
            mRemotePush.onActivityResult(requestCode, resultCode, data);
        }
        if (mLocalPush != null) {
            mLocalPush.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mRemotePush != null) {
            mRemotePush.onSaveInstanceState(outState);
        }
        if (mLocalPush != null) {
            mLocalPush.onSaveInstanceState(outState);
        }
    }
}
