// Stand-in of the app's recharge server (and of its plan / offer / DTH-info service) for local runs and tests.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP on 127.0.0.1: any path under /App/ is answered by the call named by its last segment
 * (e.g. /App/webservice/Login, /App/Mobile/Plans); POST form fields and query parameters are both
 * read. Point the app at it with ProtocolConfig.httpPrefix = "http://" and
 * AppConfig.domain = "127.0.0.1:" + port(). Handlers run on the server's one dispatcher thread.
 */
public final class StubServer {

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final StubState state;

    private StubServer(HttpServer http, StubState state) {
        this.http = http;
        this.state = state;
    }

    /** Starts a server with a fresh copy of the seed; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            InputStream seed = StubServer.class.getResourceAsStream("/stubserver/seed.json");
            if (seed == null) {
                throw new IllegalStateException("stubserver/seed.json is not on the class path");
            }
            StubState state = new StubState(new String(readAll(seed), StandardCharsets.UTF_8));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            StubServer server = new StubServer(http, state);
            http.createContext("/", server::serve);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The server's data, for the read-only test hooks. */
    public StubState state() {
        return state;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            JsonObject reply = path.startsWith("/App/")
                    ? state.handle(path.substring(path.lastIndexOf('/') + 1), params) : null;
            send(exchange, reply == null ? 404 : 200, reply == null ? "{\"MESSAGE\":\"Not found\"}" : gson.toJson(reply));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"MESSAGE\":\"Server error\"}");
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }

    /** Adds the pairs of an application/x-www-form-urlencoded string (UTF-8). */
    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Runs on its own: port from args[0] (default 8080). */
    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at http://127.0.0.1:" + server.port() + "/App/");
    }
}
