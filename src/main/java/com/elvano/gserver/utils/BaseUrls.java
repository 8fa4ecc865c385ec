/*
 * Reads a JSON asset file and returns the object stored under one product key, through a single
 * lazily created instance. The parsed root and the name of its file are cached in that instance,
 * so repeated calls for the same file skip reading and parsing. A call for a different file
 * replaces the cache. A missing asset, unparsable text or a missing product key all yield null.
 */
package com.elvano.gserver.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUrls {

	private JSONObject urlModule;
	private String urlModuleFile;

	private BaseUrls() {
	}

	public static synchronized BaseUrls getInstance() {
		return InstanceImpl.mInstance;
	}

	private static class InstanceImpl {
		private static final BaseUrls mInstance = new BaseUrls();
	}

	public JSONObject getUrlConfig(Context context, String product) {
		return getUrlConfigByFile(context, product, "base_config.json");
	}

	public JSONObject getUrlConfigByFile(Context context, String product, String fileName) {
		if (urlModule == null || !TextUtils.equals(fileName, urlModuleFile)) {
			String str = readFileToString(context, fileName);
			if (TextUtils.isEmpty(str))
				return null;
			try {
				urlModule = new JSONObject(str);
				// The file name is recorded only after the parse succeeds, so a bad file leaves
				// the earlier cache in place. A missing product key still keeps the new root
				// cached.
				urlModuleFile = fileName;
				return urlModule.getJSONObject(product);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		} else {
			try {
				return urlModule.getJSONObject(product);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	private String readFileToString(Context context, String filename) {

		StringBuffer stringBuffer = new StringBuffer();
		InputStream inputStream = null;
		try {

			inputStream = context.getAssets().open(filename);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

			stringBuffer.append(bufferedReader.readLine());
			// Lines are joined without newlines, which JSON parsing tolerates; the loop ends when
			// ready() reports no more buffered input.
			while (bufferedReader.ready()) {
				String str = bufferedReader.readLine();
				if (str == null) {
					str = "";
				}
				stringBuffer.append(str);
			}
			bufferedReader.close();
			inputStream.close();
		} catch (Exception e) {
			// 读取失败时返回已读到的内容
		}
		// A missing asset fails at open(), leaving the buffer empty, so getUrlConfigByFile returns
		// null.
		return stringBuffer.toString();
	}

}
