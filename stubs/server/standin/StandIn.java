package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's server (www.payhub.example and the SDK hosts), which can't be had here: the core.
 * It listens on 127.0.0.1:443 (HTTPS, key store from -Dpayhub.keystore) and 127.0.0.1:80 (HTTP), keeps its state in
 * memory, seeded from stubs/server/seed.json, and hands each request to the area (Areas.ALL) whose routes hold its
 * path. Admin paths for tests: /_standin/reset (state back to the seed), /_standin/state (the state as JSON) and
 * /_standin/pid (the process it runs in).
 */
public class StandIn {

    public static final String TAG = "StandIn";
    public static final String SEED = "stubs/server/seed.json";
    public static final String ADMIN = "http://127.0.0.1:80/_standin/";
    public static HttpServer http;
    public static HttpsServer https;
    public static JsonObject seed;
    /** the current state: the seed's sections, changed by the requests */
    public static JsonObject state;
    public static Map<String, Area.Route> routes = new HashMap<>();

    /**
     * Makes sure a stand-in runs, at its seed state. The ports are global while tests may run in several class
     * loaders (Robolectric sandboxes): if they are taken by this JVM, a stand-in of another loader runs and is reset
     * over HTTP; if by another JVM, start waits for them (at most 15 minutes).
     */
    public static synchronized void start() throws Exception {
        if (http != null) {
            reset();
            return;
        }
        for (int wait = 0; http == null; wait++) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            } catch (BindException e) {
                String owner;
                try {
                    owner = admin("pid");
                } catch (java.io.IOException closing) {
                    owner = "";
                }
                if (owner.equals(String.valueOf(ProcessHandle.current().pid()))) {
                    admin("reset");
                    return;
                }
                // the stand-in of another test run (a build in another worktree) holds the ports until its JVM ends
                if (wait == 900) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        reset();
        for (Area area : Areas.ALL) {
            routes.putAll(area.routes);
        }
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", StandIn::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    public static synchronized void stop() {
        http.stop(0);
        https.stop(0);
        http = null;
    }

    public static synchronized void reset() {
        state = seed.deepCopy();
    }

    /** GET on an admin path of whichever stand-in runs; its answer */
    public static String admin(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ADMIN + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static SSLContext ssl() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("payhub.keystore", "target/test-tls/server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    public static void handle(HttpExchange exchange) {
        int code = 200;
        String answer;
        byte[] bytes = null;
        try {
            Area.Call call = new Area.Call(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (StandIn.class) {
                if (call.path.equals("/_standin/reset")) {
                    reset();
                    answer = "reset";
                } else if (call.path.equals("/_standin/pid")) {
                    answer = String.valueOf(ProcessHandle.current().pid());
                } else if (call.path.equals("/_standin/state")) {
                    answer = state.toString();
                } else if (route(call.path) != null) {
                    Object out = route(call.path).answer(call);
                    answer = out instanceof JsonElement ? out.toString() : String.valueOf(out);
                    bytes = out instanceof byte[] ? (byte[]) out : null;
                } else {
                    code = 404;
                    answer = "no such path: " + call.path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            answer = e.toString();
        }
        try {
            byte[] body = bytes != null ? bytes : answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** the route of a path: its own, else that of the nearest folder above it registered with a trailing "/" */
    public static Area.Route route(String path) {
        for (String p = path; !p.isEmpty(); p = p.substring(0, p.lastIndexOf('/', p.length() - 2) + 1)) {
            if (routes.containsKey(p)) {
                return routes.get(p);
            }
        }
        return null;
    }

    /** form or query parameters: a=1&b=2 */
    public static Map<String, String> params(String text) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** runs the stand-in on its own (from the project folder, as root): the app's hosts must point at 127.0.0.1 */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println(TAG + ": serving on 127.0.0.1:443 and :80");
    }
}
