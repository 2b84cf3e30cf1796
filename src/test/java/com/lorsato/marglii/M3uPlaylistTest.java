/*
 * Robolectric tests that load M3U playlists from the stub server into the shared ChannelStore,
 * then open the live, movie and series screens and check their groups, rows and the URL that each
 * selection plays or passes on. Each load resets the store first, so entries from an earlier test
 * do not add to the counts checked here. The last two tests cover failures in two ways: a missing
 * playlist raises IOException straight from the parser, and Home's loading task turns a broken or
 * missing playlist into the playlist_error toast.
 */
package com.lorsato.marglii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;

import com.lorsato.marglii.LiveTv.M3uTvBoxExoNormalTvPlayerActivity;
import com.lorsato.marglii.M3uVod.M3uMoviesActivity;
import com.lorsato.marglii.M3uVod.M3uTvSeriesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;

import app.callbacks.ChannelStore;
import app.callbacks.M3uParser;
import model.Channel;
import stubs.Stubs;

/** Issue 9: M3U playlists from the stub, loaded as HomeActivity.LoadM3uPlaylistTask and SettingsActivity.LoadPlaylistTask do. */
@RunWith(RobolectricTestRunner.class)
public class M3uPlaylistTest {
    /**
     * Parses on the test thread, so any exception from the fetch or the parse reaches the caller;
     * missingPlaylistThrowsToTheCaller relies on that.
     */
    private static void load(String name) throws Exception {
        ChannelStore.reset();
        // Stubs.start() yields the stub server's base URL, and the playlist is requested under its
        // m3u path with an empty map.
        new M3uParser().makeHttpRequest(Stubs.start() + "m3u/" + name, new HashMap<>());
    }

    /** Job 1: live groups and channels show in the M3U live player; a channel plays its URL. */
    @Test
    public void liveGroupsShowAndAChannelPlaysItsUrl() throws Exception {
        load("playlist.m3u");

        // setup() drives create, start and resume, so the lists are filled from the store before
        // the asserts read them.
        M3uTvBoxExoNormalTvPlayerActivity player =
                Robolectric.buildActivity(M3uTvBoxExoNormalTvPlayerActivity.class).setup().get();
        assertEquals(2, player.categoryList.getCount());
        assertEquals("News", player.categoryList.getItemAtPosition(0));
        assertEquals("Sports", player.categoryList.getItemAtPosition(1));
        // the #EXTVLCOPT line, the blank line and the tvg-chno attribute lose nothing
        assertEquals(2, player.itemList.getCount());
        // The live list's rows are Channel objects; the first must keep both the display name and
        // the logo from the playlist.
        Channel news = (Channel) player.itemList.getItemAtPosition(0);
        assertEquals("World News HD", news.name);
        assertEquals("http://logos.example/news.png", news.logo);

        // Clicking the second row (position 1) should load that channel's stream into the
        // activity's own player, read back from its current media item.
        shadowOf(player.itemList).performItemClick(1);
        assertEquals("http://stream.example/live/demo/demo/102.ts",
                player.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    /** Job 2: movie and series groups and items show; a movie plays; a series shows its seasons and episodes. */
    @Test
    public void moviesPlayAndSeriesShowSeasonsAndEpisodes() throws Exception {
        load("playlist.m3u");

        M3uMoviesActivity movies = Robolectric.buildActivity(M3uMoviesActivity.class).setup().get();
        assertEquals("Drama Movies", movies.categoryList.getItemAtPosition(0));
        assertEquals(2, movies.itemList.getCount());
        // A movie click starts the movies player with the stream URL in the url extra rather than
        // playing in place.
        shadowOf(movies.itemList).performItemClick(0);
        Intent play = shadowOf(movies).getNextStartedActivity();
        assertEquals(ExoMoviesMobilePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://stream.example/movie/demo/demo/3001.mp4", play.getStringExtra("url"));

        M3uTvSeriesActivity series = Robolectric.buildActivity(M3uTvSeriesActivity.class).setup().get();
        assertEquals("Mystery Series", series.categoryList.getItemAtPosition(0));
        assertEquals(1, series.itemList.getCount());
        shadowOf(series.itemList).performItemClick(0);
        // The detail screen is built from the Intent that the series click started, so it gets
        // exactly the extras that click put there.
        TvSeriesM3uDetailActivity detail = Robolectric.buildActivity(TvSeriesM3uDetailActivity.class,
                shadowOf(series).getNextStartedActivity()).setup().get();
        assertEquals("Lost Coast", detail.seriesName);
        assertEquals(2, detail.seasonsListView.getCount());
        // Before any season is clicked, the episode list holds two rows; choosing the second
        // season then leaves one.
        assertEquals(2, detail.episodesListView.getCount());
        shadowOf(detail.seasonsListView).performItemClick(1);
        assertEquals(1, detail.episodesListView.getCount());
        // Going back to the first season and clicking its second episode must start the series
        // player with that episode's mkv URL.
        shadowOf(detail.seasonsListView).performItemClick(0);
        shadowOf(detail.episodesListView).performItemClick(1);
        Intent episode = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExoTvSeriesPlayerActivity.class.getName(), episode.getComponent().getClassName());
        assertEquals("http://stream.example/series/demo/demo/5102.mkv", episode.getStringExtra("url"));
    }

    /** A playlist that can't be fetched reaches the caller as an error. */
    @Test
    public void missingPlaylistThrowsToTheCaller() {
        assertThrows(IOException.class, () -> load("missing.m3u"));
    }

    /** Job 3: a broken or a missing playlist is reported by HomeActivity.LoadM3uPlaylistTask as playlist_error. */
    @Test
    public void brokenOrMissingPlaylistIsReportedAsPlaylistError() throws Exception {
        // A malformed file and one the stub does not serve must end in the same toast; the store
        // is reset on each pass so the second run starts empty.
        for (String name : new String[] {"broken.m3u", "missing.m3u"}) {
            ChannelStore.reset();
            HomeActivity home = HomeActivityTest.home();
            // The task is an inner class, so it needs a HomeActivity instance; its one parameter
            // is the playlist URL.
            AsyncTask<String, String, String> task = home.new LoadM3uPlaylistTask().execute(Stubs.start() + "m3u/" + name);
            // The task runs in the background, so the test polls until it is FINISHED before it
            // reads the latest toast.
            HomeActivityTest.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
            assertEquals(home.getString(R.string.playlist_error), ShadowToast.getTextOfLatestToast());
        }
    }
}
