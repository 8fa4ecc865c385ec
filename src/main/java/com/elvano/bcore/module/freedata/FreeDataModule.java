/*
 * Singleton module that loads the sub-SDK plugins listed in its config, keeps them keyed by
 * function prefix, and passes each application and activity lifecycle event to every loaded
 * plugin. The plugin map is filled only in attachBaseContext, so that call must come first; with
 * an empty map every forwarder does nothing and callFunction returns null. callFunction sends a
 * named call by reflection to a plugin whose prefix starts the name, or reports error code -7
 * through the module listener. Plugins are iterated from a HashMap, so the order in which they
 * receive an event is unspecified.
 */
package com.elvano.bcore.module.freedata;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 自由度sdk模块
 *
 */
public class FreeDataModule extends BCoreModule {
	
	/**
	 * Keyed by each plugin's getFuncPrefix(); two plugins with the same prefix leave only the
	 * later one here, so only that one gets later events.
	 */
	private Map<String,FreeDataBase> mTemps=new HashMap<String,FreeDataBase>();

    /**
     * Private so the holder's single instance is the only one.
     */
    private FreeDataModule() {
    	
    }

    public static final FreeDataModule getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and the JVM's
     * class initialization makes that thread-safe.
     */
    private static class InstanceImpl {
        private static final FreeDataModule mInstance = new FreeDataModule();
    }
    
    @Override
    public void attachBaseContext(Application app, Context base,
    		String extra) {
    	BCoreLog.d("attachBaseContext");
    	
    	//解析配置信息，进行插件初始化，需要加入方法名前缀为key，相应插件类为value
    	JSONObject fromJson = JsonUtils.parseObject(extra);
    	// Expected shape: {"sdk_list":[{"sdk_id":...,"jar_name":...,"extr":...}, ...]}; sdk_id is
    	// only logged.
    	JSONArray sdk_list = fromJson.getJSONArray("sdk_list");
        if (sdk_list != null && sdk_list.size() > 0) {
            for (Object obj : sdk_list) {
                // Each entry is turned into a string and parsed again, so an entry can be a JSON
                // object or a JSON string of one.
                String sdk_info = StringUtil.toString(obj);
                JSONObject sdk_info_obj = JsonUtils.parseObject(sdk_info);
                BCoreLog.d("sdkid=" + sdk_info_obj.getString("sdk_id"));
                // jar_name names the class ClassUtils.getInstance builds as a FreeDataBase; when
                // it yields null the entry is skipped with no error log.
                FreeDataBase sdk_obj = ClassUtils.getInstance(
                		sdk_info_obj.getString("jar_name"), FreeDataBase.class);
                if (sdk_obj != null) {
                	mTemps.put(sdk_obj.getFuncPrefix(), sdk_obj);
                	// Any exception from reading "extr" is swallowed, so the plugin is still
                	// attached; the empty default is kept only if getString throws.
                	String tempExtra="";
                	try {
                		 tempExtra=sdk_info_obj.getString("extr");
    				} catch (Exception e) {
    					
    				}
                	// Runs after the put, so the plugin is already registered when its own
                	// attachBaseContext runs.
                	sdk_obj.attachBaseContext(app, base,tempExtra);
                }
    		}
        }
        else
        {
        	// Reached when sdk_list is missing or empty; no plugins are loaded, so later events
        	// and calls have no effect.
        	BCoreLog.e("freedata module init failed, please check config file");
        }
    }

    @Override
    public void appOnCreate(Context context) {
    	BCoreLog.d("appOnCreate");
    	if (mTemps.size()>=1) {
			for (FreeDataBase instance : mTemps.values())
				instance.appOnCreate(context);
		}
    }
 
    @Override
    public void appOnConfigurationChanged(Configuration config) {
    	BCoreLog.d("appOnConfigurationChanged");
    	if (mTemps.size()>=1) {
			for (FreeDataBase instance : mTemps.values())
				instance.appOnConfigurationChanged(config);
		}
    }

    @Override
    public void appOnLowMemory() {
    	BCoreLog.d("appOnLowMemory");
    	if (mTemps.size()>=1) {
			for (FreeDataBase instance : mTemps.values())
				instance.appOnLowMemory();
		}       
    }



