package com.elvano.android.framework.http;

import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * One request: run off the main thread over the URL and its retry URLs, its result handed to the
 * callback on the main thread; cancel() stops it.
 */
public class HttpHandler<T> implements Runnable {

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final RequestCallBack<T> callBack;
    private final int timeout;
    private final int retryTimes;
    private final int requestRetryCount;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack,
                       int timeout, int retryTimes, int requestRetryCount) {
        this.method = method;
        this.url = url;
        this.params = params == null ? new RequestParams() : params;
        this.callBack = callBack;
        this.timeout = timeout;
        this.retryTimes = retryTimes;
        this.requestRetryCount = requestRetryCount;
    }

    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
        if (callBack != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onCancelled();
                }
            });
        }
    }

    @Override
    public void run() {
        Class<T> clz = callBack == null ? null : callBack.getClz();
        try {
            final T result = convert(request(), clz);
            deliver(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(result);
                }
            });
        } catch (final HttpException e) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    String msg = e.getMessage();
                    callBack.onFailure(e, msg == null ? "" : msg);
                }
            });
        }
    }

    /** The request on the caller's thread: the body as clz, or HttpException. */
    public T sendSync(Class<T> clz) throws HttpException {
        return convert(request(), clz);
    }

    private void deliver(final Runnable result) {
        if (callBack == null || cancelled) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    result.run();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(String body, Class<T> clz) throws HttpException {
        if (clz == null || clz == String.class || clz == Object.class) {
            return (T) body;
        }
        try {
            return JsonUtils.parseObject(body, clz);
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }

    /** Walks the URL and the retry URLs (retryTimes more), re-sending each on I/O failure requestRetryCount times. */
    private String request() throws HttpException {
        List<String> urls = new ArrayList<String>();
        urls.add(url);
        for (String retryUrl : params.getRetryUrls()) {
            if (!urls.contains(retryUrl)) {
                urls.add(retryUrl);
            }
        }
        HttpException failure = null;
        for (int i = 0; i < urls.size() && i <= retryTimes && !cancelled; i++) {
            for (int n = 0; n <= requestRetryCount && !cancelled; n++) {
                if (callBack != null) {
                    callBack.setRequestUrl(urls.get(i));
                }
                try {
                    return requestOnce(urls.get(i));
                } catch (HttpException e) {
                    failure = e;
                    break;
                } catch (Exception e) {
                    failure = new HttpException(e);
                }
            }
        }
        throw failure != null ? failure : new HttpException("cancelled");
    }

    private String requestOnce(String requestUrl) throws IOException, HttpException {
        String query = RequestParams.join(params.getQueryStringParams(), true);
        if (query.length() > 0) {
            requestUrl += (requestUrl.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl).openConnection();
        connection = conn;
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.toString());
            for (RequestParams.HeaderItem item : params.getHeaders()) {
                if (item.overwrite) {
                    conn.setRequestProperty(item.header.getName(), item.header.getValue());
                } else {
                    conn.addRequestProperty(item.header.getName(), item.header.getValue());
                }
            }
            if (method == HttpRequest.HttpMethod.POST) {
                conn.setDoOutput(true);
                if (params.getFileParams().isEmpty()) {
                    writeForm(conn);
                } else {
                    writeMultipart(conn);
                }
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                String reason = conn.getResponseMessage();
                throw new HttpException(code, reason == null ? "HTTP " + code : reason);
            }
            InputStream in = conn.getInputStream();
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            return out.toString(charset(conn.getContentType()));
        } finally {
            connection = null;
            conn.disconnect();
        }
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8).replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }

    private void writeForm(HttpURLConnection conn) throws IOException {
        byte[] body = RequestParams.join(params.getBodyParams(), true).getBytes("UTF-8");
        if (conn.getRequestProperty("Content-Type") == null) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        }
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    /** multipart/form-data of the body and file parameters, reporting onLoading(total, current, true). */
    private void writeMultipart(HttpURLConnection conn) throws IOException {
        String boundary = UUID.randomUUID().toString();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        List<Object> parts = new ArrayList<Object>();
        long total = 0;
        for (NameValuePair pair : params.getBodyParams()) {
            byte[] bytes = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair.getName()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + pair.getValue() + "\r\n").getBytes("UTF-8");
            parts.add(bytes);
            total += bytes.length;
        }
        for (Map.Entry<String, RequestParams.FileItem> entry : params.getFileParams().entrySet()) {
            RequestParams.FileItem item = entry.getValue();
            String mime = item.mimeType == null ? "application/octet-stream" : item.mimeType;
            byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + item.file.getName() + "\"\r\nContent-Type: " + mime + "\r\n\r\n").getBytes("UTF-8");
            parts.add(head);
            parts.add(item);
            parts.add("\r\n".getBytes("UTF-8"));
            total += head.length + item.file.length() + 2;
        }
        byte[] end = ("--" + boundary + "--\r\n").getBytes("UTF-8");
        parts.add(end);
        total += end.length;

        conn.setFixedLengthStreamingMode(total);
        OutputStream out = conn.getOutputStream();
        try {
            long current = 0;
            long reported = -1;
            byte[] buffer = new byte[8192];
            for (Object part : parts) {
                if (part instanceof byte[]) {
                    out.write((byte[]) part);
                    current += ((byte[]) part).length;
                } else {
                    InputStream in = new FileInputStream(((RequestParams.FileItem) part).file);
                    try {
                        int len;
                        while ((len = in.read(buffer)) != -1 && !cancelled) {
                            out.write(buffer, 0, len);
                            current += len;
                            if (current - reported >= total / 100) {
                                reported = current;
                                loading(total, current);
                            }
                        }
                    } finally {
                        in.close();
                    }
                }
            }
            loading(total, current);
        } finally {
            out.close();
        }
    }

    private void loading(final long total, final long current) {
        deliver(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, true);
            }
        });
    }
}
