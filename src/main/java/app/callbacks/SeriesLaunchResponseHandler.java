/*
 * Handles the reply to the series-list request. It hides the connecting indicator, replaces the
 * shared CategoryItem.categoryItems list with items parsed from the JSON array, and then opens the
 * series screen: the large-screen one on a TV or tablet, the phone one otherwise. A reply that
 * fails to parse is logged, and no screen opens.
 */
package app.callbacks;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.TvSeriesMobileActivity;
import com.lorsato.marglii.TvSeriesOneActivity;

import org.json.JSONArray;

import model.CategoryItem;

/**
 * Reads the get_series reply into the series list, then opens the series screen: TvSeriesOneActivity
 * on TV and tablet, TvSeriesMobileActivity on a phone.
 */
public final class SeriesLaunchResponseHandler implements Response.Listener<String> {
    public final HomeActivity activity;

    public SeriesLaunchResponseHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The indicator is hidden before parsing, so it goes away even when the reply is bad.
        activity.hideConnecting();
        try {
            // The shared list is cleared before parsing, so a bad reply can leave it empty or only
            // partly filled.
            CategoryItem.categoryItems.clear();
            JSONArray series = new JSONArray(response);
            for (int i = 0; i < series.length(); i++) {
                CategoryItem.categoryItems.add(CategoryItem.fromJson(series.getJSONObject(i)));
            }
            UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
            boolean large = HomeActivity.isTvDevice(uiModeManager, activity.displayMetrics.densityDpi) || activity.isTablet;
            activity.startActivity(new Intent(activity, large ? TvSeriesOneActivity.class : TvSeriesMobileActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
