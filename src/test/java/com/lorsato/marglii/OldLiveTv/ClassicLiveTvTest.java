package com.lorsato.marglii.OldLiveTv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.lorsato.marglii.ExoMobileChannelsActivity;
import com.lorsato.marglii.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.callbacks.AppConfig2;
import app.callbacks.ChannelStore;
import app.callbacks.ChannelTrack;
import db.FavoriteStore;
import db.LastChannelStore;
import model.Category;
import model.ChannelItem;
import stubs.Stubs;

/** The classic live player on the lists the home screen fills from the portal stub, and the phone player. */
@RunWith(RobolectricTestRunner.class)
public class ClassicLiveTvTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private String portal;

    @Before
    public void setUp() throws Exception {
        portal = Stubs.start() + "portal";
        AppConfig2.expiryPrefKey = portal;
        AppConfig2.baseUrl = portal;
        AppConfig2.lastUser = portal;
        AppConfig2.username = "demo";
        AppConfig2.password = "demo";
        ChannelStore.reset();
        ONExoTvPlayerActivity.favouriteDb = null;
        context.getSharedPreferences("backgroundPref", 0).edit().putString("more_options_manage_epg", "yes").apply();
    }

    /** As HomeActivity's fetchLiveCategory and its live streams listener do. */
    private void fillLikeHome() throws Exception {
        JSONArray json = new JSONArray(get("get_live_categories"));
        for (int i = 0; i < json.length(); i++) {
            ChannelStore.liveCategoryList.add(Category.fromJson(json.getJSONObject(i)));
        }
        json = new JSONArray(get("get_live_streams"));
        for (int i = 0; i < json.length(); i++) {
            ChannelItem.addFromJson(json.getJSONObject(i));
        }
    }

    private String get(String action) throws Exception {
        try (InputStream in = new URL(portal + "/player_api.php?username=demo&password=demo&action=" + action).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> names(List<ChannelItem> channels) {
        List<String> names = new ArrayList<>();
        for (ChannelItem channel : channels) {
            names.add(channel.name);
        }
        return names;
    }

    private static String playing(com.google.android.exoplayer2.ExoPlayer player) {
        return player == null || player.getCurrentMediaItem() == null ? ""
                : player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private ONExoTvPlayerActivity open() throws Exception {
        fillLikeHome();
        ONExoTvPlayerActivity activity = Robolectric.buildActivity(ONExoTvPlayerActivity.class).setup().get();
        // The callback of the screen's own first selection, which it lets pass
        selectCategory(activity, 2);
        return activity;
    }

    /** The category list's selection callback, as a D-pad move gives it. */
    private static void selectCategory(ONExoTvPlayerActivity activity, int position) {
        ListView list = activity.categoryList;
        list.getOnItemSelectedListener().onItemSelected(list, list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    @Test
    public void categoriesChannelsPlayRememberAndEpg() throws Exception {
        ONExoTvPlayerActivity activity = open();
        assertEquals(Arrays.asList("Favourite", "History", "News", "Sports", "Adults"), ChannelStore.categoryNames());
        waitFor(() -> playing(activity.player).equals(portal + "/demo/demo/101"));
        waitFor(() -> "Weather".equals(activity.nextProgramDesc.getText().toString()));
        assertEquals("Morning News", activity.channelFullProgram.getText().toString());

        selectCategory(activity, 3);
        assertEquals(Arrays.asList("Sport One"), names(activity.channels));
        selectCategory(activity, 2);
        shadowOf(activity.channelList).performItemClick(1);
        waitFor(() -> playing(activity.player).equals(portal + "/demo/demo/102"));
        assertEquals("City News", new LastChannelStore(context).getChannelName());

        // The highlighted channel's programme, on DOWN
        activity.channelList.requestFocus();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        waitFor(() -> "City Report".equals(activity.viewingProgram.getText().toString()));
    }

    @Test
    public void longClickTogglesFavouritesAndAdultCategoryAsksThePin() throws Exception {
        ONExoTvPlayerActivity activity = open();
        activity.channelList.getOnItemLongClickListener().onItemLongClick(activity.channelList, null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_okay).performClick();
        assertEquals(context.getString(R.string.added_to_favourites), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(portal + "City News"), new FavoriteStore(context).getAll());
        activity.channelList.getOnItemLongClickListener().onItemLongClick(activity.channelList, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okay).performClick();
        assertTrue(new FavoriteStore(context).getAll().isEmpty());

        selectCategory(activity, 4);
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.lock_et)).setText("1234");
        pin.findViewById(R.id.lock_ok_button).performClick();
        assertEquals(context.getString(R.string.incorrect_pin), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.channels.isEmpty());
    }

    @Test
    public void searchesAllChannelsAndRestoresTheLastOne() throws Exception {
        ONExoTvPlayerActivity activity = open();
        activity.searchButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.search_ok_button).performClick();
        assertEquals(context.getString(R.string.no_text_found_to_search), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.search_et)).setText("sport");
        dialog.findViewById(R.id.search_ok_button).performClick();
        assertEquals(Arrays.asList("Sport One"), names(activity.channels));

        shadowOf(activity.channelList).performItemClick(0);
        waitFor(() -> playing(activity.player).equals(portal + "/demo/demo/201"));

        selectCategory(activity, 2);
        shadowOf(activity.channelList).performItemClick(1);
        waitFor(() -> playing(activity.player).equals(portal + "/demo/demo/102"));
        activity.finish();
        ChannelStore.reset();
        ONExoTvPlayerActivity reopened = open();
        waitFor(() -> playing(reopened.player).equals(portal + "/demo/demo/102"));
        assertEquals("City News", reopened.currentChannel.name);
    }

    @Test
    public void phonePlayerListsPlaysSearchesAndChoosesTracks() throws Exception {
        ExoMobileChannelsActivity activity = Robolectric.buildActivity(ExoMobileChannelsActivity.class).setup().get();
        waitFor(() -> activity.filteredChannels.size() == 4);
        waitFor(() -> playing(activity.player).equals(portal + "/demo/demo/101"));
        waitFor(() -> "Weather".equals(activity.nextTitleView.getText().toString()));
        assertEquals("Morning News", activity.currentTitleView.getText().toString());

        activity.findViewById(R.id.search_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_et)).setText("news");
        dialog.findViewById(R.id.search_ok_button).performClick();
        assertEquals(Arrays.asList("World News", "City News"), names(activity.filteredChannels));
        shadowOf(activity.channelListView).performItemClick(1);
        assertEquals(portal + "/demo/demo/102", playing(activity.player));

        TrackGroupArray groups = new TrackGroupArray(new TrackGroup(new Format.Builder().setLanguage("en").build()),
                new TrackGroup(new Format.Builder().setLanguage("de").build()));
        activity.audioTracks.add(new ChannelTrack(0, groups, 1, "en"));
        activity.audioTracks.add(new ChannelTrack(1, groups, 1, "de"));
        activity.findViewById(R.id.audio_button).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.track_list)).performItemClick(1);
        assertEquals(1, activity.trackSelector.getParameters().getSelectionOverride(1, groups).groupIndex);
        assertEquals(1, activity.audioTracks.get(0).selectedIndex);

        activity.findViewById(R.id.aspect_button).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.track_list)).performItemClick(4);
        assertEquals(4, activity.playerView.getResizeMode());
    }
}