	@Override
	public void resetActivity(Activity act) {
		// The base module handles the activity first, then each plugin gets it.
		super.resetActivity(act);
		if (mTemps.size()>=1) {
			for (FreeDataBase instance : mTemps.values())
				instance.resetActivity(act);
		} 
	}

	@Override
    public void init(Activity activity, Map<String, String> configs, OnModuleListener listener) {
		super.init(activity, configs, listener);
		// Kept here because callFunction reads mModuleListener to report an unknown function.
		mModuleListener=listener;
		if (mTemps.size()>=1) {
			for (FreeDataBase instance : mTemps.values())
				instance.init(activity, configs);
		} 
    }

    @Override
    public Object callFunction(String funName, Map<String, Object> args) {
        if (mTemps.size() <= 0) {
            BCoreLog.w("freedata module init failed, please check config file");
            return null;
        }
        
		// The first prefix that starts funName wins; with prefixes "ad" and "adx", a call to
		// "adxShow" matches both, and which one is used depends on HashMap order.
		for (String key : mTemps.keySet()) {
			if (TextUtils.isEmpty(funName))
				return null;

			// ClassUtils.invoke gets the plugin, the module name "fdsdk", the full function name
			// and args; its result is returned unchanged.
			if (funName.startsWith(key))
				return ClassUtils.invoke(mTemps.get(key),
						FreeDataModule.getInstance().getModuleName(), funName,
						args);

		}
        
        BCoreLog.w("there is no contains instance of this method: " + funName);
        
        // For funName "foo" the listener gets {"code":-7,"msg":"no such this method-foo"} under
        // module "fdsdk"; null is returned in every outcome.
        JSONObject jb = new JSONObject();
        jb.put("code", -7);
        jb.put("msg", "no such this method-" + funName);
        if (mModuleListener == null) {
            BCoreLog.w("FreeDataModule funcName=" + funName + " callback failed, ModuleListener is null");
        } else {
            mModuleListener.onModule("fdsdk", funName, jb.toString());
        }
        return null;
    }

    @Override
    public void onStart() {
    	BCoreLog.d("onStart");
    	if (mTemps.size()>=1) {
			for (FreeDataBase instance : mTemps.values())
				instance.onStart();
		} 
    }

    @Override
    public void onResume() {
    	BCoreLog.d("onResume");
    	if (mTemps.size()>=1) {
			for (FreeDataBase instance : mTemps.values())
				instance.onResume();
		} 
    }

    @Override
    public void onPause() {
    	BCoreLog.d("onPause");
    	if (mTemps.size()>=1) {
			for (FreeDataBase instance : mTemps.values())
				instance.onPause();
		} 
    }

    @Override
    public void onStop() {
    	BCoreLog.d("onStop");
    	if (mTemps.size()>=1) {
			for (FreeDataBase instance : mTemps.values())
				instance.onStop();
		} 
    }

    @Override
    public void onRestart() {
        BCoreLog.d("onRestart");
        if (mTemps.size()>=1) {
			for (FreeDataBase instance : mTemps.values())
				instance.onRestart();
		} 
    }

    @Override
    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent");
        if (mTemps.size()>=1) {
			for (FreeDataBase instance : mTemps.values())
				instance.onNewIntent(intent);
		} 
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
    	BCoreLog.d("onActivityResult");
    	if (mTemps.size()>=1) {
			for (FreeDataBase instance : mTemps.values())
				instance.onActivityResult(requestCode, resultCode, data);
		} 
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	BCoreLog.d("onSaveInstanceState");
    	if (mTemps.size()>=1) {
			for (FreeDataBase instance : mTemps.values())
				instance.onSaveInstanceState(outState);
		} 
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	BCoreLog.d("onConfigurationChanged");
    	if (mTemps.size()>=1) {
			for (FreeDataBase instance : mTemps.values())
				instance.onConfigurationChanged(newConfig);
		} 
    }

    @Override
    public void onDestroy() {
    	BCoreLog.d("onDestroy");
    	if (mTemps.size()>=1) {
			for (FreeDataBase instance : mTemps.values())
				instance.onDestroy();
		} 
    }
    
    @Override
    public String getModuleName() {
        // Same name used for the not-found callback and for reflective invokes.
        return "fdsdk";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }
}
