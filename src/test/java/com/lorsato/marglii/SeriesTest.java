/*
 * Checks the series screens against the portal: the TV list's info panel, the phone path from home
 * through seasons and episodes to playback, and the sort and search dialogs. Before each test,
 * VodTestSupport.login points AppSettings at the portal, and the static series lists are refilled
 * from the portal's replies, so every activity built afterwards reads the same three series.
 * Orders are compared as name strings joined by semicolons, so one assertion covers both the
 * content and the order.
 */
package com.lorsato.marglii;

import static com.lorsato.marglii.VodTestSupport.portal;
import static com.lorsato.marglii.VodTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Vector;

import app.callbacks.AppSettings;
import app.data.LastEpisodeStore;
import model.CategoryItem;
import models.SeriesItem;
import storage.ProgressStore;

@RunWith(RobolectricTestRunner.class)
public class SeriesTest {
    @Before
    public void portalSeries() throws Exception {
        VodTestSupport.login();
        // The lists are static and outlive each test; without clearing, every setup would append
        // another copy of the three series and the order assertions would fail.
        SeriesItem.seriesItems.clear();
        JSONArray categories = portal("get_series_categories");
        for (int i = 0; i < categories.length(); i++) {
            SeriesItem.seriesItems.add(SeriesItem.fromJson(categories.getJSONObject(i)));
        }
        CategoryItem.categoryItems.clear();
        // The get_series reply fills CategoryItem.categoryItems in the portal's order, the order
        // that the default sort is expected to restore.
        JSONArray series = portal("get_series");
        for (int i = 0; i < series.length(); i++) {
            CategoryItem.categoryItems.add(CategoryItem.fromJson(series.getJSONObject(i)));
        }
    }

    /**
     * Puts a ';' after each name, so three series give e.g. "Bakers;Night Shift;Office Days;" and
     * an empty list gives an empty string.
     */
    private static String names(Vector<CategoryItem> list) {
        StringBuilder out = new StringBuilder();
        for (CategoryItem item : list) {
            out.append(item.name).append(';');
        }
        return out.toString();
    }

