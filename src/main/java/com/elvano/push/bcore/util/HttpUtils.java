package com.elvano.push.bcore.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elvano.android.framework.crypt.Md5;
import com.elvano.push.bcore.callback.ReportCallback;
import com.elvano.push.bcore.callback.SimpleHttpCallback;
import com.elvano.push.bcore.callback.WPTokenCallback;
import com.elvano.push.bcore.config.YZRequestConfig;
import com.elvano.push.bcore.manager.YZUserManager;
import com.elvano.push.fcm.PreferenceTools;
import com.elvano.android.framework.util.LogUtils;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 推送上报服务器: 获取 report_token, 上报事件(SetToken, MessageRead, ClosePush)
 */
public class HttpUtils {

    private static final String BASE_URL = "https://push.sdk.example";
    private static final String URL_REPORT_TOKEN = BASE_URL + "/push/getReportToken";
    private static final String URL_REPORT = BASE_URL + "/push/report";

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void getWPTokenHttp(final Activity activity, YZRequestConfig config, final WPTokenCallback callback) {
        post(URL_REPORT_TOKEN, config, new TreeMap<String, String>(), new SimpleHttpCallback<String>(activity) {
            @Override
            public void onSuccess(String body) {
                String token = null;
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.optInt("code", -1) == 0) {
                        token = json.getJSONObject("data").optString("report_token");
                    }
                } catch (Exception e) {
                    LogUtils.e("report token error:" + e.getMessage());
                }
                if (TextUtils.isEmpty(token)) {
                    callback.getToken(false, null);
                    return;
                }
                PreferenceTools.saveString(activity, "report_token", token);
                PreferenceTools.saveLong(activity, "token_time", System.currentTimeMillis() / 1000);
                callback.getToken(true, token);
            }

            @Override
            public void onRequestFailed(Exception e) {
                super.onRequestFailed(e);
                callback.getToken(false, null);
            }
        });
    }

    public static void report(Activity activity, YZRequestConfig config, Map<String, String> params, final ReportCallback callback) {
        TreeMap<String, String> body = new TreeMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                body.put(e.getKey(), e.getValue());
            }
        }
        if (YZUserManager.getInstance().getLang() != null) {
            body.put("lang", YZUserManager.getInstance().getLang());
        }
        post(URL_REPORT, config, body, new SimpleHttpCallback<String>(activity) {
            @Override
            public void onSuccess(String result) {
                int code = -1;
                try {
                    code = new JSONObject(result).optInt("code", -1);
                } catch (Exception e) {
                    LogUtils.e("report error:" + e.getMessage());
                }
                LogUtils.d("report " + body.get("event_id") + " code:" + code);
                callback.report(code);
            }

            @Override
            public void onRequestFailed(Exception e) {
                super.onRequestFailed(e);
                callback.report(-1);
            }
        });
    }

    /**
     * 带 appid, gameid, opid, ts 和签名(按 key 排序的 k=v&... 加 appkey 的 md5)的表单 POST, 结果回到主线程
     */
    private static void post(String url, YZRequestConfig config, TreeMap<String, String> params, final SimpleHttpCallback<String> callback) {
        params.put("appid", String.valueOf(config.getAppid()));
        params.put("gameid", String.valueOf(config.getGameid()));
        params.put("opid", String.valueOf(config.getOpid()));
        params.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sign = new StringBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sign.append(sign.length() == 0 ? "" : "&").append(e.getKey()).append("=").append(e.getValue());
            form.add(e.getKey(), e.getValue());
        }
        form.add("sign", Md5.getMD5(sign + config.getAppkey()));
        Request request = new Request.Builder().url(url).post(form.build()).build();
        callback.onBeforeRequest(request);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRequestFailed(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body() == null ? "" : response.body().string();
                final int status = response.code();
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == 200) {
                            callback.onSuccess(body);
                        } else {
                            callback.onRequestFailed(new IOException("http " + status));
                        }
                    }
                });
            }
        });
    }
}
