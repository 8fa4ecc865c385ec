package com.elvano.push.bcore.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvano.push.bcore.config.YZRequestConfig;

import java.util.Map;

/**
 * 本地推送实现的基类, 由 YZPushManagerImpl 按 meta-data local_type 加载
 */
public abstract class BaseLocalPush {

    public void onApplicationOnCreate(Context context) {
    }

    public abstract void init(Activity activity, YZRequestConfig config);

    public abstract void savePush(Map<String, Object> params);

    public abstract void fetchPush(int id);

    public abstract void deletePush(int id);

    public abstract void deleteAllPush();

    public void onStart() {
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
