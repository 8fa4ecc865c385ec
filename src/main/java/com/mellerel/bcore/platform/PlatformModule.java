/*
 * Platform module of the BCore framework. It forwards Application and Activity lifecycle events to
 * the PlatformHandler singleton, dispatches callFunction requests to it by method name through
 * reflection, and sends result strings back to the module listener under the module name
 * "platform". init must run before moduleCallback, because it creates the Handler that
 * moduleCallback posts to; callFunction returns null while isInit() is false. The flag field is
 * set true in onResume and false in onPause, so queued callbacks wait until the activity has
 * resumed before they reach the listener on the UI thread.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 渠道模块类
 */
public class PlatformModule extends BCoreModule {
	
	/** 发送消息的Handler */
    private Handler mHandler;
    /** 发送回调的标志 */
    private boolean flag = true;
    
	
	/** 构造函数 */
	private PlatformModule() {
	}
	
	/**
	 * 功能描述 : getInstance
	 * @return 单例模式
	 */
	public static final PlatformModule getInstance() {
		// The holder class creates the single instance the first time getInstance is called.
		return InstanceImpl.mInstance;
	}

	@Override
	public String getModuleName() {
		return "platform";
	}

	@Override
	public String getModuleVersion() {
		return "4.6.5";
	}

	@Override
	public void attachBaseContext(Application app, Context baseContext, String processName) {
		BCoreLog.d("attachBaseContext");
		PlatformHandler.getInstance().attachBaseContext(baseContext, processName);
	}
	
	@Override
	public void appOnCreate(Context context) {
		BCoreLog.d("applicationOnCreate");
		// PlatformHandler receives the application context, not the context passed in.
		PlatformHandler.getInstance().appOnCreate(context.getApplicationContext());
	}

    @Override
    public void resetActivity(Activity activity) {
        // The base class is updated with the new activity before PlatformHandler is told about it.
        super.resetActivity(activity);
        PlatformHandler.getInstance().resetActivity(activity);
    }

	@Override
	public void init(final Activity activity, Map<String, String> map, 
			OnModuleListener listener) {
		super.init(activity, map, listener);
		BCoreLog.d("init");
		// Any mUrlType other than 0 shows a short toast that names the first URL.
		if(BCoreUrls.getInstance().mUrlType != 0) {
		    Toast.makeText(activity, "当前网络受到控制,首先链接为："
		            + BCoreUrls.getInstance().getFirstUrl(), Toast.LENGTH_SHORT).show();
		}

		// The background thread backs mHandler, which moduleCallback needs for its delayed posts,
		// so this must happen before any delayed callback is sent.
		final HandlerThread thread = new HandlerThread("platformcallback");
		thread.start();
		mHandler = new Handler(thread.getLooper());
		
        // closeLogo gets the init map before PlatformHandler.init receives the activity.
        PlatformHandler.getInstance().closeLogo(map);
		PlatformHandler.getInstance().init(activity);
	}

	@Override
	public Object callFunction(String funcName, Map<String, Object> map) {
		BCoreLog.d("callFunction");
		if(!isInit()) {
			BCoreLog.w("platform module uninit, please init");
			return null;
		}
		
		// Lookup is by name only. If PlatformHandler declares any method with that name, including
		// private or overloaded ones, the handler itself is the target; otherwise getFuncClass
		// supplies an object for the name, and ClassUtils.invoke makes the call with the map.
		Object invoker = null;
		// 获取PlatformHandler类的所有方法
		Method[] methods = PlatformHandler.getInstance().getClass().getDeclaredMethods();

		// 遍历所有方法，检查是否有需要反射的方法
		for (Method method : methods) {
			if (method.getName().equals(funcName)) {
				invoker = PlatformHandler.getInstance();
				break;
			}
		}

		// 调用反射方法
		if (invoker == null) {
			invoker = PlatformHandler.getInstance().getFuncClass(funcName);
        }
		return ClassUtils.invoke(invoker, "platform", funcName, map);
	}

	@Override
	public void onModuleCallback(String method, String result) {
		// The base class handles the callback first, then PlatformHandler sees it.
		super.onModuleCallback(method, result);
		PlatformHandler.getInstance().onModuleCallback(method, result);
	}

	@Override
	public void onStart() {
		BCoreLog.d("onStart");
		PlatformHandler.getInstance().onStart();
	}
	
	@Override
	public void onResume() {
		BCoreLog.d("onResume");
		// flag gates delayed callbacks: while it is false, runnables queued by moduleCallback poll
		// every 150 ms instead of delivering.
		flag = true;
		PlatformHandler.getInstance().onResume();
	}
	
	@Override
	public void onPause() {
		BCoreLog.d("onPause");
		flag = false;
		PlatformHandler.getInstance().onPause();
	}
	
