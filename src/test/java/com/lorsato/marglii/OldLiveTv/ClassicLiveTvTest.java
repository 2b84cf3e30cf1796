/*
 * Robolectric tests of the classic live TV player opened from Home: on a TV driven by remote keys,
 * on a tablet driven by synthesised touch events, and of the phone player. Before each test the
 * stub server is started, the channel store is reset, the activity's static favourites database is
 * cleared and the EPG option is turned on. A screen is then opened through
 * HomeActivityTest.openLive, and advanceUntil waits until the expected stream URI is playing. Two
 * tests hold the stub's probe answer for the first channel, to check that a late answer or a
 * queued retry after the screen is left builds no player; they remove that stub context in finally
 * so it does not outlive the test.
 */
package com.lorsato.marglii.OldLiveTv;

import static com.lorsato.marglii.HomeActivityTest.advanceUntil;
import static com.lorsato.marglii.HomeActivityTest.key;
import static com.lorsato.marglii.HomeActivityTest.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.lorsato.marglii.ExoMobileChannelsActivity;
import com.lorsato.marglii.HomeActivityTest;
import com.lorsato.marglii.LiveTv.ModernLiveTvTest;
import com.lorsato.marglii.LiveTv.TvBoxExoNormalTvPlayerActivity;
import com.lorsato.marglii.R;
import com.sun.net.httpserver.HttpExchange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.callbacks.ChannelStore;
import app.callbacks.ChannelTrack;
import db.FavoriteStore;
import db.LastChannelStore;
import model.ChannelItem;
import storage.BlockListStore;
import stubs.Stubs;

