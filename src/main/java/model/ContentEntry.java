/*
 * Movie record read from a JSON object; optString turns any missing field into an empty string.
 */
package model;

import java.util.Vector;

import org.json.JSONObject;

/**
 * One movie of the portal's get_vod_streams list.
 */
public class ContentEntry {
    /**
     * A static shared list. fromJson returns the entry and leaves adding it here to the caller.
     */
    public static Vector<ContentEntry> entries = new Vector<>();
    public String streamId, name, categoryId, icon, rating, added;

    public static ContentEntry fromJson(JSONObject json) {
        ContentEntry entry = new ContentEntry();
        entry.streamId = json.optString("stream_id");
        entry.name = json.optString("name");
        entry.categoryId = json.optString("category_id");
        entry.icon = json.optString("stream_icon");
        entry.rating = json.optString("rating");
        entry.added = json.optString("added");
        return entry;
    }
}
