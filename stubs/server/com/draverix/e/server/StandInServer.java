/*
 * Stand-in server written for this project: it stands in for the app's backend, which can't be
 * had. One server on the JDK's built-in HTTP server, HTTP on 127.0.0.1:80 and HTTPS on
 * 127.0.0.1:443, routing by the Host header and the path. The app's URLs stay as written: the JVM
 * gets -Djdk.net.hosts.file=stubs/server/hosts (every host name -> 127.0.0.1) and trusts the
 * self-signed certificate through -Djavax.net.ssl.trustStore=target/stand-in.jks; the server
 * reads its key from that same keystore. Answers come from the request and from the data files
 * in stubs/server/data/ (read on each request); nothing is canned.
 */
package com.draverix.e.server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;

public final class StandInServer {
    private static final String TAG = "StandInServer";
    /** Set once the ports are bound; System properties are shared by every class loader. */
    private static final String STARTED = "standin.server.started";
    /** Data files, relative to the project directory (surefire's working directory). */
    static final File DATA_DIR = new File("stubs/server/data");

    /** "host/path" -> route; a key ending in "/" serves every path below it that has no nearer route. */
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    /** Every request served, "METHOD scheme://host/path", read back at http://localhost/requests. */
    private static final List<String> REQUESTS = new CopyOnWriteArrayList<>();

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    private StandInServer() {
    }

    /**
     * Starts the server once per JVM. Robolectric loads test classes once per sandbox, so the
     * "started" mark lives in the System properties, and the lock is their (JVM-wide) object.
     */
    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) {
                return;
            }
            try {
                start();
            } catch (Exception e) {
                throw new IllegalStateException(TAG + ": cannot start on 127.0.0.1:80/443 (run as root; "
                        + "is another stand-in JVM running?)", e);
            }
            System.setProperty(STARTED, "127.0.0.1:80,443");
        }
    }

    private static void start() throws Exception {
        UpdateRoutes.addTo();
        HolidayRoutes.addTo();
        MineRoutes.addTo();
        CalendarRoutes.addTo();
        AlmanacRoutes.addTo();
        WeatherRoutes.addTo();
        StatisticsRoutes.addTo();
        HoroscopeRoutes.addTo();
        PageRoutes.addTo();
        route("http://localhost/requests", request -> Reply.json(REQUESTS));

        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", StandInServer::dispatch);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, TAG);
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        System.out.println(TAG + ": listening on http://127.0.0.1:80 and https://127.0.0.1:443");
    }

    /**
     * The key pair the build made with keytool, from the keystore the JVM trusts. TLS comes from
     * Conscrypt (on the test class path through Robolectric), not from the JDK: inside a
     * Robolectric sandbox Conscrypt is the first security provider, and the JDK's SSLEngine then
     * fails in its EC curve set-up (ECFieldF2m is not handled by Conscrypt's EC parameters).
     */
    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        if (path == null) {
            throw new IllegalStateException("-Djavax.net.ssl.trustStore is not set (target/stand-in.jks)");
        }
        KeyStore keyStore = KeyStore.getInstance(new File(path), password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Adds a route for a URL as the app writes it; the scheme is not part of the key. */
    static void route(String url, Route route) {
        ROUTES.put(url.substring(url.indexOf("://") + 3), route);
    }

    /** Text of a file under stubs/server/data/. */
    static String data(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA_DIR, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        Request request = null;
        Reply reply;
        try {
            request = new Request(exchange);
            Route route = ROUTES.get(request.host + request.path);
            // then the nearest folder above the path that has a route ("/a/b/c" tries "/a/b/", "/a/", "/")
            for (String prefix = request.path; route == null && prefix.lastIndexOf('/') >= 0; ) {
                prefix = prefix.substring(0, prefix.lastIndexOf('/'));
                route = ROUTES.get(request.host + prefix + "/");
            }
            reply = route != null ? route.handle(request) : Reply.text(404, "no such endpoint");
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, String.valueOf(e));
        }
        if (request != null && !"localhost".equals(request.host)) {
            REQUESTS.add(request.method + " " + request.origin() + request.path);
        }
        System.out.println(TAG + ": " + exchange.getRequestMethod() + " "
                + (request != null ? request.url() : exchange.getRequestURI()) + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(reply.body);
        }
    }

    /** One request: where it went and its parameters (query string and url-encoded form). */
    public static final class Request {
        public final String method;
        public final String scheme;
        public final String host;
        public final String path;
        public final byte[] body;
        public final Map<String, String> params = new LinkedHashMap<>();

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            scheme = exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https" : "http";
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = (hostHeader == null ? "127.0.0.1" : hostHeader).replaceFirst(":\\d+$", "").toLowerCase();
            path = exchange.getRequestURI().getRawPath();
            body = readAll(exchange.getRequestBody());
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        /** scheme://host of this request, for URLs the reply hands back. */
        public String origin() {
            return scheme + "://" + host;
        }

        String url() {
            return origin() + path + (params.isEmpty() ? "" : " " + params);
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Status, content type and body of an answer. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8", JSON.toJSONString(value).getBytes(StandardCharsets.UTF_8));
        }

        /** The app's envelope {ret, msg, data} (see AppStatistics.setMyInterface, UserManage.setMyInterface). */
        static Reply envelope(int ret, String msg, Object data) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("ret", ret);
            map.put("msg", msg);
            map.put("data", data);
            return json(map);
        }

        static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }
    }
}
