/*
 * Reflection helpers that let OpenIdSDK reach optional classes by name. classLoading calls a
 * class's static getInstance and casts the result to OpenIdBaseSDK. The invoke methods then choose
 * a method signature by a flag, call that method and return its result. They return null when the
 * target is null or when lookup or invocation fails. hasRequestMethod checks that the SmAntiFraud
 * option class exists before OpenIdSDK uses it.
 */
package com.elvano.openid.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Tools {

    /**
     * 反射获取类
     */
    public static OpenIdBaseSDK classLoading(String path) {
        // A null or empty path returns null without touching the class loader.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        Class<?> c;
        OpenIdBaseSDK openIdBaseSDK = null;
        try {
            c = Class.forName(path);
            // getInstance must be public and static. The Class object passed to invoke as the
            // receiver is ignored for a static method.
            Method method = c.getMethod("getInstance");
            // A getInstance result that is not an OpenIdBaseSDK raises ClassCastException, which
            // is not in the caught list below.
            openIdBaseSDK = (OpenIdBaseSDK) method.invoke(c);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException ignored) { }
        return openIdBaseSDK;
    }

    /**
     * 反射OAID
     */
    public static Object invokeOaid(Object base, Context context, String methodName,
                                    OnOpenIdCallback callback) {
        if (base == null) {
            return null;
        }

        Object object = null;
        try {
            Method method;
            // A non-null callback selects the (Context, OnOpenIdCallback) signature; otherwise
            // (Context) is used. getMethod matches public methods with exactly these parameter
            // types.
            if (callback != null) {
                method = base.getClass().getMethod(methodName, new Class<?>[]{Context.class, OnOpenIdCallback.class});
            } else {
                method = base.getClass().getMethod(methodName, new Class<?>[]{Context.class});
            }

            if (method != null) {
                if (callback != null) {
                    object = method.invoke(base, context, callback);
                } else {
                    // A void target yields null here, the same as a failed lookup.
                    object = method.invoke(base, context);
                }
            }
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ignored) { }
        return object;
    }

    /**
     * 反射数美
     */
    public static Object invokeShumeiId(Object base, Context context, String gameId,
                                        String methodName) {
        if (base == null) {
            return null;
        }

        Object object = null;
        try {
            Method method;
            // A null context selects a no-argument method and ignores gameId; otherwise a public
            // (Context, String) method is required.
            if (context != null) {
                method = base.getClass().getMethod(methodName, new Class<?>[]{Context.class, String.class});
            } else {
                method = base.getClass().getMethod(methodName);
            }

            if (method != null) {
                if (context != null) {
                    object = method.invoke(base, context, gameId);
                } else {
                    object = method.invoke(base);
                }
            }
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ignored) { }
        return object;
    }

    /**
     * 反射YZID
     */
    public static Object invokeElvanoId(Object base, Context context, boolean isStep, boolean isInit,
                                       String methodName) {
        if (base == null) {
            return null;
        }

        Object object = null;
        try {
            Method method;
            if (isInit) {
                // The parameter type is the boxed Boolean, so a target that declares a primitive
                // boolean would not be found. ElvanoSDK.initYZID declares Boolean.
                method = base.getClass().getMethod(methodName, new Class<?>[]{Context.class, Boolean.class});
            } else {
                method = base.getClass().getMethod(methodName, new Class<?>[]{Context.class});
            }

            if (method != null) {
                if (isInit) {
                    object = method.invoke(base, context, isStep);
                } else {
                    object = method.invoke(base, context);
                }
            }
        } catch (Throwable ignored) { }
        return object;
    }

    /**
     * 判断数美SDK是否存在
     */
    public static boolean hasRequestMethod() {
        try {
            //  判断SmOption不为空
            Class<?> smOptionClazz = Class.forName("com.ishumei.smantifraud.SmAntiFraud$SmOption");
            if (null == smOptionClazz) {
                return false;
            }
            // The check requires a public setOrganization(String) on SmOption.
            Method smOptionMethod = smOptionClazz.getMethod("setOrganization", String.class);
            return smOptionMethod != null;
        } catch (ClassNotFoundException e) {
            Log.d("", "hasRequestMethod,没找到 SmAntiFraud.SmOption 这个类");
        } catch (NoSuchMethodException e) {
            Log.d("", "hasRequestMethod,没找到 SmAntiFraud.SmOption" +
                    ".setOrganization这个方法");
        }
        // This point is reached only after one of the two logged lookup failures.
        return false;
    }
}
