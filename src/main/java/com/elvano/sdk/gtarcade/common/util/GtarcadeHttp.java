/*
 * Extends the framework's HttpUtils so that requests are logged, never sent with null params, and
 * given a 60-second timeout. sendRequest wraps the caller's typed callback in a String callback
 * that forwards each lifecycle event and parses the body into the caller's class. It also reports
 * URL, params, headers, response, status and elapsed time to GtaMonitorUtils. The begin and end
 * times are instance fields, shared by every request sent through the same object.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.text.TextUtils;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

public class GtarcadeHttp extends HttpUtils {


    /**
     * Set by the callbacks in sendRequest; there is one pair per instance, so each onStart
     * replaces the previous beginTime.
     */
    public long beginTime = 0, endTime = 0;

    public GtarcadeHttp() {
        super(20000);
    }

    public GtarcadeHttp(int connTimeout) {
        super(connTimeout);
    }

    @Override
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        GtaLog.d(url + params);
        if (params == null) {
            params = new RequestParams();
        }
        // 统一请求超时时间
        this.configTimeout(60 * 1000);
        HttpHandler<T> handler = super.send(method, url, params, callBack);
        return handler;
    }

    // 发送请求并上报监控数据
    public <T> void sendRequest(final HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        if (params == null) {
            params = new RequestParams();
        }
        final RequestParams finalParams = params;
        // The inner callback takes the raw String body so that it can be parsed and timed here.
        send(method, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();
                beginTime = System.currentTimeMillis();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                callBack.onCancelled();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                callBack.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(String responseInfo) {
                super.onSuccess(responseInfo);
                // An empty or unparsable body reaches the caller's onSuccess as null rather than
                // as a failure.
                T t = parseJson(responseInfo, callBack);
                callBack.onSuccess(t);
                // Taken after the caller's onSuccess returns, so total_time includes the caller's
                // own handling.
                endTime = System.currentTimeMillis();
                // Success is always reported with status code 200.
                GtaMonitorUtils.getInstance().reportMonitor(getRequestUrl(), finalParams.getBodyParams(), finalParams.getHeaders(), responseInfo, 200, beginTime, endTime);


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                callBack.onFailure(error, msg);
                endTime = System.currentTimeMillis();
                // Failures report the framework's exception code as the status code.
                GtaMonitorUtils.getInstance().reportMonitor(getRequestUrl(), finalParams.getBodyParams(), finalParams.getHeaders(), msg, error.getExceptionCode(), beginTime, endTime);
            }

        });
    }

    private <T> T parseJson(String jsonStr, RequestCallBack<T> callBack) {
        try {
            if (TextUtils.isEmpty(jsonStr)) return null;
            GtaLog.debugLog(jsonStr);
            // The target type comes from the caller's callback through getClz.
            return JsonUtils.parseObject(jsonStr, callBack.getClz());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
