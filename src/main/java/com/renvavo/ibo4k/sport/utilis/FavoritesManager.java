package com.renvavo.ibo4k.sport.utilis;

import android.content.Context;

import com.renvavo.ibo4k.sport.modle.LeaguesPortal;

import java.util.ArrayList;
import java.util.List;

public class FavoritesManager {

    private static List<LeaguesPortal> favoriteLeagues;

    private static final String FAVORITES_FILE = "favorites.json";
    private static boolean isInitialized = false;

    static {
        favoriteLeagues = new ArrayList<>();
    }

    public static void loadFavorites(Context context) {
    }

    public static void saveFavorites(Context context) {
    }

    public static void addFavoriteLeague(Context context, LeaguesPortal league) {
    }

    public static void removeFavoriteLeague(Context context, LeaguesPortal league) {
    }

    public static boolean isFavoriteLeague(LeaguesPortal league) {
        return false;
    }

    public static List getFavoriteLeagues() {
        return null;
    }

    // Call this method when you want to reset the initialization flag
    public static void resetInitialization() {
        isInitialized = false;
        favoriteLeagues.clear();
    }
}
