/*
 * Runs the phone live TV screen. onCreate binds views and buttons, then fills the channel list
 * from ChannelStore.allChannels or, when that is empty, after a get_live_streams request.
 * showChannels drops channels of hidden categories and starts the first one; playChannel builds
 * the ExoPlayer on first use, switches its stream and requests the short EPG, whose reply goes to
 * EpgResponseHandler. The track and aspect-ratio dialogs work on the shared trackSelector and
 * playerView, and trackSelector is only set once playChannel has run. onDestroy releases the
 * player.
 */
package com.lorsato.marglii;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.adapter.AspectRatioAdapter;
import app.adapter.ChannelNameAdapter;
import app.adapter.EpgArrayAdapter;
import app.adapter.TrackAdapter;
import app.callbacks.AppSettings;
import app.callbacks.ChannelStore;
import app.callbacks.ChannelTrack;
import app.callbacks.ChannelTrackListener;
import app.callbacks.DialogSearchClickListener;
import app.callbacks.EpgResponseHandler;
import app.callbacks.LocaleWrapper;
import app.model.AspectRatioItem;
import app.model.EpgItem;
import model.Category;
import model.ChannelItem;
import storage.BlockListStore;
import util.ProgressCalculator;

import org.json.JSONArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Live TV on a phone: the channel list, the player, now and next, search, track and aspect-ratio choice.
 */
