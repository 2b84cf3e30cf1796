package model;

import org.json.JSONObject;

/**
 * One playlist of the activation reply ("urls"): name = the server address the playlist is known
 * by, url = its M3U link, username/password = the Xtream account (null for a plain M3U playlist).
 */
public class PlaylistEntry {
    public String name;
    public String url;
    public String username;
    public String password;

    public static PlaylistEntry fromJson(JSONObject json) {
        PlaylistEntry entry = new PlaylistEntry();
        entry.name = json.optString("name");
        entry.url = json.optString("url");
        // isNull holds for a missing key or a JSON null, where optString would give "" or "null";
        // null marks no account.
        entry.username = json.isNull("username") ? null : json.optString("username");
        entry.password = json.isNull("password") ? null : json.optString("password");
        return entry;
    }
}
