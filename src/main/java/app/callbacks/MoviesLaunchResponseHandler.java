/*
 * Handles the reply to the movie-list request. It hides the connecting indicator, replaces the
 * shared ContentEntry.entries list with entries parsed from the JSON array, and then starts the
 * movies screen: the large-screen one on a TV or tablet, the phone one otherwise. A reply that
 * fails to parse is logged, and no screen opens.
 */
package app.callbacks;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.MoviesMobileActivity;
import com.lorsato.marglii.MoviesOneActivity;

import org.json.JSONArray;

import model.ContentEntry;

/**
 * Reads the get_vod_streams reply into the movie list, then opens the movies screen: MoviesOneActivity
 * on TV and tablet, MoviesMobileActivity on a phone.
 */
public final class MoviesLaunchResponseHandler implements Response.Listener<String> {
    public final HomeActivity activity;

    public MoviesLaunchResponseHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.hideConnecting();
        try {
            // The list is cleared before parsing, so a failure part way leaves it holding only the
            // entries read before the error.
            ContentEntry.entries.clear();
            JSONArray movies = new JSONArray(response);
            for (int i = 0; i < movies.length(); i++) {
                ContentEntry.entries.add(ContentEntry.fromJson(movies.getJSONObject(i)));
            }
            UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
            boolean large = HomeActivity.isTvDevice(uiModeManager, activity.displayMetrics.densityDpi) || activity.isTablet;
            activity.startActivity(new Intent(activity, large ? MoviesOneActivity.class : MoviesMobileActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
