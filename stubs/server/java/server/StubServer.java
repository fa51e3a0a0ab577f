/*
 * stubs/server: a working replacement for the app's server (ApiService under .../cybapi/) and for
 * Qiniu's upload host, neither of which can be had. One HTTPS server on this machine's loopback
 * (keystore stubs/server/localhost.p12, password changeit, CN/SAN localhost + 127.0.0.1) serves:
 *   POST /cybapi/<endpoint>  the app's API (see Api), JSON in, ApiResponse JSON out; unknown: 404
 *   POST /                   Qiniu form upload (multipart: token, key, crc32, file)
 *   GET  /uploads/<key>      a file uploaded that way
 *   GET  /files/..., /h5/... the images, pet zips, APK and H5 pages the catalogue names (generated)
 * Plain JDK + Gson. Files are found under the working directory (the project root), or under the
 * folder given by -Dcyb.stubDir. Run alone: java -cp gson.jar:classes server.StubServer [port]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpsServer server;
    private final ExecutorService pool;
    private final String base;
    private final Api api;
    private final Set<String> served = new HashSet<>();
    private final Map<String, Object[]> files = new ConcurrentHashMap<>();
    private volatile boolean verbose;

    private StubServer(HttpsServer server, ExecutorService pool, Path dir) throws IOException {
        this.server = server;
        this.pool = pool;
        this.base = "https://localhost:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(dir.resolve("data/catalogue.json")), StandardCharsets.UTF_8)
                .replace("{base}", base);
        Matcher m = Pattern.compile(Pattern.quote(base) + "(/[^\"]+)").matcher(text);
        while (m.find()) served.add(m.group(1));
        this.api = new Api(text);
    }

    /** Starts the server on this machine's loopback; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        Path dir = Paths.get(System.getProperty("cyb.stubDir", "stubs/server"));
        SSLContext ssl;
        try (InputStream in = Files.newInputStream(dir.resolve("localhost.p12"))) {
            char[] pass = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            // Under Robolectric, Conscrypt is put first among the security providers; the JDK's own
            // TLS then breaks (its EC tables are built with Conscrypt's EC parameters, which lack
            // some curves). So Conscrypt's TLS is used when present, and the JDK's TLS tables are
            // built now otherwise (before a test installs Conscrypt).
            Provider conscrypt = Security.getProvider("Conscrypt");
            ssl = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            ssl.createSSLEngine();
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot load " + dir.resolve("localhost.p12"), e);
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer s = new StubServer(https, pool, dir);
        https.createContext("/", s::handle);
        https.setExecutor(pool);
        https.start();
        return s;
    }

    /** e.g. "https://localhost:PORT" */
    public String baseUrl() {
        return base;
    }

    /** e.g. "https://localhost:PORT/cybapi/" (the value for -Dcyb.apiUrl) */
    public String apiUrl() {
        return base + "/cybapi/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Seconds between two gold collections (catalogue rule goldInterval by default). */
    public void setGoldInterval(int seconds) {
        api.goldInterval = seconds;
    }

    /** The version code version/checkUpdate offers (the catalogue's, 2, by default; the app is 1). */
    public void setLatestVersionCode(int versionCode) {
        synchronized (api) {
            api.cat.getAsJsonObject("version").addProperty("versionCode", versionCode);
        }
    }

    /** Files received through the Qiniu form upload, by key. */
    public Map<String, byte[]> uploads() {
        synchronized (api) {
            return new LinkedHashMap<>(api.uploads);
        }
    }

    /** Feedback received: id, userId, message, contact, images (keys). */
    public List<Map<String, Object>> feedbacks() {
        synchronized (api) {
            return new ArrayList<>(api.feedbacks);
        }
    }

    private void handle(HttpExchange x) throws IOException {
        int status = 500;
        String method = x.getRequestMethod(), path = x.getRequestURI().getPath();
        try {
            byte[] body = x.getRequestBody().readAllBytes();
            if (path.startsWith("/cybapi/") && method.equals("POST")) {
                JsonObject in = new JsonObject();
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) in = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // no or broken body: answered as an empty one
                }
                JsonObject out = api.handle(path.substring("/cybapi/".length()), in);
                status = out == null ? 404 : 200;
                send(x, status, "application/json; charset=utf-8",
                        GSON.toJson(out == null ? Api.fail(404, "接口不存在：" + path) : out));
            } else if (path.equals("/") && method.equals("POST")) {
                Object[] r = api.upload(Assets.multipart(x.getRequestHeaders().getFirst("Content-Type"), body));
                status = (Integer) r[0];
                x.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
                send(x, status, "application/json", GSON.toJson(r[1]));
            } else if (method.equals("GET") && path.startsWith("/uploads/")) {
                byte[] data = uploads().get(URLDecoder.decode(path.substring(9), StandardCharsets.UTF_8));
                status = data == null ? 404 : 200;
                send(x, status, "application/octet-stream", data == null ? new byte[0] : data);
            } else if (method.equals("GET") && served.contains(path)) {
                Object[] f = files.computeIfAbsent(path, p -> {
                    try {
                        return Assets.render(p, api.cat.getAsJsonObject("pages"));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
                status = f == null ? 404 : 200;
                send(x, status, f == null ? "text/plain" : (String) f[0], f == null ? new byte[0] : (byte[]) f[1]);
            } else {
                status = 404;
                send(x, status, "text/plain; charset=utf-8", "not found: " + method + " " + path);
            }
        } catch (RuntimeException e) {
            send(x, 500, "text/plain; charset=utf-8", "error: " + e);
        } finally {
            if (verbose) System.out.println(method + " " + path + " -> " + status);
            x.close();
        }
    }

    private static void send(HttpExchange x, int status, String type, String body) throws IOException {
        send(x, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) x.getResponseBody().write(body);
    }

    /** Starts the server alone (optional port argument), prints the API URL and keeps running. */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stubs/server running; API URL (for -Dcyb.apiUrl): " + s.apiUrl());
        System.out.println("TLS certificate: stubs/server/localhost.p12 (password changeit); Ctrl+C stops.");
    }
}
