/*
 * Builds the refund API endpoints. It picks one of two hosts from the SDK name in the current
 * config, then appends "game" or "list" to the shared path.
 */
package com.elvano.sdk.refund.common.util;

public class BaseUrls {

	private static BaseUrls mInstance;

	/**
	 * Creates the single instance lazily; synchronized, so concurrent first calls get the same
	 * object.
	 */
	public static synchronized BaseUrls getInstance() {
		if (mInstance == null) {
			mInstance = new BaseUrls();
		}
		return mInstance;
	}

	public String getInitUrl() {
		String url = null;
		if (Tools.isGtaBobcat()) {
			url = "https://refund-api.studio-b.example/api_v1/refund/";
		} else {
			url = "https://refund-api.studio-a.example/api_v1/refund/";
		}

		return url + "game";
	}

	public String getCheckRrfundUrl() {
		String url = null;
		if (Tools.isGtaBobcat()) {
			url = "https://refund-api.studio-b.example/api_v1/refund/";
		} else {
			url = "https://refund-api.studio-a.example/api_v1/refund/";
		}
		return url + "list";
	}

}
