/*
 * Base type for the social SDK adapters that SocialModule loads. Every hook has a default that
 * only logs, so an adapter overrides just the callbacks it needs. Each adapter must supply
 * getFuncPrefix, the prefix SocialModule uses to route function calls to it.
 */
package com.elvano.bcore.module.social;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

public abstract class SocialBase {

    /**
     * extr is the adapter's own extr value from its sdk_list entry, and stays an empty string if
     * reading that value throws.
     */
    public void attachBaseContext(Application application,Context base, String extr) {
        BCoreLog.d("attachBaseContext");
    }

    public void appOnCreate(Context delegate) {
        BCoreLog.d("appOnCreate");
    }

    public void appOnConfigurationChanged(Configuration newConfig) {
        BCoreLog.d("appOnConfigurationChanged");
    }

    public void appOnLowMemory() {
        BCoreLog.d("appOnLowMemory");
    }

    public void resetActivity(Activity activity) {
        BCoreLog.d("resetActivity");
    }

    /**
     * Called from SocialModule.init with the same map the module received.
     */
    public void init(Activity activity, Map<String,String> map){
        BCoreLog.d("init");
    }

    public void onStart(){
        BCoreLog.d("onStart");
    }

    public void onResume(){
        BCoreLog.d("onResume");
    }

    public void onPause(){
        BCoreLog.d("onPause");
    }

    public void onStop(){
        BCoreLog.d("onStop");
    }

    public void onRestart(){
        BCoreLog.d("onRestart");
    }

    public void onNewIntent(Intent intent){
        BCoreLog.d("onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        BCoreLog.d("onActivityResult");
    }


    public void onSaveInstanceState(Bundle outState){
        BCoreLog.d("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig){
        BCoreLog.d("onConfigurationChanged");
    }

    public void onDestroy(){
        BCoreLog.d("onDestroy");
    }

    /**
     * SocialModule sends every module callback to every adapter, so an override has to check
     * funcName itself.
     */
    public void onModuleCallback(String funcName, String data){
        BCoreLog.d("onModuleCallback");
    }
    /**
     * 获取方法前缀
     */
    public abstract String getFuncPrefix();
}
