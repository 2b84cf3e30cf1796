package app.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last watched season and episode of each series, by series name.
 */
public class EpisodeParser {
    public final SharedPreferences prefs;

    public EpisodeParser(Context context) {
        prefs = context.getSharedPreferences("series_last_episode", Context.MODE_PRIVATE);
    }

    public String parseSeason(String title) {
        return prefs.getString(title + "_season", "");
    }

    public String parseEpisode(String title) {
        return prefs.getString(title + "_episode", "");
    }

    public void save(String title, String season, String episode) {
        prefs.edit().putString(title + "_season", season).putString(title + "_episode", episode).apply();
    }
}
