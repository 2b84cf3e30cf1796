/*
 * Holds one media entry parsed from JSON, plus two static registries of parsed items: one keyed by
 * title, one by the id string. parseItem fills the item from required and optional JSON fields. It
 * attaches the item to its genre in MovieEntry.byId when one exists, then records it in both
 * registries. A title already registered is skipped unless the caller passes z as true.
 * isCustomSource uses the protocol and the stored playback address to tell whether the entry uses
 * a standard streaming URL scheme.
 */
package app.callbacks;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaItem extends ContentItem {
    /**
     * Shared by every MediaItem; a later item with the same key replaces the earlier entry.
     */
    public static HashMap itemsById;
    public static HashMap itemsByName;
    public String actors;
    public String added;
    public String ageRating;
    public String director;
    /**
     * Set from has_files when present; otherwise it stays 0.
     */
    public int hasFiles;
    public String note;
    public String protocol;
    public String rating;
    public String runtime;
    public ArrayList series;
    public String year;

    static {
        itemsByName = new HashMap();
        itemsById = new HashMap();
    }

    /**
     * Text fields start as empty strings and series as an empty list, so absent optional JSON keys
     * never leave them null. protocol has no default and stays null until parsed.
     */
    public MediaItem() {
        this.added = "";
        this.director = "";
        this.actors = "";
        this.runtime = "";
        this.year = "";
        this.ageRating = "";
        this.rating = "";
        this.series = new ArrayList();
        this.note = "";
    }

    public final boolean isCustomSource() {
        return (this.protocol != null && this.protocol.equalsIgnoreCase("custom")) || !(this.category
                .startsWith("http://") || this.category.startsWith("https://")
                || this.category.startsWith("rtmp://") || this.category
                .startsWith("rtsp://"));
    }

    /**
     * Returns null when the title is already registered and z is false, or when registering the
     * title throws. On a parse error it returns the partly filled item without registering it.
     */
    public static MediaItem parseItem(JSONObject jSONObject,
                                      String host, boolean z) {
        MediaItem mediaItem = new MediaItem();
        try {
            // id must be numeric text. A non-numeric id throws, and the item comes back holding
            // only its defaults.
            mediaItem.position = Integer.parseInt(jSONObject.getString("id"));
            String string = jSONObject.getString("cmd");
            int indexOf = string.indexOf(" ");
            mediaItem.category = indexOf > 0 ? string.substring(indexOf + 1)
                    : string;
            // category_id takes precedence over genre_id. This value is later the key into
            // MovieEntry.byId.
            mediaItem.description = jSONObject.has("category_id") ? jSONObject
                    .getString("category_id") : jSONObject
                    .getString("genre_id");
            mediaItem.title = jSONObject.getString("name");
            // A duplicate title is parsed only when z is true; otherwise null is returned and the
            // registered entry stands.
            if (z || !itemsByName.containsKey(mediaItem.title)) {
                mediaItem.subtitle = jSONObject.getString("description");
                String string2 = jSONObject
                        .getString("screenshot_uri");
                mediaItem.logo = !(string2.startsWith("http://")
                        || string2.startsWith("https://")) ? MacRegistrar.scheme
                        + "://" + host + string2 : string2;
                // posterUrl holds the id string and becomes the key into itemsById.
                mediaItem.posterUrl = jSONObject.getString("id");
                if (jSONObject.has("director")) {
                    mediaItem.director = jSONObject.getString("director");
                }
                if (jSONObject.has("actors")) {
                    mediaItem.actors = jSONObject.getString("actors");
                }
                if (jSONObject.has("age")) {
                    mediaItem.ageRating = jSONObject.getString("age");
                }
                if (jSONObject.has("year")) {
                    mediaItem.year = jSONObject.getString("year");
                }
                if (jSONObject.has("time")) {
                    mediaItem.runtime = jSONObject.getString("time");
                }
                // rating_imdb is preferred; tmdb_rating is used only when rating_imdb is absent.
                if (jSONObject.has("rating_imdb")) {
                    mediaItem.rating = jSONObject
                            .getString("rating_imdb");
                } else if (jSONObject.has("tmdb_rating")) {
                    mediaItem.rating = jSONObject
                            .getString("tmdb_rating");
                }
                if (jSONObject.has("rating_mpaa")) {
                    jSONObject.getString("rating_mpaa");
                }
                if (jSONObject.has("added")) {
                    mediaItem.added = jSONObject.getString("added");
                }
                if (jSONObject.has("has_files")) {
                    mediaItem.hasFiles = jSONObject.getInt("has_files");
                }
                // A malformed series value is swallowed here. The empty default list stays and the
                // rest of the parse goes on.
                if (jSONObject.has("series")) {
                    try {
                        ArrayList arrayList = new ArrayList();
                        JSONArray jSONArray = jSONObject
                                .getJSONArray("series");
                        // The array is walked backwards, so the list comes out reversed:
                        // ["1","2","3"] becomes ["3","2","1"].
                        for (int length = jSONArray.length() - 1; length >= 0; length--) {
                            arrayList.add(jSONArray.getString(length));
                        }
                        mediaItem.series = arrayList;
                    } catch (JSONException e) {
                    }
                }
                // censored is required and must be numeric; only the value 1 sets favorite.
                mediaItem.favorite = Integer.parseInt(jSONObject
                        .getString("censored")) == 1;
                // protocol is required. It is trimmed so the equalsIgnoreCase check in
                // isCustomSource sees no stray spaces.
                mediaItem.protocol = jSONObject.getString("protocol").trim();
                try {
                    if (jSONObject.has("kinopoisk_id")) {
                        jSONObject.getString("kinopoisk_id");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Adds the item to its genre's children and copies the genre title into group.
                // With no matching genre, group stays unset. Each call that reaches here adds a
                // child, so reparsing a title with z true adds it again.
                MovieEntry genre = (MovieEntry) MovieEntry.byId
                        .get(mediaItem.description);
                if (genre != null) {
                    mediaItem.group = genre.title;
                    genre.children.add(mediaItem);
                }
            } else {
                return null;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            return mediaItem;
        }
        // Items are registered only after a full parse. The title map is written first, and a
        // failure there returns null.
        try {
            itemsByName.put(mediaItem.title, mediaItem);
        } catch (Exception e4) {
            return null;
        }
        try {
            // The item is returned even if indexing by id fails.
            itemsById.put(mediaItem.posterUrl, mediaItem);
            return mediaItem;
        } catch (Exception e5) {
            return mediaItem;
        }
    }
}
