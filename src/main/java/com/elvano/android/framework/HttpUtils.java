package com.elvano.android.framework;

import android.os.Looper;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * HTTP client: send() runs the request off the main thread and hands the result to the callback
 * on the main thread; sendSync() runs it on the caller's thread.
 */
public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private int timeout;
    private int retryTimes;
    private int requestRetryCount;

    public HttpUtils() {
        this(15 * 1000);
    }

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /** How many of the URLs added by RequestParams.addRetryUrl are tried after the first fails. */
    public HttpUtils configRetryTimes(int count) {
        this.retryTimes = count;
        return this;
    }

    /** How many times the same URL is sent again after an I/O failure. */
    public HttpUtils configRequestRetryCount(int count) {
        this.requestRetryCount = count;
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(method, url, params, callBack, timeout, retryTimes, requestRetryCount);
        if (callBack != null) {
            callBack.setRequestUrl(url);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callBack.onStart();
            } else {
                final RequestCallBack<T> start = callBack;
                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        start.onStart();
                    }
                });
            }
        }
        EXECUTOR.execute(handler);
        return handler;
    }

    public <T> T sendSync(HttpRequest.HttpMethod method, String url, RequestParams params, Class<T> clz) throws HttpException {
        return new HttpHandler<T>(method, url, params, null, timeout, retryTimes, requestRetryCount).sendSync(clz);
    }
}
