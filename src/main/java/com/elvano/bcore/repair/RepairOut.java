package com.elvano.bcore.repair;

import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

/**
 * 按类名调用模块方法：className.getInstance().method(Map)，类不存在时返回 null
 */
public class RepairOut {

	public static Object invoke(String className, String method, Map<String, Object> params) {
		Object target = ClassUtils.getInstance(className, Object.class);
		if (target == null) {
			return null;
		}
		return ClassUtils.invoke(target, className, method, params);
	}
}
