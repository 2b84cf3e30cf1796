/*
 * Keeps the last channel, with its category id and name, in the LastChannelPref preferences. save
 * writes all three together, and each getter returns an empty string when nothing has been saved.
 */
package db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last watched live channel and its category, restored when a player opens.
 */
public class LastChannelStore {
    public SharedPreferences prefs;

    public LastChannelStore(Context context) {
        prefs = context.getSharedPreferences("LastChannelPref", Context.MODE_PRIVATE);
    }

    public void save(String categoryId, String categoryName, String channelName) {
        // apply updates the in-memory values at once and writes them to disk in the background, so
        // the getters see the new values right away.
        prefs.edit().putString("category_id", categoryId).putString("category_name", categoryName)
                .putString("channel_name", channelName).apply();
    }

    public String getCategoryId() {
        return prefs.getString("category_id", "");
    }

    public String getCategoryName() {
        return prefs.getString("category_name", "");
    }

    public String getChannelName() {
        return prefs.getString("channel_name", "");
    }
}
