package com.lorsato.marglii.LiveTv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.lorsato.marglii.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import app.callbacks.AppConfig2;
import app.callbacks.ChannelStore;
import database.CategoryDatabaseHelper;
import database.ChannelDatabaseHelper;
import db.LastChannelStore;
import model.LiveCategory;
import model.LiveChannelItem;
import stubs.Stubs;
import storage.BlockListStore;

/** The modern live player on the databases the home screen fills from the portal stub. */
@RunWith(RobolectricTestRunner.class)
public class ModernLiveTvTest {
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
        context.getSharedPreferences("backgroundPref", 0).edit().putString("more_options_manage_epg", "yes").apply();
        // As HomeActivity's SaveLiveCategoriesTask and SaveLiveChannelsTask do
        Vector<LiveCategory> categories = new Vector<>();
        categories.add(new LiveCategory("Favourite", "Favourite", "0", 1));
        categories.add(new LiveCategory("History", "History", "0", 2));
        JSONArray json = new JSONArray(get("get_live_categories"));
        for (int i = 0; i < json.length(); i++) {
            categories.add(LiveCategory.fromJson(json.getJSONObject(i), i + 3));
        }
        new CategoryDatabaseHelper(context).saveAll(categories, AppConfig2.lastUser);
        json = new JSONArray(get("get_live_streams"));
        for (int i = 0; i < json.length(); i++) {
            LiveChannelItem.fromJson(json.getJSONObject(i), i + 1);
        }
        for (LiveCategory category : categories.subList(2, categories.size())) {
            new ChannelDatabaseHelper(context).saveChannels(category.channels, AppConfig2.lastUser + "_" + category.categoryId);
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

    private TvBoxExoNormalTvPlayerActivity open() throws InterruptedException {
        TvBoxExoNormalTvPlayerActivity activity = Robolectric.buildActivity(TvBoxExoNormalTvPlayerActivity.class).setup().get();
        waitFor(() -> activity.mChannelList.getChildCount() > 0);
        return activity;
    }

    private void openCategory(TvBoxExoNormalTvPlayerActivity activity, int position) throws InterruptedException {
        activity.mCategoryList.setSelectedPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        activity.mCategoryList.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void opensWithPortalCategoriesLessHiddenOnesAndTheirChannels() throws Exception {
        new BlockListStore(context).block(AppConfig2.lastUser + "Sports", "catptable");
        TvBoxExoNormalTvPlayerActivity activity = open();
        assertEquals(Arrays.asList("Favourite", "History", "News", "Adults"), categoryNames());
        assertEquals(Arrays.asList("World News", "City News"), channelNames(activity));
    }

    @Test
    public void chosenChannelPlaysIsRememberedAndShowsItsEpg() throws Exception {
        TvBoxExoNormalTvPlayerActivity activity = open();
        waitFor(() -> activity.epgItems.size() == 2);
        assertEquals("Morning News", activity.channelFullProgram.getText().toString());
        assertEquals("Weather", activity.nextProgramText.getText().toString());

        activity.mChannelList.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> playing(activity).equals(portal + "/demo/demo/102"));
        assertEquals("City News", new LastChannelStore(context).getChannelName());
        assertTrue(new ChannelDatabaseHelper(context).getChannelNames(AppConfig2.lastUser + "_History").contains("City News"));
        waitFor(() -> "City Report".equals(activity.channelFullProgram.getText().toString()));

        // The highlighted channel's programme
        activity.mChannelList.setSelectedPosition(0);
        activity.mChannelList.findViewHolderForAdapterPosition(0).itemView.requestFocus();
        waitFor(() -> "Morning News".equals(activity.programTitleText.getText().toString()));
        assertEquals("Morning News", activity.displayedChannels.get(0).epg);
    }

    @Test
    public void adultCategoryAsksThePin() throws Exception {
        TvBoxExoNormalTvPlayerActivity activity = open();
        openCategory(activity, 4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pin = dialog.findViewById(R.id.lock_et);
        dialog.findViewById(R.id.lock_ok_button).performClick();
        assertEquals(context.getString(R.string.field_cannot_empty), ShadowToast.getTextOfLatestToast());
        pin.setText("1234");
        dialog.findViewById(R.id.lock_ok_button).performClick();
        assertEquals(context.getString(R.string.incorrect_pin), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.displayedChannels.isEmpty());
        pin.setText(AppConfig2.parentPassword);
        dialog.findViewById(R.id.lock_ok_button).performClick();
        assertEquals(Arrays.asList("Night Show"), channelNames(activity));
    }

    @Test
    public void favouritesSearchFullscreenAndZapping() throws Exception {
        TvBoxExoNormalTvPlayerActivity activity = open();
        waitFor(() -> activity.currentChannel != null);
        activity.favouriteButton.performClick();
        assertEquals(Arrays.asList("World News"), ChannelStore.favorites);
        assertEquals(context.getString(R.string.remove_from_favourites), activity.favouriteButton.getText().toString());
        activity.favouriteButton.performClick();
        assertTrue(new ChannelDatabaseHelper(context).getChannelNames(AppConfig2.lastUser + "_Favourite").isEmpty());

        activity.searchButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.search_ok_button).performClick();
        assertEquals(context.getString(R.string.no_text_found_to_search), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.search_et)).setText("city");
        dialog.findViewById(R.id.search_ok_button).performClick();
        assertEquals(Arrays.asList("City News"), channelNames(activity));

        activity.loadChannelsByCategory(AppConfig2.lastUser + "_1", true);
        activity.surfaceView.performClick();
        assertTrue(activity.fullscreen);
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        waitFor(() -> playing(activity).equals(portal + "/demo/demo/102"));
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        waitFor(() -> playing(activity).equals(portal + "/demo/demo/101"));
    }

    @Test
    public void rearrangedCategoriesAndChannelsAreSavedAndReadBack() throws Exception {
        TvBoxExoNormalTvPlayerActivity activity = open();
        View news = activity.mCategoryList.findViewHolderForAdapterPosition(2).itemView;
        news.performLongClick();
        assertEquals(View.VISIBLE, activity.rearrangeInfoLayout.getVisibility());
        news.requestFocus();
        activity.mCategoryList.focusSearch(news, View.FOCUS_DOWN);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        View world = activity.mChannelList.findViewHolderForAdapterPosition(0).itemView;
        world.performLongClick();
        world.requestFocus();
        activity.mChannelList.focusSearch(world, View.FOCUS_DOWN);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> new ChannelDatabaseHelper(context).getChannelNames(AppConfig2.lastUser + "_1").get(0).equals("City News"));
        waitFor(() -> new CategoryDatabaseHelper(context).getCategoryNames(AppConfig2.lastUser).indexOf("Sports") == 2);

        activity.finish();
        ChannelStore.reset();
        TvBoxExoNormalTvPlayerActivity reopened = open();
        assertEquals(Arrays.asList("Favourite", "History", "Sports", "News", "Adults"), categoryNames());
        assertEquals(Arrays.asList("City News", "World News"), channelNames(reopened));
    }
}
