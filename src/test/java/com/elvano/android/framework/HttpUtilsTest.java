package com.elvano.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/** The rules the HTTP jobs rest on: host fallback, status codes, gzip, bean bodies, uploads. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    public static class Reply {
        @JSONField(name = "user_name")
        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    private HttpServer server;
    private String base;
    private final List<String> bodies = new ArrayList<String>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/busy", exchange -> answer(exchange, 429, "busy".getBytes(), false));
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            bodies.add(body);
            String name = body.startsWith("name=") ? body.substring(5) : exchange.getRequestURI().getQuery();
            boolean gzip = "gzip".equals(exchange.getRequestHeaders().getFirst("Accept-Encoding"));
            answer(exchange, 200, ("{\"user_name\":\"" + name + "\",\"status\":\"0\"}").getBytes(StandardCharsets.UTF_8), gzip);
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, int status, byte[] bytes, boolean gzip) throws java.io.IOException {
        if (gzip) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(bytes);
            }
            bytes = zipped.toByteArray();
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void idleUntil(List<?> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", !results.isEmpty());
    }

    @Test
    public void retryUrlsAreWalkedAndStatusReachesOnFailure() throws Exception {
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        String[] urls = {"http://127.0.0.1:" + deadPort + "/x", base + "/busy", base + "/echo"};
        RequestParams params = new RequestParams();
        for (String url : urls) {
            params.addRetryUrl(url);
        }
        params.addQueryStringParameter("q", "a b");
        final List<String> results = new ArrayList<String>();
        HttpUtils http = new HttpUtils(5000);
        http.configRetryTimes(urls.length - 1);
        http.send(HttpRequest.HttpMethod.GET, urls[0], params, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                results.add(getRequestUrl() + " " + data.getString("user_name"));
            }
        });
        idleUntil(results);
        assertEquals(base + "/echo q=a+b", results.get(0));

        final List<HttpException> failures = new ArrayList<HttpException>();
        final List<String> messages = new ArrayList<String>();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, base + "/busy", new RequestParams(), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                messages.add(msg);
                failures.add(error);
            }
        });
        idleUntil(failures);
        assertEquals(429, failures.get(0).getExceptionCode());
        assertTrue(messages.get(0).length() > 0);

        try {
            new HttpUtils().sendSync(HttpRequest.HttpMethod.GET, "http://127.0.0.1:" + deadPort + "/x", null, JSONObject.class);
            throw new AssertionError("no exception");
        } catch (HttpException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("java.net.ConnectException"));
        }
    }

    @Test
    public void postedFormComesBackGzippedIntoBean() throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("name", "Ann");
        params.addHeader("Accept-Encoding", "gzip");
        final List<Reply> results = new ArrayList<Reply>();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, base + "/echo", params, new RequestCallBack<Reply>() {
            @Override
            public void onSuccess(Reply reply) {
                results.add(reply);
            }
        });
        idleUntil(results);
        assertEquals("name=Ann", bodies.get(0));
        assertEquals("Ann", results.get(0).getUserName());
    }

    @Test
    public void fileUploadIsMultipartWithProgress() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[50000]);
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("file0", file, "image/jpg");
        params.addBodyParameter("token", "t1");
        final List<long[]> progress = new ArrayList<long[]>();
        final List<String> results = new ArrayList<String>();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, base + "/echo", params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                progress.add(new long[]{total, current});
            }

            @Override
            public void onSuccess(String body) {
                results.add(body);
            }
        });
        idleUntil(results);
        assertNotNull(JsonUtils.parseObject(results.get(0)));
        assertTrue(bodies.get(0).contains("name=\"file0\"; filename=\"" + file.getName() + "\""));
        assertTrue(bodies.get(0).contains("name=\"token\""));
        long[] last = progress.get(progress.size() - 1);
        assertTrue(progress.size() > 2);
        assertEquals(last[0], last[1]);
        assertEquals(bodies.get(0).length(), last[0]);
    }
}
