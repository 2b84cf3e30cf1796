/*
 * Robolectric tests of the portal movie screens: the TV grid with its info panel and saved
 * progress, the phone list opened from Home, sorting and searching, and a category locked by a
 * PIN. Before each test the portal login runs and the static category and movie lists are refilled
 * from the portal's replies, so every screen starts from the same three movies. The screens are
 * driven by clicks and direct listener calls, and are checked through the Intents they start,
 * their views, a shared preference, and the favourite and progress stores. Work that finishes off
 * the main thread is awaited with waitFor before the asserts run.
 */
package com.lorsato.marglii;

import static com.lorsato.marglii.VodTestSupport.portal;
import static com.lorsato.marglii.VodTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Vector;

import app.callbacks.AppSettings;
import app.callbacks.MovieEntry;
import app.callbacks.PlaylistRegistry;
import model.ContentEntry;
import models.VodItem;
import storage.FavoriteStore;
import storage.ProgressStore;

@RunWith(RobolectricTestRunner.class)
public class MoviesTest {
    @Before
    public void portalMovies() throws Exception {
        VodTestSupport.login();
        // Both lists are static and outlive a single test, so they are cleared before adding;
        // otherwise a second test would see each movie twice.
        VodItem.vodItems.clear();
        // portal(...) returns the JSON array for the named portal action; each element becomes one
        // category.
        JSONArray categories = portal("get_vod_categories");
        for (int i = 0; i < categories.length(); i++) {
            VodItem.vodItems.add(VodItem.fromJson(categories.getJSONObject(i)));
        }
        ContentEntry.entries.clear();
        JSONArray movies = portal("get_vod_streams");
        for (int i = 0; i < movies.length(); i++) {
            ContentEntry.entries.add(ContentEntry.fromJson(movies.getJSONObject(i)));
        }
    }

    /**
     * Appends each name followed by ';', so three movies give "A;B;C;" and an empty vector gives
     * an empty string; order checks compare this single string.
     */
    private static String names(Vector<ContentEntry> movies) {
        StringBuilder out = new StringBuilder();
        for (ContentEntry movie : movies) {
            out.append(movie.name).append(';');
        }
        return out.toString();
    }