/**
 * The classic live player, opened from Home's live tile after a granted activation: on a TV with the remote,
 * on a tablet with taps, as the modern player's Search and Favourite; and the phone player.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassicLiveTvTest {
    private static final String TV = "w960dp-h540dp-land-television-xhdpi";
    /** A 7-inch tablet in landscape. */
    private static final String TABLET = "w960dp-h600dp-land-xhdpi";
    /**
     * The application context shared by the stores and preferences that the asserts read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        ChannelStore.reset();
        // The static database would otherwise carry over from an earlier test into the next
        // activity.
        ONExoTvPlayerActivity.favouriteDb = null;
        // Turns the EPG option on before any screen opens; the now and next assertions depend on
        // it.
        context.getSharedPreferences("backgroundPref", 0).edit().putString("more_options_manage_epg", "yes").apply();
    }

    private static List<String> names(List<ChannelItem> channels) {
        List<String> names = new ArrayList<>();
        for (ChannelItem channel : channels) {
            names.add(channel.name);
        }
        return names;
    }

    /**
     * Yields an empty string while there is no player or nothing is loaded, so advanceUntil can
     * poll this before the player exists.
     */
    private static String playing(com.google.android.exoplayer2.ExoPlayer player) {
        return player == null || player.getCurrentMediaItem() == null ? ""
                : player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static ONExoTvPlayerActivity open() throws Exception {
        ONExoTvPlayerActivity activity = HomeActivityTest.openLive(ONExoTvPlayerActivity.class);
        // The screen counts as ready only when the first channel's stream plays and the search
        // button is shown, because later key presses and taps assume both.
        advanceUntil(() -> playing(activity.player).equals(Stubs.base + "demo/demo/101") && activity.searchButton.isShown());
        return activity;
    }

    private static View focused(ONExoTvPlayerActivity activity) {
        return activity.getWindow().getDecorView().findFocus();
    }

    /** A tap on the list's row at this position. */
    private static void tap(ListView list, int position) {
        // getChildAt takes the index among visible rows, so the first visible position is
        // subtracted: position 5 with row 3 at the top is child 2.
        HomeActivityTest.idleFor(100);
        tap(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** A tap on the window at the middle of this view. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // With the view at {10, 20}, 100 wide and 40 high, the tap lands at (60, 40).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        // The down and the up go to the root view at the same point 50 ms apart, so normal hit
        // testing delivers a plain tap to whatever lies there.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the handlers posted by the tap run before the caller checks the result.
        HomeActivityTest.idleFor(800);
    }

    @Test
    @Config(qualifiers = TV)
    public void remoteChangesCategoryReachesAndPlaysAChannelBesideItsNowNextAndSearch() throws Exception {
        HomeActivityTest.tv();
        ONExoTvPlayerActivity activity = open();
        // Favourite and History come before the playlist's own categories.
        assertEquals(Arrays.asList("Favourite", "History", "News", "Sports", "Adult Movies"), ChannelStore.categoryNames());
        advanceUntil(() -> "Weather".equals(activity.nextProgramDesc.getText().toString()));
        assertEquals("Morning News", activity.channelFullProgram.getText().toString());
        assertTrue(onScreen(activity.searchButton));

        // On open, focus starts on the category list, so the first key presses move through
        // categories.
        assertSame(activity.categoryList, focused(activity));
        // The first press shows the selection, on News
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN, 0);
        // The second press moves to Sports, whose only channel is Sport One.
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN, 800);
        assertEquals(Arrays.asList("Sport One"), names(activity.channels));
        key(activity, KeyEvent.KEYCODE_DPAD_UP, 800);
        // Back on News, RIGHT moves focus into the channel list.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        assertSame(activity.channelList, focused(activity));
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN, 0);
        // Moving down to City News shows its current programme before anything plays; OK then
        // switches the stream and records it as the last channel.
        advanceUntil(() -> "City Report".equals(activity.viewingProgram.getText().toString()));
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        advanceUntil(() -> playing(activity.player).equals(Stubs.base + "demo/demo/102"));
        assertEquals("City News", new LastChannelStore(context).getChannelName());
    }

    @Test
    @Config(qualifiers = TV)
    public void zappingWhileTheRedirectProbeWaitsPlaysTheChannelChosenLast() throws Exception {
        HomeActivityTest.tv();
        // Holds every probe of the first channel's stream so the test decides when it is answered.
        BlockingQueue<HttpExchange> probes = ModernLiveTvTest.probesOf101Held(context);
        try {
            ONExoTvPlayerActivity activity = HomeActivityTest.openLive(ONExoTvPlayerActivity.class);
            // Waits up to five seconds for the first held probe; the zap below happens while it is
            // still unanswered.
            HttpExchange first = probes.poll(5, TimeUnit.SECONDS);
            key(activity, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
            key(activity, KeyEvent.KEYCODE_DPAD_DOWN, 0);
            key(activity, KeyEvent.KEYCODE_DPAD_CENTER, 0);
            advanceUntil(() -> playing(activity.player).equals(Stubs.base + "demo/demo/102"));
            // The late answer for the first channel must not switch playback back from the second.
            ModernLiveTvTest.answer(first);
            assertEquals(Stubs.base + "demo/demo/102", playing(activity.player));
        } finally {
            // Removing the context keeps the held handler from outliving this test.
            Stubs.server().removeContext("/demo/demo/101");
        }
    }

    @Test
    @Config(qualifiers = TV)
    public void okOnTheFailedChannelAfterItsRetriesPlaysItAgain() throws Exception {
        HomeActivityTest.tv();
        ONExoTvPlayerActivity activity = open();
        // playbackWanted turns false once the player stops trying the failed channel, so OK on it
        // afterwards must start playback again.
        advanceUntil(() -> !activity.playbackWanted);
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        advanceUntil(() -> activity.player.getPlayerError() == null);
    }

    @Test
    @Config(qualifiers = TABLET)
    public void aRetryQueuedWhenTheScreenIsLeftBuildsNoPlayer() throws Exception {
        ONExoTvPlayerActivity activity = open();
        // Waits until a retry is posted to the handler, then leaves the screen; that retry must
        // not build a new player.
        advanceUntil(() -> activity.handler.hasCallbacks(activity.retryTask));
        ModernLiveTvTest.leave(activity, false);
        assertNull(activity.player);
    }

    @Test
    @Config(qualifiers = TABLET)
    public void aProbeAnsweredAfterTheScreenIsClosedBuildsNoPlayer() throws Exception {
        BlockingQueue<HttpExchange> probes = ModernLiveTvTest.probesOf101Held(context);
        try {
            ONExoTvPlayerActivity activity = HomeActivityTest.openLive(ONExoTvPlayerActivity.class);
            HttpExchange first = probes.poll(5, TimeUnit.SECONDS);
            // The screen is left before the held probe is answered, so the answer arrives with no
            // screen to play on.
            ModernLiveTvTest.leave(activity, true);
            ModernLiveTvTest.answer(first);
            assertNull(activity.player);
        } finally {
            Stubs.server().removeContext("/demo/demo/101");
        }
    }

    @Test
    @Config(qualifiers = TV)
    public void longOkTogglesFavouritesAndTheAdultCategoryAsksThePin() throws Exception {
        HomeActivityTest.tv();
        ONExoTvPlayerActivity activity = open();
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN, 0);
        // A 1000 ms hold on OK opens a confirm dialog; confirming adds City News under the portal
        // URL plus its name, and the same hold again removes it.
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER, 1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okay).performClick();
        assertEquals(context.getString(R.string.added_to_favourites), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(Stubs.base + "portal" + "City News"), new FavoriteStore(context).getAll());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER, 1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okay).performClick();
        assertTrue(new FavoriteStore(context).getAll().isEmpty());

        key(activity, KeyEvent.KEYCODE_DPAD_LEFT, 0);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN, 0);
        // Down twice from History reaches Adult Movies, which asks for the PIN before listing
        // anything.
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN, 800);
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.lock_et)).setText("1234");
        pin.findViewById(R.id.lock_ok_button).performClick();
        assertEquals(context.getString(R.string.incorrect_pin), ShadowToast.getTextOfLatestToast());
        // After a wrong PIN the category shows no channels.
        assertTrue(activity.channels.isEmpty());

        // with the PIN its channel plays, but goes neither into favourites nor becomes the last channel
        ((EditText) pin.findViewById(R.id.lock_et)).setText(app.callbacks.AppSettings.parentPassword);
        pin.findViewById(R.id.lock_ok_button).performClick();
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        // Adult channels can't be made favourites, so the long OK only gives the refusal toast.
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER, 1000);
        assertEquals(context.getString(R.string.cannot_add_to_fav), ShadowToast.getTextOfLatestToast());
        HomeActivityTest.idleFor(800);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        assertEquals("Night Show", activity.currentChannel.name);
        // Night Show plays, but the last channel stays World News, so adult channels are not
        // remembered.
        assertEquals("World News", activity.lastChannelStore.getChannelName());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void tabletTapsSearchAllChannelsPlayOneAndTheLastOneComesBack() throws Exception {
        ONExoTvPlayerActivity activity = open();
        assertTrue(onScreen(activity.searchButton));
        tap(activity.searchButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.search_ok_button).performClick();
        assertEquals(context.getString(R.string.no_text_found_to_search), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.search_et)).setText("o");
        // "o" searches every category and matches World News and Sport One.
        dialog.findViewById(R.id.search_ok_button).performClick();
        // Night Show, of Adult Movies that asks the PIN, is left out
        assertEquals(Arrays.asList("World News", "Sport One"), names(activity.channels));
        tap(activity.channelList, 1);
        // The second result, Sport One, plays its own stream.
        advanceUntil(() -> playing(activity.player).equals(Stubs.base + "demo/demo/201"));

        // Category 2 is News after Favourite and History; its second row is City News.
        tap(activity.categoryList, 2);
        tap(activity.channelList, 1);
        advanceUntil(() -> playing(activity.player).equals(Stubs.base + "demo/demo/102"));
        activity.finish();
        // With the store reset and a new screen opened, the remembered last channel, City News,
        // plays first instead of the first channel.
        ChannelStore.reset();
        ONExoTvPlayerActivity reopened = HomeActivityTest.openLive(ONExoTvPlayerActivity.class);
        advanceUntil(() -> playing(reopened.player).equals(Stubs.base + "demo/demo/102"));
        assertEquals("City News", reopened.currentChannel.name);
    }

    @Test
    @Config(qualifiers = TABLET)
    public void modernPlayerOnATabletTapsItsFavouriteAndSearchButtons() throws Exception {
        // Makes Home open the modern player for this test.
        ModernLiveTvTest.modernChosen(context);
        TvBoxExoNormalTvPlayerActivity activity = HomeActivityTest.openLive(TvBoxExoNormalTvPlayerActivity.class);
        advanceUntil(() -> activity.currentChannel != null && activity.searchButton.isShown());
        assertTrue(onScreen(activity.searchButton) && onScreen(activity.favouriteButton));
        // The favourite button adds the current channel, World News, to the store's favourites.
        tap(activity.favouriteButton);
        assertEquals(Arrays.asList("World News"), ChannelStore.favorites);
        tap(activity.searchButton);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.search_et).isShown());
    }

    @Test
    public void phonePlayerListsAllButHiddenCategoriesAndPlaysSearchesAndChoosesTracks() throws Exception {
        // Blocks Sports under the key formed from the portal URL and the category name, so the
        // phone list leaves out Sport One.
        new BlockListStore(context).block(Stubs.base + "portal" + "Sports", "catptable");
        ExoMobileChannelsActivity activity = HomeActivityTest.openLive(ExoMobileChannelsActivity.class);
        advanceUntil(() -> playing(activity.player).equals(Stubs.base + "demo/demo/101"));
        assertEquals(Arrays.asList("World News", "City News", "Night Show"), names(activity.filteredChannels));
        advanceUntil(() -> "Weather".equals(activity.nextTitleView.getText().toString()));
        assertEquals("Morning News", activity.currentTitleView.getText().toString());

        activity.findViewById(R.id.search_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_et)).setText("news");
        dialog.findViewById(R.id.search_ok_button).performClick();
        assertEquals(Arrays.asList("World News", "City News"), names(activity.filteredChannels));
        // The phone list plays a clicked channel at once, so no wait is needed before the check.
        shadowOf(activity.channelListView).performItemClick(1);
        assertEquals(Stubs.base + "demo/demo/102", playing(activity.player));

        TrackGroupArray groups = new TrackGroupArray(new TrackGroup(new Format.Builder().setLanguage("en").build()),
                new TrackGroup(new Format.Builder().setLanguage("de").build()));
        // Two audio tracks, English and German, each in its own group of the same track array.
        activity.audioTracks.add(new ChannelTrack(0, groups, 1, "en"));
        activity.audioTracks.add(new ChannelTrack(1, groups, 1, "de"));
        activity.findViewById(R.id.audio_button).performClick();
        // Choosing the second row must set a selection override that points at the German group
        // for renderer 1.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.track_list)).performItemClick(1);
        assertEquals(1, activity.trackSelector.getParameters().getSelectionOverride(1, groups).groupIndex);
        // The chosen index is also recorded on the first track entry.
        assertEquals(1, activity.audioTracks.get(0).selectedIndex);

        activity.findViewById(R.id.aspect_button).performClick();
        // The fifth aspect option sets resize mode 4, ExoPlayer's zoom mode.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.track_list)).performItemClick(4);
        assertEquals(4, activity.playerView.getResizeMode());
    }
}
