// Stands for the reseller panel that _PanelURL.PanelURL() names (here Stubs.base + "panel/"): the server
// list the splash asks for (dns.php, from data/panel/servers.json), saving a checked account as a playlist
// (playlist.php), the device tag (tag.php), the QR login that pairs the tag with an account (qr.php) and
// the requests a device sends from ibo's request dialog (request.php). login.getQRlink points at qr.php,
// where the account for a tag is entered.
package stubs;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PanelStub {
    /** Playlists saved through playlist.php, as their request parameters. */
    public static final List<Map<String, String>> playlists = new CopyOnWriteArrayList<>();
    /** Requests sent through request.php, as their request parameters. */
    public static final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    /** Device tags registered through tag.php: tag to mac. */
    public static final Map<String, String> tags = new ConcurrentHashMap<>();
    /** Accounts entered on the QR page, by tag. */
    static final Map<String, Map<String, String>> qr = new ConcurrentHashMap<>();

    private PanelStub() {}

    public static void register(HttpServer server) {
        System.setProperty("panel.url", Stubs.base + "panel/");
        System.setProperty("login.getQRlink", Stubs.base + "panel/qr.php");
        server.createContext("/panel/dns.php", ex -> Stubs.json(ex, Stubs.read("panel/servers.json").replace("{base}", Stubs.base)));
        server.createContext("/panel/playlist.php", ex -> {
            Map<String, String> p = Stubs.params(ex);
            for (String key : new String[] {"mac", "uuid", "username", "password", "name"}) {
                if (p.getOrDefault(key, "").isEmpty()) {
                    Stubs.send(ex, 400, "text/plain", "Missing " + key);
                    return;
                }
            }
            playlists.add(p);
            Stubs.send(ex, 200, "text/plain", "Playlist " + p.get("name") + " saved");
        });
        server.createContext("/panel/request.php", ex -> {
            Map<String, String> p = Stubs.params(ex);
            if (p.getOrDefault("mac", "").isEmpty() || p.getOrDefault("request", "").isEmpty()) {
                Stubs.send(ex, 400, "text/plain", "Missing mac or request");
            } else {
                requests.add(p);
                Stubs.send(ex, 200, "text/plain", "Request sent");
            }
        });
        server.createContext("/panel/tag.php", ex -> {
            Map<String, String> p = Stubs.params(ex);
            String tag = p.getOrDefault("tag", "");
            if ("delete".equals(p.get("action"))) {
                boolean known = tags.remove(tag) != null;
                qr.remove(tag);
                Stubs.send(ex, known ? 200 : 404, "text/plain", known ? "Tag deleted" : "Unknown tag");
            } else if (tag.isEmpty() || p.getOrDefault("mac", "").isEmpty()) {
                Stubs.send(ex, 400, "text/plain", "Missing tag or mac");
            } else {
                tags.put(tag, p.get("mac"));
                Stubs.send(ex, 200, "text/plain", "Tag saved");
            }
        });
        // The device polls with its tag; the QR page posts the account with the same tag.
        server.createContext("/panel/qr.php", ex -> {
            Map<String, String> p = Stubs.params(ex);
            String tag = p.getOrDefault("tag", "");
            if (!tags.containsKey(tag)) {
                Stubs.send(ex, 404, "text/plain", "Unknown tag");
            } else if (p.containsKey("username")) {
                qr.put(tag, p);
                Stubs.send(ex, 200, "text/plain", "Account sent to the device");
            } else {
                Map<String, String> account = qr.getOrDefault(tag, Map.of());
                Stubs.json(ex, new JSONObject(Map.of("username", account.getOrDefault("username", ""),
                        "password", account.getOrDefault("password", ""))).toString());
            }
        });
    }
}
