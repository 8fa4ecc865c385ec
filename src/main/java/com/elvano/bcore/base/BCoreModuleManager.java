package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.module.config.ConfigModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 模块管理：按 assets/bcore_module_config.json 中的类名装载模块，分发调用、生命周期和回调
 */
public class BCoreModuleManager {

	private static final String SDK_VERSION = "1.0.0";
	/** 模块配置中的类名 */
	private static final String KEY_CLASS_NAME = "class_name";

	private final Map<String, BCoreModule> mModules = new LinkedHashMap<String, BCoreModule>();
	private final Map<String, String> mModuleConfigs = new LinkedHashMap<String, String>();
	private final Set<String> mForbidModules = new HashSet<String>();
	private Activity mActivity;
	private OnModuleListener mGameListener;

	/** 模块结果：交给游戏，并通知其他模块 */
	private final OnModuleListener mModuleListener = new OnModuleListener() {
		@Override
		public void onModule(String module, String method, String json) {
			BCoreLog.d("onModule: " + module + ", " + method);
			BCoreLog.v(json);
			if (mGameListener != null) {
				mGameListener.onModule(module, method, json);
			}
			onModuleInner(module, method, json);
		}

		@Override
		public void onModuleInner(String module, String method, String json) {
			for (Map.Entry<String, BCoreModule> entry : mModules.entrySet()) {
				if (!entry.getKey().equals(module) && !mForbidModules.contains(entry.getKey())) {
					entry.getValue().onModuleCallback(method, json);
				}
			}
		}
	};

	private BCoreModuleManager() {
	}

	public static BCoreModuleManager getInstance() {
		return InstanceImpl.mInstance;
	}

	public void attachBaseContext(Application application, Context base) {
		BCoreLog.initClientLog(base);
		BCoreLog.d("attachBaseContext");
		BCoreUrls.getInstance().init(base);
		if (mModules.isEmpty()) {
			Map<String, JSONObject> configs = ConfigModule.getInstance().initConfigFile(base);
			for (Map.Entry<String, JSONObject> entry : configs.entrySet()) {
				String className = entry.getValue().getString(KEY_CLASS_NAME);
				BCoreModule module = ClassUtils.classLoading(className);
				if (module == null) {
					BCoreLog.w("module " + entry.getKey() + " not loaded: " + className);
					continue;
				}
				mModules.put(entry.getKey(), module);
				mModuleConfigs.put(entry.getKey(), entry.getValue().toJSONString());
			}
			BCoreLog.d("modules: " + mModules.keySet());
		}
		for (Map.Entry<String, BCoreModule> entry : mModules.entrySet()) {
			if (!mForbidModules.contains(entry.getKey())) {
				entry.getValue().attachBaseContext(application, base, mModuleConfigs.get(entry.getKey()));
			}
		}
	}

	public void appOnCreate(Context base) {
		for (BCoreModule module : activeModules()) {
			module.appOnCreate(base);
		}
	}

	public void appOnConfigurationChanged(Configuration newConfig) {
		for (BCoreModule module : activeModules()) {
			module.appOnConfigurationChanged(newConfig);
		}
	}

	public void appOnLowMemory() {
		for (BCoreModule module : activeModules()) {
			module.appOnLowMemory();
		}
	}

	public void init(Activity activity, Map<String, String> params, OnModuleListener listener) {
		BCoreLog.d("init");
		mActivity = activity;
		mGameListener = listener;
		for (BCoreModule module : activeModules()) {
			BCoreLog.d("init module: " + module.getModuleName() + " " + module.getModuleVersion());
			module.init(activity, params, mModuleListener);
		}
	}

	/** 已初始化的模块及版本 */
	public Map<String, String> getModuleVersions() {
		Map<String, String> versions = new LinkedHashMap<String, String>();
		for (Map.Entry<String, BCoreModule> entry : mModules.entrySet()) {
			if (!mForbidModules.contains(entry.getKey()) && entry.getValue().isInit()) {
				versions.put(entry.getKey(), entry.getValue().getModuleVersion());
			}
		}
		return versions;
	}

	public Object invoke(String module, String method, Map<String, Object> params) {
		if (mForbidModules.contains(module)) {
			BCoreLog.w("module " + module + " is forbidden, " + method + " ignored");
			return null;
		}
		BCoreModule target = mModules.get(module);
		if (target == null) {
			BCoreLog.w("module " + module + " not found, " + method + " ignored");
			return null;
		}
		return target.callFunction(method, params);
	}

	public void onCheckInvoke(String targetModule, String callerModule, String method, Map<String, Object> params) {
		BCoreModule target = mModules.get(targetModule);
		if (target != null && !mForbidModules.contains(targetModule)) {
			target.onCheckInvoke(callerModule, method, params);
		}
	}

	public void setModuleForbid(String module) {
		BCoreLog.d("setModuleForbid: " + module);
		mForbidModules.add(module);
	}

	public Activity getActivity() {
		return mActivity;
	}

	public OnModuleListener getModuleListener() {
		return mModuleListener;
	}

	public String getSdkVersion() {
		return SDK_VERSION;
	}

	public void resetActivity(Activity activity) {
		mActivity = activity;
		for (BCoreModule module : activeModules()) {
			module.resetActivity(activity);
		}
	}

	public void onStart() {
		for (BCoreModule module : activeModules()) {
			module.onStart();
		}
	}

	public void onResume() {
		for (BCoreModule module : activeModules()) {
			module.onResume();
		}
	}

	public void onPause() {
		for (BCoreModule module : activeModules()) {
			module.onPause();
		}
	}

	public void onStop() {
		for (BCoreModule module : activeModules()) {
			module.onStop();
		}
	}

	public void onRestart() {
		for (BCoreModule module : activeModules()) {
			module.onRestart();
		}
	}

	public void onNewIntent(Intent intent) {
		for (BCoreModule module : activeModules()) {
			module.onNewIntent(intent);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (BCoreModule module : activeModules()) {
			module.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (BCoreModule module : activeModules()) {
			module.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		for (BCoreModule module : activeModules()) {
			module.onSaveInstanceState(outState);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		for (BCoreModule module : activeModules()) {
			module.onConfigurationChanged(newConfig);
		}
	}

	public void onDestroy() {
		for (BCoreModule module : activeModules()) {
			module.onDestroy();
		}
	}

	private List<BCoreModule> activeModules() {
		List<BCoreModule> modules = new ArrayList<BCoreModule>();
		for (Map.Entry<String, BCoreModule> entry : mModules.entrySet()) {
			if (!mForbidModules.contains(entry.getKey())) {
				modules.add(entry.getValue());
			}
		}
		return modules;
	}

	private static class InstanceImpl {
		private static final BCoreModuleManager mInstance = new BCoreModuleManager();
	}
}
