package stubs.server;

import com.brataren.fanyiruanjian.api.ApiHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's remote servers (no real one can be had here): one JDK HTTP server on
 * 127.0.0.1 at the port of the app's string resource server_url. It opens the app's AES envelope
 * and hands each path to the handler class registered for it; every answer is computed from the
 * request and the handlers' own state. Run it as its own process: java -cp (test classpath)
 * stubs.server.StubServer. Paths under admin/ are for tests' own state changes.
 */
public final class StubServer {

    /** A handler: returns the object to send as JSON, or a Raw answer. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A non-JSON answer (files, pictures). */
    public static final class Raw {
        final String type;
        final byte[] data;

        public Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final List<Runnable> RESETS = new ArrayList<>();
    private static int port;

    /** Each API class registers its paths here with on(path, route). */
    static void registerAll(HttpServer server) {
        AccountApi.register();
        PayApi.register();
        TranslateApi.register();
        PicApi.register();
        DocApi.register();
    }

    public static void main(String[] args) throws Exception {
        start(port());
    }

    public static synchronized HttpServer start(int p) throws Exception {
        port = p;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
        server.createContext("/", StubServer::serve);
        registerAll(server);
        on("admin/ping", req -> ok(System.getProperty("user.dir")));
        on("admin/reset", req -> {
            synchronized (RESETS) {
                RESETS.forEach(Runnable::run);
            }
            return ok(null);
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("StubServer listening on " + baseUrl());
        return server;
    }

    public static void on(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** Called by admin/reset: a handler clears its state here. */
    public static void onReset(Runnable reset) {
        synchronized (RESETS) {
            RESETS.add(reset);
        }
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + (port == 0 ? port() : port) + "/";
    }

    /** The port of server_url in the app's strings (system property stub.url first), else 8686. */
    public static int port() {
        String url = System.getProperty("stub.url");
        try {
            if (url == null) {
                File strings = new File("src/main/res/values/strings.xml");
                Matcher m = Pattern.compile("name=\"server_url\">([^<]+)<")
                        .matcher(new String(Files.readAllBytes(strings.toPath()), StandardCharsets.UTF_8));
                if (m.find()) {
                    url = m.group(1);
                }
            }
            if (url != null) {
                return URI.create(url.trim()).getPort();
            }
        } catch (Exception ignored) {
        }
        return 8686;
    }

    private static void serve(HttpExchange ex) {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Route route = ROUTES.get(path);
            Object answer;
            if (route == null) {
                status = 404;
                answer = fail("NOT_FOUND", "no such path: " + path);
            } else {
                answer = route.handle(new Req(ex, path));
            }
            if (answer instanceof Raw) {
                type = ((Raw) answer).type;
                out = ((Raw) answer).data;
            } else {
                out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (BadRequest e) {
            out = GSON.toJson(fail("PARAM_ERROR", e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = GSON.toJson(fail("SERVER_ERROR", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        System.out.println("[stub] " + ex.getRequestMethod() + " /" + path + " -> " + status);
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    /** The app server's answer shape: success, returnCode, errorCode, errorMsg, result. */
    public static Map<String, Object> ok(Object result) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("success", true);
        map.put("returnCode", "0000");
        map.put("errorCode", null);
        map.put("errorMsg", null);
        map.put("result", result);
        return map;
    }

    public static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("success", false);
        map.put("returnCode", code);
        map.put("errorCode", code);
        map.put("errorMsg", msg);
        map.put("result", null);
        return map;
    }

    /** A request the envelope can't open or that lacks a field: answered as PARAM_ERROR. */
    public static class BadRequest extends RuntimeException {
        public BadRequest(String msg) {
            super(msg);
        }
    }

    public static String aesEncrypt(String text, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String aesDecrypt(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new BadRequest("cannot decrypt");
        }
    }

    /** One request: raw body, query, the opened envelope and the decrypted header. */
    public static final class Req {
        public final HttpExchange ex;
        public final String path;
        public final byte[] raw;
        public final Map<String, String> query;
        private JsonObject json;
        private JsonObject header;

        Req(HttpExchange ex, String path) throws Exception {
            this.ex = ex;
            this.path = path;
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bo.write(buf, 0, n);
                }
                raw = bo.toByteArray();
            }
            query = decodeForm(ex.getRequestURI().getRawQuery());
        }

        public String contentType() {
            String t = ex.getRequestHeaders().getFirst("Content-Type");
            return t == null ? "" : t;
        }

        public String text() {
            return new String(raw, StandardCharsets.UTF_8);
        }

        /**
         * The body as JSON: {"vs": ...} is decrypted with the body key (and must hold a
         * timestamp), a plain JSON object is taken as it is, a form body becomes an object.
         */
        public JsonObject json() {
            if (json != null) {
                return json;
            }
            if (contentType().startsWith("application/x-www-form-urlencoded")) {
                json = new JsonObject();
                decodeForm(text()).forEach(json::addProperty);
                return json;
            }
            JsonElement e = raw.length == 0 ? new JsonObject() : JsonParser.parseString(text());
            if (!e.isJsonObject()) {
                throw new BadRequest("body is not a JSON object");
            }
            JsonObject o = e.getAsJsonObject();
            JsonElement vs = o.get("vs");
            if (vs != null && vs.isJsonPrimitive() && vs.getAsJsonPrimitive().isString()) {
                JsonObject inner = JsonParser.parseString(aesDecrypt(vs.getAsString(), ApiHelper.BODY_KEY)).getAsJsonObject();
                if (!inner.has("timestamp")) {
                    throw new BadRequest("envelope without timestamp");
                }
                o = inner;
            }
            json = o;
            return json;
        }

        /** The decrypted "token" header (base params), or null when the request has none. */
        public JsonObject header() {
            if (header == null) {
                String h = ex.getRequestHeaders().getFirst("token");
                if (h == null) {
                    return null;
                }
                header = JsonParser.parseString(aesDecrypt(h, ApiHelper.HEADER_KEY)).getAsJsonObject();
            }
            return header;
        }

        /** A body field as text, or null. */
        public String str(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public String need(String name) {
            String s = str(name);
            if (s == null || s.isEmpty()) {
                throw new BadRequest("missing " + name);
            }
            return s;
        }
    }

    public static Map<String, String> decodeForm(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
        return map;
    }
}
