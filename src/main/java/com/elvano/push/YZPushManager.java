/*
 * Abstract entry point for the push module: callers get it through newInstance, which returns the
 * single YZPushManagerImpl, and then drive it from the host application and activity. Setup runs
 * through attachBaseContext, onApplicationOnCreate and then init or initLocal. After that, push
 * operations and activity lifecycle events are passed in.
 */
package com.elvano.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvano.push.bcore.config.YZRequestConfig;
import com.elvano.push.bcore.listener.YZPushListener;

import java.util.Map;

public abstract class YZPushManager {

    /**
     * Both this method and getInstance are synchronized, so repeated calls return the same object
     * even though the method is named newInstance.
     */
    public synchronized static YZPushManager newInstance() {
        return YZPushManagerImpl.getInstance();
    }

    public abstract void attachBaseContext(Application context, Context base);

    public abstract void onApplicationOnCreate(Context context);

    public abstract void init(Activity activity, YZRequestConfig mConfig);

    public abstract void initLocal(Activity activity, YZPushListener listener);

    public abstract void registerPush(Map<String, Object> extras);

    public abstract void bindUser(Map<String, Object> extras);

    public abstract void savePush(Map<String, Object> extras);

    public abstract void fetchPush(int scheduleId);

    public abstract void deletePush(int scheduleId);

    public abstract void deleteAllPush();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onRestart();

    public abstract void onStop();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Intent intent);

    public abstract void onSaveInstanceState(Bundle outState);

}
