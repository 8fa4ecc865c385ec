package com.elvano.adsdk.base;

import com.elvano.adsdk.util.AdLog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 广告埋点日志上传(日志开关打开时)
 */
public class AdvertHttp {

    private static final String TAG = "AdvertHttp";

    public static boolean logSwitch = false;

    private static OkHttpClient client;

    public static void getCallHttp(Map<String, String> params) {
        if (!logSwitch || params == null) {
            return;
        }
        if (client == null) {
            client = new OkHttpClient().newBuilder()
                    .connectTimeout(AdvertUrls.TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(AdvertUrls.TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(AdvertUrls.SURL).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AdLog.w(TAG, "ad log upload failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                AdLog.d(TAG, "ad log upload: " + response.code() + " " + response.body().string());
                response.close();
            }
        });
    }
}
