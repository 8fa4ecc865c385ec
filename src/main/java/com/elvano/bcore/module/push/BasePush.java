/*
 * Common base for the push implementations that PushModule loads. It gives default init,
 * attachBaseContext and activity-lifecycle hooks that only log, so subclasses override just the
 * events they need.
 */
package com.elvano.bcore.module.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

public abstract class BasePush {
    public void init(Activity activity, Map<String, String> moduleParams) {
        BCoreLog.d("init");
    }
    
    /**
     * PushModule passes the sdk entry's "extr" object as JSON text, or an empty string for a
     * remote entry without one, and it is logged as-is.
     */
    public void attachBaseContext(Application base, Context context, String mode) {
        BCoreLog.d("attachBaseContext: " + mode);
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.d("BasePush onNewIntent");
    }

    public void onStart() {
        BCoreLog.d("BasePush onStart");
    }

    public void onResume() {
        BCoreLog.d("BasePush onResume");
    }

    public void onPause() {
        BCoreLog.d("BasePush onPause");
    }

    public void onStop() {
        BCoreLog.d("BasePush onStop");
    }

    public void onDestroy() {
        BCoreLog.d("BasePush onDestroy");
    }

    public void onRestart() {
        BCoreLog.d("BasePush onRestart");
    }
}
