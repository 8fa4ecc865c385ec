package com.elvano.bcore.base;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务地址，读取 assets/base_config.json 的 BCoreUrls 节点
 */
public class BCoreUrls {

	/** 0 正常, 1 dh, 2 jh（日志控制设置） */
	public int mUrlType = 0;

	private boolean mForeign;
	private String[] mLoginVerifyUrls = new String[0];
	private String[] mOrderIDUrls = new String[0];
	private String[] mHttpsUrls = new String[0];
	private String mLastUrl;

	private BCoreUrls() {
	}

	public static BCoreUrls getInstance() {
		return InstanceImpl.mInstance;
	}

	public void init(Context context) {
		JSONObject urls = BaseUrls.getInstance().getUrlConfig(context, "BCoreUrls");
		if (urls == null) {
			BCoreLog.w("BCoreUrls is empty, please check file base_config.json");
			return;
		}
		mForeign = urls.optBoolean("foreign");
		mLoginVerifyUrls = toArray(urls.optJSONArray("loginVerify"));
		mOrderIDUrls = toArray(urls.optJSONArray("orderId"));
		mHttpsUrls = toArray(urls.optJSONArray("https"));
		BCoreLog.d("BCoreUrls init, foreign=" + mForeign);
	}

	private String[] toArray(JSONArray array) {
		if (array == null) {
			return new String[0];
		}
		String[] result = new String[array.length()];
		for (int i = 0; i < result.length; i++) {
			result[i] = array.optString(i);
		}
		return result;
	}

	/** 海外版本 */
	public boolean isForeign() {
		return mForeign;
	}

	/** 首先连接的地址：上次成功的地址，否则第一个地址 */
	public String getFirstUrl() {
		if (mLastUrl != null) {
			return mLastUrl;
		}
		return mHttpsUrls.length > 0 ? mHttpsUrls[0] : null;
	}

	public void setLastUrl(String url) {
		mLastUrl = url;
	}

	public String[] getLoginVerifyUrls() {
		return mLoginVerifyUrls;
	}

	public String[] getOrderIDUrls() {
		return mOrderIDUrls;
	}

	public String[] getHttpsUrls() {
		return mHttpsUrls;
	}

	private static class InstanceImpl {
		private static final BCoreUrls mInstance = new BCoreUrls();
	}
}