public class ExoMobileChannelsActivity extends AppCompatActivity {
    public ExoPlayer player;
    /**
     * Kept so the track dialog can read and change its parameters; null until initPlayer runs.
     */
    public DefaultTrackSelector trackSelector;
    public StyledPlayerView playerView;
    /**
     * Rows of the audio, video and subtitle dialogs; each entry carries a renderer index, a group
     * index within that renderer's track groups, and the groups themselves.
     */
    public ArrayList<ChannelTrack> audioTracks = new ArrayList<>();
    public ArrayList<ChannelTrack> videoTracks = new ArrayList<>();
    public ArrayList<ChannelTrack> subtitleTracks = new ArrayList<>();
    /**
     * One entry per resize mode 0 to 4, built in onCreate, so a row's position equals its mode.
     */
    public Vector<AspectRatioItem> aspectRatios = new Vector<>();
    /**
     * Channels currently listed; channelAdapter is built on this vector, so showChannels clears
     * and refills it in place.
     */
    public Vector<ChannelItem> filteredChannels = new Vector<>();
    public ChannelNameAdapter channelAdapter;
    public ListView channelListView;
    public Vector<EpgItem> epgList = new Vector<>();
    public EpgArrayAdapter epgAdapter;
    public ListView epgListView;
    /**
     * Formats for EPG times as the server sends them and as shown; the server zone is read from
     * AppSettings.timeZone when the activity is constructed.
     */
    public SimpleDateFormat epgInputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public SimpleDateFormat epgOutputFormat = new SimpleDateFormat("HH:mm");
    public TimeZone epgTimeZone = TimeZone.getTimeZone(AppSettings.timeZone);
    public SimpleDateFormat epgDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public SimpleDateFormat epgTimeFormat = new SimpleDateFormat("HH:mm");
    public long epgTimeShift = 0;
    public String currentTitle, currentTime, nextTitle, nextTime, nowPlaying;
    public TextView currentTitleView, currentTimeView, nextTitleView, nextTimeView, channelNameView;
    public SeekBar programProgress;
    /**
     * Channel whose stream was last handed to the player.
     */
    public ChannelItem currentChannel;
    public RequestQueue requestQueue;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_mobile_channels);
        requestQueue = Volley.newRequestQueue(this);
        playerView = findViewById(R.id.player_view);
        channelNameView = findViewById(R.id.channel_name);
        currentTitleView = findViewById(R.id.current_title);
        currentTimeView = findViewById(R.id.current_time);
        nextTitleView = findViewById(R.id.next_title);
        nextTimeView = findViewById(R.id.next_time);
        programProgress = findViewById(R.id.program_progress);
        // The bar runs from 0 to 100, the scale of the percentage set by showCurrentProgram.
        programProgress.setMax(100);
        epgListView = findViewById(R.id.epg_list);
        epgAdapter = new EpgArrayAdapter(epgList, this);
        epgListView.setAdapter(epgAdapter);
        channelListView = findViewById(R.id.channel_list);
        channelAdapter = new ChannelNameAdapter(this, filteredChannels);
        channelListView.setAdapter(channelAdapter);
        // Positions index filteredChannels, the vector the adapter shows, so a tap plays exactly
        // the tapped channel.
        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playChannel(filteredChannels.get(position));
            }
        });
        // Five entries, modes 0 to 4, each starting with selectedIndex 0.
        for (int mode = 0; mode < 5; mode++) {
            aspectRatios.add(new AspectRatioItem(mode, 0));
        }
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog();
            }
        });
        findViewById(R.id.audio_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTrackDialog(audioTracks);
            }
        });
        findViewById(R.id.video_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTrackDialog(videoTracks);
            }
        });
        findViewById(R.id.subtitle_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTrackDialog(subtitleTracks);
            }
        });
        findViewById(R.id.aspect_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAspectRatioDialog();
            }
        });
        // Channels already loaded by another screen are reused; otherwise they are fetched first
        // and listed when the reply arrives.
        if (ChannelStore.allChannels.isEmpty()) {
            loadChannels();
        } else {
            showChannels();
        }
    }

    /**
     * The portal's live streams, read into the channel list when no other screen has loaded them.
     */
    public void loadChannels() {
        // Same portal endpoint and credentials as the EPG request in playChannel, with the
        // get_live_streams action.
        String url = AppSettings.portalBaseUrl + AppSettings.catchupEndpoint + "?username=" + AppSettings.username
                + "&password=" + AppSettings.password + "&action=get_live_streams";
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply is a JSON array with one object per stream.
                    JSONArray channels = new JSONArray(response);
                    for (int i = 0; i < channels.length(); i++) {
                        ChannelItem.addFromJson(channels.getJSONObject(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when parsing threw part way, so any channels stored before the failure
                // are still listed and the first one plays.
                showChannels();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged; showChannels is not called, so the list stays
                // empty and nothing plays.
                Log.d("ExoMobileChannelsAct", "live streams: " + error);
            }
        });
        // Ten-second timeout with one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Lists the channels, less those of the categories hidden in the settings.
     */
    public void showChannels() {
        filteredChannels.clear();
        // Hidden entries are stored in table catptable as AppSettings.lastUser followed by the
        // category name, so each user has their own list.
        Vector<String> hidden = new BlockListStore(this).loadBlockList("catptable");
        for (ChannelItem channel : ChannelStore.allChannels) {
            Category category = Category.byId.get(channel.categoryId);
            // Channels whose category id is unknown are always kept. Example: with lastUser "a"
            // and a stored entry "aNews", News channels are dropped, while an entry "bNews" of
            // another user hides nothing here.
            if (category == null || !hidden.contains(AppSettings.lastUser + category.name)) {
                filteredChannels.add(channel);
            }
        }
        channelAdapter.notifyDataSetChanged();
        // The first listed channel starts at once; with nothing listed the player is not created.
        if (!filteredChannels.isEmpty()) {
            playChannel(filteredChannels.get(0));
        }
    }

    public void initPlayer() {
        // Adaptive selection picks video quality by bandwidth until the track dialog sets an
        // override.
        trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());
        player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        player.addListener(new ChannelTrackListener(this));
        playerView.setPlayer(player);
    }

    /**
     * Plays the channel's stream and asks the portal for its short EPG.
     */
    public void playChannel(ChannelItem channel) {
        currentChannel = channel;
        // The player is built on the first call only and reused for every later channel.
        if (player == null) {
            initPlayer();
        }
        channelNameView.setText(channel.number + "  " + channel.name);
        // setMediaItem replaces the previous stream, and prepare plus setPlayWhenReady start the
        // new one without a separate stop.
        player.setMediaItem(MediaItem.fromUri(AppSettings.baseUrl + "/" + AppSettings.username + "/"
                + AppSettings.password + "/" + channel.streamId));
        player.prepare();
        player.setPlayWhenReady(true);
        String epgUrl = AppSettings.portalBaseUrl + AppSettings.catchupEndpoint + "?username=" + AppSettings.username
                + "&password=" + AppSettings.password + "&action=get_short_epg&stream_id=" + channel.streamId + "&limit=50";
        // The short EPG reply goes to EpgResponseHandler with this activity and channel; an error
        // is only logged.
        StringRequest request = new StringRequest(Request.Method.GET, epgUrl, new EpgResponseHandler(this, channel),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("ExoMobileChannelsAct", "short epg: " + error);
                    }
                });
        // Four-second timeout, no retries and no cache, so each channel switch asks the portal
        // afresh.
        request.setRetryPolicy(new DefaultRetryPolicy(4000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Sets the progress bar to the share of the programme already shown.
     */
    public static void showCurrentProgram(ExoMobileChannelsActivity activity, EpgItem epgItem) {
        try {
            SimpleDateFormat clock = new SimpleDateFormat("HH:mm");
            long day = 24 * 60 * 60 * 1000L;
            // Start, end and now are all parsed as bare clock times on the same day, so only
            // minutes of the day are compared.
            long start = clock.parse(epgItem.start).getTime();
            long end = clock.parse(epgItem.end).getTime();
            long now = clock.parse(clock.format(new Date())).getTime();
            // Programmes that run past midnight
            long total = (end - start + day) % day;
            // Adding a day before the modulo keeps both results between 0 and one day. Example:
            // start 23:30, end 00:30, now 00:00 gives total -23 h + 24 h = 60 min and elapsed 30
            // min, so 30 of 60 minutes go to percentage.
            long elapsed = (now - start + day) % day;
            activity.programProgress.setProgress(new ProgressCalculator().percentage(elapsed, total));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSearchDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.live_search_dialog, null);
        dialog.setContentView(view);
        EditText searchField = view.findViewById(R.id.search_et);
        // OK hands the text field and the dialog to DialogSearchClickListener; cancel gets a
        // DismissDialogClickListener for the same dialog.
        view.findViewById(R.id.search_ok_button).setOnClickListener(new DialogSearchClickListener(this, searchField, dialog));
        view.findViewById(R.id.search_cancel_button).setOnClickListener(new com.lorsato.marglii.LiveTv.DismissDialogClickListener(dialog));
        dialog.show();
    }

    /**
     * Lists the tracks of one kind; the chosen one is played, the "off" entry (group -1) turns subtitles off.
     */
    public void showTrackDialog(final ArrayList<ChannelTrack> tracks) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.track_dialog, null);
        dialog.setContentView(view);
        ListView list = view.findViewById(R.id.track_list);
        list.setAdapter(new TrackAdapter(this, tracks));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ChannelTrack track = tracks.get(position);
                DefaultTrackSelector.Parameters.Builder parameters = trackSelector.buildUponParameters();
                // The off entry disables text tracks as a whole instead of choosing a track.
                if (track.groupIndex == -1) {
                    parameters.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                } else {
                    // Tracks of one group follow each other in the list
                    int trackIndex = 0;
                    // Counts earlier rows of the same renderer and group, which gives the chosen
                    // track's index within its group. Example: rows [audio g0, audio g0, audio
                    // g1]; row 1 gives index 1, row 2 gives index 0 in group 1.
                    for (int i = 0; i < position; i++) {
                        if (tracks.get(i).rendererIndex == track.rendererIndex && tracks.get(i).groupIndex == track.groupIndex) {
                            trackIndex++;
                        }
                    }
                    // Re-enables the track type and renderer, which an earlier off choice may have
                    // disabled, before forcing the chosen group and track.
                    parameters.setTrackTypeDisabled(player.getRendererType(track.rendererIndex), false)
                            .setRendererDisabled(track.rendererIndex, false)
                            .setSelectionOverride(track.rendererIndex, track.trackGroups,
                                    new DefaultTrackSelector.SelectionOverride(track.groupIndex, trackIndex));
                }
                // Playback keeps its tracks until the built parameters are set on the selector
                // here.
                trackSelector.setParameters(parameters);
                // Every entry stores the chosen row, so all entries of this kind agree on which
                // row was picked.
                for (ChannelTrack t : tracks) {
                    t.selectedIndex = position;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showAspectRatioDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.track_dialog, null);
        dialog.setContentView(view);
        ListView list = view.findViewById(R.id.track_list);
        list.setAdapter(new AspectRatioAdapter(aspectRatios, this));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions match modes, so row 3 sets resize mode 3.
                playerView.setResizeMode(aspectRatios.get(position).mode);
                for (AspectRatioItem item : aspectRatios) {
                    item.selectedIndex = position;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // Cleared after release so no released player stays referenced.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
