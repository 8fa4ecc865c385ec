package com.elvano.bcore.module.collect.utils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.ReportUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设备采集的网络请求，在子线程执行，结果交给 CollectCallBack
 */
public class CollectHttp {

    private static final int TIMEOUT = 10 * 1000;

    /**
     * GET 获取 token
     */
    public static void getToken(final String url, final Map<String, String> params, final CollectCallBack callBack) {
        final StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                query.append(query.length() == 0 ? "?" : "&");
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            BCoreLog.w("DeviceInfo getToken params error: " + e);
        }
        request("GET", url + query, null, callBack);
    }

    /**
     * POST JSON 数据
     *
     * @param type 1 上报信息, 2 获取指纹id
     */
    public static void httpPost(int type, final String url, final String data, final CollectCallBack callBack) {
        BCoreLog.d("DeviceInfo httpPost type=" + type);
        request("POST", url, data, callBack);
    }

    /**
     * 上报采集错误
     */
    public static void reportLog(String eventId, String desc, String error) {
        ReportUtils.reportMonitor(eventId, desc, -1, error);
    }

    private static void request(final String method, final String url, final String data, final CollectCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    if (data != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(data.getBytes("UTF-8"));
                        out.close();
                    }
                    int status = conn.getResponseCode();
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            body.write(buffer, 0, read);
                        }
                        in.close();
                    }
                    String text = body.toString("UTF-8");
                    BCoreLog.d("DeviceInfo response " + status + ": " + text);
                    result = status == HttpURLConnection.HTTP_OK ? new JSONObject(text) : error(status, text);
                } catch (Exception e) {
                    BCoreLog.w("DeviceInfo request failed: " + url + ", " + e);
                    result = error(-1, String.valueOf(e));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                if (callBack != null) {
                    callBack.callBack(result);
                }
            }
        }).start();
    }

    private static JSONObject error(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (Exception e) {
            BCoreLog.w(e.toString());
        }
        return json;
    }
}
