/*
 * Wraps one OkHttpClient in a lazily created singleton and runs every request asynchronously. The
 * public get, getImage and post overloads build a Request, with a query string, a form body or a
 * JSON body and optional ts/sign headers. They pass it to request, which retries on I/O failure.
 * On success the body is decoded into the class that YZUtils.getGenericsType returns for the
 * callback, either through Gson or as a Bitmap. Results and failures are posted to the main looper
 * through mHandler, so callbacks run on the UI thread. The retry counter is one field of the
 * singleton, shared by every request in flight.
 */
package com.prinodor.gnms.fuction.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.elvano.analysis.yzid.MD5Utils;
import com.prinodor.gnms.base.GNMSLog;
import com.prinodor.gnms.callback.BaseHttpCallback;
import com.prinodor.gnms.fuction.exception.HttpException;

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

public class OkhttpHelper {
    private static String TAG = "GNMSDK";

    private  OkHttpClient mHttpClient ;//网络请求对象
    private static OkhttpHelper mInstance ;
    private Handler mHandler;//消息通知主线程UI
    private static final  int CONNECT_TIMEOUT = 10;//连接超时时间10秒
    private static final  int READ_TIMEOUT = 10;//读超时
    private static final  int WRITE_TIMEOUT = 30;//写超时
    private static final int STRING_TYPE = 1;
    private static final int IMAGE_TYPE = 2;

    private static final int TOKEN_ERROR = 402;
    private static final int TOKEN_EXPIRE = 403;
    private static final int TOKEN_MISSING = 401;//缺失token

    /**
     * Counts sends across all requests rather than per request. It goes back to 0 only when a
     * success or failure callback is delivered.
     */
    private int tryCount;
    /**
     * With the default 2, a request that keeps failing with an IOException is sent three times:
     * tryCount becomes 1, then 2, then 3, and the check tryCount<=2 stops at 3.
     */
    private int maxTryCount = 2;

