package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the maker's servers: the API host (api.teetime.example), the web host and the other
 * web names of the app (web.teetime.example, app.booking.example, ...), the upload host
 * (http://upload.teetime.example:8080) and the tracker's postback host (postback.tracker.example).
 * HTTPS on 127.0.0.1:443 for every HTTPS name, HTTP on 127.0.0.1:8080 for the upload host; a
 * request is routed on its Host header and path. Replies are computed from the data set
 * (stubs/data) and the request. The test JVM maps the names to 127.0.0.1 with stubs/hosts and
 * trusts stubs/standin.p12 (network-recipe.md).
 */
public final class StandIn {
    private StandIn() {
    }

    /** One request as received. */
    public static final class Request {
        public final String method, host, path, query;
        /** Query, form, multipart text fields and top-level JSON fields, decoded. */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Names of all multipart parts, in order. */
        public final List<String> parts = new ArrayList<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String method, String host, String path, String query) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
        }

        /** The decoded parameter, or "" when absent. */
        public String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        @Override
        public String toString() {
            return method + " " + host + path + " " + params + (parts.isEmpty() ? "" : " parts=" + parts);
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply status(int status) {
            return new Reply(status, "text/plain; charset=utf-8", ("HTTP " + status).getBytes(StandardCharsets.UTF_8));
        }
    }

    interface Route {
        Reply handle(Request r) throws Exception;
    }

    static final String API = "api.teetime.example", WEB = "web.teetime.example",
            UPLOAD = "upload.teetime.example", TRACKER = "postback.tracker.example";

    private static final Map<String, Route> routes = new LinkedHashMap<>();
    private static final List<Request> log = Collections.synchronizedList(new ArrayList<>());
    private static HttpsServer https;
    private static HttpServer http;
    private static ExecutorService pool;
    static volatile Data data;

    static {
        AppApi.install();
        BookingApi.install();
        Upload.install();
        Tracker.install();
    }

    /** Adds a route; a path ending in '*' matches every path with that prefix. */
    static void route(String host, String path, Route r) {
        routes.put(host + path, r);
    }

    /**
     * Loads the data set and binds 127.0.0.1:443 (HTTPS) and :8080 (HTTP). Does nothing when already
     * running. The keystore is -Dstandin.keystore (default stubs/standin.p12), the data set
     * -Dstandin.data (default stubs/data).
     */
    public static synchronized void start() throws IOException {
        if (https != null) return;
        data = new Data(Paths.get(System.getProperty("standin.data", "stubs/data")));
        log.clear();
        SSLContext ssl;
        Path p12 = Paths.get(System.getProperty("standin.keystore", "stubs/standin.p12"));
        try (InputStream in = Files.newInputStream(p12)) {
            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pw);
            // Provider named: under Robolectric's Conscrypt mode Conscrypt is provider #1 (network-recipe.md P6).
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, pw);
            ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException("stand-in keystore " + p12 + ": " + e, e);
        }
        HttpsServer s = HttpsServer.create(new InetSocketAddress(bindAddress(), 443), 50);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer h;
        try {
            h = HttpServer.create(new InetSocketAddress(bindAddress(), 8080), 50);
        } catch (IOException e) {
            s.stop(0);
            throw e;
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        });
        for (HttpServer server : new HttpServer[]{s, h}) {
            server.createContext("/", StandIn::handle);
            server.setExecutor(pool);
        }
        // A server's dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(() -> {
            s.start();
            h.start();
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        https = s;
        http = h;
    }

    /** Unbinds both ports; safe to call when not running. */
    /** The address that the hosts file gives the app's hosts (127.0.0.1 in stubs/hosts). */
    private static java.net.InetAddress bindAddress() throws IOException {
        return java.net.InetAddress.getByName("api.teetime.example");
    }

    public static synchronized void stop() {
        if (https == null) return;
        https.stop(0);
        http.stop(0);
        pool.shutdownNow();
        https = null;
        http = null;
        pool = null;
    }

    /** Every request received since start() or clear(), oldest first. */
    public static List<Request> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The latest request for this path (any host), or null. */
    public static Request last(String path) {
        synchronized (log) {
            for (int i = log.size() - 1; i >= 0; i--) if (log.get(i).path.equals(path)) return log.get(i);
        }
        return null;
    }

    public static void clear() {
        log.clear();
    }

    /** A value of stubs/data/app.properties, e.g. "tracker.appKey". */
    public static String setting(String key) {
        return data.setting(key);
    }

    /** Changes a value of app.properties until the next start(), e.g. set("version.minimum", "9.0"). */
    public static void set(String key, String value) {
        data.settings.setProperty(key, value);
    }

    /** Runs the stand-in as its own process until killed. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in on 127.0.0.1:443 (https) and :8080 (http), data " + data.dir.toAbsolutePath());
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = parse(ex);
            log.add(r);
            reply = dispatch(r);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
        ex.close();
    }

    private static Reply dispatch(Request r) throws Exception {
        Route route = routes.get(r.host + r.path);
        if (route == null) {
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                String k = e.getKey();
                if (k.endsWith("*") && (r.host + r.path).startsWith(k.substring(0, k.length() - 1))) route = e.getValue();
            }
        }
        if (route != null) return route.handle(r);
        if (r.host.equals(API) || r.host.equals(UPLOAD) || r.host.equals(TRACKER)) return Reply.status(404);
        if (r.method.equals("GET") && r.path.matches("(?i).*\\.(png|jpe?g|gif)")) return Web.image(r.path);
        return Web.page(r);
    }

    private static Request parse(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "localhost" : host.replaceFirst(":\\d+$", "").toLowerCase();
        host = host.replaceFirst("^(api|web|upload)test\\.", "$1.");   // the app's USING_TEST names
        Request r = new Request(ex.getRequestMethod(), host, ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery());
        if (r.query != null) form(r.query, r.params);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(buf);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            multipart(r, type, buf.toByteArray());
        } else if (type.contains("json")) {
            Object v = Json.read(buf.toString(StandardCharsets.UTF_8));
            if (v instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) r.params.put((String) e.getKey(), String.valueOf(e.getValue()));
        } else if (buf.size() > 0) {
            form(buf.toString(StandardCharsets.ISO_8859_1), r.params);
        }
        return r;
    }

    /**
     * Form or query text, read leniently: the app writes values raw (brackets, commas, a trailing
     * '&', non-ASCII cut to its low byte), and only the login password arrives percent-encoded.
     */
    private static void form(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** Percent-decodes as UTF-8, '+' as space; other chars are taken as single bytes. */
    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && s.substring(i + 1, i + 3).matches("[0-9A-Fa-f]{2}")) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.write(c == '+' ? ' ' : c);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"?([^\";\\r\\n]*)");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"?([^\";\\r\\n]*)");

    private static void multipart(Request r, String type, byte[] bytes) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!m.find()) return;
        String body = new String(bytes, StandardCharsets.ISO_8859_1);   // byte-for-char, so indexes are byte offsets
        String delim = "--" + m.group(1);
        int at = body.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            if (body.startsWith("--", start)) break;
            int next = body.indexOf(delim, start);
            if (next < 0) break;
            String part = body.substring(start, next).replaceFirst("^\r?\n", "");
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String headers = part.substring(0, split), value = part.substring(split + 4).replaceFirst("\r\n$", "");
                Matcher n = NAME.matcher(headers), f = FILENAME.matcher(headers);
                if (n.find()) {
                    String name = n.group(1);
                    r.parts.add(name);
                    if (f.find()) {
                        r.fileNames.put(name, f.group(1));
                        r.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                    } else {
                        r.params.put(name, new String(value.trim().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
            }
            at = next;
        }
    }
}
