package com.elvano.bcore.module.collect.utils;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 通过java反射获取系统SystemProperties属性值
 *
 */
public class SystemPropertiesProxy {

    /**
     * Get the value for the given key.
     *
     * @return the value, or an empty string if the lookup fails
     */
    public static String get(Context context, String key) throws IllegalArgumentException {
        String ret = "";
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            Method method = SystemProperties.getMethod("get", typeArgs);
            //参数
            Object[] valueArgs = new Object[1];
            // A null key makes new String throw NullPointerException. The generic catch swallows
            // it, so the result is "".
            valueArgs[0] = new String(key);
            // The first argument to invoke is ignored because the method is static.
            ret = (String) method.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException iAE) {
            // Only an IllegalArgumentException thrown by invoke itself, such as an argument
            // mismatch, reaches the caller. Anything thrown inside SystemProperties arrives
            // wrapped in InvocationTargetException and is dropped with the other exceptions.
            throw iAE;
        } catch (Exception e) {

        }
        return ret;

    }

    /**
     * Get the value for the given key.
     *
     * @return the value, or def if the lookup fails
     */
    public static String get(Context context, String key, String def) throws IllegalArgumentException {
        // def is returned unchanged if the class, the method or the call fails. A null def makes
        // new String throw, so null comes back.
        String ret = def;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = String.class;
            Method method = SystemProperties.getMethod("get", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            valueArgs[1] = new String(def);
            ret = (String) method.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {

        }
        return ret;

    }

    /**
     * Get the value for the given key, and return as an integer.
     *
     * @param key
     *            the key to lookup
     * @param def
     *            a default value to return
     * @return the value as an integer, or def if the lookup fails
     */
    public static Integer getInt(Context context, String key, int def) throws IllegalArgumentException {
        Integer ret = def;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            // The parameter type must be the primitive int.class. Integer.class would not find the
            // method, and the result would silently be def.
            typeArgs[1] = int.class;
            Method method = SystemProperties.getMethod("getInt", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            valueArgs[1] = new Integer(def);
            ret = (Integer) method.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {

        }
        return ret;

    }

    /**
     * Get the value for the given key, and return as a long.
     *
     * @param key
     *            the key to lookup
     * @param def
     *            a default value to return
     * @return the value as a long, or def if the lookup fails
     */
    public static Long getLong(Context context, String key, long def) throws IllegalArgumentException {
        Long ret = def;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            // Same rule as getInt: long.class, not Long.class.
            typeArgs[1] = long.class;
            Method method = SystemProperties.getMethod("getLong", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            valueArgs[1] = new Long(def);
            ret = (Long) method.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * Get the value for the given key, returned as a boolean.
     *
     * @param key
     *            the key to lookup
     * @param def
     *            a default value to return
     * @return the value as a boolean, or def if the lookup fails
     */
    public static Boolean getBoolean(Context context, String key, boolean def) throws IllegalArgumentException {
        Boolean ret = def;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            // Same rule: boolean.class, not Boolean.class.
            typeArgs[1] = boolean.class;
            Method method = SystemProperties.getMethod("getBoolean", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            valueArgs[1] = new Boolean(def);
            ret = (Boolean) method.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * Set the value for the given key.
     */
    public static void set(Context context, String key, String val) throws IllegalArgumentException {
        try {
            // If this file cannot be opened, the constructor throws, the exception is swallowed
            // and no property is set.
            new DexFile(new File("/system/app/Settings.apk"));
            context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = String.class;
            Method method = SystemProperties.getMethod("set", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            valueArgs[1] = new String(val);
            // Failures are dropped, so callers cannot tell whether the value was written.
            method.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {

        }
    }
}
