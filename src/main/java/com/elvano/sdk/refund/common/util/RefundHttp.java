/*
 * Subclass of HttpUtils that logs each request, makes sure the parameter set is never null, and
 * adjusts the timeout before passing the request to the base sender.
 */
package com.elvano.sdk.refund.common.util;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.refund.common.RefundLog;

public class RefundHttp extends HttpUtils {
	public RefundHttp() {
		super(20000);
	}
	public RefundHttp(int connTimeout) {
		super(connTimeout);
	}

	@Override
	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url,
			RequestParams params, final RequestCallBack<T> callBack) {
		RefundLog.debugLog(url + params);
		if(params==null){
			params = new RequestParams();
		}
		// Called with 60 000 ms on every send, after whatever value the constructor passed.
		configTimeout(60 * 1000);
		return super.send(method, url, params, callBack);
	}
}
