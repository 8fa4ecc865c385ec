/*
 * Stand-in for the SDK's own back-end servers (account, config, pay, report, refund,
 * game-server list, push token, ...): a game's server, which is not rebuilt here.
 * A plain HTTP/HTTPS server on this machine (127.0.0.x, ports 443 and 80); the host names
 * the code calls are mapped to it by the hosts file named in -Djdk.net.hosts.file, which
 * it writes from the names in its certificate (pom.xml, standin.san).
 * Each area's answers stand in a Routes class of this package, named in ROUTES below;
 * they are computed from the request, never fixed.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** Each area's routes: a class with a static register() that calls route(...). */
    private static final String[] ROUTES = {
        "standin.server.GServerRoutes",
        "standin.server.PlatformRoutes",
        "standin.server.PushRoutes",
        "standin.server.GnmsRoutes",
        "standin.server.AnalysisRoutes",
        "standin.server.RefundRoutes",
        "standin.server.AdRoutes",
        "standin.server.H5Routes",
        "standin.server.CoreRoutes",
        "standin.server.GtarcadeRoutes",
    };

    /** Answer of one path: a String, byte[] or any object (written as JSON). */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    public static final class Request {
        public String method;
        /** http or https, as the request came in */
        public String scheme;
        public String host;
        /** address of the caller */
        public String remote;
        public String path;
        public String query;
        public byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** query and url-encoded form parameters together */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** headers a route adds to its answer */
        public final Map<String, String> answerHeaders = new LinkedHashMap<>();

        public String text() {
            return body == null ? "" : new String(body, StandardCharsets.UTF_8);
        }

        public String param(String name) {
            return params.get(name);
        }

        @Override
        public String toString() {
            return method + " " + host + path + " " + params;
        }
    }

    private static final Map<String, Route> routes = new ConcurrentHashMap<>();
    private static final List<Request> requests = new CopyOnWriteArrayList<>();
    private static String address;

    private StandInServer() {
    }

    /** Starts the server once in this class loader and maps the host names to it. */
    public static synchronized String start() {
        if (address != null) {
            return address;
        }
        try {
            for (String name : ROUTES) {
                Class.forName(name).getMethod("register").invoke(null);
            }
            SSLContext ssl = null;
            List<String> names = new ArrayList<>();
            String keystore = System.getProperty("standin.keystore");
            if (keystore != null && new java.io.File(keystore).exists()) {
                KeyStore ks = KeyStore.getInstance("JKS");
                try (InputStream in = new FileInputStream(keystore)) {
                    ks.load(in, "standin".toCharArray());
                }
                X509Certificate cert = (X509Certificate) ks.getCertificate("standin");
                if (cert.getSubjectAlternativeNames() != null) {
                    for (List<?> san : cert.getSubjectAlternativeNames()) {
                        names.add(String.valueOf(san.get(1)));
                    }
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, "standin".toCharArray());
                ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
            }
            java.util.Random random = new java.util.Random();
            for (int i = 0; address == null && i < 50; i++) {
                String ip = "127.0.0." + (2 + random.nextInt(250));
                try {
                    HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
                    HttpsServer https = null;
                    if (ssl != null) {
                        try {
                            https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
                        } catch (java.io.IOException e) {
                            http.stop(0);
                            throw e;
                        }
                        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                        https.createContext("/", StandInServer::handle);
                        https.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
                        https.start();
                    }
                    http.createContext("/", StandInServer::handle);
                    http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
                    http.start();
                    address = ip;
                } catch (java.io.IOException busy) {
                    // another run holds this address: take the next
                }
            }
            String hosts = System.getProperty("jdk.net.hosts.file");
            if (hosts != null && address != null) {
                try (FileWriter w = new FileWriter(hosts)) {
                    for (String name : names) {
                        w.write(address + " " + name + "\n");
                    }
                }
            }
            System.out.println("stand-in server on " + address + " for " + names);
            return address;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: " + e, e);
        }
    }

    /** Registers the answer of every path that starts with pathPrefix (longest prefix wins). */
    public static void route(String pathPrefix, Route route) {
        routes.put(pathPrefix, route);
    }

    /** Every request received so far, oldest first. */
    public static List<Request> requests() {
        return Collections.unmodifiableList(requests);
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.scheme = exchange instanceof HttpsExchange ? "https" : "http";
        request.host = exchange.getRequestHeaders().getFirst("Host");
        request.remote = exchange.getRemoteAddress().getAddress().getHostAddress();
        request.path = exchange.getRequestURI().getPath();
        request.query = exchange.getRequestURI().getRawQuery();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            request.body = out.toByteArray();
        }
        parseForm(request.query, request.params);
        String type = request.headers.get("content-type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(request.text(), request.params);
        }
        requests.add(request);
        Route route = null;
        String best = "";
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (request.path.startsWith(e.getKey()) && e.getKey().length() >= best.length()) {
                best = e.getKey();
                route = e.getValue();
            }
        }
        int status = 200;
        byte[] bytes;
        try {
            Object answer = route == null ? null : route.answer(request);
            if (answer == null) {
                status = 404;
                bytes = ("no stand-in answer for " + request.path).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                bytes = (byte[]) answer;
            } else if (answer instanceof String) {
                bytes = ((String) answer).getBytes(StandardCharsets.UTF_8);
            } else {
                bytes = com.alibaba.fastjson.JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            bytes = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("stand-in server: " + request + " -> " + status);
        request.answerHeaders.forEach(exchange.getResponseHeaders()::add);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
