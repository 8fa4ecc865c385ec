/*
 * Wraps one shared OkHttp client to send asynchronous GET and POST calls and hand each result to a
 * BaseHttpCallback on the Android main thread. The public get, getImage and post overloads build
 * an okhttp3 Request and pass it to request, which enqueues it. Map GETs get a query string, map
 * POSTs a form body, and JSONArray or String POSTs a JSON body. On an OkHttp worker thread the
 * body is read as text or decoded into a Bitmap, then onSuccess or onRequestFailed is posted
 * through a main-looper Handler. Only the overloads taking a Boolean flag can add the ts and sign
 * headers; all other entry points send unsigned requests.
 */
package com.prinodor.gnms.fuction.utils;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.elvano.analysis.yzid.MD5Utils;
import com.prinodor.gnms.base.GNMSLog;
import com.prinodor.gnms.base.NetworkListener;
import com.prinodor.gnms.callback.BaseHttpCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;

public class OkhttpNetCheck {
    /**
     * Content type for the JSONArray and String post bodies; it is public, so other code can use
     * it too.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Status codes tested by request's switch; each one, like the default case, ends in
     * onRequestFailed(null).
     */
    private static final int TOKEN_MISSING = 401;
    private static final int TOKEN_ERROR = 402;
    private static final int TOKEN_EXPIRE = 403;
    /**
     * Passed to request as its type argument to choose between text and Bitmap handling of a
     * successful body.
     */
    private static final int STRING_TYPE = 1;
    private static final int IMAGE_TYPE = 2;
    private static String TAG = "GNMSDK";
    /**
     * Created lazily by getInstance and then reused, so every caller shares one client, its
     * timeouts and its handler.
     */
    private static OkhttpNetCheck mInstance;
    /**
     * Timeouts in seconds, applied once when the client is built.
     */
    private static final int CONNECT_TIMEOUT = 20;
    private static final int READ_TIMEOUT = 20;
    private static final int WRITE_TIMEOUT = 30;
    private OkHttpClient mHttpClient;
    private Handler mHandler;

    private enum HttpMethodType {
        GET, POST
    }

    private OkhttpNetCheck() {
        // Each call gets its event listener from the factory returned by NetworkListener.get().
        mHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .eventListenerFactory(NetworkListener.get())
                .build();
        // Bound to the main looper, so every callback posted through it runs on the UI thread in
        // the order it was posted.
        mHandler = new Handler(Looper.getMainLooper());

    }


    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    public synchronized static OkhttpNetCheck getInstance() {
        if (mInstance == null) {
            mInstance = new OkhttpNetCheck();
        }
        return mInstance;
    }

    /**
     * Signs only when isNeedEncrypt is true; the successful body reaches onSuccess as a Bitmap, so
     * T must be Bitmap for the callback to use it.
     */
    public <T> void getImage(String url, Boolean isNeedEncrypt, Map<String, Object> params, final BaseHttpCallback<T> callback) {
        Request request = buildGetRequest(url, isNeedEncrypt, params);
        request(request, callback, IMAGE_TYPE);
    }

    /**
     * Unsigned and with null params, so the url is requested unchanged.
     */
    public <T> void getImage(String url, final BaseHttpCallback<T> callback) {
        getImage(url, false, null, callback);
    }

    public <T> void get(String url, Boolean isNeedEncrypt, Map<String, Object> params, final BaseHttpCallback<T> callback) {
        Request request = buildGetRequest(url, isNeedEncrypt, params);
        request(request, callback, STRING_TYPE);
    }

    /**
     * Always unsigned; params become the query string.
     */
    public <T> void get(String url, Map<String, Object> params, final BaseHttpCallback<T> callback) {
        Request request = buildGetRequest(url, false, params);
        request(request, callback, STRING_TYPE);
    }

    /**
     * Resolves to the Map overload with null params, so the url is sent as given and without
     * signing.
     */
    public <T> void get(String url, final BaseHttpCallback<T> callback) {
        get(url, null, callback);
    }

    /**
     * Map posts from this class are never signed; params are sent as a form body.
     */
    public <T> void post(String url, Map<String, Object> params, final BaseHttpCallback<T> callback) {
        Request request = buildPostRequest(url, false, params);
        request(request, callback, STRING_TYPE);
    }

    /**
     * Sends params.toString() as an application/json body without signing.
     */
    public <T> void post(String url, JSONArray params, final BaseHttpCallback<T> callback) {
        Request request = buildPostRequest(url, params);
        request(request, callback, STRING_TYPE);
    }

    public <T> void post(String url, String params, final BaseHttpCallback<T> callback) {
        Request request = buildPostRequest(url, params);
        request(request, callback, STRING_TYPE);
    }

    private Request buildPostRequest(String url, Boolean isNeedEncrypt, Map<String, Object> params) {
        return buildRequest(url, isNeedEncrypt, HttpMethodType.POST, params);
    }

    private Request buildPostRequest(String url, JSONArray params) {
        return buildRequest(url, HttpMethodType.POST, params);
    }

    private Request buildPostRequest(String url, String params) {
        return buildRequest(url, HttpMethodType.POST, params);
    }


    private Request buildGetRequest(String url, Boolean isNeedEncrypt, Map<String, Object> params) {
        return buildRequest(url, isNeedEncrypt, HttpMethodType.GET, params);
    }