	@Override
	public void onStop() {
		BCoreLog.d("onStop");
		PlatformHandler.getInstance().onStop();
	}
	
	@Override
	public void onRestart() {
		BCoreLog.d("onRestart");
		PlatformHandler.getInstance().onRestart();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		BCoreLog.d("onNewIntent");
		PlatformHandler.getInstance().onNewIntent(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BCoreLog.d("onActivityResult");
		PlatformHandler.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		BCoreLog.d("onSaveInstanceState");
		PlatformHandler.getInstance().onSaveInstanceState(outState);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		BCoreLog.d("onConfigurationChanged");
		PlatformHandler.getInstance().onConfigurationChanged(newConfig);
	}
	
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        BCoreLog.d("onRequestPermissionsResult");
        PlatformHandler.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
	
	@Override
	public void onDestroy() {
		BCoreLog.d("onDestroy");
		PlatformHandler.getInstance().onDestroy();
	}

	/**
	 * 功能描述 : 回调方法，这里是通过handler延迟回调，Activity暂停时等待恢复后再回调
	 * @param method 方法名
	 * @param result 回调信息
	 * @return false 回调失败
	 */
	public boolean moduleCallback(final String method, final String result) {
		BCoreLog.d("moduleCallback: " + method + ", " + result);
		
		// Returns false without queuing when no listener is set. Otherwise it returns true at
		// once, before delivery, and the callback may still be dropped later.
		if (null == mModuleListener) {
			BCoreLog.w("modulelistener is null, callback failed");
			return false;
		}
		// Runs on the platformcallback thread after a 150 ms delay. While the module is paused it
		// sleeps in 150 ms steps, and gives up if the activity is gone or finishing. It then hands
		// the result to the listener on the UI thread. For example, a callback queued during
		// onPause and resumed 1 s later is delivered on the first check after flag turns true.
		Runnable r = new Runnable() {
			@Override
			public void run() {
				final String funcName = method;
				while (!flag) {
					Activity ac = getInstance().getActivity();
					if (null == ac || ac.isFinishing()) {
						return;
					}
					try {
						Thread.sleep(150);
					}
					catch (InterruptedException e) {
					}
				}
				Activity ac = getInstance().getActivity();
				// The activity is checked again after the wait, since it may have finished while
				// paused; a missing or finishing activity drops the callback silently.
				if (null != ac && !ac.isFinishing()) {
					ac.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							BCoreLog.v("callback: " + funcName + ", " + result);
							mModuleListener.onModule("platform", funcName, result);
						}
					});
				}
			}
		};
		mHandler.postDelayed(r, 150);
		return true;
	}

	/**
	 * 功能描述 : 不用延迟直接回调信息
	 * @param method 方法名
	 * @param result 回调信息
	 * @return false 回调失败
	 */
	public boolean moduleCallbackNoDelay(final String method, final String result) {
		// Same delivery as moduleCallback but without the delay or the pause wait. It returns
		// false when no listener is set and also when the activity is missing or finishing.
		BCoreLog.d("moduleCallback: " + method + ", " + result);
		if (null == mModuleListener) {
			BCoreLog.w("modulelistener is null, callback failed");
			return false;
		}

		final String funcName = method;
		Activity ac = getInstance().getActivity();
		if (null != ac && !ac.isFinishing()) {
			ac.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BCoreLog.v("callback: " + funcName + ", " + result);
					mModuleListener.onModule("platform", funcName, result);
				}
			});
			return true;
		}
		return false;
	}
	
	/**
     * 功能描述 : 内部回调
     * @param method 方法名
     * @param result 回调信息
     */
    public void onModuleinner(final String method, final String result) {
        // Delivers through onModuleInner instead of onModule, with the same listener and activity
        // checks, and gives the caller no result.
        BCoreLog.d("moduleCallback: " + method + ", " + result);
        if (null == mModuleListener) {
            BCoreLog.w("modulelistener is null, callback failed");
            return ;
        }

        final String funcName = method;
        Activity ac = getInstance().getActivity();
        if (null != ac && !ac.isFinishing()) {
            ac.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    BCoreLog.v("callback: " + funcName + ", " + result);
                    mModuleListener.onModuleInner("platform", funcName, result);
                }
            });
        }
    }
    
    @Override
    public void onCheckInvoke(String moduleName, String method, Map<String, Object> map) {
        super.onCheckInvoke(moduleName, method, map);
        // Only reportMonitor is acted on here, after the base class has seen the check; other
        // method names get no further handling in this module.
        if ("reportMonitor".equals(method)) {
            PlatformHandler.getInstance().reportMonitor(map);
        }
    }
    
	/**
	 * 内部类，成为单例模式的实现类
	 */
	private static class InstanceImpl {
		/** 实例 */
		private static final PlatformModule mInstance = new PlatformModule();
	}
}
