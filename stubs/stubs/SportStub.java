package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Map;

/**
 * Stands for the sport data API (TheSportsDB v1 JSON, under "sport/api/v1/json/<key>/") and the panel's
 * hot.php (hot leagues). Answers from stubs/data/sport/: sports.json, leagues.json, hot.json (the panel's
 * hot league ids), events.json (each event's "day" counts from today; dateEvent and strTimestamp are
 * made from it) and tv.json (which channel carries which event). Picture URLs in them name "{base}", this
 * server; sport/images/ serves the plain placeholder PNGs kept in stubs/data/sport/images/, for the menu
 * images that sport.api names and for the pictures of the data files.
 */
public final class SportStub {
    private SportStub() {}

    public static void register(HttpServer server) {
        System.setProperty("sport.api", Stubs.base + "sport/api/v1/json/");
        System.setProperty("api.key", "stub");
        System.setProperty("sport.images", Stubs.base + "sport/images/");
        server.createContext("/sport/images/", ex -> Stubs.send(ex, 200, "image/png",
                Files.readAllBytes(Stubs.DATA.resolve(ex.getRequestURI().getPath().substring(1)))));
        server.createContext("/sport/api/v1/json/", SportStub::api);
        server.createContext("/panel/hot.php", SportStub::api);
    }

    private static void api(HttpExchange ex) throws IOException {
        try {
            answer(ex);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void answer(HttpExchange ex) throws IOException, JSONException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = Stubs.params(ex);
        String id = p.getOrDefault("id", "");
        JSONObject out = new JSONObject();
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "hot.php":
                out = leagues(data("hot.json").getJSONArray("hot"), false);
                break;
            case "all_sports.php":
                out = data("sports.json");
                break;
            case "all_leagues.php":
                out = leagues(null, true);
                break;
            case "lookupleague.php":
                out = leagues(new JSONArray().put(id), false);
                break;
            case "eventsnextleague.php":
                out.put("events", events(null, id, null, null));
                break;
            case "eventsday.php":
                out.put("events", events(p.get("d"), null, p.get("s"), null));
                break;
            case "lookuptv.php":
                out.put("tvevent", events(null, null, null, id));
                break;
            case "eventstv.php":
                out.put("tvevents", events(p.get("d"), null, null, ""));
                break;
            default:
                Stubs.send(ex, 404, "text/plain", "no such endpoint");
                return;
        }
        Stubs.json(ex, out.toString());
    }

    private static JSONObject data(String name) throws JSONException {
        try {
            return new JSONObject(Stubs.read("sport/" + name).replace("{base}", Stubs.base));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Leagues whose id is in ids, or all; the list call gives only the four list fields. */
    private static JSONObject leagues(JSONArray ids, boolean listFields) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = data("leagues.json").getJSONArray("leagues");
        for (int i = 0; i < all.length(); i++) {
            JSONObject league = all.getJSONObject(i);
            if (ids != null && !ids.toString().contains("\"" + league.getString("idLeague") + "\"")) continue;
            out.put(listFields ? new JSONObject().put("idLeague", league.get("idLeague")).put("strLeague", league.get("strLeague"))
                    .put("strSport", league.get("strSport")).put("strLeagueAlternate", league.get("strLeagueAlternate")) : league);
        }
        return new JSONObject().put("leagues", out.length() == 0 ? JSONObject.NULL : out);
    }

    /**
     * Events filtered by date, league (upcoming only) and sport; with a channel filter ("" = any event with
     * channels, else one event id) one row per channel carrying the event. Null when none match.
     */
    private static Object events(String date, String league, String sport, String tvEvent) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = data("events.json").getJSONArray("events");
        JSONArray channels = data("tv.json").getJSONArray("tvevent");
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.getJSONObject(i);
            int day = e.getInt("day");
            String dateEvent = LocalDate.now().plusDays(day).toString();
            e.put("dateEvent", dateEvent).put("strTimestamp", dateEvent + "T" + e.getString("strTime"));
            if (date != null && !date.equals(dateEvent)) continue;
            if (league != null && (day < 0 || !league.equals(e.getString("idLeague")))) continue;
            if (sport != null && !sport.equals(e.getString("strSport"))) continue;
            if (tvEvent == null) {
                out.put(e);
                continue;
            }
            if (!tvEvent.isEmpty() && !tvEvent.equals(e.getString("idEvent"))) continue;
            for (int c = 0; c < channels.length(); c++) {
                JSONObject channel = channels.getJSONObject(c);
                if (!channel.getString("idEvent").equals(e.getString("idEvent"))) continue;
                out.put(new JSONObject(channel.toString()).put("strEvent", e.get("strEvent")).put("strSport", e.get("strSport"))
                        .put("strEventThumb", e.get("strThumb")).put("dateEvent", dateEvent).put("strTime", e.get("strTime"))
                        .put("strTimeStamp", dateEvent + "T" + e.getString("strTime")));
            }
        }
        return out.length() == 0 ? JSONObject.NULL : out;
    }
}
