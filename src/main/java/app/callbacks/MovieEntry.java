/*
 * Builds movie category entries from JSON and indexes each one in two shared static maps, by id
 * and by title.
 */
package app.callbacks;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONObject;

public final class MovieEntry extends VodCategoryBase{
    public static HashMap<String, MovieEntry> byId = new HashMap<>();
    public static HashMap<String, MovieEntry> byTitle = new HashMap<>();
    public boolean hidden;
    public Vector<MediaItem> children = new Vector<>();

    /**
     * Maps "id" to url and "title" to title, and "censored" to timeout with a default of 0.
     * Returns null if a required field is missing or of the wrong type.
     */
    public static MovieEntry fromJson(JSONObject object) {
        MovieEntry element = new MovieEntry();

        try {
            element.url = object.getString("id");
            element.title = object.getString("title");
            if (object.has("alias")) {
                object.getString("alias");
            }
            if (object.has("censored")) {
                element.timeout = object.getInt("censored");
            } else {
                element.timeout = 0;
            }
            // The maps are filled only after every field parses. A later entry with the same id or
            // title replaces the earlier one.
            MovieEntry.byTitle.put(element.title, element);
            MovieEntry.byId.put(element.url, element);
            return element;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
