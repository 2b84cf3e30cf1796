/*
 * Keeps each title's progress as one "position:duration" string in shared preferences, keyed by
 * title.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Watch progress by title: the player saves position and duration (ms), the lists read them back.
 */
public class ProgressStore {
    public final SharedPreferences prefs;

    public ProgressStore(Context context) {
        prefs = context.getSharedPreferences("vod_progress", Context.MODE_PRIVATE);
    }

    public Set<String> getTitles() {
        return prefs.getAll().keySet();
    }

    public String getPosition(String title) {
        // A title that was never saved reads as "0" for both values. Values come back as text:
        // save(t, 1500, 60000) stores "1500:60000", giving "1500" here and "60000" from
        // getDuration.
        return prefs.getString(title, "0:0").split(":")[0];
    }

    public String getDuration(String title) {
        return prefs.getString(title, "0:0").split(":")[1];
    }

    public void save(String title, long position, long duration) {
        prefs.edit().putString(title, position + ":" + duration).apply();
    }
}
