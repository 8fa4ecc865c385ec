package com.elvano.gserver;

import android.text.TextUtils;

public class GSConfig {

	private String appId;
	private String appKey;

	private GSConfig() {
	}

	public static GSConfig getInstance() {
		return InstanceImpl.mInstance;
	}

	private static class InstanceImpl {
		private static final GSConfig mInstance = new GSConfig();
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public boolean checkConfig() {
		return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
	}
}
