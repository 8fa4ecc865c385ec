package com.elvano.bcore.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtil {

	/** 转为文本，null 仍为 null */
	public static String toString(Object obj) {
		return obj == null ? null : String.valueOf(obj);
	}

	/** JSON 对象转为 key-value 文本 Map */
	public static Map<String, String> jsonToMap(JSONObject json) {
		Map<String, String> map = new HashMap<String, String>();
		if (json != null) {
			for (Map.Entry<String, Object> entry : json.entrySet()) {
				map.put(entry.getKey(), toString(entry.getValue()));
			}
		}
		return map;
	}

	/** 按 key 排序拼接为 k=v&k=v（签名文本） */
	public static String sortParamMap(Map<String, String> params) {
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(key).append("=").append(params.get(key));
		}
		return sb.toString();
	}

	/** 异常堆栈文本 */
	public static String getStackMsg(Exception e) {
		return Log.getStackTraceString(e);
	}
}
