package com.mellerel.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;

import java.util.Map;

/**
 * MelleRel 的实现：交给模块管理，并把模块结果交给游戏的 OnMelleRelListener
 */
class MelleRelHandler {

    private OnMelleRelListener mListener;

    private MelleRelHandler() {
    }

    static MelleRelHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    void init(Activity activity, Map<String, String> params, OnMelleRelListener listener) {
        mListener = listener;
        BCoreModuleManager.getInstance().init(activity, params, new OnModuleListener() {
            @Override
            public void onModule(String module, String method, String json) {
                callBack(module, method, json);
            }

            @Override
            public void onModuleInner(String module, String method, String json) {
            }
        });
        Map<String, String> modules = BCoreModuleManager.getInstance().getModuleVersions();
        JSONObject state = new JSONObject();
        state.put("code", modules.isEmpty() ? -1 : 1);
        state.put("msg", modules.isEmpty() ? "init failed, no module" : "init success");
        state.put("data", modules);
        callBack("MelleRel", "init", state.toJSONString());
    }

    private void callBack(String module, String method, String json) {
        BCoreLog.i("callback: " + module + ", " + method);
        BCoreLog.v(json);
        if (mListener != null) {
            mListener.onCallBack(module, method, json);
        }
    }

    @SuppressWarnings("unchecked")
    Object invoke(String module, String method, Map<String, ?> params) {
        return BCoreModuleManager.getInstance().invoke(module, method, (Map<String, Object>) params);
    }

    void onStart() {
        BCoreModuleManager.getInstance().onStart();
    }

    void onResume() {
        BCoreModuleManager.getInstance().onResume();
    }

    void onPause() {
        BCoreModuleManager.getInstance().onPause();
    }

    void onStop() {
        BCoreModuleManager.getInstance().onStop();
    }

    void onRestart() {
        BCoreModuleManager.getInstance().onRestart();
    }

    void onNewIntent(Intent intent) {
        BCoreModuleManager.getInstance().onNewIntent(intent);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreModuleManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BCoreModuleManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    void onSaveInstanceState(Bundle outState) {
        BCoreModuleManager.getInstance().onSaveInstanceState(outState);
    }

    void onConfigurationChanged(Configuration newConfig) {
        BCoreModuleManager.getInstance().onConfigurationChanged(newConfig);
    }

    void onDestroy() {
        BCoreModuleManager.getInstance().onDestroy();
    }

    void resetActivity(Activity activity) {
        BCoreModuleManager.getInstance().resetActivity(activity);
    }

    private static class InstanceImpl {
        private static final MelleRelHandler mInstance = new MelleRelHandler();
    }
}
