/*
 * Sends HTTP requests through the framework's HttpUtils and hands callers a JSON string: either
 * the server's JSON object or a locally built object with a status and msg. Every send overload
 * funnels into the String[] variant. There, generateParams builds the headers, query or body
 * parameters and retry URLs, and signParams replaces a sign_key entry with an MD5 signature. The
 * first URL is the one requested, and the number of extra URLs sets the retry count. send delivers
 * the result to a BCoreHttpListener asynchronously while sendSync returns it, and both report URL,
 * parameters, response, code and timing to ReportUtils.reportMonitor.
 */
package com.elvano.bcore.base;

import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.bcore.utils.ReportUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class BCoreHttp {

	public final static String SIGN = "sign";
	public final static String SIGN_KEY = "sign_key";
	/**
	 * Shared by all instances. The constructor raises any value below 5000 ms back to 5000 before
	 * creating HttpUtils, so a new value only takes effect for instances built after it is set.
	 */
	public static int mTimeout = 5 * 1000;

	public interface BCoreHttpListener {
		void onResult(String result);
	}

	/**
	 * Maps the two supported verbs onto the framework's HttpMethod; toString gives the framework
	 * method's name.
	 */
	public enum BCoreHttpMethod {
		GET(HttpRequest.HttpMethod.GET), POST(HttpRequest.HttpMethod.POST);
		private HttpRequest.HttpMethod method;

		private BCoreHttpMethod(HttpRequest.HttpMethod method) {
			this.method = method;
		}

		@Override
		public String toString() {
			return this.method.toString();
		}

		public HttpRequest.HttpMethod toHttpMethod() {
			return method;
		}
	}

	private HttpUtils mHttpUtils;
	/**
	 * Handle of the most recent asynchronous send, kept so cancelHttp can cancel it; each send
	 * overwrites it.
	 */
	private HttpHandler<JSONObject> mHandler;
	/**
	 * Set by the async callbacks (onStart, then onSuccess or onFailure) and passed to the monitor
	 * report; sendSync uses its own local timings instead.
	 */
	public long beginTime = 0;
	public long endTime = 0;

	public BCoreHttp() {
		if (mTimeout < 5 * 1000) {
			mTimeout = 5 * 1000;
		}
		mHttpUtils = new HttpUtils(mTimeout);
	}

	public void send(BCoreHttpMethod method, String url, Map<String, String> params, BCoreHttpListener callBack) {
		send(method, url, null, params, callBack);
	}

	public void send(BCoreHttpMethod method, String[] urls, Map<String, String> params, BCoreHttpListener callBack) {
		send(method, urls, null, params, callBack);
	}

	public void send(final BCoreHttpMethod method, final String url, Map<String, String> headerMap, Map<String, String> params, final BCoreHttpListener callBack) {
		send(method, new String[] { url, }, headerMap, params, callBack);
	}

	/**
	 * Asynchronous core that every other send overload reaches, with a single URL wrapped in an
	 * array and absent headers passed as null. urls is the primary URL followed by fallbacks; with
	 * {A, B, C} the request goes to A and retries are configured to 2.
	 */
	public void send(final BCoreHttpMethod method, final String[] urls, Map<String, String> headerMap, Map<String, String> params, final BCoreHttpListener callBack) {

		BCoreLog.d("request start");

		final RequestParams requestParams = generateParams(method, urls, headerMap, params);
		String requestUrl = null;
		// A null or empty array, or a null first element, leaves requestUrl null.
		if (urls != null && urls.length > 0 && urls[0] != null) {
			requestUrl = urls[0];
		}
		BCoreLog.v(requestUrl + requestParams);

		// One retry per extra URL, so a single URL gives 0 retries.
		mHttpUtils.configRetryTimes(urls.length - 1);
		final String url = requestUrl;
		// The enum has only GET and POST, so this ternary picks the same value as
		// method.toHttpMethod().
		mHandler = mHttpUtils.send(method == BCoreHttpMethod.GET ? HttpRequest.HttpMethod.GET : HttpRequest.HttpMethod.POST, url, requestParams,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onStart() {
						super.onStart();
						BCoreLog.d("=========onStart 1=========");
						beginTime = System.currentTimeMillis();
					}

					@Override
					public void onCancelled() {
						super.onCancelled();
					}

					@Override
					public void onSuccess(JSONObject data) {

						BCoreLog.d("request success");
						BCoreLog.v(getRequestUrl());
						BCoreUrls.getInstance().setLastUrl(getRequestUrl());

						// A null body still reaches onSuccess, but it is turned into status -3 so
						// the listener gets parseable JSON.
						JSONObject responseJson = data == null ? null : data;
						if (responseJson == null) {
							BCoreLog.d("response error");
							responseJson = new JSONObject();
							responseJson.put("status", -3);
							responseJson.put("msg", "send success, but response is empty");
						}

						if (callBack != null) {
							BCoreLog.d("request callback");
							BCoreLog.v(String.valueOf(callBack));
							BCoreLog.v(responseJson.toJSONString());
							callBack.onResult(responseJson.toJSONString());
						}
						BCoreLog.d("request end");

						endTime = System.currentTimeMillis();

						// The monitor gets code 200 here, whatever status the server put in its
						// JSON.
						ReportUtils.reportMonitor(getRequestUrl(), requestParams.getBodyParams(), requestParams.getHeaders(), responseJson, 200, beginTime, endTime);
					}

					@Override
					public void onFailure(HttpException e, String msg) {

						BCoreLog.w(String.valueOf(e.getExceptionCode()));
						BCoreLog.w("request error");
						BCoreLog.w(getRequestUrl());
						BCoreLog.w(msg);
						BCoreLog.v(Log.getStackTraceString(e));
						BCoreUrls.getInstance().setLastUrl(getRequestUrl());

						JSONObject responseJson = new JSONObject();

						// Rate limiting is detected from either the exception code or the message
						// text and gives status 429; any other failure becomes -2.
						if (e.getExceptionCode() == 429 || msg.contains("Too Many Requests")) {
							responseJson.put("status", 429);
						} else {
							responseJson.put("status", -2);
						}
						// The message combines the failure text with the first URL and the request
						// parameters, so the listener can see what was sent.
						responseJson.put("msg", msg + ", " + url + requestParams);

						if (callBack != null) {
							BCoreLog.d("request callback");
							BCoreLog.v(responseJson.toString());
							callBack.onResult(responseJson.toJSONString());
						}
						BCoreLog.d("request end");
						endTime = System.currentTimeMillis();

						ReportUtils.reportMonitor(getRequestUrl(), requestParams.getBodyParams(), requestParams.getHeaders(), responseJson, e.getExceptionCode(), beginTime, endTime);
					}
				});
	}

	public String sendSync(BCoreHttpMethod method, String url, Map<String, String> params) {
		return sendSync(method, url, null, params);
	}

	public String sendSync(BCoreHttpMethod method, String[] urls, Map<String, String> params) {
		return sendSync(method, urls, null, params);
	}

	public String sendSync(BCoreHttpMethod method, String url, Map<String, String> headerMap, Map<String, String> params) {

		return sendSync(method, new String[] { url, }, headerMap, params);
	}

	/**
	 * Blocking counterpart of send. A thrown HttpException is only logged, so a failed request and
	 * an empty body both come back as status -3.
	 */
	public String sendSync(BCoreHttpMethod method, String[] urls, Map<String, String> headerMap, Map<String, String> params) {

		BCoreLog.d("request start");

		final RequestParams requestParams = generateParams(method, urls, headerMap, params);
		String requestUrl = null;
		if (urls != null && urls.length > 0 && urls[0] != null) {
			requestUrl = urls[0];
		}
		BCoreLog.v(requestUrl + requestParams);

		JSONObject data = null;
		mHttpUtils.configRetryTimes(urls.length - 1);

		long beginTime = System.currentTimeMillis();
		try {
			data = mHttpUtils.sendSync(method.toHttpMethod(), requestUrl, requestParams, JSONObject.class);
		} catch (HttpException e) {
			BCoreLog.d("request error");
			BCoreLog.v(Log.getStackTraceString(e));
		}
		JSONObject responseJson = data == null ? null : data;
		if (responseJson == null) {
			BCoreLog.d("response error");
			responseJson = new JSONObject();
			responseJson.put("status", -3);
			responseJson.put("msg", "sendSync response is empty");
		}

		// The code reported to the monitor is the JSON status field; getIntValue yields 0 when it
		// is absent, and the catch covers a value that cannot be read as an int.
		int status = 0;
		try {
			status = responseJson.getIntValue("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		long endTime = System.currentTimeMillis();

		ReportUtils.reportMonitor(requestUrl, requestParams.getBodyParams(), requestParams.getHeaders(), responseJson, status, beginTime, endTime);

		BCoreLog.d("request callback");
		BCoreLog.v(responseJson.toString());
		BCoreLog.d("request end");
		return responseJson.toJSONString();
	}

	/**
	 * Cancels only the last async request started by this instance and clears the handle, so a
	 * second call does nothing.
	 */
	public void cancelHttp() {
		BCoreLog.d("request cancel");
		if (mHandler != null) {
			mHandler.cancel();
			mHandler = null;
		}
	}

	/**
	 * Retry URLs are registered only when more than one URL is given, and the list includes the
	 * first URL. Headers are copied as given. Parameters go to the query string for GET and to the
	 * body for POST, in the map's iteration order.
	 */
	private RequestParams generateParams(BCoreHttpMethod method, String[] urls, Map<String, String> headerMap, Map<String, String> params) {

		final RequestParams reqParams = new RequestParams();
		if (urls != null && urls.length > 1) {
			for (String url : urls) {
				reqParams.addRetryUrl(url);
			}
		}
		if (headerMap != null && !headerMap.isEmpty()) {
			for (Map.Entry<String, String> entry : headerMap.entrySet()) {
				reqParams.addHeader(entry.getKey(), entry.getValue());
			}
		}
		if (params != null && !params.isEmpty()) {

			// the sign_key entry is replaced by the computed sign
			if (method.equals(BCoreHttpMethod.GET)) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// The sign_key entry itself is never sent; at its place in the iteration a
					// "sign" parameter is added instead, and without a sign_key entry the request
					// is unsigned.
					if (SIGN_KEY.equals(entry.getKey())) {
						reqParams.addQueryStringParameter(SIGN, signParams(params));
					} else {
						reqParams.addQueryStringParameter(entry.getKey(), entry.getValue());
					}
				}
			} else if (method.equals(BCoreHttpMethod.POST)) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (SIGN_KEY.equals(entry.getKey())) {
						reqParams.addBodyParameter(SIGN, signParams(params));
					} else {
						reqParams.addBodyParameter(entry.getKey(), entry.getValue());
					}
				}
			}
		}
		return reqParams;
	}

	/**
	 * Sorts entries by key, joins every entry except sign_key as key=value with '&', appends the
	 * sign_key value and MD5-hashes the result. Example: {b=2, a=1, sign_key=k} joins to
	 * "a=1&b=2", and the sign is the MD5 of "a=1&b=2k".
	 */
	private String signParams(Map<String, String> params) {
		final List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(params.entrySet());
		Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
			public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
				return (o1.getKey().toString().compareTo(o2.getKey()));
			}
		});
		String encryedStr = "";
		for (int i = 0; i < infoIds.size(); i++) {

			if (!SIGN_KEY.equals(infoIds.get(i).getKey())) {
				if (TextUtils.isEmpty(encryedStr)) {
					encryedStr += String.format("%s=%s", infoIds.get(i).getKey(), infoIds.get(i).getValue());
					continue;
				}
				encryedStr += String.format("&%s=%s", infoIds.get(i).getKey(), infoIds.get(i).getValue());
			}
		}
		// When sign_key is the only entry, the joined string stays empty and is returned without
		// hashing.
		if (!TextUtils.isEmpty(encryedStr)) {
			encryedStr = EncryptUtils.MD5(encryedStr + params.get(SIGN_KEY));
		}
		return encryedStr;
	}
}
