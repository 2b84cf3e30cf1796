/*
 * Keeps favourites as one string set in shared preferences, read back as a vector.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Vector;

/**
 * Favourite movies and series, each kept as server URL + stream id.
 */
public class FavoriteStore {
    public final SharedPreferences prefs;

    public FavoriteStore(Context context) {
        prefs = context.getSharedPreferences("vod_favorites", Context.MODE_PRIVATE);
    }

    public Vector<String> getFavorites() {
        // Returns a new vector, so changing it does not touch the stored set. Its order follows
        // the set and is not defined.
        return new Vector<>(prefs.getStringSet("favorites", new HashSet<String>()));
    }

    public void addFavorite(String key) {
        // A new set is built and stored because the set returned by getStringSet must not be
        // modified. A duplicate key is simply absorbed by the set.
        HashSet<String> favorites = new HashSet<>(getFavorites());
        favorites.add(key);
        prefs.edit().putStringSet("favorites", favorites).apply();
    }
}