    /**
     * Content type for the String and JSONArray bodies; map posts use form encoding instead.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    private OkhttpHelper() {
        mHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper, so every callback posted through it runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so that two first calls racing each other still create only one instance.
     */
    public static synchronized OkhttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OkhttpHelper();
        }
        return mInstance;
    }
    /**
     * 获取图片
     * @param url 图片地址
     * @param sign 是否签名
     * @param params map参数
     * @param callback 回调
     * @param <T> 图片类型Bitmap
     */
    public <T> void getImage(String url,Boolean sign, Map<String, Object> params, final BaseHttpCallback<T> callback) {
        // Whether T is Bitmap is checked only after a successful response, in request.
        Request request = buildGetRequest(url,sign, params);
        request(request, callback, IMAGE_TYPE);
    }
    //无签名 获取图片
    public <T> void getImage(String url,  final BaseHttpCallback<T> callback) {
        getImage(url, false, null, callback);
    }

    /**
     * sign must not be null, because buildRequest unboxes it in its if test.
     */
    public <T> void get(String url,Boolean sign, Map<String, Object> params, final BaseHttpCallback<T> callback) {
        Request request = buildGetRequest(url, sign, params);
        request(request, callback, STRING_TYPE);
    }
    //不带签名Get方法
    public <T> void get(String url,  Map<String, Object> params,final BaseHttpCallback<T> callback) {
        Request request = buildGetRequest(url, false, params);
        request(request, callback, STRING_TYPE);
    }
    //不带签名Get方法，没有参数
    public <T> void get(String url,  final BaseHttpCallback<T> callback) {
        get(url, null, callback);
    }

    /**
     * Form-encoded and never signed.
     */
    public <T> void post(String url,Map<String, Object> params, final BaseHttpCallback<T> callback) {
        Request request = buildPostRequest(url,false,params);
        request(request, callback, STRING_TYPE);
    }

    public <T> void post(String url,JSONArray params, final BaseHttpCallback<T> callback) {
        Request request = buildPostRequest(url,params);
        request(request, callback, STRING_TYPE);
    }
    /**
     * The string is sent unchanged as the JSON body; HttpUtils.report uses this overload.
     */
    public <T> void post(String url,String params, final BaseHttpCallback<T> callback) {
        Request request = buildPostRequest(url,params);
        request(request, callback, STRING_TYPE);
    }

    private Request buildPostRequest(String url,Boolean sign, Map<String, Object> params) {
        return buildRequest(url, sign, HttpMethodType.POST, params);
    }

    private Request buildPostRequest(String url, JSONArray params) {
        return buildRequest(url, HttpMethodType.POST, params);
    }

    private Request buildPostRequest(String url, String params) {
        return buildRequest(url, HttpMethodType.POST, params);
    }

    private Request buildGetRequest(String url, Boolean sign, Map<String, Object> params) {
        return buildRequest(url, sign, HttpMethodType.GET, params);
    }

    private Request buildRequest(String url,Boolean sign, HttpMethodType httpMethodType, Map<String, Object> params) {
        Request.Builder builder = new Request.Builder().url(url);
        if (sign){
            // ts is Unix time in seconds; for example, 12345678 ms gives "12345". The sign header
            // is md5Decode32 of a constant string followed by that same ts, so both headers must
            // come from one timestamp.
            String ts = String.valueOf(System.currentTimeMillis()/1000);
            String sign1 = "SIGN_SALT_PLACEHOLDER"+ts;
            builder.addHeader("ts", ts);
            builder.addHeader("sign", MD5Utils.md5Decode32(sign1));
        }
        if (httpMethodType == HttpMethodType.POST) {
            // String.valueOf lets a null map log as "null", and builderFormData then sends an
            // empty form.
            GNMSLog.d(TAG, "http post url:"+url+"    params:"+String.valueOf(params));
            builder.post(builderFormData(params));
        } else if (httpMethodType == HttpMethodType.GET) {
            // Replaces the url set when the builder was created with one that carries the query
            // string.
            String getUrl = buildUrlParams(url, params);
            GNMSLog.d(TAG, "http get url:"+getUrl);
            builder.url(getUrl);
            builder.get();
        }
        return builder.build();
    }

    /**
     * params must be non-null, since its toString is both logged and sent as the application/json
     * body.
     */
    private Request buildRequest(String url, HttpMethodType httpMethodType, JSONArray params) {
        Request.Builder builder = new Request.Builder().url(url);
        if (httpMethodType == HttpMethodType.POST) {
            GNMSLog.d(TAG, "http post url:"+url+"    params:"+params.toString());
            RequestBody body = RequestBody.create(JSON, params.toString());
            builder.post(body);
        } else if (httpMethodType == HttpMethodType.GET) {
            GNMSLog.d(TAG, "http post url:"+url+"    params:"+params.toString());
            RequestBody body = RequestBody.create(JSON, params.toString());
            builder.post(body);
        }
        return builder.build();
    }
    private Request buildRequest(String url, HttpMethodType httpMethodType, String params) {
        Request.Builder builder = new Request.Builder().url(url);
        if (httpMethodType == HttpMethodType.POST) {
            GNMSLog.d(TAG, "http post url:"+url+"    params:"+params);
            RequestBody body = RequestBody.create(JSON, params);
            builder.post(body);
        } else if (httpMethodType == HttpMethodType.GET) {
            GNMSLog.d(TAG, "http post url:"+url+"    params:"+params);
            RequestBody body = RequestBody.create(JSON, params);
            builder.post(body);
        }
        return builder.build();
    }

    //创建FormBody
    private RequestBody builderFormData(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
            }
        }
        return builder.build();
    }

    //拼接url
    private String buildUrlParams(String url, Map<String, Object> params) {
        Map<String, Object> map;
        if (params == null) {
            map = new HashMap<>(1);
        } else {
            map = params;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue() == null ? "" : entry.getValue().toString());
            sb.append("&");
        }
        String str = sb.toString();
        if (str.endsWith("&")) {
            str = str.substring(0, str.length() - 1);
        }
        // The test is > 0, so a "?" at position 0 counts as absent and another "?" is added.
        if (url.indexOf("?")>0){
            url = url+"&"+str;
        }else {
            url = url+"?"+str;
        }
        return url;
    }

    /**
     * Applies to all later requests on the singleton. 0 turns retrying off, because the first send
     * already makes tryCount 1 and 1<=0 fails.
     */
    public void setMaxTryCount(int count){
        maxTryCount = count;
    }

    //request方法
    private <T> void request(final Request request,final  BaseHttpCallback<T> callback, final int requestType) {
        // Incremented before every send, retries included, so it counts attempts and not failures.
        tryCount++;
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only IOException failures are retried, and each retry enqueues the same Request
                // again; HTTP error statuses reach onResponse and are never retried.
                if (tryCount<=maxTryCount){
                    GNMSLog.e(TAG, "requestFailed and try again");
                    request(request, callback, requestType);
                }else {
                    GNMSLog.e(TAG, "requestFailed");
                    callbackRequestFailed(callback, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Class type = YZUtils.getGenericsType(callback);
                    GNMSLog.d(TAG, "class type:"+type);
                    switch (requestType) {
                        case STRING_TYPE:
                            // GsonUtils.toBean returns null on bad JSON, so onSuccess may receive
                            // null.
                            T bean = (T) GsonUtils.toBean(response.body().string(), type);
                            callbackSuccess(callback, bean);
                            break;
                        case IMAGE_TYPE:
                            // Classes are compared by name. Any other type reaches the throw below
                            // instead of a callback.
                            if (type.getName().equals(Bitmap.class.getName())) {
                                byte[] bytes = response.body().bytes();
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                callbackSuccess(callback, (T) bitmap);
                            } else {
                                throw new HttpException("func getImage'T should be Bitmap,but is not!");
                            }
                            break;
                    }
                }else {
                    // Every non-2xx status, including 401, 402 and 403, reaches onRequestFailed
                    // with a null exception, so callbacks must accept e == null.
                    if (response.code()==TOKEN_ERROR||response.code()==TOKEN_EXPIRE||response.code()==TOKEN_MISSING){
                        callbackRequestFailed(callback, null);
                    }else {
                        callbackRequestFailed(callback, null);
                    }
                }
            }
        });
    }

    /**
     * Resetting tryCount here and in callbackSuccess lets the next request start counting from 0.
     * The callback itself runs later on the main thread, after this method returns.
     */
    private <T> void callbackRequestFailed(final BaseHttpCallback<T> callback,final Exception e) {
        tryCount=0;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRequestFailed(e);
            }
        });
    }

    private <T> void callbackSuccess(final BaseHttpCallback<T> callback,final T t) {
        tryCount=0;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t);
            }
        });
    }

    /**
     * Only chooses the branch inside buildRequest.
     */
    private enum  HttpMethodType {
        GET,
        POST
    }
}
