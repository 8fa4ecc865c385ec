package com.elvano.bcore.module.freedata;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

/**
 * 自由度SDK基类
 */
public abstract class FreeDataBase {
	
	/**
	 * 模块前缀
	 */
	public abstract String getFuncPrefix();
	
    /**
     * really call:Application.attachBaseContext(Context base)
     * 初始化，类似于Application 的 attachBaseContext 方法
     */
    public void attachBaseContext(Application app, Context base,
    		String extra) {
    	// Every hook in this class only logs, so a plugin overrides just the events it needs.
    	// attachBaseContext runs once, right after FreeDataModule registers the plugin under
    	// getFuncPrefix(). extra is the "extr" value from the plugin's sdk_list entry. An empty
    	// prefix would match every function name, since any string startsWith "".
    	BCoreLog.d("attachBaseContext");
    }

    /**
     * java app onCreate 事件
     */
    public void appOnCreate(Context context) {
    	  BCoreLog.d("appOnCreate");
    }

    /**
     * java app onConfigurationChanged 事件
     */
    public void appOnConfigurationChanged(Configuration config) {
    	 BCoreLog.d("appOnConfigurationChanged");
    }

    /**
     * java app onLowMemory 事件
     */
    public void appOnLowMemory() {
    	BCoreLog.d("appOnLowMemory");
    }

    /**
     * 重置Activity时调用
     * @param act
     */
    public void resetActivity(Activity act) {
    	BCoreLog.d("resetActivity");
    }

    /**
     * @param activity
     * @param configs
     */
    public void init(Activity activity,
                     Map<String, String> configs) {
    	// Receives the same configs map that FreeDataModule.init gets, but not the module
    	// listener.
    	BCoreLog.d("init");
    }

    /**
     * activity onStart 事件
     */
    public void onStart(){
    	BCoreLog.d("onStart");
    }

    /**
     * activity onResume 事件
     */
    public void onResume(){
    	BCoreLog.d("onResume");
    }

    /**
     * activity onPause 事件
     */
    public void onPause(){
    	BCoreLog.d("onPause");
    }

    /**
     * activity onStop 事件
     */
    public void onStop(){
    	BCoreLog.d("onStop");
    }

    /**
     * activity onRestart 事件
     */
    public void onRestart() {
    	BCoreLog.d("onRestart");
    }

    /**
     * activity onNewIntent 事件
     *
     * @param intent
     */
    public void onNewIntent(Intent intent) {
    	BCoreLog.d("onNewIntent");
    }

    /**
     * activity onActivityResult 事件
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
    	BCoreLog.d("onActivityResult");
    }

    /**
     * activity onSaveInstanceState 事件
     *
     * @param outState
     */
    public void onSaveInstanceState(Bundle outState){
    	BCoreLog.d("onSaveInstanceState");
    }

    /**
     * activity onConfigurationChanged 事件
     *
     * @param newConfig
     */
    public void onConfigurationChanged(Configuration newConfig){
    	BCoreLog.d("onConfigurationChanged");
    }

    /**
     * activity onDestroy 事件
     */	
    public void onDestroy(){
    	BCoreLog.d("onDestroy");
    }
    
}