    @Test
    public void tvListShowsInfoWithTheLastWatchedEpisodeAndItsProgress() throws Exception {
        // Marks season 1, episode 2 of Office Days as last watched; the label asserted later,
        // S01E02, is these two numbers padded to two digits.
        new LastEpisodeStore(RuntimeEnvironment.getApplication()).save("Office Days", "1", "2");
        // The key is the series name followed by season and episode, so Office Days, 1, 2 gives
        // "Office Days12"; 50000 of 100000 is the 50 that the progress bar must show.
        new ProgressStore(RuntimeEnvironment.getApplication()).save("Office Days12", 50000, 100000);
        TvSeriesOneActivity activity = Robolectric.buildActivity(TvSeriesOneActivity.class).setup().get();
        // With no saved sort, the TV list opens latest first.
        assertEquals("Night Shift;Bakers;Office Days;", names(activity.seriesList));
        GridView grid = activity.findViewById(R.id.movies_gv);
        // Waits for the plot of the series selected on layout, so that the reply for the selection
        // below is not confused with it.
        waitFor(() -> activity.plotView.getText().length() > 0); // the first series, selected on layout
        // Position 2 in the latest-first order is Office Days, whose plot, last episode and
        // progress are checked below.
        grid.getOnItemSelectedListener().onItemSelected(grid, null, 2, 2);
        // The info arrives asynchronously, so the plot is polled before the exact assertions.
        waitFor(() -> activity.plotView.getText().toString().startsWith("Work, mostly"));
        assertEquals("Work, mostly.", activity.plotView.getText().toString());
        assertEquals("S01E02", activity.episodeLabelView.getText().toString());
        assertEquals(50, activity.progressBar.getProgress());
        assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());
    }

    @Test
    public void phoneSeriesFromHomeOpensSeasonsThenEpisodesAndPlaysOne() throws Exception {
        HomeActivity home = MoviesTest.fromHome();
        home.openTvSeries();
        // Home starts the list through an intent; the test waits for it, then builds the list
        // activity from that same intent.
        waitFor(() -> TvSeriesMobileActivity.class.getName().equals(HomeActivityTest.started(home)));
        TvSeriesMobileActivity list = Robolectric.buildActivity(TvSeriesMobileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Empties the list's record of started activities, so the next one read is the detail
        // screen opened by the click below, at position 2, Office Days in the latest-first order.
        shadowOf(list).clearNextStartedActivities();
        ((GridView) list.findViewById(R.id.movies_gv)).performItemClick(null, 2, 2);
        Intent open = shadowOf(list).getNextStartedActivity();
        TvSeriesMobileDetailActivity detail = Robolectric.buildActivity(TvSeriesMobileDetailActivity.class, open).setup().get();
        // The detail screen loads seasons and episodes asynchronously; a non-null episodesAdapter
        // shows that the load has been delivered.
        waitFor(() -> detail.episodesAdapter != null);
        ListView seasons = detail.seasonsListView;
        assertEquals(1, seasons.getAdapter().getCount());
        // Clicks the only season, passing a real row view from the adapter rather than null.
        seasons.performItemClick(seasons.getAdapter().getView(0, null, seasons), 0, 0);
        assertEquals(2, detail.episodesListView.getAdapter().getCount());
        // Position 1 is the second of the two episodes, episode 2 of season 1.
        detail.episodesListView.performItemClick(null, 1, 1);
        // The player is started for a result, so its intent is read from the for-result record.
        Intent play = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(AppSettings.baseUrl + "/series/demo/demo/7012.mp4", play.getStringExtra("url"));
        // The name is the series name with season and episode appended, the same key the progress
        // store used in the first test.
        assertEquals("Office Days12", play.getStringExtra("name"));
    }

    @Test
    public void defaultSortPutsTheSeriesBackInThePortalsOrderOnTvAndPhone() {
        TvSeriesOneActivity tv = Robolectric.buildActivity(TvSeriesOneActivity.class).setup().get();
        assertEquals("Night Shift;Bakers;Office Days;", names(tv.seriesList)); // latest first
        // The default choice restores the portal order, which differs from the latest-first order
        // the list opens in.
        tv.findViewById(R.id.sort_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sort_default).performClick();
        assertEquals("Office Days;Night Shift;Bakers;", names(tv.seriesList));

        // Clicking default saved stb_series_sort_default, as the next test confirms; putting
        // latest back makes the phone list open latest first, so its own default click is again a
        // visible change.
        tv.getSharedPreferences("stb_series_sort_Pref", 0).edit().putString("stb_series_sort_Pref_name", "stb_series_sort_latest").commit();
        TvSeriesMobileActivity phone = Robolectric.buildActivity(TvSeriesMobileActivity.class).setup().get();
        assertEquals("Night Shift;Bakers;Office Days;", names(phone.seriesList));
        phone.findViewById(R.id.sort_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sort_default).performClick();
        assertEquals("Office Days;Night Shift;Bakers;", names(phone.seriesList));
    }

    @Test
    public void searchCatchesEmptyTextAndEachSortOrdersTheSeries() throws Exception {
        TvSeriesOneActivity activity = Robolectric.buildActivity(TvSeriesOneActivity.class).setup().get();
        activity.findViewById(R.id.sort_btn).performClick();
        // The same dialog stays open across the sort clicks below, so one reference serves them
        // all.
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.sort_ascending).performClick();
        assertEquals("Bakers;Night Shift;Office Days;", names(activity.seriesList));
        sort.findViewById(R.id.sort_descending).performClick();
        assertEquals("Office Days;Night Shift;Bakers;", names(activity.seriesList));
        sort.findViewById(R.id.sort_rating).performClick();
        // By rating the order is Night Shift, then Office Days, then Bakers.
        assertEquals("Night Shift;Office Days;Bakers;", names(activity.seriesList));
        sort.findViewById(R.id.sort_latest).performClick();
        assertEquals("Night Shift;Bakers;Office Days;", names(activity.seriesList));
        sort.findViewById(R.id.sort_default).performClick();
        // Each choice is also stored under stb_series_sort_Pref_name; the default choice is
        // checked here by its stored value.
        assertEquals("stb_series_sort_default", activity.getSharedPreferences("stb_series_sort_Pref", 0).getString("stb_series_sort_Pref_name", ""));

        activity.findViewById(R.id.search_btn).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        // Pressing go with an empty field shows a toast and keeps the dialog open.
        search.findViewById(R.id.search_go).performClick();
        assertEquals(activity.getString(R.string.no_text_found_to_search), ShadowToast.getTextOfLatestToast());
        assertTrue(search.isShowing());
        ((EditText) search.findViewById(R.id.search_text)).setText("night");
        search.findViewById(R.id.search_go).performClick();
        // The lowercase query narrows the list to the one series whose name matches.
        assertEquals("Night Shift;", names(activity.seriesList));
        // The range reads position over total, so a single result shows 1 / 1.
        assertEquals("1 / 1", activity.rangeView.getText().toString());
    }
}
