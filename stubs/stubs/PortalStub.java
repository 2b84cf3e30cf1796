// Stands for the IPTV portal (Xtream Codes API) the user logs into, at Stubs.base + "portal/":
// player_api.php checks the account against data/portal/accounts.json and answers user_info/server_info,
// and answers each get_* action from data/portal/<action without "get_">.json, filtered by category_id or
// picked by vod_id / series_id / stream_id; as on a real portal, it answers at the server's root too, which
// server_info names. get.php serves data/m3u/<username>.m3u to a valid account, and /m3u/<name> any file
// of data/m3u/.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.Map;

public final class PortalStub {
    private PortalStub() {}

    public static void register(HttpServer server) {
        HttpHandler api = ex -> {
            try {
                api(ex);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        };
        server.createContext("/portal/player_api.php", api);
        server.createContext("/player_api.php", api);
        server.createContext("/portal/get.php", ex -> {
            try {
                JSONObject account = account(Stubs.params(ex));
                if (account == null) {
                    Stubs.send(ex, 401, "text/plain", "Invalid account");
                } else {
                    m3u(ex, account.getString("username") + ".m3u");
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.createContext("/m3u/", ex -> m3u(ex, ex.getRequestURI().getPath().substring("/m3u/".length())));
    }

    private static void api(HttpExchange ex) throws IOException, JSONException {
        Map<String, String> p = Stubs.params(ex);
        JSONObject account = account(p);
        if (account == null) {
            Stubs.send(ex, 401, "application/json", "{\"user_info\":{\"auth\":0}}");
            return;
        }
        String action = p.getOrDefault("action", "");
        if (action.isEmpty()) {
            URI base = URI.create(Stubs.base);
            Stubs.json(ex, new JSONObject().put("user_info", account.put("auth", 1))
                    .put("server_info", new JSONObject().put("url", base.getHost()).put("port", String.valueOf(base.getPort()))
                            .put("server_protocol", "http").put("timezone", "UTC")
                            .put("timestamp_now", System.currentTimeMillis() / 1000)).toString());
            return;
        }
        String file = "portal/" + action.replaceFirst("^get_", "") + ".json";
        if (!action.startsWith("get_") || !Files.exists(Stubs.DATA.resolve(file))) {
            Stubs.json(ex, "[]");
            return;
        }
        String text = Stubs.read(file).replace("{base}", Stubs.base);
        if (text.trim().startsWith("[")) {
            // Lists: all of them, or those of one category.
            JSONArray all = new JSONArray(text), out = new JSONArray();
            String category = p.get("category_id");
            for (int i = 0; i < all.length(); i++) {
                if (category == null || category.equals(all.getJSONObject(i).optString("category_id"))) {
                    out.put(all.get(i));
                }
            }
            Stubs.json(ex, out.toString());
        } else {
            // Infos: one entry by its id.
            String id = p.getOrDefault("vod_id", p.getOrDefault("series_id", p.getOrDefault("stream_id", "")));
            Object entry = new JSONObject(text).opt(id);
            Stubs.json(ex, entry == null ? "[]" : entry.toString());
        }
    }

    /** A copy of the account of accounts.json with this username and password, or null. */
    private static JSONObject account(Map<String, String> p) throws IOException, JSONException {
        JSONArray accounts = new JSONArray(Stubs.read("portal/accounts.json"));
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject a = accounts.getJSONObject(i);
            if (a.getString("username").equals(p.get("username")) && a.getString("password").equals(p.get("password"))) {
                return new JSONObject(a.toString());
            }
        }
        return null;
    }

    private static void m3u(HttpExchange ex, String name) throws IOException {
        if (name.contains("..") || !Files.exists(Stubs.DATA.resolve("m3u/" + name))) {
            Stubs.send(ex, 404, "text/plain", "Not found");
        } else {
            Stubs.send(ex, 200, "audio/x-mpegurl", Stubs.read("m3u/" + name).replace("{base}", Stubs.base));
        }
    }
}
