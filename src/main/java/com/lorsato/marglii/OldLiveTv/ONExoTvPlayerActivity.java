/*
 * Runs a live TV screen with a category list, a channel list for the chosen category, a small
 * video window that can grow to full screen, and programme guide data for both the playing and the
 * highlighted channel. Choosing a channel goes through playChannel, which records it as last
 * watched and in history, then hands the stream URL to a background StreamStarter. StreamStarter
 * may follow one HTTP redirect before startPlay builds an ExoPlayer media source on the UI thread.
 * Key presses and list selections only stamp a touch time and start a polling Runnable, so guide
 * fetches and category loads run once input pauses. The channels Vector, currentChannel,
 * playingChannelIndex, categoryId/categoryName and the fullscreen and playbackWanted flags are
 * shared across these paths, and buffering, an ended stream or a player error schedules retryTask
 * to replay the current channel.
 */
package com.lorsato.marglii.OldLiveTv;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;


import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;




import model.Category;
import model.ChannelItem;
import app.model.EpgItem;

import listeners.PlayingEpgErrorListener;
import listeners.PlayingEpgFallbackErrorListener;
import listeners.PlayingEpgFallbackListener;
import listeners.PlayingEpgListener;
import listeners.SearchButtonClickListener;
import listeners.SearchButtonDelayTask;
import listeners.SearchButtonKeyListener;
import listeners.ShortEpgErrorListener;
import listeners.ShortEpgFallbackErrorListener;
import listeners.ShortEpgFallbackListener;
import listeners.ShortEpgListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.TimeUnit;



import app.adapter.ChannelEpgArrayAdapter;
import app.adapter.CategoryAdapter;
import app.adapter.EpgShortAdapter;
import app.adapter.EpgShortTvAdapter;
import app.adapter.TextItemArrayAdapter;
import app.callbacks.AppSettings;
import app.callbacks.ChannelStore;
import app.callbacks.ChannelTrack;
import app.callbacks.LocaleWrapper;
import app.callbacks.MacRegistrar;

import db.FavoriteStore;
import db.HistoryStore;
import db.LastChannelStore;

import util.ProgressCalculator;

public class ONExoTvPlayerActivity extends AppCompatActivity
{

    private static final String TAG = "OExoTvPlayerAct";

    public SimpleDateFormat timeFormat;
    public SimpleDateFormat dateFormat;
    public Calendar requestCalendar;
    public Calendar nowCalendar;
    /**
     * Today's date as yyyy-MM-dd text, refreshed at the start of every guide request together with
     * requestCalendar and nowCalendar.
     */
    public String currentDate;
    /**
     * Set to "0" for the Favourite list, "1" for History, or the live category's own id;
     * playChannel saves it with the channel so restoreLastChannel can find the category again.
     */
    public String categoryId;
    public int channelCount;
    /**
     * Created while the activity is constructed, so it runs on the main thread. retryTask is
     * posted and removed only through this handler, because removeCallbacks only cancels what was
     * posted to the same Handler; the other timers use throwaway Handlers.
     */
    public Handler handler = new Handler();
    /**
     * Set when a long press shows the favourites dialog or the adult toast. While it is set,
     * onItemClick ignores taps, because the long-click listener returns false for ordinary
     * channels and the list can still deliver the click that follows. Each dialog button clears
     * it, and so does a delay of 800 ms after the toast.
     */
    public boolean longPressing = false;
    /**
     * Name of the channel the favourites or history dialog acts on; store keys are
     * AppSettings.portalBaseUrl followed by this name.
     */
    public String pendingChannelName = "";
    public TextView channelCounter;
    public String categoryName;
    /**
     * 1-based position of the highlighted row, shown as (channelNumber / channelCount); the
     * channel list's selection listener and the restore helpers update it.
     */
    public int channelNumber = 0;
    public boolean isTablet;

    public TextView viewingProgram;
    public TextView viewingDesc;
    public TextView viewingChannelText;
    public View channelInfoLayout;
    public ImageView channelFullLogo;
    public TextView categoryLabel;
    public TextView currentProgramTime;
    public TextView nextProgramDesc;
    public TextView nextProgramTime;
    public UiModeManager uiModeManager;
    public Button searchButton;
    /**
     * Static, so one store serves every instance of the activity; onCreate creates it only while
     * it is still null.
     */
    public static FavoriteStore favouriteDb = null;

    /**
     * Both zone ids and the two zoned formatters are assigned only on API 26 and up and stay null
     * on older devices, which is the same version split that chooses the modern or fallback EPG
     * listeners.
     */
    public ZoneId zoneId;
    public ZoneId localZoneId;

    public DateTimeFormatter zonedTimeFormatter;
    public DateTimeFormatter zonedDateFormatter;
    /**
     * Date pattern behind dateFormat and zonedDateFormatter; the fetch methods use it to format
     * today's date into currentDate.
     */
    public static String dateFormatPattern = "yyyy-MM-dd";

    /**
     * 24-hour hour:minute pattern shared by timeFormat, zonedTimeFormatter, clockFormat and
     * clockParser, so guide times are handled as minute-of-day text.
     */
    public static String timeFormatPattern = "HH:mm";

    public DisplayMetrics displayMetrics;
    /**
     * Static screen size snapped to common values in onCreate. For example, a reported height of
     * 1200 becomes 1080 and a width of 1300 becomes 1280.
     */
    public static int screenWidth;
    public static int screenHeight;


    public HistoryStore historyStore;

    public TextView seekLabel;

    /**
     * Seek offset and step count for the forward/backward overlay; resetForwardState zeroes both,
     * once in onCreate and again whenever forwardBackwardHider hides the overlay.
     */
    public int seekSeconds;

    public int seekSteps;

    public LinearLayout forwardBackwardLayout;

    /**
     * Becomes true once forwardBackwardHider has hidden the overlay; while it is false and the
     * delay has not passed, the hider keeps re-posting itself.
     */
    public boolean forwardBackwardHidden = false;

