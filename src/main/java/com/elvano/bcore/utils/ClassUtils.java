/*
 * Loads classes by name at run time and gets instances either through a public static
 * getInstance() or a public no-argument constructor. It also calls a module method that takes a
 * single Map, using reflection. Each lookup step logs its failure through BCoreLog and returns
 * null instead of throwing, so callers must null-check results. invoke shares one static JSON
 * object for error details: it fills that object on failure and passes it as a string to the
 * module listener held by BCoreModuleManager.
 */
package com.elvano.bcore.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 
 * @ClassName: ClassUtils
 * @Description: 反射工具类
 */
public class ClassUtils {
	/**
	 * Error payload reused by every failing invoke call; each failure overwrites its code and msg
	 * keys before the JSON string is handed to the module listener.
	 */
	private static JSONObject mInvokeJson = new JSONObject();

	/**
	 * classLoading
	 *
	 * @param className
	 * @Description: 動態装載指定包名的類
	 */
	public static BCoreModule classLoading(String className) {
		BCoreLog.d("classLoading start");
		BCoreLog.v(className);

		// 目標class不能爲空
		if (TextUtils.isEmpty(className)) {
			BCoreLog.w("className is empty, failed");
			return null;
		}
		BCoreModule moduleLoading = null;
		Class<?> clazz = null;

		// Class.forName also initializes the class, so its static initializers run here; a missing
		// class returns null before any method lookup is tried.
		try {
			// 装載目標類（sync class loading）
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			BCoreLog.w(className + " ClassNotFoundException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
			return null;
		}

		Method getInstanceMethod = null;

		// getMethod finds only public methods, including inherited ones, and here only one with no
		// parameters; a non-public getInstance or one that takes arguments ends in
		// NoSuchMethodException and a null result.
		try {
			// 獲取公有的getInstance方法
			getInstanceMethod = clazz.getMethod("getInstance");
			BCoreLog.d("classLoading success");
		} catch (NoSuchMethodException e) {
			BCoreLog.w(className + " getInstance NoSuchMethodException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
			return null;
		}

		// The receiver is ignored for a static method, so passing the Class object works.
		// Invocation failures are logged and leave moduleLoading null. A returned object that is
		// not a BCoreModule makes the cast throw ClassCastException, which these catches do not
		// handle.
		try {
			// 調用getInstance獲取實例
			moduleLoading = (BCoreModule) getInstanceMethod.invoke(clazz);
		} catch (IllegalAccessException e) {
			BCoreLog.w(className + " getInstance IllegalAccessException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
		} catch (IllegalArgumentException e) {
			BCoreLog.w(className + " getInstance IllegalArgumentException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
		} catch (InvocationTargetException e) {
			BCoreLog.w(className + " getInstance InvocationTargetException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
		}

		BCoreLog.d("classLoading end");
		return moduleLoading;
	}
	
	/**
	 * 
	 * @Title: getInstance   
	 * @Description: getInstance 调用
	 * @param className 目标class
	 * @param cls 返回的class
	 * @return T    
	 */
	public static <T> T getInstance(String className, Class<T> cls) {
		BCoreLog.d("getInstance start: " + className + ", " + cls);
		
		if (TextUtils.isEmpty(className)) {
			BCoreLog.w(className + " className is empty, failed");
			return null;
		}

		Class<?> clazz = null;

		// Same load and getInstance lookup as classLoading(String), but the result is cast to T
		// instead of BCoreModule.
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			BCoreLog.w(className + " ClassNotFoundException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
			return null;
		}

		Method getInstanceMethod = null;

		try {
			getInstanceMethod = clazz.getMethod("getInstance");
		} catch (NoSuchMethodException e) {
			BCoreLog.w(className + " getInstance NoSuchMethodException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
			return null;
		}

		T moduleClass = null;
		// The cast to T is unchecked because of erasure, so no type check happens here; a wrong
		// type only fails where the caller assigns the result.
		try {
			moduleClass = (T) getInstanceMethod.invoke(clazz);
			BCoreLog.d("getInstance success");
		} catch (IllegalAccessException e) {
			BCoreLog.w(className + " getInstance IllegalAccessException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
		} catch (IllegalArgumentException e) {
			BCoreLog.w(className + " getInstance IllegalArgumentException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
		} catch (InvocationTargetException e) {
			BCoreLog.w(className + " getInstance InvocationTargetException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
		}

		return (T) moduleClass;
	}

	/**
	 * 获取class,并进行动态装载
	 *
	 * @param className 目标class
	 * @param cls       返回的class
	 * @return T
	 */
	public static <T> T classLoading(String className, Class<T> cls) {
		BCoreLog.d("classLoading: " + className + ", " + cls);

		// 目標class不能爲空
		if (TextUtils.isEmpty(className)) {
			BCoreLog.w(className + " className is empty, failed");
			return null;
		}

		Class<?> instance = null;

		try {
			// 装載目標類（sync class loading）
			instance = Class.forName(className);
		} catch (ClassNotFoundException e) {
			BCoreLog.w(className + " ClassNotFoundException, this module is failed");
			BCoreLog.v(Log.getStackTraceString(e));
			return null;
		}

		// 透過反射取得無參數構造函數
		Constructor<?> constru = null;

		// Requires a public no-argument constructor; unlike the getInstance variants, each
		// successful call builds a new object.
		try {
			constru = instance.getConstructor();
		} catch (NoSuchMethodException e) {
			BCoreLog.w(className + " NoSuchMethodException, Failed to get the constructor");
			BCoreLog.v(Log.getStackTraceString(e));
			return null;
		}

		// 動態創建實例
		T moduleClass = null;

		// An exception thrown inside the constructor arrives as InvocationTargetException, and an
		// abstract class gives InstantiationException; either way null is returned.
		try {
			moduleClass = (T) constru.newInstance();
			BCoreLog.d("classLoading success");
		} catch (InstantiationException e) {
			BCoreLog.w(className + " InstantiationException, Failed to get the instance");
			BCoreLog.v(Log.getStackTraceString(e));
		} catch (IllegalAccessException e) {
			BCoreLog.w(className + " IllegalAccessException, Failed to get the instance");
			BCoreLog.v(Log.getStackTraceString(e));
		} catch (IllegalArgumentException e) {
			BCoreLog.w(className + " IllegalArgumentException, Failed to get the instance");
			BCoreLog.v(Log.getStackTraceString(e));
		} catch (InvocationTargetException e) {
			BCoreLog.w(className + " InvocationTargetException, Failed to get the instance");
			BCoreLog.v(Log.getStackTraceString(e));
		}

		return (T) moduleClass;
	}

	/**
	 * 代理调用
	 *
	 * @param clz        目標object
	 * @param className  模块名
	 * @param methodName 目標func
	 * @param params     參數Map
	 * @return Object
	 */
	public static Object invoke(Object clz, String className, String methodName, Map<String, Object> params) {
		BCoreLog.d("invoke: " + methodName);

		Object target = clz;

		// 目標object不能爲空
		if (target == null) {
			BCoreLog.w("clz is null, failed");
			return null;
		}

		// 透過類對象來創建Method類型的實例
		Method method = null;

		// Looks up a public method named methodName whose only declared parameter type is Map, on
		// the runtime class of clz. On success the method's own return value is passed back, which
		// is null for a void method.
		try {
			// 獲取指定的類方法
			method = clz.getClass().getMethod(methodName, new Class[]{Map.class});

			if (null != method) {
				BCoreLog.d("invoke success");
				return method.invoke(target, params);
			} else {
			    mInvokeJson.put("code", Integer.valueOf(-7));
				mInvokeJson.put("msg", "method is null");
				BCoreLog.w("method is null");
			}
		} catch (NoSuchMethodException e) {
			BCoreLog.w(methodName + "该模块无法识别该方法，请核对");
			BCoreLog.v(Log.getStackTraceString(e));
            mInvokeJson.put("code", Integer.valueOf(-7));
			mInvokeJson.put("msg", "该模块无法识别该方法，请核对");
		} catch (IllegalAccessException e) {
			BCoreLog.w(methodName + " IllegalAccessException, Failed to invoke, ignored");
			BCoreLog.v(Log.getStackTraceString(e));
            mInvokeJson.put("code", Integer.valueOf(-7));
			mInvokeJson.put("msg", "IllegalAccessException, Failed to invoke");
		} catch (IllegalArgumentException e) {
			BCoreLog.w(methodName + "该方法参数异常，请核对");
			BCoreLog.v(Log.getStackTraceString(e));
            mInvokeJson.put("code", Integer.valueOf(-7));
			mInvokeJson.put("msg", "IllegalArgumentException, Failed to invoke");
		} catch (InvocationTargetException e) {
			BCoreLog.w(methodName + " InvocationTargetException, Failed to invoke, ignored");
			BCoreLog.v(Log.getStackTraceString(e));
            mInvokeJson.put("code", Integer.valueOf(-7));
			// Unlike the other failures, this message carries the full stack trace of the
			// exception thrown inside the target method.
			mInvokeJson.put("msg", "InvocationTargetException, Failed to invoke: " + Log.getStackTraceString(e));
		}

		// 调用失败，通知模块监听
		final OnModuleListener onModuleListener = BCoreModuleManager.getInstance().getModuleListener();
		if (onModuleListener != null) {
			onModuleListener.onModule(className, methodName, mInvokeJson.toJSONString());
		}
		return null;
	}

	/**
	 * 检测两个类型 是否相同，或者是父子类
	 *
	 * @param className:实现类名字
	 * @param class1
	 * @return 返回值为：
	 * 如果 class1 与 className 表示的类或接口相同，或者是其父类/接口，则返回值为true。
	 * 否则返回值为false。
	 */
	public static boolean checkClass(String className, Class class1) {
		// Returns true when class1 equals or is a supertype of the named class; for example
		// "java.util.ArrayList" with List.class gives true. An unknown class name gives false.
		try {
			Class class2 = Class.forName(className);
			return class1.isAssignableFrom(class2);
		} catch (ClassNotFoundException e) {
			BCoreLog.w(className + " ClassNotFoundException, Failed to checkClass, ignored");
			BCoreLog.v(Log.getStackTraceString(e));
			return false;
		}
	}
}