    /** Home after a granted activation reply (built here) and the portal login, which opens live TV first. */
    static HomeActivity fromHome() throws Exception {
        HomeActivity home = HomeActivityTest.home();
        // The reply's expiry date is thirty days after today, so the activation is granted and the
        // login goes ahead.
        HomeActivity.handleAuthResponse(home, HomeActivityTest.reply(LocalDate.now().plusDays(30).toString(), "demo"));
        // The login starts live TV first; waiting for that start and then clearing the queue means
        // later lookups see only what the test itself starts.
        waitFor(() -> HomeActivityTest.started(home) != null);
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** Clicks a movie and returns what the screen started for result 7274. */
    private static Intent open(Activity activity, GridView grid, int position) throws Exception {
        // Clearing first makes the wait below react only to the screen that this click starts.
        shadowOf(activity).clearNextStartedActivities();
        // Passes a null view and uses the position as both position and id.
        grid.performItemClick(null, position, position);
        // peek leaves the entry in place, so the get below can still return it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void tvListShowsInfoWithProgressAndPlaysTheMovie() throws Exception {
        // Stores 30000 of 100000 for The Long Road, which the panel should show as 30 percent once
        // that movie is selected.
        new ProgressStore(RuntimeEnvironment.getApplication()).save("The Long Road", 30000, 100000);
        MoviesOneActivity activity = Robolectric.buildActivity(MoviesOneActivity.class).setup().get();
        // The default order follows the portal's reply, not the alphabet.
        assertEquals("Quiet Harbour;Autumn Letters;The Long Road;", names(MoviesOneActivity.filteredMovies));

        waitFor(() -> activity.plotText.getText().length() > 0); // the first movie, selected on layout
        // Calls the grid's selection listener directly for position 2, The Long Road, as a focus
        // move would; its plot and progress then load asynchronously.
        activity.moviesGrid.getOnItemSelectedListener().onItemSelected(activity.moviesGrid, null, 2, 2);
        waitFor(() -> activity.plotText.getText().toString().startsWith("A walk"));
        assertEquals("A walk across a country.", activity.plotText.getText().toString());
        assertEquals(30, activity.progressBar.getProgress());
        // The progress row shows only because a saved position exists for this movie.
        assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());

        Intent detail = open(activity, activity.moviesGrid, 2);
        assertEquals(MoviesOneSingleActivity.class.getName(), detail.getComponent().getClassName());
        // The single page is built from the detail Intent so that it receives the movie's extras;
        // its play button starts the player for a result.
        Activity single = Robolectric.buildActivity(MoviesOneSingleActivity.class, detail).setup().get();
        single.findViewById(R.id.play_movie_button).performClick();
        Intent play = shadowOf(single).getNextStartedActivityForResult().intent;
        // The expected URL joins AppSettings.baseUrl with the movie path and the stream's file
        // name.
        assertEquals(AppSettings.baseUrl + "/movie/demo/demo/501.mp4", play.getStringExtra("url"));
        ExoMoviesMobilePlayerActivity player = Robolectric.buildActivity(ExoMoviesMobilePlayerActivity.class, play).setup().get();
        // The player must load the same URL it was handed in the url extra.
        assertEquals(play.getStringExtra("url"), player.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void phoneMovieFromHomeOpensItsPageWhosePlayButtonAddsAFavouriteAndPlays() throws Exception {
        HomeActivity home = fromHome();
        // openMovies starts the phone list asynchronously, so the test waits for that start and
        // then builds the list from the started Intent.
        home.openMovies();
        waitFor(() -> MoviesMobileActivity.class.getName().equals(HomeActivityTest.started(home)));
        MoviesMobileActivity activity = Robolectric.buildActivity(MoviesMobileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Intent detail = open(activity, (GridView) activity.findViewById(R.id.movies_gv), 2);
        assertEquals(MoviesM3uDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(MoviesM3uDetailActivity.class, detail).setup().get();
        page.findViewById(R.id.play_movie_button).performClick();
        // Play is expected to record a favourite, keyed by the portal base URL plus the stream id,
        // before it starts the player.
        assertTrue(new FavoriteStore(page).getFavorites().contains(AppSettings.portalBaseUrl + "501"));
        Intent play = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AppSettings.baseUrl + "/movie/demo/demo/501.mp4", play.getStringExtra("url"));
    }

    @Test
    public void searchCatchesEmptyTextAndEachSortOrdersTheMovies() throws Exception {
        MoviesOneActivity activity = Robolectric.buildActivity(MoviesOneActivity.class).setup().get();
        // Each sort option reorders filteredMovies at once, while the dialog stays usable for the
        // next option.
        activity.findViewById(R.id.sort_btn).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.sort_ascending).performClick();
        assertEquals("Autumn Letters;Quiet Harbour;The Long Road;", names(MoviesOneActivity.filteredMovies));
        sort.findViewById(R.id.sort_descending).performClick();
        assertEquals("The Long Road;Quiet Harbour;Autumn Letters;", names(MoviesOneActivity.filteredMovies));
        // Latest puts Quiet Harbour first, which matches the portal order here.
        sort.findViewById(R.id.sort_latest).performClick();
        assertEquals("Quiet Harbour;Autumn Letters;The Long Road;", names(MoviesOneActivity.filteredMovies));
        sort.findViewById(R.id.sort_default).performClick();
        // The default choice is checked only through the value saved in the sort preference.
        assertEquals("stb_sort_default", activity.getSharedPreferences("stb_sort_Pref", 0).getString("stb_sort_Pref_name", ""));

        activity.findViewById(R.id.search_btn).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        // Go with an empty field must show the no-text toast and leave the dialog open.
        search.findViewById(R.id.search_go).performClick();
        assertEquals(activity.getString(R.string.no_text_found_to_search), ShadowToast.getTextOfLatestToast());
        assertTrue(search.isShowing());
        ((EditText) search.findViewById(R.id.search_text)).setText("harb");
        search.findViewById(R.id.search_go).performClick();
        // Lower-case "harb" matches Quiet Harbour, so the match ignores case and finds a part of
        // the name.
        assertEquals("Quiet Harbour;", names(MoviesOneActivity.filteredMovies));
        // The position label counts within the filtered result: one match gives "1 / 1".
        assertEquals("1 / 1", activity.positionText.getText().toString());
    }

    @Test
    public void lockedCategoryAsksThePinAndRefusesAWrongOne() throws Exception {
        // The static group list is cleared so that the only category is this one with censored set
        // to 1.
        PlaylistRegistry.groups.clear();
        PlaylistRegistry.groups.add(MovieEntry.fromJson(new JSONObject("{\"id\":\"7\",\"title\":\"Adults\",\"censored\":1}")));
        MoviesActivity activity = Robolectric.buildActivity(MoviesActivity.class).setup().get();
        ListView categories = activity.findViewById(R.id.cat_lv);
        // Clicking the locked category opens the PIN dialog instead of loading the grid.
        shadowOf(categories).performItemClick(0);
        Dialog pinDialog = ShadowDialog.getLatestDialog();
        assertTrue(pinDialog.isShowing());

        ((EditText) pinDialog.findViewById(R.id.pin_text)).setText("9999");
        pinDialog.findViewById(R.id.pin_ok).performClick();
        assertEquals("Incorrect Pin", ShadowToast.getTextOfLatestToast());
        // After a wrong PIN the grid still has no adapter.
        assertNull(activity.gridView.getAdapter());

        ((EditText) pinDialog.findViewById(R.id.pin_text)).setText("0000");
        pinDialog.findViewById(R.id.pin_ok).performClick();
        // Runs the work posted to the main looper so that the adapter is set before it is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.categoryAdapter, activity.gridView.getAdapter());
        assertTrue(!pinDialog.isShowing());
    }
}
