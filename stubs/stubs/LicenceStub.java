// Stands for the activation service behind ibo.adminlink() and its fallback ibo.fakeone() (here
// Stubs.base + "licence/"). It holds none of the app's keys, so it can check no signature and activates
// nothing: every activation request is answered as for a device that is not activated, {"data": ...}
// holding an expire_date of yesterday and no playlists (sent unencrypted, for want of the key); the
// fallback answers the address to ask again. The request bodies are kept in `requests`.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LicenceStub {
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    private LicenceStub() {}

    public static void register(HttpServer server) {
        System.setProperty("ibo.adminlink", Stubs.base + "licence/playlist_information");
        System.setProperty("ibo.fakeone", Stubs.base + "licence/dash");
        server.createContext("/licence/playlist_information", ex -> {
            try (InputStream in = ex.getRequestBody()) {
                requests.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            String refusal = "{\"expire_date\":\"" + LocalDate.now().minusDays(1) + "\",\"urls\":[]}";
            Stubs.json(ex, "{\"data\":\"" + Base64.getUrlEncoder().encodeToString(refusal.getBytes(StandardCharsets.UTF_8)) + "\"}");
        });
        server.createContext("/licence/dash", ex -> Stubs.json(ex, "{\"url\":\"" + Stubs.base + "licence/\"}"));
    }
}