    /**
     * The url is set on the builder up front; the GET branch replaces it once the query string has
     * been appended.
     */
    private Request buildRequest(String url, Boolean isNeedEncrypt, HttpMethodType methodType, Map<String, Object> params) {
        Request.Builder builder = new Request.Builder().url(url);
        if (isNeedEncrypt) {
            // timestamp header plus MD5 signature over salt + timestamp
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // ts is whole seconds, e.g. 12345678 ms gives "12345", so requests made within the
            // same second carry the same sign value.
            String sign = "<sign-salt>" + ts;
            builder.addHeader("ts", ts);
            builder.addHeader("sign", MD5Utils.md5Decode32(sign));
        }
        if (methodType == HttpMethodType.POST) {
            GNMSLog.d(TAG, "http post url:" + url + "    params:" + params.toString());
            RequestBody requestBody = builderFormData(params);
            builder.post(requestBody);
        } else if (methodType == HttpMethodType.GET) {
            // Null or empty params leave the url exactly as given, with no "?" appended.
            if (params != null && !params.isEmpty()) {
                url = buildUrlParams(url, params);
            }
            GNMSLog.d(TAG, "http get url:" + url);
            builder.url(url);
            builder.get();
        }
        return builder.build();
    }

    private Request buildRequest(String url, HttpMethodType methodType, JSONArray params) {
        Request.Builder builder = new Request.Builder().url(url);
        if (methodType == HttpMethodType.POST) {
            GNMSLog.d(TAG, "http post url:" + url + "    params:" + params.toString());
            // The array's compact JSON text becomes the request body.
            RequestBody requestBody = RequestBody.create(JSON, params.toString());
            builder.post(requestBody);
        } else if (methodType == HttpMethodType.GET) {
            GNMSLog.d(TAG, "http post url:" + url + "    params:" + params.toString());
            RequestBody requestBody = RequestBody.create(JSON, params.toString());
            builder.post(requestBody);
        }
        return builder.build();
    }

    private Request buildRequest(String url, HttpMethodType methodType, String params) {
        Request.Builder builder = new Request.Builder().url(url);
        if (methodType == HttpMethodType.POST) {
            GNMSLog.d(TAG, "http post url:" + url + "    params:" + params);
            RequestBody requestBody = RequestBody.create(JSON, params);
            builder.post(requestBody);
        } else if (methodType == HttpMethodType.GET) {
            GNMSLog.d(TAG, "http post url:" + url + "    params:" + params);
            RequestBody requestBody = RequestBody.create(JSON, params);
            builder.post(requestBody);
        }
        return builder.build();
    }

    /**
     * A null map gives an empty form body, and a null value is sent as an empty field, e.g. {a=1,
     * b=null} encodes as a=1&b=.
     */
    private RequestBody builderFormData(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
            }
        }
        return builder.build();
    }

    private String buildUrlParams(String url, Map<String, Object> params) {
        Map<String, Object> map;
        if (params == null) {
            map = new HashMap<>(1);
        } else {
            map = params;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            sb.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue() == null ? "" : entry.getValue().toString())
                    .append("&");
        }
        String paramsStr = sb.toString();
        if (paramsStr.endsWith("&")) {
            paramsStr = paramsStr.substring(0, paramsStr.length() - 1);
        }
        // Because the test is > 0, a "?" at position 0 counts as absent; only a later "?" is
        // treated as an existing query.
        if (url.indexOf("?") > 0) {
            url = url + "&" + paramsStr;
        } else {
            url = url + "?" + paramsStr;
        }
        return url;
    }


    @SuppressWarnings("unchecked")
    private <T> void request(Request request, final BaseHttpCallback<T> callback, final int type) {
        // enqueue returns at once and both callbacks below run on an OkHttp worker thread, which
        // is why results are re-posted through mHandler.
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                GNMSLog.e(TAG, "requestFailed");
                callbackRequestFailed(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        // A response body can be read only once, so the image path returns right
                        // after decoding instead of falling through to string(). decodeByteArray
                        // returns null for bytes it cannot decode, and that null is passed to
                        // onSuccess.
                        if (type == IMAGE_TYPE) {
                            byte[] bytes = response.body().bytes();
                            callbackSuccess(callback, (T) BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                            return;
                        }
                        String string = response.body().string();
                        // Unchecked cast: with T erased nothing is checked here, so a callback
                        // typed for anything other than String fails only where it uses the value.
                        callbackSuccess(callback, (T) string);
                    } catch (Exception e) {
                        callbackRequestFailed(callback, null);
                    }
                } else {
                    // Every non-2xx status, 401 to 403 included, reaches onRequestFailed(null);
                    // only transport failures in onFailure carry an exception.
                    switch (response.code()) {
                        case TOKEN_ERROR:
                            callbackRequestFailed(callback, null);
                            break;
                        case TOKEN_EXPIRE:
                            callbackRequestFailed(callback, null);
                            break;
                        case TOKEN_MISSING:
                            callbackRequestFailed(callback, null);
                            break;
                        default:
                            callbackRequestFailed(callback, null);
                            break;
                    }
                }
            }
        });
    }


    /**
     * Takes a raw BaseHttpCallback so any T can share it; e is null for HTTP error codes and
     * body-read failures.
     */
    private void callbackRequestFailed(final BaseHttpCallback callback, final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRequestFailed(e);
            }
        });
    }

    private <T> void callbackSuccess(final BaseHttpCallback<T> callback, final T data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

}
