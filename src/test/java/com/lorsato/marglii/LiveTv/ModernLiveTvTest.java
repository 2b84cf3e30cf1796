/*
 * Drives the modern live player on a TV-sized landscape screen, opened through
 * HomeActivityTest.openLive after setUp marks TV mode and stores the preferences that choose the
 * modern layout. The tests press remote keys through key() and wait with advanceUntil. They read
 * categories, channels and the playing URI from the activity's fields and from the channel and
 * category databases. The redirect-probe tests hold the stub's answers for stream 101 in a queue
 * to decide when the app's resolve ends, and remove that stub path in finally. ChannelStore is
 * static, so it is reset in setUp and before a reopen.
 */
package com.lorsato.marglii.LiveTv;

import static com.lorsato.marglii.HomeActivityTest.key;
import static com.lorsato.marglii.HomeActivityTest.onScreen;
import static com.lorsato.marglii.HomeActivityTest.advanceUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import androidx.test.platform.app.InstrumentationRegistry;
import com.sun.net.httpserver.HttpExchange;

import com.lorsato.marglii.HomeActivityTest;
import com.lorsato.marglii.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.callbacks.AppSettings;
import app.callbacks.ChannelStore;
import database.CategoryDatabaseHelper;
import database.ChannelDatabaseHelper;
import db.LastChannelStore;
import model.LiveCategory;
import model.LiveChannelItem;
import stubs.Stubs;
import storage.BlockListStore;

