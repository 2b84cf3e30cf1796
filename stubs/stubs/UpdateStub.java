// Stands for the panel's update check and contact info that AppSettings.panelUrl / apiUrl point
// at (here Stubs.base + "app/"): version/<app version> answers [] when that version is not older than the one
// in data/update/latest.json, else {"file": <address of the newer apk>}; files/<name> serves data/update/<name>;
// contact answers data/update/contact.json.
package stubs;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public final class UpdateStub {
    private UpdateStub() {}

    public static void register(HttpServer server) {
        System.setProperty("appconfig.panelUrl", Stubs.base + "app/version/");
        System.setProperty("appconfig.apiUrl", Stubs.base + "app/contact");
        server.createContext("/app/version/", ex -> {
            String version = ex.getRequestURI().getPath().substring("/app/version/".length());
            try {
                JSONObject latest = new JSONObject(Stubs.read("update/latest.json"));
                Stubs.json(ex, older(version, latest.getString("version"))
                        ? new JSONObject().put("file", Stubs.base + "app/files/" + latest.getString("file")).toString() : "[]");
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.createContext("/app/files/", ex -> Stubs.send(ex, 200, "application/vnd.android.package-archive",
                Stubs.read("update/" + ex.getRequestURI().getPath().substring("/app/files/".length()))));
        server.createContext("/app/contact", ex -> Stubs.json(ex, Stubs.read("update/contact.json")));
    }

    /** True when version a is older than b, comparing the numbers between the dots. */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p < q;
        }
        return false;
    }
}
