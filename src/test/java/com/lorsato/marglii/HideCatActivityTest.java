/*
 * Checks the category-hiding screens against the portal stub. The login is set straight into
 * static AppSettings fields, the main looper runs until the lists are filled, and rows are tapped
 * as the list would tap them. Results are read back from BlockListStore tables: catptable for
 * live, movieptable for movies and seriesptable for series. Each key is AppSettings.lastUser
 * followed by the category name. Other tests cover the phone screen's Volley dispatcher threads
 * stopping on close, and home's category fetches dropping blocked names from the static
 * ChannelStore lists.
 */
package com.lorsato.marglii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;

import app.callbacks.AppSettings;
import app.callbacks.ChannelStore;

import java.util.HashMap;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import model.Category;
import storage.BlockListStore;
import stubs.Stubs;

@RunWith(RobolectricTestRunner.class)
public class HideCatActivityTest {

    /**
     * Runs before each test. lastUser is set to the portal URL, so that URL is the prefix of every
     * block-list key here. The last test calls this again after building HomeActivity, so these
     * values are the ones in place when its fetches run.
     */
    @Before
    public void logIntoThePortalStub() throws Exception {
        AppSettings.portalBaseUrl = Stubs.start() + "portal";
        AppSettings.lastUser = AppSettings.portalBaseUrl;
        AppSettings.username = "demo";
        AppSettings.password = "demo";
    }

    /** Runs the main looper until the portal's replies have been handled. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 400 times, idling and then sleeping 20 ms, for roughly 8 s. The
        // final assert fails the test at once instead of letting it go on with empty lists.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps a row as the list would, with the row view the adapter makes. */
    static View tap(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row. That row is the view passed to
        // the click, and the position doubles as the item id.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return row;
    }

    @Test
    public void tvScreenHidesAndShowsCategoriesOfEachKind() throws Exception {
        HideCatActivity activity = Robolectric.buildActivity(HideCatActivity.class).setup().get();
        // Waiting for "News" makes sure the live categories have arrived before row 0 is tapped.
        // The asserts then expect row 0 to be News, and a tap to clear its box and store lastUser
        // + "News" in catptable.
        settle(() -> activity.categoryList.getAdapter() != null && activity.categoryNames.contains("News"));
        BlockListStore store = new BlockListStore(activity);
        CheckBox box = tap(activity.categoryList, 0).findViewById(R.id.cat_checkbox);
        assertFalse(box.isChecked());
        // Once any row is hidden, the select-all box is expected to be off.
        assertFalse(activity.selectAllBox.isChecked());
        assertTrue(store.loadBlockList("catptable").contains(AppSettings.lastUser + "News"));

        // The movie button reloads the names with the movie categories. Tapping row 0 ("Drama")
        // writes to movieptable and leaves catptable alone.
        activity.findViewById(R.id.movie_cat_btn).performClick();
        settle(() -> activity.categoryNames.contains("Drama"));
        tap(activity.categoryList, 0);
        assertTrue(store.loadBlockList("movieptable").contains(AppSettings.lastUser + "Drama"));

        activity.findViewById(R.id.live_cat_btn).performClick();
        settle(() -> activity.categoryNames.contains("News"));
        // The row is rebuilt for the live list, and News shows unchecked, taken from the stored
        // list. A second tap removes the key, so each tap toggles the entry.
        CheckBox shown = activity.categoryList.getAdapter().getView(0, null, activity.categoryList).findViewById(R.id.cat_checkbox);
        assertFalse(shown.isChecked());
        tap(activity.categoryList, 0);
        assertFalse(store.loadBlockList("catptable").contains(AppSettings.lastUser + "News"));
    }

    @Test
    public void phoneScreenListsAllThreeKindsAndTogglesTheMark() throws Exception {
        HideMobileCatActivity activity = Robolectric.buildActivity(HideMobileCatActivity.class).setup().get();
        // Only the series adapter is waited for. The live and movie lists are expected to be
        // filled by then as well.
        settle(() -> activity.seriesListView.getAdapter() != null);
        assertTrue(activity.liveCategories.contains("News"));
        assertTrue(activity.vodCategories.contains("Drama"));
        View row = tap(activity.seriesListView, 0);
        // The content description "lockit" on the row image marks a hidden row.
        assertEquals("lockit", row.findViewById(R.id.cat_img).getContentDescription());
        String key = AppSettings.lastUser + activity.seriesCategories.get(0);
        assertTrue(new BlockListStore(activity).loadBlockList("seriesptable").contains(key));
        tap(activity.seriesListView, 0);
        assertFalse(new BlockListStore(activity).loadBlockList("seriesptable").contains(key));
    }

    /**
     * Counts the running threads that are Volley NetworkDispatcher instances.
     */
    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void phoneScreenStopsItsRequestThreadsWhenClosed() throws Exception {
        // The count is taken before the screen opens, because threads from earlier screens may
        // still be running.
        long before = dispatchers();
        ActivityController<HideMobileCatActivity> screen = Robolectric.buildActivity(HideMobileCatActivity.class).setup();
        settle(() -> screen.get().seriesListView.getAdapter() != null);
        screen.pause().stop().destroy();
        // This passes once the count drops back to the baseline or below, after destroy.
        settle(() -> dispatchers() <= before);
    }

    /**
     * The request parameters for an action, filled with the current static credentials.
     */
    private static HashMap<String, String> ask(String action) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", AppSettings.username);
        params.put("password", AppSettings.password);
        params.put("action", action);
        return params;
    }

    /**
     * Vector.toString gives the form "[News, Adult Movies]", which matches the asserted strings.
     */
    private static String names() {
        Vector<String> names = new Vector<>();
        for (Category category : ChannelStore.liveCategoryList) {
            names.add(category.name);
        }
        return names.toString();
    }

    @Test
    public void homeListsLeaveOutBlockedCategoriesUntilUnblocked() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        logIntoThePortalStub();
        BlockListStore store = new BlockListStore(home);
        store.block(AppSettings.lastUser + "Sports", "catptable");
        store.block(AppSettings.lastUser + "Drama", "movieptable");
        store.block(AppSettings.lastUser + "Comedy", "seriesptable");
        // The static lists are emptied so that only these fetches fill them.
        ChannelStore.liveCategoryList.clear();
        ChannelStore.vodList.clear();
        ChannelStore.seriesList.clear();
        home.requestParams = ask("get_live_categories");
        home.fetchLiveCategory("live");
        // The switch of requestParams' action to the matching streams call is taken as the sign
        // that the category reply was handled. Only then does the next kind start.
        settle(() -> "get_live_streams".equals(home.requestParams.get("action")));
        home.requestParams = ask("get_vod_categories");
        home.fetchVodCategories();
        settle(() -> "get_vod_streams".equals(home.requestParams.get("action")));
        home.requestParams = ask("get_series_categories");
        home.fetchSeriesCategory();
        settle(() -> "get_series".equals(home.requestParams.get("action")));
        // With Sports hidden, the live list keeps the remaining names in order. Movies and series
        // stay empty with Drama and Comedy hidden.
        assertEquals("[News, Adult Movies]", names());
        assertTrue(ChannelStore.vodList.isEmpty());
        assertTrue(ChannelStore.seriesList.isEmpty());

        // After the unblock, a new fetch is expected to put Sports back between News and Adult
        // Movies.
        store.unblock(AppSettings.lastUser + "Sports", "catptable");
        ChannelStore.liveCategoryList.clear();
        home.requestParams = ask("get_live_categories");
        home.fetchLiveCategory("live");
        settle(() -> names().equals("[News, Sports, Adult Movies]"));
    }
}
