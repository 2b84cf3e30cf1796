/*
 * Keeps favourite leagues in one static in-memory list and mirrors it to favorites.json in
 * app-private storage as a JSON array. loadFavorites fills the list once per process.
 * addFavoriteLeague and removeFavoriteLeague load first, change the list and rewrite the whole
 * file, so callers need not load before changing it. Two leagues count as the same when their
 * idLeague values are equal.
 */
package com.renvavo.ibo4k.sport.utilis;

import android.content.Context;

import com.renvavo.ibo4k.sport.modle.LeaguesPortal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FavoritesManager {

    private static List<LeaguesPortal> favoriteLeagues;

    private static final String FAVORITES_FILE = "favorites.json";
    /**
     * Set by loadFavorites and cleared only by resetInitialization; while it is true, loads are
     * skipped.
     */
    private static boolean isInitialized = false;

    static {
        favoriteLeagues = new ArrayList<>();
    }

    public static void loadFavorites(Context context) {
        if (isInitialized) {
            return;
        }
        // The flag is set before reading, so a missing or unreadable file is not retried and the
        // list stays empty.
        isInitialized = true;
        favoriteLeagues.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(FAVORITES_FILE)))) {
            // Only the first line is read, since saveFavorites writes the array with toString(),
            // which puts it all on one line. Missing keys become 0 or an empty string through
            // optInt and optString.
            JSONArray array = new JSONArray(reader.readLine());
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                favoriteLeagues.add(new LeaguesPortal(o.optInt("idLeague"), o.optString("strLeague"), o.optString("strLeagueAlternate"), o.optString("strSport")));
            }
        } catch (Exception e) {
            // no favourites saved yet
        }
    }

    public static void saveFavorites(Context context) {
        try (FileOutputStream out = context.openFileOutput(FAVORITES_FILE, Context.MODE_PRIVATE)) {
            JSONArray array = new JSONArray();
            for (LeaguesPortal league : favoriteLeagues) {
                array.put(new JSONObject().put("idLeague", league.getidLeague()).put("strLeague", league.getNameLeague())
                        .put("strLeagueAlternate", league.getstrLeagueAlternate()).put("strSport", league.getSportLeague()));
            }
            out.write(array.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addFavoriteLeague(Context context, LeaguesPortal league) {
        loadFavorites(context);
        // A league whose idLeague is already present is ignored and causes no write.
        if (!isFavoriteLeague(league)) {
            favoriteLeagues.add(league);
            saveFavorites(context);
        }
    }

    public static void removeFavoriteLeague(Context context, LeaguesPortal league) {
        loadFavorites(context);
        for (int i = 0; i < favoriteLeagues.size(); i++) {
            if (favoriteLeagues.get(i).getidLeague() == league.getidLeague()) {
                favoriteLeagues.remove(i);
                saveFavorites(context);
                return;
            }
        }
    }

    /**
     * Does not call loadFavorites, so before any load it checks an empty list and returns false.
     */
    public static boolean isFavoriteLeague(LeaguesPortal league) {
        for (LeaguesPortal favorite : favoriteLeagues) {
            if (favorite.getidLeague() == league.getidLeague()) {
                return true;
            }
        }
        return false;
    }

    public static List getFavoriteLeagues() {
        // Returns the live static list, not a copy. Changes made through it are not written to the
        // file until saveFavorites runs.
        return favoriteLeagues;
    }

    // Call this method when you want to reset the initialization flag
    public static void resetInitialization() {
        // Clears memory only; favorites.json is kept and is reread on the next load.
        isInitialized = false;
        favoriteLeagues.clear();
    }
}
