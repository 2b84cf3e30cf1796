package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-ins for the servers the app talks to and that can't be had here: one JDK HTTP server on a free
 * port of 127.0.0.1. Each stub class registers its own paths and serves from its files in stubs/data/;
 * start() also points the app's address settings at this server.
 */
public final class Stubs {
    public static final Path DATA = Path.of(System.getProperty("stubs.data", "stubs/data"));
    private static HttpServer server;
    public static String base;

    private Stubs() {}

    /** Starts the stubs once and returns their base URL, ending in '/'. */
    public static synchronized String start() throws IOException {
        if (server != null) return base;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        PanelStub.register(server);
        PortalStub.register(server);
        SportStub.register(server);
        LicenceStub.register(server);
        UpdateStub.register(server);
        server.start();
        return base;
    }

    public static HttpServer server() {
        return server;
    }

    /** Query and form parameters of a request, the body read for POST. */
    public static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> out = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        parse(query, out);
        if ("POST".equals(ex.getRequestMethod())) {
            try (InputStream in = ex.getRequestBody()) {
                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), out);
            }
        }
        return out;
    }

    private static void parse(String text, Map<String, String> out) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    public static String read(String name) throws IOException {
        return Files.readString(DATA.resolve(name));
    }

    public static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json", body);
    }
}
