package com.elvano.pushUtils.utils;

import java.lang.reflect.Method;

public class ReflectUtil {

    /** Calls the no-argument method methodName of clazz on target (null for a static method). */
    public static Object invoke(Class<?> clazz, Object target, String methodName) throws Exception {
        Method method = clazz.getDeclaredMethod(methodName);
        method.setAccessible(true);
        return method.invoke(target);
    }
}
