/*
 * Shows an M3U playlist's groups in one list and the chosen group's channels in a second list, and
 * plays a clicked channel in an embedded ExoPlayer. onCreate builds the group names from groups,
 * binds the channel adapter to the items vector, and selects the first group. showGroup refills
 * items in place. open lazily creates one player and reuses it. Subclasses only reassign layoutId
 * and groups in instance initializers, or override showGroup and open. These initializers run
 * during construction, before onCreate reads the fields.
 */
package com.lorsato.marglii.LiveTv;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.lorsato.marglii.R;

import app.adapter.ChannelLogoAdapter;
import app.callbacks.ChannelStore;

import model.CategoryGroup;
import model.Channel;

import java.util.Vector;

/**
 * Live TV of an M3U playlist (TV and tablet): the playlist's live groups, the channels of the
 * chosen group, and the player that plays a channel's URL. The M3U movie and series screens keep
 * the two lists and open their items instead.
 */
public class M3uTvBoxExoNormalTvPlayerActivity extends AppCompatActivity {
    /**
     * Read once by setContentView in onCreate, so a subclass must set it before onCreate runs.
     */
    public int layoutId = R.layout.activity_m3u_tv_player;
    public Vector<? extends CategoryGroup> groups = ChannelStore.liveStreams;
    /**
     * The one vector the adapter is built on; showGroup clears and refills it rather than
     * replacing it, or the adapter would keep showing the old list.
     */
    public Vector<Channel> items = new Vector<>();
    public ListView categoryList;
    public AbsListView itemList;
    public ChannelLogoAdapter itemAdapter;
    public StyledPlayerView playerView;
    public ExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        categoryList = findViewById(R.id.m3u_cat_list);
        itemList = findViewById(R.id.m3u_item_list);
        playerView = findViewById(R.id.m3u_player_view);

        Vector<String> names = new Vector<>();
        for (CategoryGroup group : groups) {
            names.add(group.name);
        }
        // Names are added in groups order, so a click position in this list indexes groups
        // directly.
        categoryList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        itemAdapter = new ChannelLogoAdapter(this, items);
        itemList.setAdapter(itemAdapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showGroup(position);
            }
        });
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(items.get(position));
            }
        });
        // With an empty playlist, no group is shown and both lists stay empty.
        if (!groups.isEmpty()) {
            showGroup(0);
        }
    }

    public void showGroup(int position) {
        items.clear();
        items.addAll(groups.get(position).channels);
        // Without this notify, the adapter would keep drawing the previous group's rows.
        itemAdapter.notifyDataSetChanged();
    }

    /** Plays the channel's own URL. */
    public void open(Channel channel) {
        // The player is built on the first open and reused, so later clicks only swap the media
        // item.
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
        }
        player.setMediaItem(MediaItem.fromUri(channel.url));
        player.prepare();
        player.play();
    }

    @Override
    public void onDestroy() {
        // Null when no channel was ever opened, so there is nothing to release.
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