    /**
     * Polls every 100 ms through a new Handler and hides the seek overlay, then shows the channel
     * info, once more than TIME_TO_SHOW_FORWARD_BACKWARD (1000 ms) has passed since
     * forwardBackwardTouchTime(). Because that time is 0, the test holds as soon as system uptime
     * passes one second, so the first run already hides the overlay.
     */
    public Runnable forwardBackwardHider = new Runnable() {
        @Override
        public void run() {
            try {
                long now = SystemClock.uptimeMillis();
                if (now - forwardBackwardTouchTime() > TIME_TO_SHOW_FORWARD_BACKWARD) {
                    forwardBackwardHidden = true;
                    if (seekLabel != null) {
                        resetForwardState();
                        forwardBackwardLayout.setVisibility(View.GONE);
                        // Showing the channel info through the static helper also starts or
                        // extends its own 5 s hide timer.
                        toggleChannelInfo(ONExoTvPlayerActivity.this);
                    }
                }
                else if (!forwardBackwardHidden) {
                    new Handler().postDelayed(forwardBackwardHider, 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private void resetForwardState() {
        seekSeconds = 0;
        seekSteps = 0;
    }

    /**
     * Uptime of the last Up or Down press in the channel list; selectedEpgLoader fires only once
     * 700 ms have passed since it.
     */
    public long epgSampleTouchTime;
    /**
     * Set when selectedEpgLoader has fired; a new Up or Down press clears it when it starts a new
     * loader chain.
     */
    public boolean epgSampleHidden;
    /**
     * Marker stored in lastKeyAction; only compared with equals, so only its differing from
     * keyDownMarker matters.
     */
    public String keyUpMarker = "keyUpPress";
    public String keyDownMarker = "keyDownPress";
    /**
     * Direction of the last D-pad move in the channel list, which picks the bounds check in
     * selectedEpgLoader; it stays empty until the first Up or Down press.
     */
    public String lastKeyAction = "";
    /**
     * Debounced guide fetch for the highlighted channel. Each Up or Down press refreshes
     * epgSampleTouchTime, and this Runnable re-posts itself every 100 ms until FADE_OUT_TIME (700
     * ms) passes without a press. It then hides epgSampleImg and requests up to 50 short EPG
     * entries for the row the list has selected at that moment, so holding the key sends one
     * request instead of one per row.
     */
    public Runnable selectedEpgLoader = new Runnable() {
        @Override
        public void run() {
            try {
                long now = SystemClock.uptimeMillis();
                if (now - epgSampleTouchTime > FADE_OUT_TIME) {
                    epgSampleHidden = true;
                    epgSampleImg.setVisibility(View.GONE);
                    try
                    {
                        // After Down, the selected position is checked against the size of
                        // channels; after Up, against zero. Either failing check returns without a
                        // request.
                        if(lastKeyAction.equals(keyDownMarker))
                        {
                            if(channelList == null)
                            {
                                return;
                            }
                            int currentPosition = channelList.getSelectedItemPosition();
                            // API 26 and up use fetchShortEpg with ShortEpgListener, older devices
                            // the fallback listener pair; the URL is built the same way in both
                            // branches.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            {
                                if(channels == null || channels.isEmpty()
                                        || currentPosition >= channels.size())
                                {
                                    return;
                                }
                                // Credentials and stream id travel in the query string; for stream
                                // id 42 the query ends with
                                // action=get_short_epg&stream_id=42&limit=50.
                                String completeUrl = AppSettings.portalBaseUrl+AppSettings.catchupEndpoint + "?username=" + AppSettings.username + "&password=" + AppSettings.password + "&action=get_short_epg&stream_id=" + channels.get(currentPosition).streamId + "&limit=50";
                                fetchShortEpg(ONExoTvPlayerActivity.this, completeUrl, channels.get(currentPosition));
                            }
                            else
                            {
                                if(channels == null || channels.isEmpty()
                                        || currentPosition >= channels.size())
                                {
                                    return;
                                }
                                String completeUrl = AppSettings.portalBaseUrl+AppSettings.catchupEndpoint + "?username=" + AppSettings.username + "&password=" + AppSettings.password + "&action=get_short_epg&stream_id=" + channels.get(currentPosition).streamId + "&limit=50";
                                fetchShortEpgFallback(ONExoTvPlayerActivity.this, completeUrl, channels.get(currentPosition));
                            }
                        }
                        else
                        {
                            if(channelList == null)
                            {
                                return;
                            }
                            int currentPosition = channelList.getSelectedItemPosition();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            {
                                if(channels == null || channels.isEmpty()
                                        || currentPosition < 0)
                                {
                                    return;
                                }
                                String completeUrl = AppSettings.portalBaseUrl+AppSettings.catchupEndpoint + "?username=" + AppSettings.username + "&password=" + AppSettings.password + "&action=get_short_epg&stream_id=" + channels.get(currentPosition).streamId + "&limit=50";
                                fetchShortEpg(ONExoTvPlayerActivity.this, completeUrl, channels.get(currentPosition));
                            }
                            else
                            {
                                if(channels == null || channels.isEmpty()
                                        || currentPosition < 0)
                                {
                                    return;
                                }
                                String completeUrl = AppSettings.portalBaseUrl+AppSettings.catchupEndpoint + "?username=" + AppSettings.username + "&password=" + AppSettings.password + "&action=get_short_epg&stream_id=" + channels.get(currentPosition).streamId + "&limit=50";
                                fetchShortEpgFallback(ONExoTvPlayerActivity.this, completeUrl, channels.get(currentPosition));
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if (!epgSampleHidden) {
                    new Handler().postDelayed(selectedEpgLoader, 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Uptime of the last playChannel call; playingEpgLoader fires only once 700 ms have passed
     * since it.
     */
    public long channelTouchTime;
    /**
     * Set when playingEpgLoader has fired; playChannel clears it whenever it starts a new loader
     * chain.
     */
    public boolean playingSampleHidden;
    /**
     * Debounced guide fetch for the playing channel, started by playChannel. It polls every 100 ms
     * and, once 700 ms pass with no further channel change, hides playingSampleImg and requests
     * the short EPG for currentChannel, so zapping quickly through several channels fetches only
     * for the last one.
     */
    public Runnable playingEpgLoader = new Runnable() {
        @Override
        public void run() {
            try {
                long now = SystemClock.uptimeMillis();
                if (now - channelTouchTime > FADE_OUT_TIME) {
                    playingSampleHidden = true;
                    playingSampleImg.setVisibility(View.GONE);
                    try
                    {
                        // requestEpgModern on API 26 and up, requestEpgLegacy below; both clear
                        // the epg display fields before sending.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        {
                            String completeUrl = AppSettings.portalBaseUrl+AppSettings.catchupEndpoint + "?username=" + AppSettings.username + "&password=" + AppSettings.password + "&action=get_short_epg&stream_id=" + currentChannel.streamId + "&limit=50";
                            requestEpgModern(ONExoTvPlayerActivity.this, completeUrl, currentChannel);
                        }
                        else
                        {
                            String completeUrl = AppSettings.portalBaseUrl+AppSettings.catchupEndpoint + "?username=" + AppSettings.username + "&password=" + AppSettings.password + "&action=get_short_epg&stream_id=" + currentChannel.streamId + "&limit=50";
                            requestEpgLegacy(ONExoTvPlayerActivity.this, completeUrl, currentChannel);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
                else if (!playingSampleHidden) {
                    new Handler().postDelayed(playingEpgLoader, 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Indicators shown while a debounced loader is pending; callers read their visibility to tell
     * whether a loader chain is already polling.
     */
    public ImageView playingSampleImg;
    public ImageView epgSampleImg;

    /**
     * Uptime of the last category selection; categoryLoader waits 500 ms past it, which is shorter
     * than the 700 ms guide debounce.
     */
    public long categoryTouchTime;
    public boolean categorySampleHidden;
    /**
     * Debounced category load started by the category list's selection listener. Once 500 ms pass
     * without a new selection, it hides sampleImg and fills channels for categoryIndex. Row 0 is
     * Favourite, row 1 is History, and row n from 2 up is ChannelStore.liveCategoryList entry n -
     * 2, so row 5 loads live category 3. Nothing is loaded while fullscreen is on.
     */
    public Runnable categoryLoader = new Runnable() {
        @Override
        public void run() {
            try {
                long now = SystemClock.uptimeMillis();
                if (now - categoryTouchTime > 500) {
                    categorySampleHidden = true;
                    sampleImg.setVisibility(View.GONE);
                    try
                    {
                        if (fullscreen)
                            return;
                        // channelAdapter is built over this same Vector, so the list is cleared
                        // and refilled in place and the adapter is then notified; assigning a new
                        // Vector would leave the adapter showing the old one.
                        channels.clear();
                        if (categoryIndex == 0)
                        {
                            categoryId = "0";
                            categoryName = "Favourite";
                            ChannelStore.favorites.clear();
                            favouritesMode = true;
                            historyMode = false;
                            // Favourite entries are stored as portalBaseUrl plus channel name.
                            // Entries saved under another portal URL, or whose name no longer maps
                            // to a ChannelItem, are skipped. ChannelStore.favorites is rebuilt at
                            // the same time with the channel names.
                            for (String savedEntry : favouriteDb.getAll())
                            {
                                try
                                {
                                    if (savedEntry.startsWith(AppSettings.portalBaseUrl))
                                    {
                                        if (ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())) != null)
                                        {
                                            channels.add(ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())));
                                            ChannelStore.favorites.add(ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())).name);
                                        }
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            channelAdapter.notifyDataSetChanged();
                            channelList.invalidate();
                            channelList.setSelection(0);
                        }
                        else if (categoryIndex == 1)
                        {
                            categoryId = "1";
                            categoryName = "History";
                            favouritesMode = false;
                            historyMode = true;
                            // History is read from the last stored entry back to the first, so the
                            // list shows entries in reverse of the order getAll returns them.
                            Vector<String> savedEntries = historyStore.getAll();
                            for (int readIndex = savedEntries.size() - 1; readIndex >= 0; readIndex--)
                            {
                                String savedEntry = savedEntries.get(readIndex);
                                if (savedEntry.startsWith(AppSettings.portalBaseUrl))
                                {
                                    if (ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())) != null)
                                    {
                                        channels.add(ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())));
                                    }
                                }
                            }
                            channelAdapter.notifyDataSetChanged();
                            channelList.invalidate();
                            channelList.setSelection(0);
                        }
                        else {
                            favouritesMode = false;
                            historyMode = false;
                            Log.d(TAG, "run: else called...");
                            Category category = ChannelStore.liveCategoryList.get(categoryIndex - 2);
                            categoryId = category.categoryId;
                            categoryName = category.name;
                            // Category names containing adult or top xxx, in any case, go through
                            // showPinDialog; channels stays empty until the correct PIN is
                            // entered.
                            if (categoryName.toLowerCase().contains("adults") || category.name.toLowerCase().contains("adult") || category.name.toLowerCase().contains("top xxx")){
                                showPinDialog(category);
                            } else {
                                channels.addAll(category.channels);
                                channelAdapter.notifyDataSetChanged();
                                channelList.invalidate();
                                channelList.setSelection(0);
                            }
                        }

                        try
                        {
                            // selectedChannel follows the first row of the new list; an empty list
                            // keeps the previous value.
                            if(!channels.isEmpty())
                            {
                                selectedChannel = channels.get(0);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        try
                        {
                            // The count is refreshed here, while channelNumber keeps its last
                            // value until the channel list's selection listener fires.
                            channelCount = channels.size();
                            if (channelCounter != null)
                            {
                                channelCounter.setText("(" + channelNumber + " / " + channelCount + ")");
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if (!categorySampleHidden) {
                    // The chain stops once categorySampleHidden is true or the load has run.
                    new Handler().postDelayed(categoryLoader, 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // The forward/backward layout is never touched, so its touch time stays 0
    long forwardBackwardTouchTime() {
        return 0L;
    }

    // Updates the clock view every 20 seconds
    public Runnable clockUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                Calendar c = Calendar.getInstance();
                DateFormat df = new SimpleDateFormat("HH:mm");
                if (clockView != null) {
                    clockView.setText(df.format(c.getTime()));
                }
                // The destroyed flag set in onDestroy ends this 20 s loop; without it the Runnable
                // would keep posting after the activity is gone.
                if (!destroyed) {
                    new Handler().postDelayed(clockUpdater, REFRESH_INTERVAL);
                }
            } catch (Exception e) {
                Log.d("Tavrin", "Exception in setTime");
            }
        }
    };
    /**
     * Channels shown in the channel list. The loaders clear and refill this one Vector because
     * channelAdapter is constructed over it, and list positions and playingChannelIndex are
     * indexes into it.
     */
    public Vector<ChannelItem> channels = new Vector<>();
    /**
     * Channel last passed to playChannel; retryTask, playingEpgLoader, epgProgressUpdater,
     * onRestart and StreamStarter's staleness check all read it.
     */
    public ChannelItem currentChannel;
    /**
     * Index in channels of the playing channel, used by fullscreen Up/Down zapping and by
     * exitFullscreen to reselect the row; it is -1 until a channel is played from a list.
     */
    public int playingChannelIndex = -1;

    /**
     * favouritesMode and historyMode are always set together, at most one of them true; they
     * decide which dialog a long press shows.
     */
    public boolean favouritesMode = false;

    public boolean historyMode = false;

    public ImageView sampleImg;
    public TextView resolutionView;
    public String resolutionText;
    /**
     * Preference text; only the value yes makes StreamStarter resolve one redirect before
     * playback.
     */
    public String drillEnabled;
    public TextView clockView;
    /**
     * Preference text; only the value yes enables the guide loaders and the 8 s epgProgressUpdater
     * loop.
     */
    public String epgEnabled;
    /**
     * Created by restoreLastChannel, loadFirstCategory and the two restore helpers, each time over
     * channels; it is still null when onCreate calls refreshFavourites.
     */
    public ChannelEpgArrayAdapter channelAdapter;
    public SurfaceView surfaceView;
    /**
     * Kept so onRenderedFirstFrame can read the mapped track info.
     */
    public DefaultTrackSelector trackSelector;
    /**
     * Created lazily by startPlay through initPlayer; onPause and onDestroy release it and set it
     * back to null.
     */
    public ExoPlayer player;
    /**
     * Both bars are given a range of 0 to 100 in onCreate; updateProgramProgress writes the same
     * percentage to programProgress and epgProgress.
     */
    public SeekBar programProgress;
    public SeekBar epgProgress;
    public ListView shortEpgList, channelList;
    public EpgShortAdapter shortEpgAdapter;
    public EpgShortTvAdapter shortEpgAdapterTv;
    /**
     * Set in onDestroy; it ends the clock and EPG loops and stops StreamStarter from starting a
     * player afterwards.
     */
    public boolean destroyed;
    /**
     * Filled on the first rendered frame: video entries are labelled with their bitrate, audio and
     * text entries with their language.
     */
    public ArrayList<ChannelTrack> videoTracks;
    public ArrayList<ChannelTrack> audioTracks;
    public ArrayList<ChannelTrack> textTracks;
    public String username;
    public String password;
    public LastChannelStore lastChannelStore;
    /**
     * False until the first category selection event, so that event only flips this flag and loads
     * nothing.
     */
    public boolean categorySelected;
    /**
     * Created on the first guide request and reused by later ones.
     */
    public RequestQueue requestQueue;


    /**
     * True while the video fills the screen; both lists are unfocusable then and onKeyDown zaps
     * channels.
     */
    public boolean fullscreen;
    public static LinkedList<ChannelItem> recentChannels = new LinkedList<>();
    /**
     * Set by channelInfoHider when it hides the overlay; while it is false and the delay has not
     * passed, the hider keeps polling once a second.
     */
    public boolean channelInfoHidden = false;
    public RelativeLayout videoContainer;
    public RelativeLayout topContainer;
    public ListView categoryList;

    /**
     * Delay in ms before retryTask replays the channel after the player reports buffering or
     * ended; a player error uses a fixed 8000 ms instead.
     */
    public int retryDelayMs = 9000;
    /**
     * Replays currentChannel unless onPlayerError has given up; playChannel, the ready state and
     * the first rendered frame remove pending copies from handler.
     */
    public Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            if (!playbackWanted) return;
            playChannel(currentChannel);
        }
    };
    /**
     * Errors since the last ready state or rendered frame; the first schedules a retry and the
     * second gives up.
     */
    public int playerErrorCount;
    /**
     * Cleared only when onPlayerError gives up; taps, zapping and the constructor set it again,
     * and retryTask does nothing while it is false.
     */
    public boolean playbackWanted;
    /**
     * False between onPause and onResume; startPlay sets and prepares a media source only while it
     * is true.
     */
    public boolean resumed;
    /**
     * Uptime of the last reason to show the channel info; channelInfoHider hides the overlay 5 s
     * after it.
     */
    public long channelInfoTouchTime;
    /**
     * Category row last selected or clicked, read by categoryLoader after its debounce.
     */
    public int categoryIndex;

    /**
     * Builds the screen. It picks the TV or phone layout, reads the drill and EPG preferences,
     * sets window flags, loads the background, wires the lists and dialogs, and finally calls
     * restoreLastChannel to resume the last channel or load the first category. Exceptions are
     * caught and printed; a failure inside the large block that starts with the stores skips the
     * rest of that block, including the list listeners and restoreLastChannel.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayAdapter epgListAdapter;

        // isTablet comes from a boolean resource, so it follows the resource qualifiers that match
        // the device.
        isTablet = getResources().getBoolean(R.bool.isTablet);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        Log.d(TAG, "onCreate 11: "+isTablet + " " + displayMetrics.densityDpi + " "
                + displayMetrics.density + " " + displayMetrics.widthPixels + " " + displayMetrics.heightPixels);


        uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        // HomeActivity.isTvDevice chooses the layout here and again later for adapters and window
        // sizes, so both layouts are looked up with the same view ids.
        setContentView(HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi) ? R.layout.activity_on_exo_tv_player_tv : R.layout.activity_on_exo_tv_player);

        SharedPreferences pref = this.getSharedPreferences("backgroundPref", MODE_PRIVATE);
        // Both preference strings are compared with the text yes later, so the empty default turns
        // the feature off.
        this.drillEnabled = pref.getString("more_options_manage_drill", "");


        this.epgEnabled = pref.getString("more_options_manage_epg", "");
        // A new screen starts with no recorded errors and with playback wanted.
        playerErrorCount = 0;
        playbackWanted = true;

        // Both branches keep the screen on and go fullscreen; tablets also hide the action bar and
        // the system UI.
        if (isTablet) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(8);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            HomeActivity.hideSystemUi(this);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        //Background Drawable
        try
        {
            topContainer = (RelativeLayout) findViewById(R.id.top_relative_layout);
            // Glide loads the background drawable asynchronously; onLoadStarted and onLoadFailed
            // paint the settings background colour while it loads or when it fails.
            Glide.with(this).load(R.drawable.live_tv_back).into(new CustomTarget<Drawable>() {
                @Override
                public void onLoadCleared(Drawable drawable) { }
                @Override
                public void onResourceReady(Drawable o, Transition<? super Drawable> transition)
                {
                    topContainer.setBackground(o);
                }

                @Override
                public void onLoadStarted(Drawable errorDrawable) {
                    topContainer.setBackgroundColor(ContextCompat.getColor(ONExoTvPlayerActivity.this, R.color.colorSettingBackground));
                }

                @Override
                public void onLoadFailed(Drawable placeholder) {
                    topContainer.setBackgroundColor(ContextCompat.getColor(ONExoTvPlayerActivity.this, R.color.colorSettingBackground));
                }

            });

        }
        catch (Exception e) {
            topContainer.setBackgroundColor(ContextCompat.getColor(ONExoTvPlayerActivity.this, R.color.colorSettingBackground));

            e.printStackTrace();
        }


        DisplayMetrics convertedDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(convertedDisplayMetrics);

        Log.d(TAG, "metrics density: " + convertedDisplayMetrics.density);

        WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Snaps heights strictly between 1000 and 1400 to 1080 and those strictly between 650 and
        // 800 to 720; any other height is kept, so 1600 stays 1600.
        screenHeight = w.getDefaultDisplay().getHeight();
        Log.d(TAG, "Height: " + screenHeight);
        if (screenHeight > 1000 && screenHeight < 1400) {
            screenHeight = 1080;
        } else if (screenHeight > 650 && screenHeight < 800) {
            screenHeight = 720;
        }
        screenWidth = w.getDefaultDisplay().getWidth();
        Log.d(TAG, "Width: " + screenWidth);
        if (screenWidth > 1850 && screenWidth < 2000) {
            screenWidth = 1920;
        } else if (screenWidth > 1200 && screenWidth < 1350) {
            screenWidth = 1280;
        }

        // The short EPG list is not focusable, so D-pad navigation passes over it.
        shortEpgList = (ListView) findViewById(R.id.short_epg);
        if (HomeActivity.isTvDevice(uiModeManager, convertedDisplayMetrics.densityDpi))
        {
            // Both adapters are built over the shared epgPrograms Vector, so the list shows
            // whatever that Vector holds.
            epgListAdapter = this.shortEpgAdapterTv = new EpgShortTvAdapter(epgPrograms, this);
        }
        else
        {
            epgListAdapter = this.shortEpgAdapter = new EpgShortAdapter(epgPrograms, this);
        }

        shortEpgList.setAdapter(epgListAdapter);
        shortEpgList.setFocusable(false);

        playingSampleImg = (ImageView) findViewById(R.id.playing_sample_img);
        epgSampleImg = (ImageView) findViewById(R.id.epg_sample_img);

        //Search Button
        try {
            searchButton = (Button) findViewById(R.id.search_button);
            // Hidden at first, with SearchButtonDelayTask posted 1300 ms later; the click and key
            // listeners are attached right away.
            searchButton.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new SearchButtonDelayTask(this), 1300);
            searchButton.setOnClickListener(new SearchButtonClickListener(this));
            searchButton.setOnKeyListener(new SearchButtonKeyListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewingProgram = (TextView) findViewById(R.id.viewing_channel_program);
        viewingDesc = (TextView) findViewById(R.id.viewing_channel_desc);
        viewingChannelText = (TextView) findViewById(R.id.viewing_channel_text);
        channelCounter = (TextView) findViewById(R.id.channels_count);
        channelInfoLayout = findViewById(R.id.channel_info_layout);
        channelFullLogo = (ImageView) findViewById(R.id.channel_full_logo);
        channelFullName = (TextView) findViewById(R.id.channel_full_name);
        channelFullProgram = (TextView) findViewById(R.id.channel_full_program);
        categoryLabel = (TextView) findViewById(R.id.channels_category);
        currentProgramTime = (TextView) findViewById(R.id.current_program_date_time);
        nextProgramDesc = (TextView) findViewById(R.id.channel_next_full_program);
        nextProgramTime = (TextView) findViewById(R.id.next_program_date_time);
        programProgress = (SeekBar) findViewById(R.id.progressBar);
        programProgress.setProgress(0);
        programProgress.setMax(100);
        epgProgress = (SeekBar) findViewById(R.id.progressBar2);
        epgProgress.setProgress(0);
        epgProgress.setMax(100);

        progressCalculator = new ProgressCalculator();
        resetForwardState();
        seekLabel = (TextView) findViewById(R.id.sec_forward);
        forwardBackwardLayout = (LinearLayout) findViewById(R.id.forward_backward_layout);
        // The seek overlay starts hidden.
        forwardBackwardLayout.setVisibility(View.GONE);

        try {
            this.username = AppSettings.username;
            this.password = AppSettings.password;
            this.favouritesMode = false;
            this.resumed = true;
            this.categorySelected = false;
            if (favouriteDb == null) {
                favouriteDb = new FavoriteStore(this);

            }
            historyStore = new HistoryStore(this);
            lastChannelStore = new LastChannelStore(this);
            // Fills ChannelStore.favorites before channelAdapter exists; the no argument skips the
            // adapter refresh, which would otherwise throw on the null adapter and be caught.
            refreshFavourites("no");
            surfaceView = (SurfaceView) findViewById(R.id.surfaceView);

            Log.d(TAG, "onCreate: " + (screenWidth * 9 / 16));

            // The surface starts unfocusable so D-pad focus stays on the lists; enterFullscreen
            // makes it focusable.
            surfaceView.clearFocus();
            surfaceView.setFocusable(false);

            // Tapping the video toggles between the small window and fullscreen.
            surfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
            public void onClick(View v) {
                    if (!fullscreen) {
                        enterFullscreen();
            } else {
                        exitFullscreen();
                    }


                }
            });
            categoryList = (ListView) findViewById(R.id.cat_list);
            channelList = (ListView) findViewById(R.id.chan_list);
            sampleImg = (ImageView) findViewById(R.id.sample_img);
            resolutionView = (TextView) findViewById(R.id.channel_resolution);
            videoContainer = (RelativeLayout) findViewById(R.id.video_view_rl);

            //Clock view
            try {
                // The clock shows the time at once and then every 20 s through clockUpdater.
                clockView = (TextView) findViewById(R.id.vod_date_time);
                Calendar c = Calendar.getInstance();
                DateFormat df = new SimpleDateFormat("HH:mm");
                clockView.setText(df.format(c.getTime()));
                new Handler().postDelayed(clockUpdater, REFRESH_INTERVAL);
            } catch (Exception e) {
                e.printStackTrace();
            }


            dateFormat = new SimpleDateFormat(dateFormatPattern);
            timeFormat = new SimpleDateFormat(timeFormatPattern);
            // ZoneId.of throws if AppSettings.timeZone is not a valid zone id; the catch around
            // this block then skips every step after it, including the list listeners and
            // restoreLastChannel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                zoneId = ZoneId.of(AppSettings.timeZone);
                localZoneId = ZoneId.of(TimeZone.getDefault().getID());
                zonedTimeFormatter = DateTimeFormatter.ofPattern(timeFormatPattern);
                zonedDateFormatter = DateTimeFormatter.ofPattern(dateFormatPattern);
                Log.d(TAG, "onCreate: " + AppSettings.timeZone + " " + zoneId + " " + localZoneId);
            }

            // Right from the category list jumps to the first channel. The search button is made
            // unfocusable for 500 ms so the focus move does not land on it. Returning false lets
            // the list handle the key as well.
            categoryList.setOnKeyListener(new View.OnKeyListener() {
                @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            try {
                                searchButton.setFocusable(false);

                    new Handler().postDelayed(new Runnable()
                    {
                                    @Override
                        public void run()
                        {
                                        searchButton.setFocusable(true);
                                    }
                                }, 500);

                                channelList.setSelection(0);
                                channelList.requestFocus();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    return false;
                }
            });

            // Left returns focus to the categories. Up and Down record the direction and, with the
            // guide enabled, start or extend the debounced fetch for the highlighted channel. The
            // key is not consumed, so the list still moves its selection, and the fetch reads the
            // selected row only when the loader fires.
            channelList.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            try {
                                categoryList.requestFocus();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            try {
                                lastKeyAction = keyDownMarker;
                                if(epgEnabled.equals("yes"))
                        {
                                    // A visible indicator means a loader chain is already polling,
                                    // so only the touch time is pushed forward; otherwise a new
                                    // chain is started.
                                    if (epgSampleImg.getVisibility() == View.VISIBLE)
                                    {
                                        epgSampleTouchTime = SystemClock.uptimeMillis();
                            } else {
                                        epgSampleHidden = false;
                                        new Handler().postDelayed(selectedEpgLoader, 100);
                                        epgSampleTouchTime = SystemClock.uptimeMillis();
                                        epgSampleImg.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
                    {
                        if(event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    try
                    {
                        lastKeyAction = keyUpMarker;
                                if(epgEnabled.equals("yes"))
                        {
                                    if (epgSampleImg.getVisibility() == View.VISIBLE)
                            {
                                        epgSampleTouchTime = SystemClock.uptimeMillis();
                            } else {
                                        epgSampleHidden = false;
                                        new Handler().postDelayed(selectedEpgLoader, 100);
                                        epgSampleTouchTime = SystemClock.uptimeMillis();
                                        epgSampleImg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }

                    return false;
                }
            });

        // Category rows come from ChannelStore.categoryNames(); restoreLastChannel relies on row
        // positions matching that list's indexes.
        if (HomeActivity.isTvDevice(uiModeManager, convertedDisplayMetrics.densityDpi))
            {
                categoryList.setAdapter(new TextItemArrayAdapter(ONExoTvPlayerActivity.this, ChannelStore.categoryNames(), 0));
            }
            else
            {
                categoryList.setAdapter(new CategoryAdapter(ONExoTvPlayerActivity.this, ChannelStore.categoryNames(), 0));
            }
            // The guide progress loop first runs 3 s after creation and then every 8 s.
            if(epgEnabled.equals("yes"))
        {
                new Handler().postDelayed(epgProgressUpdater, 3000);
            }
            // Selecting a category row updates the label at once but loads channels through the
            // debounced categoryLoader.
            categoryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    try
                    {
                        Log.d(TAG, "onItemSelected: catlist...");

                        //Adding Category Name to the Channel List
                        TextView categoryNameView = (TextView) view.findViewById(R.id.cat_name);
                        if(categoryNameView!=null)
                        {
                            if(categoryLabel != null)
                                categoryLabel.setText(""+categoryNameView.getText().toString());
                        }
                        // The first selection event after creation only sets categorySelected;
                        // later ones start or extend the 500 ms debounce.
                        if(categorySelected)
                        {
                            categoryIndex = position;

                            if(sampleImg.getVisibility() == View.VISIBLE)
                        {
                                categoryTouchTime = SystemClock.uptimeMillis();
                            } else {
                                categorySampleHidden = false;
                                new Handler().postDelayed(categoryLoader, 100);
                                categoryTouchTime = SystemClock.uptimeMillis();
                                sampleImg.setVisibility(View.VISIBLE);
                            }
                        }
                        categorySelected = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // A tap in fullscreen only leaves fullscreen. Otherwise, tapping the channel that is
        // already playing and ready enters fullscreen instead of restarting the stream, and any
        // other tap plays the tapped row.
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (fullscreen) {
                            exitFullscreen();
                            return;
                        }
                        if (longPressing) return;
                        ChannelItem channelChosen = channels.get(position);

                        playbackWanted = true;
                        if (channelChosen != null)
                        {
                            // Counts as the same channel when the numbers match and the tapped
                            // name is contained in the current name, ignoring case, or when the
                            // names are equal ignoring case; a current channel Sports HD numbered
                            // 12 matches a tapped Sports numbered 12.
                            if (currentChannel != null &&
                                    (
                                            (
                                                    currentChannel.number != null
                                                            &&
                                                            currentChannel.number.equalsIgnoreCase(channelChosen.number)
                                                            &&
                                                            currentChannel.name.toLowerCase().contains(channelChosen.name.toLowerCase())

                                            )
                                                    ||
                                                    (
                                                            currentChannel.name.equalsIgnoreCase(channelChosen.name)
                                                    )

                                    )
                            ) {
                                // If the player is not ready yet, the tap falls through and
                                // restarts the same channel.
                                if(player != null && player.getPlaybackState() == Player.STATE_READY)
                                {
                                    enterFullscreen();
                                    return;
                                }
                        }
                        }

                        Log.d("Tavrin", "ijkVideoView Starts ");
                        // playingChannelIndex follows the tapped row so fullscreen zapping
                        // continues from it.
                        playingChannelIndex = position;
                        channelChosen = channels.get(position);

                        playChannel(channelChosen);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Highlighting a row only updates selectedChannel, the counter and the channel name
            // label; nothing plays until a click.
            channelList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        ChannelItem obj = channels.get(position);
                        selectedChannel = obj;
                        try
        {
                            channelNumber = position + 1;

                            if (channelCounter != null) {
                                channelCounter.setText("(" + channelNumber + " / " + channelCount + ")");
                            }
            } catch (Exception e) {
                            e.printStackTrace();
                        }


                        viewingChannelText.setText(obj.name);


            } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // A long press opens a favourites or history dialog for the channel. In categories whose
        // names look adult it shows a toast instead and consumes the event; the dialog cases
        // return false.
        channelList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                longPressing = true;

                // The test reads categoryName, the name of the list now loaded; the Favourite and
                // History lists contain none of these words.
                if (categoryName.contains("adults") || categoryName.toLowerCase().contains("adult") || categoryName.contains("ADULT") || categoryName.contains("ADULTS") || categoryName.contains("xxx") || categoryName.contains("XXX") || categoryName.contains("porn") || categoryName.contains("PORN") || categoryName.contains("18+") || categoryName.equalsIgnoreCase("FOR ADULTS") || categoryName.equalsIgnoreCase("ADULTS")) {
                    Toast.makeText(ONExoTvPlayerActivity.this, getResources().getString(R.string.cannot_add_to_fav), Toast.LENGTH_SHORT).show();
                    // longPressing is released only after 800 ms, so a click that follows the long
                    // press is still ignored.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            longPressing = false;
                        }
                    }, 800);
                    return true;
                } else {
                    ChannelItem channelChosen = channels.get(position);

                    if (channelChosen != null) {
                        pendingChannelName = channelChosen.name;
                        final Dialog confirmDialog = new Dialog(ONExoTvPlayerActivity.this);
                        View promptView = getLayoutInflater().inflate(R.layout.app_fav_dialog, null);
                        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        confirmDialog.setContentView(promptView);
                        try {
                            confirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TextView favText = (TextView) promptView.findViewById(R.id.fav_text);

                        final Button okButton = (Button) promptView.findViewById(R.id.dialog_okay);

                        Button cancelButton = (Button) promptView.findViewById(R.id.dialog_cancel);
                        // In the History list, confirming removes the channel from the history
                        // store and rebuilds the list in the same reversed order categoryLoader
                        // uses.
                        if (historyMode) {
                            okButton.setText(getResources().getString(R.string.remove));
                            favText.setText(getResources().getString(R.string.do_you_want_to_remove_channels) + pendingChannelName + getResources().getString(R.string.from_recents));
                            // The dialog cannot be cancelled, so longPressing is reset only
                            // through one of its two buttons.
                            confirmDialog.setCancelable(false);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        historyStore.remove(AppSettings.portalBaseUrl+pendingChannelName);
                                        // The list is rebuilt from the store after the removal, so
                                        // entries whose names no longer resolve drop out as well.
                                        channels.clear();
                                        Vector<String> savedEntries = historyStore.getAll();
                                        for (int readIndex = savedEntries.size() - 1; readIndex >= 0; readIndex--) {
                                            String savedEntry = savedEntries.get(readIndex);
                                            if (savedEntry.startsWith(AppSettings.portalBaseUrl)) {
                                                if (ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())) != null) {
                                                    channels.add(ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())));
                                                }
                                            }
                                    }
                                        channelAdapter.notifyDataSetChanged();
                                        channelList.invalidate();
                                        channelList.setSelection(0);
                                        try {
                                            // After a removal row 1 is reported and the counter
                                            // shows 1 / new size.
                                            channelNumber = 1;

                                            channelCount = channels.size();
                                            if (channelCounter != null) {
                                                channelCounter.setText(channelNumber + " / " + channelCount);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        longPressing = false;
                                        if (confirmDialog.isShowing()) {
                                            confirmDialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        longPressing = false;

                                        if (confirmDialog.isShowing()) {
                                            confirmDialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

        }
    });
                        } else if (favouritesMode) {
                            // In the Favourite list, confirming removes the favourite and rebuilds
                            // both channels and ChannelStore.favorites from the store.
                            okButton.setText(getResources().getString(R.string.remove));
                            favText.setText(getResources().getString(R.string.do_you_want_to_remove_channels) + pendingChannelName + getResources().getString(R.string.from_favourites));
                            confirmDialog.setCancelable(false);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        favouriteDb.remove(AppSettings.portalBaseUrl+pendingChannelName);
                                        channels.clear();
                                        ChannelStore.favorites.clear();
                                        for (String savedEntry : favouriteDb.getAll()) {
                                            if (savedEntry.startsWith(AppSettings.portalBaseUrl)) {
                                                if (ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())) != null) {
                                                    channels.add(ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())));
                                                    ChannelStore.favorites.add(ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())).name);
                                                }
                                            }
                                }
                                        Log.d(TAG, "onClick: " + channels.size());
                                        channelAdapter.notifyDataSetChanged();
                                        channelList.invalidate();
                                        categoryList.clearFocus();
                                        Toast.makeText(getBaseContext(), getResources().getString(R.string.removed_from_favourites), Toast.LENGTH_LONG).show();

                                        longPressing = false;
                                        if (confirmDialog.isShowing()) {
                                            confirmDialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            });

                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try
                                    {
                                        longPressing = false;

                                        if(confirmDialog.isShowing())
                                        {
                                            confirmDialog.dismiss();
                                        }

                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        else
                        {
                            // In any other list the dialog toggles: it offers removal when the
                            // name is already a favourite and addition otherwise, and the ok
                            // button checks the store again when pressed.
                            if (favouriteDb.getAll().contains(AppSettings.portalBaseUrl+pendingChannelName))
                            {
                                okButton.setText(getResources().getString(R.string.remove));
                                favText.setText(getResources().getString(R.string.do_you_want_to_remove_channels) + pendingChannelName + getResources().getString(R.string.from_favourites));
                        }
                        else
                        {
                                okButton.setText(getResources().getString(R.string.add));
                                favText.setText(getResources().getString(R.string.do_you_want_to_add_channel) + pendingChannelName + getResources().getString(R.string.to_favourite));
                            }

                            confirmDialog.setCancelable(false);

                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v)
                                {
                                    try
                                    {
                                        if (favouriteDb.getAll().contains(AppSettings.portalBaseUrl+pendingChannelName))
                                        {
                                            favouriteDb.remove(AppSettings.portalBaseUrl+pendingChannelName);
                                            Toast.makeText(getBaseContext(), getResources().getString(R.string.removed_from_favourites), Toast.LENGTH_LONG).show();
                                }
                                        else
                                        {
                                            Log.d("Tavrin", "channel is added to Db " + AppSettings.portalBaseUrl.length() + " " + AppSettings.portalBaseUrl + pendingChannelName);
                                            favouriteDb.add(AppSettings.portalBaseUrl+pendingChannelName);
                                            Toast.makeText(getBaseContext(), getResources().getString(R.string.added_to_favourites), Toast.LENGTH_LONG).show();
                                }
                                        // Rebuilds the favourite names and redraws the channel
                                        // list with them, without reloading the category.
                                        refreshFavourites("yes");
                                        longPressing = false;
                                        if (confirmDialog.isShowing()) {
                                            confirmDialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            });

                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        longPressing = false;

                                        if (confirmDialog.isShowing()) {
                                            confirmDialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        confirmDialog.show();

                    }
                }


                return false;

        }
        });

            // A click loads the category at once, without the selection debounce, and sets
            // categoryIndex; the row mapping and the PIN rule are the same as in categoryLoader.
            categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try
                    {
                        if (fullscreen)
                            return;
                        categoryIndex = position;
                        channels.clear();
                        if (position == 0)
                        {
                            categoryId = "0";
                            categoryName = "Favourite";
                            ChannelStore.favorites.clear();
                            favouritesMode = true;
                            historyMode = false;
                            for (String savedEntry : favouriteDb.getAll())
                            {
                                try
                                {
                                    if (savedEntry.startsWith(AppSettings.portalBaseUrl))
                                    {
                                        if (ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())) != null)
                                        {
                                            channels.add(ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())));
                                            ChannelStore.favorites.add(ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())).name);
                                        }
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            channelAdapter.notifyDataSetChanged();
                            channelList.invalidate();
                            channelList.setSelection(0);
                        }
                        else if (position == 1)
                        {
                            categoryId = "1";
                            categoryName = "History";
                            favouritesMode = false;
                            historyMode = true;
                            Vector<String> savedEntries = historyStore.getAll();
                            for (int readIndex = savedEntries.size() - 1; readIndex >= 0; readIndex--)
                            {
                                String savedEntry = savedEntries.get(readIndex);
                                if (savedEntry.startsWith(AppSettings.portalBaseUrl))
                                {
                                    if (ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())) != null)
                                    {
                                        channels.add(ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())));
                                    }
                                }
                            }
                            channelAdapter.notifyDataSetChanged();
                            channelList.invalidate();
                            channelList.setSelection(0);
                        }
                        else {
                            favouritesMode = false;
                            historyMode = false;
                            Log.d(TAG, "run: else called...");
                            Category category = ChannelStore.liveCategoryList.get(position - 2);
                            categoryId = category.categoryId;
                            categoryName = category.name;
                            if (categoryName.toLowerCase().contains("adults") || category.name.toLowerCase().contains("adult") || category.name.toLowerCase().contains("top xxx")){
                                showPinDialog(category);
                            } else {
                                channels.addAll(category.channels);
                                channelAdapter.notifyDataSetChanged();
                                channelList.invalidate();
                                channelList.setSelection(0);
                            }
                        }

                        try
                        {
                            if(!channels.isEmpty())
                            {
                                selectedChannel = channels.get(0);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        try
                        {
                            channelCount = channels.size();
                            if (channelCounter != null)
                            {
                                channelCounter.setText("(" + channelNumber + " / " + channelCount + ")");
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            // Runs after every list listener is attached, since it may select rows and start
            // playback.
            restoreLastChannel();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The short EPG adapters display this Vector, and epgProgressUpdater treats its element 0 as
     * the programme on air.
     */
    public Vector<EpgItem> epgPrograms = new Vector<>();
    /**
     * Row under the D-pad highlight, distinct from currentChannel, the one playing.
     */
    public ChannelItem selectedChannel;
    public ProgressCalculator progressCalculator;
    private final static int REFRESH_INTERVAL = 20000;
    /**
     * Quiet time in ms before a debounced guide fetch fires.
     */
    private final static int FADE_OUT_TIME = 700;
    private final static int TIME_TO_SHOW_FORWARD_BACKWARD = 1000;
    /**
     * Time in ms the channel info overlay stays up after its last touch.
     */
    private final static int TIME_TO_SHOW_CHANNEL_INFO = 5000;
    public TextView channelFullName;
    public TextView channelFullProgram;
    /**
     * Both are cleared by the short-EPG fetches before each request.
     */
    public String pendingEpgTitle = null;
    public String pendingEpgStart = null;
    public SimpleDateFormat clockFormat = new SimpleDateFormat(timeFormatPattern);
    /**
     * clockParser turns hour:minute text into a Date on the epoch day in the default zone, so
     * programme times compare as points within one day.
     */
    public SimpleDateFormat clockParser = new SimpleDateFormat(timeFormatPattern);


    /**
     * Reopens the last watched channel from LastChannelStore. Favourite and History go to their
     * own helpers; any other category is looked up by id, and its channel is found by name. The
     * category and channel rows are then selected, fullscreen is entered and the channel plays.
     * When a lookup fails it falls back to loadFirstCategory, and the numbered log texts tell
     * which check failed.
     */
    public final void restoreLastChannel() {
        try {
            String lastStreamId;
            Category category;
            this.channels.clear();
            // lastStreamId first holds the saved category id and later only the text logged for
            // each fallback.
            lastStreamId = lastChannelStore.getCategoryId();
            if (lastStreamId != null && !lastStreamId.isEmpty()) {
                Log.d(TAG, "onCreate: reload...");
                String savedCategoryId = lastChannelStore.getCategoryId();
                String savedCategoryName = lastChannelStore.getCategoryName();
                String savedChannelName = lastChannelStore.getChannelName();
                // Any empty saved field returns at once, with channels cleared and no category
                // loaded.
                if (savedCategoryId == null || savedCategoryId.isEmpty() ||
                        savedCategoryName == null || savedCategoryName.isEmpty() || savedChannelName == null || savedChannelName.isEmpty()) {
                    return;
                }
                Log.d(TAG, "onCreate: " + savedCategoryId);
                Log.d(TAG, "onCreate: " + savedCategoryName);
                Log.d(TAG, "onCreate: " + savedChannelName);
                if (savedCategoryName.equalsIgnoreCase("Favourite")) {
                    restoreFavourites(savedChannelName);
                    return;
                } else if (savedCategoryName.equalsIgnoreCase("History")) {
                    restoreHistory(savedChannelName);
                    return;
                }
                category = Category.byId.get(savedCategoryId);
                if (category != null) {
                    this.channels.addAll(category.channels);
                    this.channelCount = category.channels.size();
                    this.categoryId = category.categoryId;
                    this.categoryName = category.name;
                    // The row layout follows the device type: the Android TV one or the
                    // phone/tablet one.
                    if (HomeActivity.isTvDevice((UiModeManager) getSystemService(UI_MODE_SERVICE), displayMetrics.densityDpi)) {
                        this.channelAdapter = new ChannelEpgArrayAdapter(ONExoTvPlayerActivity.this, R.layout.text_item_androidtv, this.channels);
                    } else {
                        this.channelAdapter = new ChannelEpgArrayAdapter(ONExoTvPlayerActivity.this, R.layout.text_item7, this.channels);
                    }
                    this.channelAdapter.notifyDataSetChanged();
                    this.channelList.setAdapter(this.channelAdapter);
                    if (channels != null) {
                        int selectIndex = -1;
                        for (int i = 0; i < channels.size(); i++) {
                            if (channels.get(i).name.equals(savedChannelName)) {
                                selectIndex = i;
                                break;
                            }
                        }
                        if (selectIndex != -1) {
                            Log.d(TAG, "onCreate channel index: " + selectIndex);
                            playingChannelIndex = selectIndex;
                            categoryLabel.setText("" + category.name);
                            try {
                                channelNumber = selectIndex + 1;
                                channelCount = channels.size();
                                if (channelCounter != null) {
                                    channelCounter.setText("(" + channelNumber + " / " + channelCount + ")");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The category row is the saved name's index in
                            // ChannelStore.categoryNames(), the same list that feeds the category
                            // adapter.
                            int catIndex = ChannelStore.categoryNames().indexOf(savedCategoryName);
                            Log.d(TAG, "onCreate: cat index: " + catIndex);
                            if (catIndex != -1) {
                                categoryList.setSelection(catIndex);
                            }
                            ChannelItem chItem = channels.get(selectIndex);
                            if (chItem != null) {
                                channelList.setSelection(selectIndex);
                                // enterFullscreen runs first, so the restored channel starts full
                                // screen with the info overlay shown.
                                enterFullscreen();
                                playChannel(chItem);
                                return;
                            }
                            lastStreamId = "Fresh Load: 1";
                            Log.d(TAG, lastStreamId);
                            loadFirstCategory();
                            return;
                        }
                        lastStreamId = "Fresh Load: 2";
                        Log.d(TAG, lastStreamId);
                        loadFirstCategory();
                        return;
                    }
                    lastStreamId = "Fresh Load: 3";
                    Log.d(TAG, lastStreamId);
                    loadFirstCategory();
                    return;
                }
                lastStreamId = "Fresh Load: 4";
                Log.d(TAG, lastStreamId);
                loadFirstCategory();
                return;
            }
            lastStreamId = "Fresh Load: 5";
            Log.d(TAG, lastStreamId);
            loadFirstCategory();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Fallback start. It selects category row 2, the first live category after Favourite and
     * History, shows ChannelStore.liveCategoryList entry 0 and plays its first channel. An empty
     * category list throws inside the try and nothing loads.
     */
    public final void loadFirstCategory() {
        try
        {
            channels.clear();
            categoryList.requestFocus();
            categoryList.setSelection(2);
            Category category = ChannelStore.liveCategoryList.get(0);
            channels.addAll(category.channels);
            channelCount = category.channels.size();
            this.categoryId = category.categoryId;
            this.categoryName = category.name;
            if (HomeActivity.isTvDevice((UiModeManager) getSystemService(UI_MODE_SERVICE), displayMetrics.densityDpi))
            {
                channelAdapter = new ChannelEpgArrayAdapter(ONExoTvPlayerActivity.this, R.layout.text_item_androidtv, channels);
            }
            else
            {
                channelAdapter = new ChannelEpgArrayAdapter(ONExoTvPlayerActivity.this, R.layout.text_item7, channels);
            }

            channelAdapter.notifyDataSetChanged();
            this.channelList.setAdapter(this.channelAdapter);
            if (category.channels != null && !category.channels.isEmpty())
            {
                // Playback starts at index 0 so zapping begins at the top of the list.
                playingChannelIndex = 0;
                playChannel(category.channels.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts playback of a channel. It cancels a pending retry, records the channel as last
     * watched, builds the stream URL from AppSettings.baseUrl, username, password and streamId,
     * and starts it on a StreamStarter thread. It then marks the channel current, starts the
     * debounced guide fetch, adds it to history and updates the name and logo. A null channel does
     * nothing.
     */
    public final void playChannel(ChannelItem chItem) {
        if (chItem != null) {
            if (epgProgress != null) {
                epgProgress.setProgress(0);
            }
            // A retry left from the previous channel would otherwise replay currentChannel shortly
            // after the switch.
            handler.removeCallbacks(retryTask);
            String channelTitle = chItem.name;
            try {
                if (lastChannelStore != null && categoryId != null && categoryName != null && channelTitle != null) {
                    // Channels from categories whose names look adult are not saved as the last
                    // channel, so a restart does not reopen them.
                    if (!(categoryName.contains("adults") || categoryName.toLowerCase().contains("adult") || categoryName.contains("ADULT") || categoryName.contains("ADULTS") || categoryName.contains("xxx") || categoryName.contains("XXX") || categoryName.contains("porn") || categoryName.contains("PORN") || categoryName.contains("18+") || categoryName.equalsIgnoreCase("FOR ADULTS") || categoryName.equalsIgnoreCase("ADULTS"))) {
                        lastChannelStore.save(categoryId, categoryName, channelTitle);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For base URL B, user U, password P and stream id 42 the URL is B/U/P/42.
            String url = AppSettings.baseUrl + "/" + username + "/" + password + "/" + chItem.streamId;

            // The redirect lookup does network I/O, so it runs off the UI thread; StreamStarter
            // posts the actual start back to the UI thread.
            Thread starter = new Thread(new StreamStarter(this, url, chItem));
            starter.start();

            Log.d("Tavrin", "ijkVideoView Actually Starts ");
            // Set after the thread starts but before its UI-thread callback can run, since that
            // callback is queued behind this method on the main thread; the callback plays only if
            // its channel is still this one.
            currentChannel = chItem;
            try {
                if (epgEnabled.equals("yes")) {
                    if (playingSampleImg.getVisibility() == View.VISIBLE) {
                        channelTouchTime = SystemClock.uptimeMillis();
            } else {
                        playingSampleHidden = false;
                        new Handler().postDelayed(playingEpgLoader, 100);
                        channelTouchTime = SystemClock.uptimeMillis();
                        playingSampleImg.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                addToHistory(chItem.name);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Shown as number, a dot and the name, for example 12. Sports.
            channelFullName.setText(chItem.number + ". " + chItem.name);

            try {
                // An empty logo text loads the placeholder; otherwise the placeholder is shown
                // while loading and on error.
                if (chItem.logo.isEmpty()) {
                    Glide.with(this).load(R.drawable.placefinal2).into(channelFullLogo);
                } else {
                    Glide.with(this).load(chItem.logo).placeholder(R.drawable.placefinal2).error(R.drawable.placefinal2).into(channelFullLogo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("Tavrin", "at the end of play LiveChannels ");
        }
    }

    /**
     * Adds the channel name, prefixed with portalBaseUrl, to the history store unless the current
     * category name looks adult or the entry is already stored. playChannel passes a channel name
     * as the argument.
     */
    public final void addToHistory(String streamId)
    {
        try
        {
            if(historyStore != null)
            {
                if (categoryName.contains("adults") || categoryName.toLowerCase().contains("adult") || categoryName.contains("ADULT") || categoryName.contains("ADULTS")
                        || categoryName.contains("xxx") || categoryName.contains("XXX") || categoryName.contains("porn") || categoryName.contains("PORN")
                        || categoryName.contains("18+") || categoryName.equalsIgnoreCase("FOR ADULTS") || categoryName.equalsIgnoreCase("ADULTS"))
                {
                    //Do not store history if adult category
                }
                else
                {
                    // Duplicates are not added, so replaying a channel does not create a second
                    // entry.
                    if (!historyStore.getAll().contains(AppSettings.portalBaseUrl+streamId))
                    {
                        historyStore.add(AppSettings.portalBaseUrl+streamId);
                     }
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stretches the surface and its container to the parent with no margins, gives the surface
     * focus and makes both lists unfocusable, so D-pad keys reach onKeyDown for zapping and back.
     * It then shows the channel info overlay with its 5 s hide timer and hides the system UI.
     */
    public final void enterFullscreen() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        RelativeLayout.LayoutParams surfaceLayoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        surfaceLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        surfaceLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        surfaceLayoutParams.alignWithParent = true;
        surfaceLayoutParams.leftMargin = 0;
        surfaceLayoutParams.topMargin = 0;
        surfaceLayoutParams.rightMargin = 0;
        surfaceView.setLayoutParams(surfaceLayoutParams);
        surfaceView.setFocusable(true);
        surfaceView.requestFocus();

        RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        containerLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        containerLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        containerLayoutParams.alignWithParent = true;
        containerLayoutParams.leftMargin = 0;
        containerLayoutParams.topMargin = 0;
        containerLayoutParams.rightMargin = 0;
        videoContainer.setLayoutParams(containerLayoutParams);

        categoryList.setFocusable(false);
        channelList.setFocusable(false);

        fullscreen = true;
        // A visible overlay already has a hider polling, so only its touch time is refreshed.
        if (channelInfoLayout.getVisibility() == View.VISIBLE) {
            channelInfoTouchTime = SystemClock.uptimeMillis();
        } else {
            channelInfoHidden = false;
            new Handler().postDelayed(channelInfoHider, 1000);
            channelInfoTouchTime = SystemClock.uptimeMillis();
            channelInfoLayout.setVisibility(View.VISIBLE);
        }
        HomeActivity.hideSystemUi(this);
    }

    /**
     * Returns to the small video window. It reselects the playing row, sizes surface and container
     * to 515 x 290 dp on TV devices or 622 x 350 dp elsewhere, hides the overlay and gives focus
     * back to the channel list.
     */
    public final void exitFullscreen() {
        //Play in normal mode again.
        try {
            // Guarded because playingChannelIndex may come from a list that has since been
            // replaced by a shorter one.
            if (playingChannelIndex < channels.size()) {
                channelList.setSelection(playingChannelIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        RelativeLayout.LayoutParams surfaceLayoutParams;
        //Small Screen
        if (HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi)) {
            // Sizes are dp scaled by density: at density 2 the TV window is 1030 x 580 pixels and
            // the other one 1244 x 700.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            surfaceLayoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
            surfaceLayoutParams.width = (int) (515 * displayMetrics.density);
            surfaceLayoutParams.height = (int) (290 * displayMetrics.density);
        }
        //For other Devices
        else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            surfaceLayoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
            surfaceLayoutParams.width = (int) (622 * displayMetrics.density);
            surfaceLayoutParams.height = (int) (350 * displayMetrics.density);
        }
        channelInfoLayout.setVisibility(View.GONE);
        surfaceView.setLayoutParams(surfaceLayoutParams);
        surfaceView.clearFocus();
        // The surface gives up focus so D-pad keys go to the lists again.
        surfaceView.setFocusable(false);

        RelativeLayout.LayoutParams containerLayoutParams;
        //Small Screen
        if (HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi)) {
            containerLayoutParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
            containerLayoutParams.width = (int) (515 * displayMetrics.density);
            containerLayoutParams.height = (int) (290 * displayMetrics.density);
        }
        //For other Devices
        else {
            containerLayoutParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
            containerLayoutParams.width = (int) (622 * displayMetrics.density);
            containerLayoutParams.height = (int) (350 * displayMetrics.density);
        }

        videoContainer.setLayoutParams(containerLayoutParams);

        categoryList.setFocusable(true);
        channelList.setFocusable(true);

        fullscreen = false;
        channelList.requestFocus();
        HomeActivity.hideSystemUi(this);
    }

    /**
     * Builds an ExoPlayer with default load control and adaptive track selection, renders it into
     * surfaceView and attaches two listeners. One drives retries from state changes and errors;
     * the other collects tracks on the first rendered frame. startPlay calls this whenever player
     * is null.
     */
    public final void initPlayer() {
        DefaultLoadControl loadControl = new DefaultLoadControl();

        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        this.trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
        player = new ExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        player.clearVideoSurface();
        // Bind the player to the view.
        player.setVideoSurfaceView(surfaceView);

        player.addListener(new Player.Listener() {

            @Override
            public void onShuffleModeEnabledChanged(boolean isLoading) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters error) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // Buffering and ended both reach postDelayed below and arm a replay after
                // retryDelayMs (9 s), while reaching ready cancels it; a stream that stays
                // buffering for 9 s is therefore started again.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        if (player == null || currentChannel == null) {
                            return;
                        }
                        handler.removeCallbacks(retryTask);
                        break;
                    case Player.STATE_READY:
                        playerErrorCount = 0;
                        handler.removeCallbacks(retryTask);
                        if (videoContainer != null) {
                            videoContainer.setVisibility(View.GONE);
                        }

                        if(player != null)
                        {
                            if(resolutionView != null)
                            {
                                try
                                {
                                    // Shown as width x height from the current video format; a
                                    // null format throws, is caught and leaves the old text.
                                    resolutionText = ""+player.getVideoFormat().width+" x "+player.getVideoFormat().height;
                                    resolutionView.setText(resolutionText);

                                    try
                                    {
                                        if (currentChannel != null) {
                                            // MacRegistrar.checkResolution receives the video
                                            // width.
                                            MacRegistrar.checkResolution(player.getVideoFormat().width);
                                            currentChannel.name.contains("HEVC");
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                            }
                        }
                        return;
                    case Player.STATE_ENDED:
                        if (player == null || currentChannel == null) {
                            return;
                        }
                        Log.e(TAG, "onPlayerStateChanged: ENDDDDDDD");
                        break;
                    // Idle and any other state leave a pending retry as it is.
                    default:
                        return;
                }
                handler.postDelayed(retryTask, retryDelayMs);
            }


            // The first error since the last good state flashes the channel info for 2 s and
            // retries in 8 s. The second gives up with a toast and clears playbackWanted, so
            // retryTask stays idle until the user picks a channel again.
            @Override
            public void onPlayerError(PlaybackException error) {
                Log.e(TAG, "onPlayerError: called " + playerErrorCount + " " + playbackWanted);
                try {
                    if (!playbackWanted)
                        return;
                    if (player == null || currentChannel == null) {
                        return;
                    }
                    // Post-increment: with a count of 0 the test passes and the count becomes 1;
                    // with 1 it fails, so exactly one retry is made between good states.
                    if (playerErrorCount++ < 1) {
                        playbackWanted = true;
                        if (channelInfoLayout.getVisibility() == View.GONE) {
                            channelInfoLayout.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    channelInfoLayout.setVisibility(View.GONE);
                                }
                            }, 2000);
                        }

                        handler.postDelayed(retryTask, 8000);

                    } else {
                        playbackWanted = false;
                        handler.removeCallbacks(retryTask);
                        playerErrorCount = 0;
                        Toast.makeText(ONExoTvPlayerActivity.this, getResources().getString(R.string.stream_error), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTracksChanged(Tracks tracks) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPositionDiscontinuity(int i) {

            }

            @Override
            public void onRepeatModeChanged(int i) {

            }
        });

        // A rendered frame also counts as recovery: it resets the error count and cancels a
        // pending retry.
        player.addListener(new Player.Listener() {
            @Override
            public void onSurfaceSizeChanged(int width, int height) {

            }

            @Override
            public void onRenderedFirstFrame() {

                Log.e(TAG, "play");
                playerErrorCount = 0;
                handler.removeCallbacks(retryTask);
                if (videoContainer != null)
                videoContainer.setVisibility(View.GONE);

                // Walks each renderer, track group and track and sorts the formats by renderer
                // type; CEA-608 captions are left out of the text tracks.
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                textTracks = new ArrayList<>();
                audioTracks = new ArrayList<>();
                videoTracks = new ArrayList<>();
                if (mappedTrackInfo != null) {
                    for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                        TrackGroupArray rendererTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                        for (int groupIndex = 0; groupIndex < rendererTrackGroups.length; groupIndex++) {
                            TrackGroup trackGroup = rendererTrackGroups.get(groupIndex);
                            for (int ii = 0; ii < trackGroup.length; ii++) {
                                Format videoFormat = trackGroup.getFormat(ii);
                                switch (player.getRendererType(rendererIndex)) {
                                    case C.TRACK_TYPE_VIDEO:
                                        videoTracks.add(new ChannelTrack(groupIndex, rendererTrackGroups, rendererIndex, String.valueOf(videoFormat.bitrate)));
                                        break;
                                    case C.TRACK_TYPE_AUDIO:
                                        audioTracks.add(new ChannelTrack(groupIndex, rendererTrackGroups, rendererIndex, videoFormat.language));
                                        break;
                                    case C.TRACK_TYPE_TEXT:
                                        if (!videoFormat.sampleMimeType.equals("application/cea-608")) {
                                            textTracks.add(new ChannelTrack(groupIndex, rendererTrackGroups, rendererIndex, videoFormat.language));
                                        }
                                        break;
                                }
                            }
                        }
                    }
                    // When text tracks exist, an entry with group and renderer index -1 is put
                    // first, ahead of the real tracks.
                    if (textTracks.size() > 0) {
                        textTracks.add(0, new ChannelTrack(-1, null, -1, "dddddd"));
                    }
                }

            }

        });
    }

    /**
     * Polls every second and hides the channel info once TIME_TO_SHOW_CHANNEL_INFO (5 s) has
     * passed since channelInfoTouchTime; showing the overlay again pushes that time forward
     * instead of starting a second chain.
     */
    public Runnable channelInfoHider = new Runnable() {
        @Override
        public void run() {
            try {
                long now = SystemClock.uptimeMillis();
                if (now - channelInfoTouchTime > TIME_TO_SHOW_CHANNEL_INFO) {
                    channelInfoHidden = true;
                    if (channelInfoLayout != null) {
                        channelInfoLayout.setVisibility(View.GONE);
                    }
            } else if (!channelInfoHidden) {
                    new Handler().postDelayed(channelInfoHider, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Static form of the show-or-extend step: extend the timer when the overlay is visible,
     * otherwise show it and start a hider chain.
     */
    public static void toggleChannelInfo(ONExoTvPlayerActivity activity)
    {
        try
        {
            if (activity.channelInfoLayout.getVisibility() == View.VISIBLE)
            {
                activity.channelInfoTouchTime = SystemClock.uptimeMillis();
            }
            else {
                activity.channelInfoHidden = false;
                new Handler().postDelayed(activity.channelInfoHider, 1000);
                activity.channelInfoTouchTime = SystemClock.uptimeMillis();
                activity.channelInfoLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In fullscreen, Up plays the next channel in channels and Down the previous one, replaying
     * the current channel at either end, and shows the info overlay. Back first hides a visible
     * overlay, then leaves fullscreen on the next press, and outside fullscreen finishes the
     * activity. Other keys, and Up/Down after zapping, go on to the default handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        //Go Up
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && fullscreen) {
            try {
                // A new user action re-enables retries after an earlier give-up.
                playbackWanted = true;
                ChannelItem nextChannel;
                // At index 4 of 10 channels, Up plays index 5; at index 9 it replays the current
                // channel.
                if (playingChannelIndex + 1 < channels.size()) {
                    playingChannelIndex++;
                    nextChannel = channels.get(playingChannelIndex);
                } else {
                    nextChannel = currentChannel;
        }

                playChannel(nextChannel);
                if (fullscreen) {
                    if (channelInfoLayout.getVisibility() == View.VISIBLE) {
                        channelInfoTouchTime = SystemClock.uptimeMillis();
                    } else {
                        channelInfoHidden = false;
                        new Handler().postDelayed(channelInfoHider, 1000);
                        channelInfoTouchTime = SystemClock.uptimeMillis();
                        channelInfoLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        //Go Down
        else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && fullscreen) {
            try {
                playbackWanted = true;
                ChannelItem prevChannel;
                // At index 0, Down replays the current channel instead of wrapping.
                if (playingChannelIndex - 1 >= 0) {
                    playingChannelIndex--;
                    prevChannel = channels.get(playingChannelIndex);
                } else {
                    prevChannel = currentChannel;
                }

                playChannel(prevChannel);
                if (fullscreen) {
                    if (channelInfoLayout.getVisibility() == View.VISIBLE) {
                        channelInfoTouchTime = SystemClock.uptimeMillis();
        } else
                    {
                        channelInfoHidden = false;
                        new Handler().postDelayed(channelInfoHider, 1000);
                        channelInfoTouchTime = SystemClock.uptimeMillis();
                        channelInfoLayout.setVisibility(View.VISIBLE);
    }
}

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fullscreen) {
                // We want to stay fullscreen if the channel info is visible,
                // but exit out if it's hidden.
                if (channelInfoLayout.getVisibility() == View.VISIBLE) {
                    channelInfoLayout.setVisibility(View.GONE);
                } else {
                    exitFullscreen();
    }
                // Back is consumed in fullscreen, so from there it never finishes the activity.
                return true;
            } else {
                finish();
            }


        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleWrapper before the activity uses it.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult req=" + requestCode + ", res=" + resultCode);
        // Request code 12219 replays the current channel with resumed set, since the pause before
        // the other screen released the player.
        if (requestCode == 12219) {
            this.resumed = true;
            playChannel(currentChannel);
        }
    }

    /**
     * Rebuilds ChannelStore.favorites, the names of favourite channels known under this portal,
     * from favouriteDb. Only the argument yes, in any case, then redraws the channel list; any
     * other value returns after the rebuild.
     */
    public final void refreshFavourites(String isFavouriteChanged)
    {
        try
        {
            if(favouriteDb != null)
            {
                ChannelStore.favorites.clear();
                Log.d(TAG, "updateFavouriteChNameList: clear...");
                for (String savedEntry : favouriteDb.getAll())
                {
                    try
                    {
                        if (savedEntry.startsWith(AppSettings.portalBaseUrl))
                        {
                            if (ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())) != null)
                            {
                                ChannelStore.favorites.add(ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())).name);
                                Log.d(TAG, "updateFavouriteChNameList: please...");
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            if(!isFavouriteChanged.equalsIgnoreCase("yes"))
            {
                return;
            }

            Log.d(TAG, "updateFavouriteChIdsList: called... "+ ChannelStore.favorites.size());
            channelAdapter.notifyDataSetChanged();
            channelList.invalidate();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            }
        }


    /**
     * Restores the Favourite list as the current category. It rebuilds the list from favouriteDb,
     * selects category row 0 and the saved channel, enters fullscreen and plays it. If the store
     * is missing, the list is empty or the channel is no longer a favourite, loadFirstCategory
     * runs instead.
     */
    public final void restoreFavourites(String selectChannel)
    {
        try
    {
            favouritesMode = true;
            historyMode = false;
            channels.clear();
            ChannelStore.favorites.clear();


            // categoryId and categoryName are set before playChannel runs, so the channel is saved
            // again under Favourite.
            categoryId = "0";
            categoryName = "Favourite";
            categoryLabel.setText("Favourite");
            if(favouriteDb != null)
            {
                for (String savedEntry : favouriteDb.getAll())
                {
                    try
                    {
                        if (savedEntry.startsWith(AppSettings.portalBaseUrl))
                        {
                            if (ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())) != null)
                            {
                                channels.add(ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())));
                                ChannelStore.favorites.add(ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())).name);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                Log.d(TAG, "Fav Fresh Load: 5");
                loadFirstCategory();
                return;
            }

            if (channels != null && !channels.isEmpty())
            {
                int selectIndex = -1;
                if (HomeActivity.isTvDevice((UiModeManager) getSystemService(UI_MODE_SERVICE), displayMetrics.densityDpi))
                {
                    channelAdapter = new ChannelEpgArrayAdapter(ONExoTvPlayerActivity.this, R.layout.text_item_androidtv, channels);
                }
                else
                {
                    channelAdapter = new ChannelEpgArrayAdapter(ONExoTvPlayerActivity.this, R.layout.text_item7, channels);
                }

                channelAdapter.notifyDataSetChanged();
                channelList.setAdapter(channelAdapter);
                for (int i = 0; i < channels.size(); i++)
                {
                    // Matched by exact, case-sensitive name, the key the stores use.
                    if (channels.get(i).name.equals(selectChannel))
                    {
                        selectIndex = i;
                        break;
                    }
                }
                if(selectIndex != -1)
                {
                    playingChannelIndex = selectIndex;
                    // Row 0 of the category list is Favourite.
                    categoryList.setSelection(0);
                    ChannelItem chItem = channels.get(selectIndex);
                    if (chItem != null)
                    {
                        channelList.setSelection(selectIndex);
                        enterFullscreen();
                        playChannel(chItem);
                        try
                        {
                            channelNumber = selectIndex + 1;
                            channelCount = channels.size();
                            if (channelCounter != null)
                            {
                                channelCounter.setText("(" + channelNumber + " / " + channelCount + ")");
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        return;
                    }
                    Log.d(TAG, "Fav Fresh Load: 1");
                    loadFirstCategory();
                    return;
                }
            }
            Log.d(TAG, "Fav Fresh Load: 2");
            loadFirstCategory();
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Restores the History list the same way: rebuild in reversed store order, select category row
     * 1 and the saved channel, enter fullscreen and play; any miss falls back to
     * loadFirstCategory.
     */
    public final void restoreHistory(String selectChannel)
    {
        try
    {
            favouritesMode = false;
            historyMode = true;
            channels.clear();
            categoryId = "1";
            categoryName = "History";
            categoryLabel.setText("History");
            if(historyStore != null)
            {
                Vector<String> savedEntries = historyStore.getAll();
                for (int readIndex = savedEntries.size() - 1; readIndex >= 0; readIndex--)
                {
                    String savedEntry = savedEntries.get(readIndex);
                    if (savedEntry.startsWith(AppSettings.portalBaseUrl))
                    {
                        if (ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())) != null)
                        {
                            channels.add(ChannelItem.byName.get(savedEntry.substring(AppSettings.portalBaseUrl.length())));
                        }
                    }
                }
            }
            else
            {
                Log.d(TAG, "His Fresh Load: 5");
                loadFirstCategory();
                return;
            }

            if (channels != null && !channels.isEmpty())
            {
                int selectIndex = -1;
                if (HomeActivity.isTvDevice((UiModeManager) getSystemService(UI_MODE_SERVICE), displayMetrics.densityDpi))
                {
                    channelAdapter = new ChannelEpgArrayAdapter(ONExoTvPlayerActivity.this, R.layout.text_item_androidtv, channels);
                }
                else
                {
                    channelAdapter = new ChannelEpgArrayAdapter(ONExoTvPlayerActivity.this, R.layout.text_item7, channels);
                }
                channelAdapter.notifyDataSetChanged();
                channelList.setAdapter(channelAdapter);
                for (int i = 0; i < channels.size(); i++)
                {
                    if (channels.get(i).name.equals(selectChannel))
                    {
                        selectIndex = i;
                        break;
                    }
                }
                if(selectIndex != -1)
                {
                    playingChannelIndex = selectIndex;
                    // Row 1 of the category list is History.
                    categoryList.setSelection(1);
                    ChannelItem chItem = channels.get(selectIndex);
                    if (chItem != null)
                    {
                        channelList.setSelection(selectIndex);
                        enterFullscreen();
                        playChannel(chItem);
                        try
        {
                            channelNumber = selectIndex + 1;
                            channelCount = channels.size();
                            if (channelCounter != null) {
                                channelCounter.setText("(" + channelNumber + " / " + channelCount + ")");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    Log.d(TAG, "His Fresh Load: 1");
                    loadFirstCategory();
                    return;
                }
            }
            Log.d(TAG, "His Fresh Load: 2");
            loadFirstCategory();
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Asks for the parental PIN before showing a locked category. The entry must equal
     * AppSettings.parentPassword exactly, without trimming; then the category's channels are added
     * to channels, the list scrolls to the top and the dialog closes. A wrong or blank entry shows
     * a toast and keeps the dialog open.
     */
    public final void showPinDialog(final Category category)
            {
        try {
            final Dialog infoDialog = new Dialog(this);

            View dialogView = this.getLayoutInflater().inflate(R.layout.lock_dialog, null);

            final EditText pinLock = (EditText) dialogView.findViewById(R.id.lock_et);
            Button okButton = (Button) dialogView.findViewById(R.id.lock_ok_button);
            Button cancelButton = (Button) dialogView.findViewById(R.id.lock_cancel_button);

            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            infoDialog.setContentView(dialogView);
            try {
                infoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {

                    // Blank means empty or whitespace only, for example three spaces; such input
                    // is never compared with the PIN.
                    if (!pinLock.getText().toString().equals("") && !pinLock.getText().toString().trim().isEmpty())
                    {
                        //Check for pinLock Status
                        if (AppSettings.parentPassword.equals(pinLock.getText().toString()))
                        {
                            channels.addAll(category.channels);
                            channelAdapter.notifyDataSetChanged();
                            channelList.invalidate();
                            channelList.setSelection(0);
                            if (infoDialog.isShowing())
                            {
                                infoDialog.dismiss();
                            }
                    } else {
                            Toast.makeText(ONExoTvPlayerActivity.this, getResources().getString(R.string.incorrect_pin), Toast.LENGTH_SHORT).show();
                }
                    } else {
                        Toast.makeText(ONExoTvPlayerActivity.this, getResources().getString(R.string.field_cannot_empty), Toast.LENGTH_SHORT).show();
                    }

        }
    });
            cancelButton.setOnClickListener(new OldCancelDialogClickListener(infoDialog));

            infoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
}

    /**
     * Opens the search dialog in the TV or phone layout. Ok with blank text shows a toast and
     * keeps the dialog; otherwise the dialog closes and searchChannel replaces the channel list
     * with the matches.
     */
    public final void showSearchDialog()
    {
        try
        {
        final Dialog infoDialog = new Dialog(this);

            View dialogView;

            if( HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi))
            {
                dialogView = this.getLayoutInflater().inflate(R.layout.live_tv_search_dialog, null);
        }
            else
            {
                dialogView = this.getLayoutInflater().inflate(R.layout.live_search_dialog, null);
        }


        final EditText searchEditText = (EditText) dialogView.findViewById(R.id.search_et);
        Button okButton = (Button) dialogView.findViewById(R.id.search_ok_button);
        Button cancelButton = (Button) dialogView.findViewById(R.id.search_cancel_button);

        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(dialogView);
            try
            {
                infoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            catch (Exception e)
            {
            e.printStackTrace();
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                    if (searchEditText != null && searchEditText.getText().toString().trim().isEmpty())
                    {
                        Toast.makeText(ONExoTvPlayerActivity.this, getResources().getString(R.string.no_text_found_to_search), Toast.LENGTH_SHORT).show();
                }
                    else
                    {
                        if (infoDialog.isShowing())
                        {
                            infoDialog.dismiss();
                        }
                        searchChannel(searchEditText.getText().toString(), screenHeight);
                }


            }
        });

        cancelButton.setOnClickListener(new OldDismissDialogClickListener(infoDialog));
        infoDialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
}

    /**
     * Replaces channels with each channel from ChannelStore.allChannels whose name contains the
     * text, ignoring case, and that is not skipped below; sport matches both Eurosport 1 and
     * SPORTS HD. Empty text leaves the list unchanged.
     */
    private void searchChannel(String searchText, int screenHeight)
    {
        try {
            if (searchText.length() != 0)
            {
                this.channels.clear();
                for (ChannelItem chItem : ChannelStore.allChannels)
                {
                    // channels of a category that asks the PIN are not listed here
                    Category category = Category.byId.get(chItem.categoryId);
                    if (category != null && (category.name.toLowerCase().contains("adults") || category.name.toLowerCase().contains("adult") || category.name.toLowerCase().contains("top xxx"))) continue;
                    if (chItem.name.toLowerCase().contains(searchText.toLowerCase())) {
                        channels.add(chItem);
                    }
                }

                // Only the adapter is notified; the list selection and the counter keep their
                // previous values.
                channelAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
    }


    }

    /**
     * Sends the short-EPG request for the highlighted channel through the shared Volley queue;
     * ShortEpgListener and ShortEpgErrorListener handle the answer. Like the other three request
     * methods, it is synchronized on the activity, so their resets of the shared fields do not
     * interleave.
     */
    public static void fetchShortEpg(ONExoTvPlayerActivity activity, String completeUrl, ChannelItem channelItem) {
        synchronized (activity) {
            try {
                // requestCalendar, nowCalendar and currentDate are refreshed with the current time
                // on every call.
                activity.requestCalendar = Calendar.getInstance();
                activity.nowCalendar = Calendar.getInstance();
                activity.currentDate = activity.dateFormat.format(activity.nowCalendar.getTime());
                activity.timeFormat.format(activity.nowCalendar.getTime());

                if (activity.requestQueue == null) {
                    activity.requestQueue = Volley.newRequestQueue(activity);
                }

                activity.pendingEpgTitle = null;
                activity.pendingEpgStart = null;
                activity.epgStatus = "";
                Request<String> request = new StringRequest(
                        Request.Method.GET,
                        completeUrl,
                        new ShortEpgListener(activity, channelItem),
                        new ShortEpgErrorListener()
                );
                // 4000 ms timeout, no retries, backoff multiplier 1; caching is off so each call
                // reaches the server.
                request.setRetryPolicy(new DefaultRetryPolicy(4000, 0, 1f));
                request.setShouldCache(false);
                activity.requestQueue.add(request);
            } catch (Exception e) {
                e.printStackTrace();
    }
           }
    }
    /**
     * Reset to empty before each guide request.
     */
    public String epgStatus;
    /**
     * Same request as fetchShortEpg, but answered by ShortEpgFallbackListener; the callers choose
     * it below API 26.
     */
    public static void fetchShortEpgFallback(ONExoTvPlayerActivity activity, String completeUrl, ChannelItem channelItem) {
        synchronized (activity)
        {
        try {
                activity.requestCalendar = Calendar.getInstance();
                activity.nowCalendar = Calendar.getInstance();
                activity.currentDate = activity.dateFormat.format(activity.nowCalendar.getTime());
                activity.timeFormat.format(activity.nowCalendar.getTime());

            if (activity.requestQueue == null) {
                activity.requestQueue = Volley.newRequestQueue(activity);
            }

            activity.pendingEpgTitle = null;
            activity.pendingEpgStart = null;
                activity.epgStatus = "";
                Request<String> request = new StringRequest(
                        Request.Method.GET,
                        completeUrl,
                        new ShortEpgFallbackListener(activity, channelItem),
                        new ShortEpgFallbackErrorListener()
                );
                request.setRetryPolicy(new DefaultRetryPolicy(4000, 0, 1f));
                request.setShouldCache(false);
                activity.requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        }

    }

    /**
     * Works out how far the programme in epgItem has run and writes the percentage to both
     * progress bars. Start, now and end are hour:minute texts parsed onto one day, so a programme
     * that crosses midnight gets a negative duration and is handled by the inner branch. Each
     * difference is split into hours, minutes and seconds and then recombined, which gives back
     * the whole-second difference with its sign.
     */
    public static void updateProgramProgress(ONExoTvPlayerActivity activity, EpgItem epgItem) {
        try {
            Calendar c = Calendar.getInstance();
            activity.epgStartText = String.valueOf(epgItem.start);
            activity.nowText = activity.clockParser.format(c.getTime());
            activity.endText = String.valueOf(epgItem.end);

            Date startDateTime = activity.clockParser.parse(activity.epgStartText);
            Date nowDateTime = activity.clockParser.parse(activity.nowText);
            Date endDateTime = activity.clockParser.parse(activity.endText);

            int progress;
            // Taken only when the start text contains PM and the now text AM; elapsed is then one
            // day minus (start - now), counting from start through midnight.
            if ((activity.epgStartText.contains("PM") || activity.epgStartText.contains("pm")) && (activity.nowText.contains("AM") || activity.nowText.contains("am"))) {
                // Program started before midnight and it is now past midnight
                long differenceInMillis = startDateTime.getTime() - nowDateTime.getTime();
                int hours = (int) (differenceInMillis / 3600000L);
                int minutes = (int) (differenceInMillis / 60000L) % 60;
                long seconds = (int) (differenceInMillis / 1000L) % 60;
                long elapsedSeconds = 86400L - (TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes) + seconds);

                differenceInMillis = endDateTime.getTime() - startDateTime.getTime();
                hours = (int) (differenceInMillis / 3600000L);
                minutes = (int) (differenceInMillis / 60000L) % 60;
                seconds = (int) (differenceInMillis / 1000L) % 60;
                long durationMillis = (86400L - (TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes) + seconds)) * 1000L;

                progress = activity.progressCalculator.percentage(elapsedSeconds * 1000L, durationMillis);
            } else {
                // Start 20:00, now 20:30 and end 21:00 give 1,800,000 ms elapsed of a 3,600,000 ms
                // duration for ProgressCalculator.percentage.
                long differenceInMillis = nowDateTime.getTime() - startDateTime.getTime();
                int hours = (int) (differenceInMillis / 3600000L);
                int minutes = (int) (differenceInMillis / 60000L) % 60;
                long seconds = (int) (differenceInMillis / 1000L) % 60;
                long elapsedSeconds = TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes) + seconds;

                differenceInMillis = endDateTime.getTime() - startDateTime.getTime();
                hours = (int) (differenceInMillis / 3600000L);
                minutes = (int) (differenceInMillis / 60000L) % 60;
                seconds = (int) (differenceInMillis / 1000L) % 60;
                long durationMillis = (TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes) + seconds) * 1000L;
                long elapsedMillis = elapsedSeconds * 1000L;

                // Start 23:00, end 01:00, now 00:30: duration is -79,200,000 ms and elapsed
                // -81,000,000 ms, which plus one day is 5,400,000. 24:00 parses leniently to the
                // next midnight, so beforeMidnight is 3,600,000 and the span 7,200,000, giving
                // 5,400,000 of 7,200,000.
                if (durationMillis < 0) {
                    // Program ends after midnight
                    if (elapsedMillis < 0) elapsedMillis += 86400000L;
                    long beforeMidnight = activity.clockParser.parse("24:00").getTime() - startDateTime.getTime();
                    long programSpan = endDateTime.getTime() - activity.clockParser.parse("00:00").getTime() + beforeMidnight;
                    progress = activity.progressCalculator.percentage(elapsedMillis, programSpan);
                } else {
                    progress = activity.progressCalculator.percentage(elapsedMillis, durationMillis);
                }
            }
            activity.programProgress.setProgress(progress);
            activity.epgProgress.setProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same calculation as updateProgramProgress, but it writes only programProgress and, outside
     * the PM/AM branch, also stores the percentage in channelItem.progress; a null channel does
     * nothing.
     */
    public static void updateChannelProgress(ONExoTvPlayerActivity activity, EpgItem epgItem, ChannelItem channelItem) {
        if (channelItem != null) {
            try {
                Calendar c = Calendar.getInstance();
                activity.epgStartText = String.valueOf(epgItem.start);
                activity.nowText = activity.clockParser.format(c.getTime());
                activity.endText = String.valueOf(epgItem.end);

                Date startDateTime = activity.clockParser.parse(activity.epgStartText);
                Date nowDateTime = activity.clockParser.parse(activity.nowText);
                Date endDateTime = activity.clockParser.parse(activity.endText);

                if ((activity.epgStartText.contains("PM") || activity.epgStartText.contains("pm")) && (activity.nowText.contains("AM") || activity.nowText.contains("am"))) {
                    // Program started before midnight and it is now past midnight
                    long differenceInMillis = startDateTime.getTime() - nowDateTime.getTime();
                    int hours = (int) (differenceInMillis / 3600000L);
                    int minutes = (int) (differenceInMillis / 60000L) % 60;
                    long seconds = (int) (differenceInMillis / 1000L) % 60;
                    long elapsedSeconds = 86400L - (TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes) + seconds);

                    differenceInMillis = endDateTime.getTime() - startDateTime.getTime();
                    hours = (int) (differenceInMillis / 3600000L);
                    minutes = (int) (differenceInMillis / 60000L) % 60;
                    seconds = (int) (differenceInMillis / 1000L) % 60;
                    long durationMillis = (86400L - (TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes) + seconds)) * 1000L;

                    int progress = activity.progressCalculator.percentage(elapsedSeconds * 1000L, durationMillis);
                    activity.programProgress.setProgress(progress);
                } else {
                    long differenceInMillis = nowDateTime.getTime() - startDateTime.getTime();
                    int hours = (int) (differenceInMillis / 3600000L);
                    int minutes = (int) (differenceInMillis / 60000L) % 60;
                    long seconds = (int) (differenceInMillis / 1000L) % 60;
                    long elapsedSeconds = TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes) + seconds;

                    differenceInMillis = endDateTime.getTime() - startDateTime.getTime();
                    hours = (int) (differenceInMillis / 3600000L);
                    minutes = (int) (differenceInMillis / 60000L) % 60;
                    seconds = (int) (differenceInMillis / 1000L) % 60;
                    long durationMillis = (TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes) + seconds) * 1000L;
                    long elapsedMillis = elapsedSeconds * 1000L;

                    int progress;
                    if (durationMillis < 0) {
                        // Program ends after midnight
                        if (elapsedMillis < 0) elapsedMillis += 86400000L;
                        long beforeMidnight = activity.clockParser.parse("24:00").getTime() - startDateTime.getTime();
                        long programSpan = endDateTime.getTime() - activity.clockParser.parse("00:00").getTime() + beforeMidnight;
                        progress = activity.progressCalculator.percentage(elapsedMillis, programSpan);
                    } else {
                        progress = activity.progressCalculator.percentage(elapsedMillis, durationMillis);
                    }
                    activity.programProgress.setProgress(progress);
                    // The channel keeps its own percentage, available to code that renders the
                    // channel rows.
                    channelItem.progress = progress;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the short EPG for the playing channel, answered by PlayingEpgListener;
     * playingEpgLoader and epgProgressUpdater use it on API 26 and up.
     */
    public static void requestEpgModern(ONExoTvPlayerActivity activity, String completeUrl, ChannelItem channelItem) {
        synchronized (activity) {
            try {
                activity.requestCalendar = Calendar.getInstance();
                activity.nowCalendar = Calendar.getInstance();
                activity.currentDate = activity.dateFormat.format(activity.nowCalendar.getTime());
                activity.timeFormat.format(activity.nowCalendar.getTime());

                if (activity.requestQueue == null) {
                    activity.requestQueue = Volley.newRequestQueue(activity);
                }

                // Reset the pending EPG display fields for the new request
                activity.epgTitle = null;
                activity.epgStart = null;
                activity.epgEnd = null;
                activity.epgDesc = null;
                activity.epgNextTitle = null;
                activity.epgNextStart = null;
                activity.epgStatus = "";
                Request<String> request = new StringRequest(
                        Request.Method.GET,
                        completeUrl,
                        new PlayingEpgListener(activity, channelItem),
                        new PlayingEpgErrorListener()
                );
                // Same timeout, retry and cache settings as the highlighted-channel requests.
                request.setRetryPolicy(new DefaultRetryPolicy(4000, 0, 1f));
                request.setShouldCache(false);
                activity.requestQueue.add(request);
            } catch (Exception e) {
                e.printStackTrace();
    }
           }
    }
    /**
     * Counterpart of requestEpgModern answered by PlayingEpgFallbackListener, used below API 26.
     */
    public static void requestEpgLegacy(ONExoTvPlayerActivity activity, String completeUrl, ChannelItem channelItem)
    {
        synchronized (activity)
        {
        try {
                activity.requestCalendar = Calendar.getInstance();
                activity.nowCalendar = Calendar.getInstance();
                activity.currentDate = activity.dateFormat.format(activity.nowCalendar.getTime());
                activity.timeFormat.format(activity.nowCalendar.getTime());

            if (activity.requestQueue == null)
            {
                activity.requestQueue = Volley.newRequestQueue(activity);
            }

            activity.epgTitle = null;
            activity.epgStart = null;
            activity.epgEnd = null;
            activity.epgDesc = null;
            activity.epgNextTitle = null;
            activity.epgNextStart = null;
                activity.epgStatus = "";
                Request<String> request = new StringRequest(
                        Request.Method.GET,
                        completeUrl,
                        new PlayingEpgFallbackListener(activity, channelItem),
                        new PlayingEpgFallbackErrorListener()
                );
                request.setRetryPolicy(new DefaultRetryPolicy(4000, 0, 1f));
                request.setShouldCache(false);
                activity.requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        }

    }
    /**
     * Details of the playing programme; requestEpgModern and requestEpgLegacy clear them before
     * each request.
     */
    public String epgTitle, epgStart, epgEnd, epgDesc, epgNextTitle, epgNextStart;

    /**
     * Texts of the last progress calculation, shared by the static progress helpers and
     * epgProgressUpdater.
     */
    public String epgStartText, nowText, endText;
    /**
     * Runs every 8 s while the guide is enabled. When the first programme in epgPrograms ends at
     * the current minute, the playing EPG is requested again; then the guide bar is set to that
     * programme's progress. The end time is compared per minute and the loop ticks every 8 s, so
     * the refetch can fire on several ticks within that minute.
     */
    public Runnable epgProgressUpdater = new Runnable() {

        @Override
        public void run() {

            try {
                if (currentChannel != null && epgPrograms != null && !epgPrograms.isEmpty()) {
                    Calendar c = Calendar.getInstance();

                    // Compared as hour:minute text, so 21:00 matches on any tick from 21:00:00 to
                    // 21:00:59.
                    if (epgPrograms.get(0).end.equalsIgnoreCase(clockParser.format(c.getTime()))) {
                        Log.d(TAG, "run: update please...");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            requestEpgModern(ONExoTvPlayerActivity.this, AppSettings.portalBaseUrl+AppSettings.catchupEndpoint + "?username=" + AppSettings.username + "&password=" + AppSettings.password + "&action=get_short_epg&stream_id=" + currentChannel.streamId + "&limit=50", currentChannel);
                    } else {
                            requestEpgLegacy(ONExoTvPlayerActivity.this, AppSettings.portalBaseUrl+AppSettings.catchupEndpoint + "?username=" + AppSettings.username + "&password=" + AppSettings.password + "&action=get_short_epg&stream_id=" + currentChannel.streamId + "&limit=50", currentChannel);
                    }
                }

                    if (!epgPrograms.isEmpty())
                    {
                        epgStartText = String.valueOf(epgPrograms.get(0).start);
                        nowText = clockParser.format(c.getTime());
                        endText = String.valueOf(epgPrograms.get(0).end);

                        Date startDateTime = clockParser.parse(epgStartText);
                        Date nowDateTime = clockParser.parse(nowText);
                        Date endDateTime = clockParser.parse(endText);

                        int progress;
                        if ((epgStartText.contains("PM") || epgStartText.contains("pm")) && (nowText.contains("AM") || nowText.contains("am"))) {
                            // Program started before midnight and it is now past midnight
                            long differenceInMillis = startDateTime.getTime() - nowDateTime.getTime();
                            int hours = (int) (differenceInMillis / 3600000L);
                            int minutes = (int) (differenceInMillis / 60000L) % 60;
                            long seconds = (int) (differenceInMillis / 1000L) % 60;
                            long elapsedSeconds = 86400L - (TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes) + seconds);

                            differenceInMillis = endDateTime.getTime() - startDateTime.getTime();
                            hours = (int) (differenceInMillis / 3600000L);
                            minutes = (int) (differenceInMillis / 60000L) % 60;
                            seconds = (int) (differenceInMillis / 1000L) % 60;
                            long durationMillis = (86400L - (TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes) + seconds)) * 1000L;

                            progress = progressCalculator.percentage(elapsedSeconds * 1000L, durationMillis);
            } else {

                            long differenceInMillis = nowDateTime.getTime() - startDateTime.getTime();
                            int hours = (int) (differenceInMillis / 3600000L);
                            int minutes = (int) (differenceInMillis / 60000L) % 60;
                            long seconds = (int) (differenceInMillis / 1000L) % 60;
                            long elapsedSeconds = TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes) + seconds;

                            differenceInMillis = endDateTime.getTime() - startDateTime.getTime();
                            hours = (int) (differenceInMillis / 3600000L);
                            minutes = (int) (differenceInMillis / 60000L) % 60;
                            seconds = (int) (differenceInMillis / 1000L) % 60;
                            long durationMillis = (TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes) + seconds) * 1000L;
                            long elapsedMillis = elapsedSeconds * 1000L;

                            if (durationMillis < 0) {
                                // Program ends after midnight
                                if (elapsedMillis < 0) elapsedMillis += 86400000L;
                                long beforeMidnight = clockParser.parse("24:00").getTime() - startDateTime.getTime();
                                long programSpan = endDateTime.getTime() - clockParser.parse("00:00").getTime() + beforeMidnight;
                                progress = progressCalculator.percentage(elapsedMillis, programSpan);
                            } else {
                                progress = progressCalculator.percentage(elapsedMillis, durationMillis);
                            }
        }
                        epgProgress.setProgress(progress);

        }
}
} catch (Exception e) {
                e.printStackTrace();
}
            // Rescheduled outside the try, so one failed tick does not stop the loop; only
            // onDestroy does.
            if (!destroyed) new Handler().postDelayed(epgProgressUpdater, 8000);

    }
    };

    /**
     * Sets destroyed first so the clock, the guide loop and any StreamStarter still in flight
     * stop, then stops and releases the player.
     */
    @Override
    public final void onDestroy() {
        destroyed = true;

        if (player != null)
        {
            player.stop();
            player.release();
            player = null;


        }
        super.onDestroy();

    }

    /**
     * Releases the player on each pause and clears resumed; startPlay creates a new player later.
     */
    @Override
    public final void onPause() {
        super.onPause();
        try
        {
            resumed = false;
            if (player != null)
            {
                player.stop();
                player.release();
                player = null;


            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only re-enables startPlay's prepare step; playback restarts through onRestart or
     * onActivityResult.
     */
    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // onRestart plays the channel again, and its retries with it
        handler.removeCallbacks(retryTask);
    }

    /**
     * Replays currentChannel when the activity comes back from stopped. If the category is named
     * exactly FOR ADULTS or ADULTS, in any case, it loads the first category instead.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        try {
            ChannelItem chItem = currentChannel;
            if (chItem != null) {
                if (categoryName != null) {
                    if (categoryName.equalsIgnoreCase("FOR ADULTS") || categoryName.equalsIgnoreCase("ADULTS")) {
                        loadFirstCategory();
                        return;
                    }
                    this.resumed = true;
                    chItem = currentChannel;
                } else {
                    this.resumed = true;
                }
                playChannel(chItem);
    }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runnable for a background thread: it optionally resolves one redirect of the stream URL,
     * then moves to the UI thread to call startPlay.
     */
    public final class StreamStarter implements Runnable {

        public ONExoTvPlayerActivity activity;
        public String url;
        public ChannelItem channel;

        public StreamStarter(ONExoTvPlayerActivity playerActivity, String url, ChannelItem channel) {
            this.activity = playerActivity;
            this.url = url;
            this.channel = channel;

    }
        @Override
        public final void run() {
            // drillEnabled is read from the enclosing activity, since this is an inner class.
            if (drillEnabled.equals("yes")) {
                url = this.activity.getRedirectedUrl(url);
}
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // a channel chosen since then plays instead; a screen left meanwhile builds no player
                    if (channel == activity.currentChannel && !activity.destroyed) {
                        activity.startPlay(url);
                    }


}
            });
}
}

    /**
     * Turns a resolved URL into an ExoPlayer media source and starts it. A player is created if
     * onPause released the old one. The source type comes from the last path segment: HLS for
     * names containing m3u8 or m3u, DASH for mpd, progressive otherwise, so a segment 42.m3u8 goes
     * to HLS and a bare 42 is progressive.
     */
    private void startPlay(String resolvedStreamUrl) {
        try {
            if (player == null) {
                initPlayer();
            }
            // Stops whatever the reused player was playing before the new source is set.
            player.stop();

            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();

            // The bandwidth meter is attached as the transfer listener, so transfers through this
            // data source feed its estimate.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();


            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this,
                    httpDataSourceFactory).setTransferListener(bandwidthMeter);
            MediaSource videoSource;

            new DefaultExtractorsFactory().createExtractors();
            Uri videoUri = Uri.parse(resolvedStreamUrl);
            String lastSegment = videoUri.getLastPathSegment();
            if (lastSegment.contains("m3u8") || lastSegment.contains("m3u") || lastSegment.contains("M3U8") || lastSegment.contains("M3U")) {
                DefaultHlsExtractorFactory defaultHlsExtractorFactory = new DefaultHlsExtractorFactory();
                HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
                factory.setExtractorFactory(defaultHlsExtractorFactory);
                videoSource = factory.createMediaSource(MediaItem.fromUri(resolvedStreamUrl));
            }
            else if (lastSegment.contains("mpd") || lastSegment.contains("MPD"))
            {
                DashMediaSource.Factory factory = new DashMediaSource.Factory(dataSourceFactory);

                videoSource = factory.createMediaSource(MediaItem.fromUri(resolvedStreamUrl));
            } else {
                DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                // Progressive streams use the default extractors and re-check whether to continue
                // loading every 1,048,576 bytes (1 MiB).
                ProgressiveMediaSource progressiveSource = new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory)
                        .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy).setContinueLoadingCheckIntervalBytes(1024 * 1024)
                        .createMediaSource(MediaItem.fromUri(resolvedStreamUrl));
                videoSource = progressiveSource;
            }
            // While paused no source is set; onRestart or onActivityResult call playChannel again
            // later.
            if (this.resumed) {
                player.setMediaSource(videoSource);
                player.prepare();

                player.setPlayWhenReady(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String getRedirectedUrl(String url) {
        try {
            URL originalUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) originalUrl.openConnection();
            // A fixed User-Agent header is sent with this probe.
            conn.setRequestProperty("User-Agent", "cardimumtea");
            conn.setInstanceFollowRedirects(false);
            conn.connect();
            conn.setReadTimeout(5000);

            int status = conn.getResponseCode();

            Log.v(TAG, " - Status: " + status);

            String resolvedUrl = url;
            switch (status) {
            case HttpURLConnection.HTTP_OK:
                break;
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_MOVED_TEMP:
            case HttpURLConnection.HTTP_SEE_OTHER:
                // Only this first hop is followed; a Location that redirects again is returned as
                // it is.
                String newUrl = conn.getHeaderField("Location");

                if (newUrl.startsWith("/")) {
                    newUrl = originalUrl.getProtocol() + "://" + originalUrl.getHost() + newUrl;
                }
                resolvedUrl = newUrl;
                break;
            default:
                Log.d(TAG, "- default call...");
                break;


        }
            // On the normal path the connection is closed before the URL is returned.
            conn.disconnect();
            url = resolvedUrl;
        } catch (Exception e) {
            e.printStackTrace();
    }
        return url;
    }

}
