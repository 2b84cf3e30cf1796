/*
 * Keeps the last watched season and episode of each series in the series_last_episode preferences,
 * keyed by the title plus _season or _episode. Both getters return an empty string when nothing is
 * saved.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last watched season and episode of each series, by series name.
 */
public class LastEpisodeStore {
    public final SharedPreferences prefs;

    public LastEpisodeStore(Context context) {
        prefs = context.getSharedPreferences("series_last_episode", Context.MODE_PRIVATE);
    }

    public String lastSeason(String title) {
        return prefs.getString(title + "_season", "");
    }

    public String lastEpisode(String title) {
        return prefs.getString(title + "_episode", "");
    }

    public void save(String title, String season, String episode) {
        // Both keys go in one edit, which apply() writes in the background.
        prefs.edit().putString(title + "_season", season).putString(title + "_episode", episode).apply();
    }
}