/** The modern live player on a TV, opened from Home's live tile after a granted activation, used with the remote. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ModernLiveTvTest {
    /**
     * The application context, whose preferences and databases the activity also uses.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        // Empties the static category and channel lists left by an earlier test.
        ChannelStore.reset();
        HomeActivityTest.tv();
        modernChosen(context);
        context.getSharedPreferences("backgroundPref", 0).edit().putString("more_options_manage_epg", "yes").apply();
    }

    /** A later start, after the modern type was chosen in the settings. */
    public static void modernChosen(Context context) {
        // apply() writes to disk later, but the in-memory values change at once, so an activity
        // built afterwards reads them.
        context.getSharedPreferences("IboPrefs_1202", 0).edit().putString("ibo_pref_name_1202", "good").apply();
        context.getSharedPreferences("ltt_pref_file", 0).edit().putString("ltt_key", "ltt_set_modern").apply();
    }

    /** The redirect probe on; the stub holds its answers to the probes of stream 101 here, in the order they came. */
    public static BlockingQueue<HttpExchange> probesOf101Held(Context context) {
        // The handler only adds each exchange to the queue without answering, so the app's probe
        // request stays open until answer() runs.
        context.getSharedPreferences("backgroundPref", 0).edit().putString("more_options_manage_drill", "yes").apply();
        BlockingQueue<HttpExchange> held = new LinkedBlockingQueue<>();
        Stubs.server().createContext("/demo/demo/101", held::add);
        return held;
    }

    /** The held probe gets its answer, no redirect, last; its resolve then ends. */
    public static void answer(HttpExchange probe) throws Exception {
        // A 404 with no body. The 300 ms real sleep lets the app's thread take the reply, and the
        // 100 ms of looper time runs what it posted.
        probe.sendResponseHeaders(404, -1);
        probe.close();
        Thread.sleep(300);
        HomeActivityTest.idleFor(100);
    }

    /** The user leaves the screen: it pauses, stops and, if closed, is destroyed; then a retry's wait (9 s) and its resolve pass. */
    public static void leave(android.app.Activity activity, boolean closed) throws InterruptedException {
        // Lifecycle calls go straight through Instrumentation because the activity came from
        // openLive, not from a controller kept here. Then 10 s of looper time covers the retry's 9
        // s wait.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        if (closed) instrumentation.callActivityOnDestroy(activity);
        HomeActivityTest.idleFor(10000);
        Thread.sleep(300);
        HomeActivityTest.idleFor(100);
    }

    private static List<String> categoryNames() {
        List<String> names = new ArrayList<>();
        for (LiveCategory category : ChannelStore.categories) {
            names.add(category.name);
        }
        return names;
    }

    private static List<String> channelNames(TvBoxExoNormalTvPlayerActivity activity) {
        List<String> names = new ArrayList<>();
        for (LiveChannelItem channel : activity.displayedChannels) {
            names.add(channel.name);
        }
        return names;
    }

    private static String playing(TvBoxExoNormalTvPlayerActivity activity) {
        return activity.player == null || activity.player.getCurrentMediaItem() == null ? ""
                : activity.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static View focused(TvBoxExoNormalTvPlayerActivity activity) {
        return activity.getWindow().getDecorView().findFocus();
    }

    private static View channelRow(TvBoxExoNormalTvPlayerActivity activity, int position) {
        return activity.mChannelList.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the name is saved at this place; the app's background save drops the table before it writes it again. */
    private static boolean savedAt(Callable<List<String>> names, String name, int index) {
        try {
            return names.call().indexOf(name) == index;
        } catch (Exception dropped) {
            return false;
        }
    }

    private TvBoxExoNormalTvPlayerActivity open() throws InterruptedException {
        TvBoxExoNormalTvPlayerActivity activity = HomeActivityTest.openLive(TvBoxExoNormalTvPlayerActivity.class);
        // Waits until the channel list is shown and has at least one row.
        advanceUntil(() -> activity.mChannelList.isShown() && activity.mChannelList.getChildCount() > 0);
        return activity;
    }

    private void openCategory(TvBoxExoNormalTvPlayerActivity activity, int position) throws InterruptedException {
        // The idle after selecting lays out the holder at that position. The 700 ms after the
        // click lets the category's load run.
        activity.mCategoryList.setSelectedPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        activity.mCategoryList.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void opensWithPortalCategoriesLessHiddenOnesAndTheirChannels() throws Exception {
        // The key is the portal URL plus "Sports", the same prefix lastUser gets from the login.
        // Sports is then expected to be missing, after Favourite and History.
        new BlockListStore(context).block(Stubs.base + "portal" + "Sports", "catptable");
        TvBoxExoNormalTvPlayerActivity activity = open();
        assertEquals(Arrays.asList("Favourite", "History", "News", "Adult Movies"), categoryNames());
        assertEquals(Arrays.asList("World News", "City News"), channelNames(activity));
    }

    @Test
    public void remoteReachesAndPlaysAChannelWhoseRowKeepsTheFocusBesideNowNextSearchAndFavourite() throws Exception {
        TvBoxExoNormalTvPlayerActivity activity = open();
        // The first channel is expected to play stream 101, with "Morning News" now and "Weather"
        // next.
        advanceUntil(() -> playing(activity).equals(Stubs.base + "demo/demo/101")
                && "Morning News".equals(activity.channelFullProgram.getText().toString()));
        assertEquals("Weather", activity.nextProgramText.getText().toString());
        advanceUntil(() -> activity.searchButton.isShown());
        assertTrue(onScreen(activity.searchButton) && onScreen(activity.favouriteButton));

        // Right moves from the category list into channel row 0 and Down moves to row 1. After 1.5
        // s of program updates, row 1 must still hold the focus.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        assertSame(channelRow(activity, 0), focused(activity));
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN, 0);
        assertSame(channelRow(activity, 1), focused(activity));
        advanceUntil(() -> "City Report".equals(activity.programTitleText.getText().toString()));
        HomeActivityTest.idleFor(1500);
        assertSame(channelRow(activity, 1), focused(activity));

        // OK on row 1 plays stream 102 and stores City News as the last channel and in History.
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        advanceUntil(() -> playing(activity).equals(Stubs.base + "demo/demo/102"));
        assertEquals("City News", new LastChannelStore(context).getChannelName());
        assertTrue(new ChannelDatabaseHelper(context).getChannelNames(AppSettings.lastUser + "_History").contains("City News"));
        advanceUntil(() -> "City Report".equals(activity.channelFullProgram.getText().toString()));
    }

    @Test
    public void zappingWhileTheRedirectProbeWaitsPlaysTheChannelChosenLast() throws Exception {
        BlockingQueue<HttpExchange> probes = probesOf101Held(context);
        try {
            TvBoxExoNormalTvPlayerActivity activity = open();
            // The first probe of stream 101 is held while the remote moves to 102. Answering the
            // old probe afterwards must not switch the playback back.
            HttpExchange first = probes.poll(5, TimeUnit.SECONDS);
            key(activity, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
            key(activity, KeyEvent.KEYCODE_DPAD_DOWN, 0);
            key(activity, KeyEvent.KEYCODE_DPAD_CENTER, 0);
            advanceUntil(() -> playing(activity).equals(Stubs.base + "demo/demo/102"));
            answer(first);
            assertEquals(Stubs.base + "demo/demo/102", playing(activity));
        } finally {
            Stubs.server().removeContext("/demo/demo/101");
        }
    }

    @Test
    public void aReplayQueuedWhenTheScreenIsLeftBuildsNoPlayer() throws Exception {
        TvBoxExoNormalTvPlayerActivity activity = open();
        // Waits until the replay runnable is queued. Leaving without destroy must then leave the
        // player unbuilt.
        advanceUntil(() -> activity.uiHandler.hasCallbacks(activity.replayRunnable));
        leave(activity, false);
        assertNull(activity.player);
    }

    @Test
    public void aProbeAnsweredAfterTheScreenIsClosedBuildsNoPlayer() throws Exception {
        BlockingQueue<HttpExchange> probes = probesOf101Held(context);
        try {
            TvBoxExoNormalTvPlayerActivity activity = open();
            HttpExchange first = probes.poll(5, TimeUnit.SECONDS);
            // The screen is closed before the held probe is answered, so no player may be built
            // from the late answer.
            leave(activity, true);
            answer(first);
            assertNull(activity.player);
        } finally {
            Stubs.server().removeContext("/demo/demo/101");
        }
    }

    @Test
    public void adultCategoryAsksThePin() throws Exception {
        TvBoxExoNormalTvPlayerActivity activity = open();
        // Position 4 is Adult Movies after Favourite, History, News and Sports. An empty PIN and a
        // wrong PIN each show a toast and leave the list empty; parentPassword opens it.
        openCategory(activity, 4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pin = dialog.findViewById(R.id.lock_et);
        dialog.findViewById(R.id.lock_ok_button).performClick();
        assertEquals(context.getString(R.string.field_cannot_empty), ShadowToast.getTextOfLatestToast());
        pin.setText("1234");
        dialog.findViewById(R.id.lock_ok_button).performClick();
        assertEquals(context.getString(R.string.incorrect_pin), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.displayedChannels.isEmpty());
        pin.setText(AppSettings.parentPassword);
        dialog.findViewById(R.id.lock_ok_button).performClick();
        assertEquals(Arrays.asList("Night Show"), channelNames(activity));
        // History and the last channel, which ask no PIN, do not take it
        shadowOf(Looper.getMainLooper()).idle();
        // The idle lets the list lay out row 0 before it is clicked.
        channelRow(activity, 0).performClick();
        assertEquals("Night Show", activity.currentChannel.name);
        assertFalse(new ChannelDatabaseHelper(context).getChannelNames(AppSettings.lastUser + "_History").contains("Night Show"));
        assertEquals("World News", activity.lastChannelStore.getChannelName());
    }

    @Test
    public void favouritesSearchFullscreenAndZapping() throws Exception {
        TvBoxExoNormalTvPlayerActivity activity = open();
        // Waits until a channel is current. The first click adds World News to favourites and the
        // second empties the stored list.
        advanceUntil(() -> activity.currentChannel != null);
        activity.favouriteButton.performClick();
        assertEquals(Arrays.asList("World News"), ChannelStore.favorites);
        assertEquals(context.getString(R.string.remove_from_favourites), activity.favouriteButton.getText().toString());
        activity.favouriteButton.performClick();
        assertTrue(new ChannelDatabaseHelper(context).getChannelNames(AppSettings.lastUser + "_Favourite").isEmpty());

        activity.searchButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty search shows a toast. "city" matches "City News", so the lowercase text still
        // finds the capitalised name.
        dialog.findViewById(R.id.search_ok_button).performClick();
        assertEquals(context.getString(R.string.no_text_found_to_search), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.search_et)).setText("city");
        dialog.findViewById(R.id.search_ok_button).performClick();
        assertEquals(Arrays.asList("City News"), channelNames(activity));

        // Loads category _1 directly and goes fullscreen by tapping the video. Up is expected to
        // play 102 and Down to go back to 101.
        activity.loadChannelsByCategory(AppSettings.lastUser + "_1", true);
        activity.surfaceView.performClick();
        assertTrue(activity.fullscreen);
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        advanceUntil(() -> playing(activity).equals(Stubs.base + "demo/demo/102"));
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        advanceUntil(() -> playing(activity).equals(Stubs.base + "demo/demo/101"));
    }

    @Test
    public void longOkRearrangesCategoriesAndChannelsAndBackSavesThem() throws Exception {
        TvBoxExoNormalTvPlayerActivity activity = open();
        // Focus starts on category row 2, the first category after Favourite and History.
        assertSame(activity.mCategoryList.findViewHolderForAdapterPosition(2).itemView, focused(activity));
        // Holding OK for 1000 ms shows the rearrange panel. Down moves the focused News row one
        // place, and Back saves, so Sports is expected at index 2.
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER, 1000);
        assertEquals(View.VISIBLE, activity.rearrangeInfoLayout.getVisibility());
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN, 0);
        key(activity, KeyEvent.KEYCODE_BACK, 0);
        advanceUntil(() -> savedAt(() -> new CategoryDatabaseHelper(context).getCategoryNames(AppSettings.lastUser), "Sports", 2));

        // Right moves into channel row 0, World News. After the same long press and Down, City
        // News is expected to be saved first.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        advanceUntil(() -> "Morning News".equals(activity.programTitleText.getText().toString()));
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER, 1000);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN, 0);
        key(activity, KeyEvent.KEYCODE_BACK, 0);
        advanceUntil(() -> savedAt(() -> new ChannelDatabaseHelper(context).getChannelNames(AppSettings.lastUser + "_1"), "City News", 0));

        // Finishing and resetting the static store makes the reopen read both orders back from the
        // databases.
        activity.finish();
        ChannelStore.reset();
        TvBoxExoNormalTvPlayerActivity reopened = open();
        assertEquals(Arrays.asList("Favourite", "History", "Sports", "News", "Adult Movies"), categoryNames());
        assertEquals(Arrays.asList("City News", "World News"), channelNames(reopened));
    }
}
