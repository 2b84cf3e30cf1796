/*
 * Plays live TV channels in an activity that shows a category grid, a channel grid and a video
 * surface that can switch to fullscreen. onCreate wires the views, loads categories from the local
 * database while moving blocked ones aside, and then restores the last watched channel or falls
 * back to the first channel of the category at index 2. playChannel records history and the last
 * channel, then starts a StreamResolveTask; that task can follow one redirect on a background
 * thread and then builds an HLS, DASH or progressive source for ExoPlayer on the UI thread. Short
 * EPG requests go out through Volley after the channel overlay settles and again when the current
 * programme ends, and an 8-second loop turns epgItems into a progress percentage. Most state is
 * held in public fields of the activity, and the activity is handed to listener objects;
 * self-reposting runnables end through the destroyed flag or their own hidden flags.
 */
package com.lorsato.marglii.LiveTv;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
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
import androidx.leanback.widget.BaseGridView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.listeners.EpgAlternateError;
import app.listeners.EpgAlternateListener;
import app.listeners.EpgTimelineError;
import app.listeners.EpgTimelineListener;
import app.listeners.FavouriteButtonClickListener;
import app.listeners.GridItemClickListener;
import app.listeners.GridLongClickListener;
import app.listeners.GridSwapListener;
import app.listeners.SearchButtonClickListener;
import app.listeners.ShortEpgError;
import app.listeners.ShortEpgLegacyError;
import app.listeners.ShortEpgLegacyListener;
import app.listeners.ShortEpgListener;
import app.listeners.ShowButtonsRunnable;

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
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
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
import com.lorsato.marglii.Rearrange.RearrangeLiveTvCat;
import com.lorsato.marglii.Rearrange.RearrangeLiveTvChannels;

import app.binder.GridClickBinder;

import app.model.EpgItem;
import model.LiveCategory;
import model.LiveChannelItem;

import app.callbacks.AppSettings;
import app.callbacks.ChannelStore;
import app.callbacks.ChannelTrack;
import app.callbacks.LocaleWrapper;
import app.callbacks.MacRegistrar;

import app.adapter.EpgShortAdapter;
import app.adapter.EpgShortTvAdapter;
import app.adapter.LiveCategoryAdapter;
import app.adapter.LiveChannelAdapter;

import database.CategoryDatabaseHelper;
import database.ChannelDatabaseHelper;
import db.LastChannelStore;
import storage.BlockListStore;

import util.ProgressCalculator;

import app.sort.ChannelComparators;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * The activity is the shared state for the whole screen: listener, binder and task objects receive
 * it and read or write its public fields directly. The fetch methods lock on the instance, while
 * the rest of the code runs on the main thread, except the network probe in StreamResolveTask.
 */
public class TvBoxExoNormalTvPlayerActivity extends AppCompatActivity {
    /**
     * Set in onCreate from the default display and snapped to a common size when close to one: a
     * width between 1850 and 2000 becomes 1920 and between 1200 and 1350 becomes 1280; a height
     * between 1000 and 1400 becomes 1080 and between 650 and 800 becomes 720.
     */
    public static int screenWidth;
    public static int screenHeight;

    // Textview date and time formatters - start
    public static String dateFormatPattern;
    /**
     * The static block assigns both patterns when the class is initialised, which is before any
     * instance exists, so the instance initialisers of epgTimeFormat and epgTimeParser below
     * already see "HH:mm" and not null.
     */
    public static String timeFormatPattern;
    // Textview date and time formatters - ends

    public ChannelDatabaseHelper channelCache;
    /**
     * Copied from AppSettings in onCreate; playChannel places them, unencoded, as path segments of
     * the stream URL.
     */
    public String username;
    public String password;
    /**
     * Holds "width x height" of the current video format, written when the player reaches
     * STATE_READY, for example "1920 x 1080".
     */
    public String resolutionValue;
    /**
     * Read from the "more_options_manage_drill" preference with an empty default; only the exact
     * value "yes" makes StreamResolveTask probe the URL for a redirect before playing it.
     */
    public String drillOption;
    /**
     * Read from the "more_options_manage_epg" preference; only "yes" starts the progress loop in
     * onCreate and the delayed short EPG request in playChannel.
     */
    public String epgOption;
    public boolean isNeedRearrange;
    /**
     * Gates playback: StreamResolveTask prepares and starts the player only while this is true.
     * onPause clears it, and onCreate, onResume, onRestart and onActivityResult set it, so a
     * stream that finishes resolving while the screen is paused is left unprepared.
     */
    public boolean resumed;
    /**
     * Both grids are looked up in loadChannelLists; onKeyDown reads their reArrangeMode to decide
     * whether BACK saves an order instead of leaving the screen.
     */
    public RearrangeLiveTvCat mCategoryList;
    public RearrangeLiveTvChannels mChannelList;
    /**
     * Categories whose names are on the current user's block list; they are kept out of
     * ChannelStore.categories and the grid, but SaveChannelsTask writes them back after the
     * visible ones.
     */
    public Vector<LiveCategory> hiddenList = new Vector<>();
    public TextView channelNameText, channelsCountText, programTitleText, programDescText, dateTimeText, clockText,
            channelFullName, channelFullProgram, nextProgramText, nextProgramTimeText, secForwardText, categoryText;
    public TextView channelResolutionText;
    public ImageView channelLogo, sampleImage, playingSampleImage, epgSampleImage;
    public LinearLayout rearrangeInfoLayout;
    public RelativeLayout topRelativeLayout, videoViewLayout;
    /**
     * Created in loadChannelLists, so onCreate can only read the saved category and channel after
     * that call; playChannel writes to it whenever the playing category passes the name filter.
     */
    public LastChannelStore lastChannelStore;
    public Button searchButton, favouriteButton;
    /**
     * Both short EPG fetch methods reset these to null before queuing a request, so values from an
     * earlier channel are gone before the response is handled.
     */
    public String nowProgramTitle, nowProgramStart, nowProgramEnd, nowProgramDescription, nextProgramTitle, nextProgramStart;
    /**
     * Both bars have a maximum of 100 set in onCreate, so a percentage value maps straight onto
     * them. updateEpgProgress sets both, updateChannelProgress sets progressBar only, and
     * epgProgressRunnable sets progressBar2 only.
     */
    public SeekBar progressBar, progressBar2;
    /**
     * Called as percentage(elapsedMillis, totalMillis) in every progress computation below; the
     * result is written directly to a SeekBar.
     */
    public ProgressCalculator epgProgressCalculator;
    public LinearLayout forwardBackwardLayout;
    /**
     * Read from a resource boolean; onCreate uses it to pick which window flags and system UI
     * changes to apply.
     */
    public boolean isTablet;
    public UiModeManager uiModeManager;
    public SurfaceView surfaceView;
    public ListView shortEpgList;
    public EpgShortTvAdapter shortEpgListAdapter;
    public EpgShortAdapter shortEpgAdapter;
    public DisplayMetrics displayMetrics;
    /**
     * Stays null until the first resolved stream calls initPlayer on the UI thread. onPause and
     * onDestroy stop, release and null it, so the next StreamResolveTask builds a fresh player
     * together with a fresh trackSelector.
     */
    public ExoPlayer player;
    public DefaultTrackSelector trackSelector;
    /**
     * Rebuilt from scratch on each first rendered frame; each ChannelTrack stores the group index,
     * the renderer's track groups, the renderer index and a label.
     */
    public ArrayList<ChannelTrack> audioTracks, videoTracks, subtitleTracks;
    /**
     * The category playChannel saves with the last channel and checks against its name filters;
     * loadFavouriteChannels sets them to "0" and "Favourite".
     */
    public String loadedCategoryName, loadedCategoryId;
    /**
     * Both are set to the current time at the start of every EPG fetch.
     */
    public Calendar lastCalendar, requestCalendar;
    public String currentEpgStart, currentEpgEnd, currentDate, currentTime;
    /**
     * Set to an empty string before every EPG request is queued.
     */
    public String pendingEpgContent;

    // date, hours and mins formatters - start
    public DateTimeFormatter dateTimeFormatterDate, dateTimeFormatterTime;
    public SimpleDateFormat dateFormat, timeFormat;

    /**
     * serverZone, localZone and both DateTimeFormatters are only assigned on API 26 and above; on
     * older devices they stay null, and the legacy short EPG path is used there.
     */
    public ZoneId serverZone, localZone;
    // date, hours and mins formatters - end

    public long lastOverlayShowTime;
    /**
     * Set when epgLoadRunnable finally runs its request; while it is false the runnable keeps
     * reposting itself every 100 ms.
     */
    public boolean overlayHidden;
    /**
     * True while the surface fills the screen. The D-pad up and down keys change channels only in
     * this state, and BACK first hides the info panel, then leaves fullscreen.
     */
    public boolean fullscreen;
    public int channelCount;
    public long lastClickTime;
    public boolean clickHandled;
    /**
     * Counts errors since the last STATE_READY or first frame. onPlayerError schedules a replay
     * only while the count is still 0, so each successful start allows one automatic retry.
     */
    public int errorRetryCount;
    /**
     * While false, replayRunnable does nothing and onPlayerError returns at once. onCreate and the
     * D-pad channel keys set it to true; onPlayerError clears it after the retry has also failed.
     */
    public boolean retryPending;
    public boolean infoHiddenInit;
    /**
     * hideInfoRunnable hides channelInfoLayout once more than 5000 ms have passed since this
     * uptime value.
     */
    public long lastInfoTouchTime;
    public View channelInfoLayout;
    /**
     * hideForwardRunnable hides the forward/backward layout once more than 1000 ms have passed
     * since this value.
     */
    public long lastSeekTime;
    public long lastTouchTime;
    public boolean categoryLoadDone;
    public boolean selectedEpgLoadDone;
    public boolean forwardLayoutHidden;
    /**
     * Both are reset to 0 whenever hideForwardRunnable hides the forward/backward layout.
     */
    public int forwardSeconds;
    public int backwardSeconds;
    /**
     * The channels of the last loaded category in database order; doSearch filters this list,
     * while displayedChannels holds the sorted or filtered view shown in the grid.
     */
    public Vector<LiveChannelItem> fetchedChannels;
    /**
     * Bound to displayedChannels; every method that changes that vector in place calls
     * notifyDataSetChanged afterwards.
     */
    public LiveChannelAdapter channelAdapter;
    /**
     * Category name that SaveSortOrderTask captures when it is created, to choose the table it
     * rewrites.
     */
    public String currentCategory;
    /**
     * Set first in onDestroy; the clock and progress loops stop reposting, and StreamResolveTask
     * discards its result, once it is true.
     */
    public boolean destroyed;
    /**
     * Created lazily by the first EPG fetch and reused by every later request.
     */
    public RequestQueue requestQueue;
    public CategoryDatabaseHelper channelDb;
    /**
     * Set by playChannel right after its resolve thread starts; StreamResolveTask compares its own
     * channel against this field, so only the latest call builds a media source.
     */
    public LiveChannelItem currentChannel;

    /**
     * Delay before replayRunnable plays the channel again after the player enters buffering or
     * ended; reaching READY or the first frame cancels it.
     */
    public int replayDelayMs = 9000;
    public CategoryLoaderRunnable categoryLoaderRunnable = new CategoryLoaderRunnable(this);

    /**
     * Debounces the short EPG request after a channel change. playChannel posts it after 100 ms,
     * and it reposts itself every 100 ms until more than 700 ms have passed since
     * lastOverlayShowTime. Example: zapping at t=0 and again at t=500 refreshes the time to 500,
     * so one request goes out at about t=1300 instead of two.
     */
    public Runnable epgLoadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (SystemClock.uptimeMillis() - lastOverlayShowTime > 700) {
                    overlayHidden = true;

                    // Hiding the overlay here means the next playChannel takes the branch that
                    // shows it again and starts a new polling cycle.
                    playingSampleImage.setVisibility(View.GONE);

                    try {
                        // Both branches build the same URL and differ only in the fetch method,
                        // and so in the listener that parses the response; API 26 is also the
                        // level at which onCreate sets the java.time zones and formatters.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            // The request asks the catch-up endpoint for action get_short_epg for
                            // the current stream, limited to 50 entries, with the credentials
                            // passed as query parameters.
                            String urlShortEpg = AppSettings.baseUrl + AppSettings.catchupEndpoint + "?username=" + AppSettings.username + "&password=" + AppSettings.password + "&action=get_short_epg&stream_id=" + currentChannel.streamId + "&limit=50";
                            fetchShortEpgPrimary(TvBoxExoNormalTvPlayerActivity.this, urlShortEpg, currentChannel);

                        } else {

                            String urlShortEpgLegacy = AppSettings.baseUrl + AppSettings.catchupEndpoint + "?username=" + AppSettings.username + "&password=" + AppSettings.password + "&action=get_short_epg&stream_id=" + currentChannel.streamId + "&limit=50";
                            fetchShortEpgLegacy(TvBoxExoNormalTvPlayerActivity.this, urlShortEpgLegacy, currentChannel);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Once another run has set overlayHidden, later pending copies stop here
                    // instead of reposting.
                    if (!overlayHidden) {
                        new Handler().postDelayed(TvBoxExoNormalTvPlayerActivity.this.epgLoadRunnable, 100);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Names from the "catptable" block list with the current user's prefix removed; categories
     * whose name matches one of them go to hiddenList.
     */
    public Vector<String> categoryNamesList = new Vector<>();
    /**
     * Refers to the same Vector object as hiddenList, so a change made through either name shows
     * in both.
     */
    public Vector<LiveCategory> lockedCategories = hiddenList;
    /**
     * The list the channel grid shows and that channelIndex, channelPosition and the D-pad keys
     * index into.
     */
    public Vector<LiveChannelItem> displayedChannels = new Vector<>();
    /**
     * Used for replayRunnable so that removeCallbacks can cancel it; the other runnables are
     * posted on new Handler instances, which this handler cannot cancel.
     */
    public Handler uiHandler = new Handler();

    /**
     * Plays the current channel again from scratch; posted after buffering or ended states and
     * after the first error.
     */
    public Runnable replayRunnable = new Runnable() {
        @Override
        public void run() {
            if (!retryPending) return;
            playChannel(currentChannel);
        }
    };

    /**
     * Index into displayedChannels of the playing channel, or -1 before one is chosen; the D-pad
     * keys move it by one.
     */
    public int channelIndex = -1;
    public boolean favouritesShown = false;
    /**
     * One-based position shown in the "(position / count)" label.
     */
    public int channelPosition = 0;
    public EpgLoaderRunnable selectedEpgLoader = new EpgLoaderRunnable(this);

    /**
     * Writes the current time as HH:mm into clockText every 20 seconds, so the shown minute can
     * trail the real one by up to 20 seconds. onCreate sets the first value and posts the first
     * run; reposting stops once destroyed is set.
     */
    public Runnable clockRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                DateFormat df;
                Calendar c;
                String time;

                c = Calendar.getInstance();
                df = new SimpleDateFormat("HH:mm");

                if (clockText != null) {
                    time = df.format(c.getTime());
                    clockText.setText(time);
                }

                if (!destroyed) {
                    new Handler().postDelayed(clockRunnable, 20000);
                }
            } catch (Exception e) {

                Log.d("Orin", "Exception in setTime");
            }
        }
    };

    public boolean infoHidden = false;

    /**
     * Checks once a second and hides the channel info panel when more than 5000 ms have passed
     * since lastInfoTouchTime. Example: shown at t=0 and touched at t=3 s, the panel goes at the
     * first check after t=8 s.
     */
    public Runnable hideInfoRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                long timeSinceLastTouch = SystemClock.uptimeMillis() - TvBoxExoNormalTvPlayerActivity.this.lastInfoTouchTime;

                if (timeSinceLastTouch > 5000) {
                    infoHidden = true;
                    if (channelInfoLayout != null) {
                        channelInfoLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Stops polling once the panel is hidden; showChannelInfo, enterFullscreen and
                    // the D-pad keys start a new cycle when they show it again.
                    if (!infoHidden) {
                        new Handler().
                                postDelayed(hideInfoRunnable, 1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Hides the forward/backward layout 1000 ms after the last seek step, checking every 100 ms,
     * then clears both second counters and shows the channel info panel instead.
     */
    public Runnable hideForwardRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                long timeSinceLastTouch = SystemClock.uptimeMillis() - lastSeekTime;

                if (timeSinceLastTouch > 1000) {
                    forwardLayoutHidden = true;
                    // The layout is only hidden when secForwardText was found in the inflated
                    // layout.
                    if (secForwardText != null) {
                        forwardSeconds = 0;
                        backwardSeconds = 0;
                        forwardBackwardLayout.setVisibility(View.GONE);
                        showChannelInfo(TvBoxExoNormalTvPlayerActivity.this);
                    }
                } else {
                    if (!forwardLayoutHidden) {
                        new Handler().
                                postDelayed(hideForwardRunnable, 100);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shared by reference with whichever short EPG adapter onCreate creates; element 0 is taken as
     * the programme now on air by epgProgressRunnable.
     */
    public Vector<EpgItem> epgItems = new Vector<>();
    /**
     * Both are reset to null by fetchEpgTimeline and fetchEpgAlternate before their requests are
     * queued.
     */
    public String requestCurrentDate = null;
    public String requestCurrentTime = null;
    public SimpleDateFormat epgTimeFormat = new SimpleDateFormat(timeFormatPattern);
    /**
     * Parsing "HH:mm" gives a time on the epoch day in the default zone, so differences between
     * parsed values fall within one day; SimpleDateFormat is lenient by default, so "24:00" parses
     * to midnight of the following day.
     */
    public SimpleDateFormat epgTimeParser = new SimpleDateFormat(timeFormatPattern);

    /**
     * Every 8 seconds (first run 3 s after onCreate when epgOption is "yes") this refreshes
     * progressBar2 from epgItems[0] and requests the short EPG again when that programme's end
     * equals the current HH:mm. The end check has minute precision, so it holds on each tick
     * inside that minute.
     */
    public Runnable epgProgressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Calendar calendarCurrentDate;

                if (currentChannel != null && epgItems != null && !epgItems.isEmpty()) {

                    calendarCurrentDate = Calendar.getInstance();

                    // the current program has ended, so the short EPG is reloaded
                    if (epgItems.get(0).end
                            .equalsIgnoreCase((epgTimeParser.format(calendarCurrentDate.getTime())))) {

                        Log.d("NormalExoTvAPlayerct", "run: update please...");

                        String urlShortEpg;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            urlShortEpg = AppSettings.baseUrl + AppSettings.catchupEndpoint + "?username=" + AppSettings.username + "&password=" + AppSettings.password + "&action=get_short_epg&stream_id=" + currentChannel.streamId + "&limit=50";
                            fetchShortEpgPrimary(TvBoxExoNormalTvPlayerActivity.this, urlShortEpg, currentChannel);

                        } else {

                            urlShortEpg = AppSettings.baseUrl + AppSettings.catchupEndpoint + "?username=" + AppSettings.username + "&password=" + AppSettings.password + "&action=get_short_epg&stream_id=" + currentChannel.streamId + "&limit=50";
                            fetchShortEpgLegacy(TvBoxExoNormalTvPlayerActivity.this, urlShortEpg, currentChannel);

                        }

                    }

                    // Elapsed time is now minus start, and total is end minus start, both
                    // truncated to whole seconds. Example: start 20:00, end 21:30, now 20:45 gives
                    // 2,700,000 ms elapsed and 5,400,000 ms total passed to the calculator.
                    if (!epgItems.isEmpty()) {
                        currentEpgStart = String.valueOf(epgItems.get(0).start);
                        currentTime = epgTimeParser.format(calendarCurrentDate.getTime());
                        currentEpgEnd = String.valueOf(epgItems.get(0).end);

                        int minutes = 0;
                        int hours = 0;
                        int seconds = 0;
                        int minutesTo = 0;
                        int hoursTo = 0;
                        int secondsTo = 0;
                        int currentProgress = 0;

                        if (!currentEpgStart.isEmpty() && !currentTime.isEmpty() && !currentEpgEnd.isEmpty()) {

                            Date dateEpgStart = epgTimeParser.parse(currentEpgStart);
                            Date dateCurrent = epgTimeParser.parse(currentTime);
                            Date dateEpgEnd = epgTimeParser.parse(currentEpgEnd);

                            // The first branch applies unless the start string carries PM and the
                            // current time carries AM; with the HH:mm pattern neither string has
                            // such a marker.
                            if (!((currentEpgStart.contains("PM") || currentEpgStart.contains("pm")) && (currentTime.contains("AM") || currentTime.contains("am")))) {
                                long durationToEnd = dateCurrent.getTime() - dateEpgStart.getTime();

                                // Splitting into hours, minutes and seconds and adding them back
                                // gives the same duration truncated to whole seconds; Java
                                // division truncates toward zero, so a negative duration stays
                                // negative.
                                hours = (int) (durationToEnd / (1000 * 60 * 60));
                                minutes = (int) (durationToEnd / (1000 * 60)) % 60;
                                seconds = (int) (durationToEnd / 1000) % 60;

                                long secondsToEnd = (TimeUnit.HOURS.toSeconds(hours) +
                                        TimeUnit.MINUTES.toSeconds(minutes) + seconds);

                                long durationProgramTime = dateEpgEnd.getTime() - dateEpgStart.getTime();

                                hoursTo = (int) (durationProgramTime / (1000 * 60 * 60));

                                minutesTo = (int) (durationProgramTime / (1000 * 60)) % 60;

                                secondsTo = (int) (durationProgramTime / 1000) % 60;

                                long convertedToMillisProgramTime = (TimeUnit.HOURS.toSeconds(hoursTo) +
                                        TimeUnit.MINUTES.toSeconds(minutesTo) + secondsTo) * 1000;

                                long convertedToMillisDurationToEnd = secondsToEnd * 1000;

                                // the program runs past midnight
                                if (convertedToMillisProgramTime < 0) {
                                    if (convertedToMillisDurationToEnd < 0) convertedToMillisDurationToEnd += 86400000L;
                                    Date dateEpgStartMax = epgTimeParser.parse("24:00");
                                    Date dateEpgStartMin = epgTimeParser.parse("00:00");

                                    long durationToEndMax = dateEpgStartMax.getTime() - dateEpgStart.getTime();
                                    long durationToEndMin = dateEpgEnd.getTime() - dateEpgStartMin.getTime();
                                    long durationToStartFromMinTime = durationToEndMax + durationToEndMin;
                                    currentProgress = epgProgressCalculator.percentage(convertedToMillisDurationToEnd, durationToStartFromMinTime);
                                    progressBar2.setProgress(currentProgress);
                                } else {
                                    currentProgress = epgProgressCalculator.percentage(convertedToMillisDurationToEnd, convertedToMillisProgramTime);
                                    progressBar2.setProgress(currentProgress);
                                }


                            } else {

                                // Here elapsed is one day minus the gap from now up to the start.
                                // Example: a start 23 hours after now gives 86,400 - 82,800 =
                                // 3,600 s elapsed; the total is likewise one day minus end minus
                                // start.
                                long durationToEnd = dateEpgStart.getTime() - dateCurrent.getTime();

                                hours = (int) (durationToEnd / (1000 * 60 * 60));
                                minutes = (int) (durationToEnd / (1000 * 60)) % 60;
                                seconds = (int) (durationToEnd / 1000) % 60;

                                long secondsToEnd = 86400 - (TimeUnit.HOURS.toSeconds(hours) +
                                        TimeUnit.MINUTES.toSeconds(minutes) + seconds);

                                long durationProgramTime = dateEpgEnd.getTime() - dateEpgStart.getTime();

                                hoursTo = (int) (durationProgramTime / (1000 * 60 * 60));
                                minutesTo = (int) (durationProgramTime / (1000 * 60)) % 60;
                                secondsTo = (int) (durationProgramTime / 1000) % 60;

                                long convertedToMillisProgramTime = (86400 - (TimeUnit.HOURS.toSeconds(hoursTo) +
                                        TimeUnit.MINUTES.toSeconds(minutesTo) + secondsTo)) * 1000;

                                currentProgress = epgProgressCalculator.percentage(secondsToEnd * 1000, convertedToMillisProgramTime);
                                progressBar2.setProgress(currentProgress);

                            }

                        }

                    }

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Reposted whether or not the body threw, so one bad EPG entry does not stop the loop;
            // only destroyed ends it.
            if (!destroyed) {
                new Handler().postDelayed(epgProgressRunnable, 8000);
            }
        }
    };

    static {
        dateFormatPattern = "yyyy-MM-dd";
        timeFormatPattern = "HH:mm";
    }

    /**
     * Queues a GET for the EPG timeline whose response goes to EpgTimelineListener with the given
     * channel. It locks on the activity while it resets the request date, time and pending content
     * fields so two fetches do not interleave those writes; exceptions are printed and the request
     * is then not queued.
     */
    public static void fetchEpgTimeline(TvBoxExoNormalTvPlayerActivity player, String url, final LiveChannelItem channel) {
        synchronized (player) {
            final TvBoxExoNormalTvPlayerActivity p = player;
            final String urlFinal = url;
            try {
                p.requestCalendar = Calendar.getInstance();
                p.lastCalendar = Calendar.getInstance();
                p.currentDate = p.dateFormat.format(p.lastCalendar.getTime());
                p.timeFormat.format(p.lastCalendar.getTime());

                // The queue is built on the first fetch of any kind and shared by all four fetch
                // methods.
                if (p.requestQueue == null) {
                    p.requestQueue = Volley.newRequestQueue(player);
                }

                p.requestCurrentDate = null;
                p.requestCurrentTime = null;
                p.pendingEpgContent = "";

                Request<String> stringRequest = new StringRequest
                        (Request.Method.GET, urlFinal, new EpgTimelineListener(player, channel), new EpgTimelineError());

                // Volley's DefaultRetryPolicy with a 4000 ms timeout, zero retries and a backoff
                // multiplier of 1: a slow response fails once and goes to the error listener.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 0, 1f));
                // Caching is off, so a repeated request for the same URL always goes to the
                // network instead of being answered from Volley's cache.
                stringRequest.setShouldCache(false);

                p.requestQueue.add(stringRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same steps as fetchEpgTimeline, but the response goes to EpgAlternateListener and failures
     * to EpgAlternateError.
     */
    public static void fetchEpgAlternate(TvBoxExoNormalTvPlayerActivity player, String url, final LiveChannelItem channel) {
        synchronized (player) {
            final TvBoxExoNormalTvPlayerActivity p = player;
            final String urlFinal = url;
            try {
                p.requestCalendar = Calendar.getInstance();
                p.lastCalendar = Calendar.getInstance();
                p.currentDate = p.dateFormat.format(p.lastCalendar.getTime());
                p.timeFormat.format(p.lastCalendar.getTime());

                if (p.requestQueue == null) {
                    p.requestQueue = Volley.newRequestQueue(player);
                }

                p.requestCurrentDate = null;
                p.requestCurrentTime = null;
                p.pendingEpgContent = "";

                Request<String> stringRequest = new StringRequest
                        (Request.Method.GET, urlFinal, new EpgAlternateListener(player, channel), new EpgAlternateError());

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 0, 1f));
                stringRequest.setShouldCache(false);

                p.requestQueue.add(stringRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Shows the channel info panel and starts the 1-second hide poll, or, when it is already
     * visible, only pushes back the 5-second hide deadline. Any exception, such as a missing
     * panel, is printed and ignored.
     */
    public static void showChannelInfo(TvBoxExoNormalTvPlayerActivity player) {
        TvBoxExoNormalTvPlayerActivity p = player;
        try {
            if (p.channelInfoLayout.getVisibility() == View.VISIBLE) {
                p.lastInfoTouchTime = SystemClock.uptimeMillis();
            } else {
                p.infoHidden = false;
                new Handler().
                        postDelayed(p.hideInfoRunnable, 1000);
                p.lastInfoTouchTime = SystemClock.uptimeMillis();
                p.channelInfoLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same elapsed-versus-total computation as epgProgressRunnable for the given item,
     * once, without rescheduling, and writes the result to both progress bars. A parse failure on
     * the item's start or end leaves both bars unchanged.
     */
    public static void updateEpgProgress(TvBoxExoNormalTvPlayerActivity activity, EpgItem item) {
        TvBoxExoNormalTvPlayerActivity p = activity;
        try {
            Calendar calendarCurrentDate = Calendar.getInstance();

            int minutes = 0;
            int hours = 0;
            int seconds = 0;
            int minutesTo = 0;
            int hoursTo = 0;
            int secondsTo = 0;

            // String.valueOf turns a null start or end into the text "null", which then fails to
            // parse and ends in the catch block.
            p.currentEpgStart = String.valueOf(item.start);
            p.currentTime = p.epgTimeParser.format(calendarCurrentDate.getTime());
            p.currentEpgEnd = String.valueOf(item.end);

            Date dateEpgStart = p.epgTimeParser.parse(p.currentEpgStart);
            Date dateCurrent = p.epgTimeParser.parse(p.currentTime);
            Date dateEpgEnd = p.epgTimeParser.parse(p.currentEpgEnd);

            int currentProgress;
            if (!((p.currentEpgStart.contains("PM") || p.currentEpgStart.contains("pm")) && (p.currentTime.contains("AM") || p.currentTime.contains("am")))) {
                long durationToEnd = dateCurrent.getTime() - dateEpgStart.getTime();

                hours = (int) (durationToEnd / (1000 * 60 * 60));
                minutes = (int) (durationToEnd / (1000 * 60)) % 60;
                seconds = (int) (durationToEnd / 1000) % 60;

                long secondsToEnd = (TimeUnit.HOURS.toSeconds(hours) +
                        TimeUnit.MINUTES.toSeconds(minutes) + seconds);

                long durationProgramTime = dateEpgEnd.getTime() - dateEpgStart.getTime();

                hoursTo = (int) (durationProgramTime / (1000 * 60 * 60));

                minutesTo = (int) (durationProgramTime / (1000 * 60)) % 60;

                secondsTo = (int) (durationProgramTime / 1000) % 60;

                long convertedToMillisProgramTime = (TimeUnit.HOURS.toSeconds(hoursTo) +
                        TimeUnit.MINUTES.toSeconds(minutesTo) + secondsTo) * 1000;

                long convertedToMillisDurationToEnd = secondsToEnd * 1000;

                // the program runs past midnight
                if (convertedToMillisProgramTime < 0) {
                    if (convertedToMillisDurationToEnd < 0) convertedToMillisDurationToEnd += 86400000L;
                    Date dateEpgStartMax = p.epgTimeParser.parse("24:00");
                    Date dateEpgStartMin = p.epgTimeParser.parse("00:00");

                    long durationToEndMax = dateEpgStartMax.getTime() - dateEpgStart.getTime();
                    long durationToEndMin = dateEpgEnd.getTime() - dateEpgStartMin.getTime();
                    long durationToStartFromMinTime = durationToEndMax + durationToEndMin;
                    currentProgress = p.epgProgressCalculator.percentage(convertedToMillisDurationToEnd, durationToStartFromMinTime);
                } else {
                    currentProgress = p.epgProgressCalculator.percentage(convertedToMillisDurationToEnd, convertedToMillisProgramTime);
                }


            } else {

                long durationToEnd = dateEpgStart.getTime() - dateCurrent.getTime();

                hours = (int) (durationToEnd / (1000 * 60 * 60));
                minutes = (int) (durationToEnd / (1000 * 60)) % 60;
                seconds = (int) (durationToEnd / 1000) % 60;

                long secondsToEnd = 86400 - (TimeUnit.HOURS.toSeconds(hours) +
                        TimeUnit.MINUTES.toSeconds(minutes) + seconds);

                long durationProgramTime = dateEpgEnd.getTime() - dateEpgStart.getTime();

                hoursTo = (int) (durationProgramTime / (1000 * 60 * 60));
                minutesTo = (int) (durationProgramTime / (1000 * 60)) % 60;
                secondsTo = (int) (durationProgramTime / 1000) % 60;

                long convertedToMillisProgramTime = (86400 - (TimeUnit.HOURS.toSeconds(hoursTo) +
                        TimeUnit.MINUTES.toSeconds(minutesTo) + secondsTo)) * 1000;

                currentProgress = p.epgProgressCalculator.percentage(secondsToEnd * 1000, convertedToMillisProgramTime);

            }

            p.progressBar.setProgress(currentProgress);
            p.progressBar2.setProgress(currentProgress);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Computes the same percentage for one item, writes it to progressBar and, in the first branch
     * only, stores it in the channel's progress field; a null channel makes the call do nothing.
     */
    public static void updateChannelProgress(TvBoxExoNormalTvPlayerActivity activity, EpgItem item, LiveChannelItem channel) {
        TvBoxExoNormalTvPlayerActivity p = activity;
        if (channel != null) {
            try {
                Calendar calendarCurrentDate = Calendar.getInstance();

                int minutes = 0;
                int hours = 0;
                int seconds = 0;
                int minutesTo = 0;
                int hoursTo = 0;
                int secondsTo = 0;
                int currentProgress = 0;

                p.currentEpgStart = String.valueOf(item.start);
                p.currentTime = p.epgTimeParser.format(calendarCurrentDate.getTime());
                p.currentEpgEnd = String.valueOf(item.end);

                Date dateEpgStart = p.epgTimeParser.parse(p.currentEpgStart);
                Date dateCurrent = p.epgTimeParser.parse(p.currentTime);
                Date dateEpgEnd = p.epgTimeParser.parse(p.currentEpgEnd);

                if (!((p.currentEpgStart.contains("PM") || p.currentEpgStart.contains("pm")) && (p.currentTime.contains("AM") || p.currentTime.contains("am")))) {
                    long durationToEnd = dateCurrent.getTime() - dateEpgStart.getTime();

                    hours = (int) (durationToEnd / (1000 * 60 * 60));
                    minutes = (int) (durationToEnd / (1000 * 60)) % 60;
                    seconds = (int) (durationToEnd / 1000) % 60;

                    long secondsToEnd = (TimeUnit.HOURS.toSeconds(hours) +
                            TimeUnit.MINUTES.toSeconds(minutes) + seconds);

                    long durationProgramTime = dateEpgEnd.getTime() - dateEpgStart.getTime();

                    hoursTo = (int) (durationProgramTime / (1000 * 60 * 60));

                    minutesTo = (int) (durationProgramTime / (1000 * 60)) % 60;

                    secondsTo = (int) (durationProgramTime / 1000) % 60;

                    long convertedToMillisProgramTime = (TimeUnit.HOURS.toSeconds(hoursTo) +
                            TimeUnit.MINUTES.toSeconds(minutesTo) + secondsTo) * 1000;

                    long convertedToMillisDurationToEnd = secondsToEnd * 1000;

                    // the program runs past midnight
                    if (convertedToMillisProgramTime < 0) {
                        if (convertedToMillisDurationToEnd < 0) convertedToMillisDurationToEnd += 86400000L;
                        Date dateEpgStartMax = p.epgTimeParser.parse("24:00");
                        Date dateEpgStartMin = p.epgTimeParser.parse("00:00");

                        long durationToEndMax = dateEpgStartMax.getTime() - dateEpgStart.getTime();
                        long durationToEndMin = dateEpgEnd.getTime() - dateEpgStartMin.getTime();
                        long durationToStartFromMinTime = durationToEndMax + durationToEndMin;
                        currentProgress = p.epgProgressCalculator.percentage(convertedToMillisDurationToEnd, durationToStartFromMinTime);
                    } else {
                        currentProgress = p.epgProgressCalculator.percentage(convertedToMillisDurationToEnd, convertedToMillisProgramTime);
                    }
                    p.progressBar.setProgress(currentProgress);
                    // The percentage is kept on the channel object, so whoever draws that channel
                    // can show it without recomputing.
                    channel.progress = currentProgress;


                } else {

                    long durationToEnd = dateEpgStart.getTime() - dateCurrent.getTime();

                    hours = (int) (durationToEnd / (1000 * 60 * 60));
                    minutes = (int) (durationToEnd / (1000 * 60)) % 60;
                    seconds = (int) (durationToEnd / 1000) % 60;

                    long secondsToEnd = 86400 - (TimeUnit.HOURS.toSeconds(hours) +
                            TimeUnit.MINUTES.toSeconds(minutes) + seconds);

                    long durationProgramTime = dateEpgEnd.getTime() - dateEpgStart.getTime();

                    hoursTo = (int) (durationProgramTime / (1000 * 60 * 60));
                    minutesTo = (int) (durationProgramTime / (1000 * 60)) % 60;
                    secondsTo = (int) (durationProgramTime / 1000) % 60;

                    long convertedToMillisProgramTime = (86400 - (TimeUnit.HOURS.toSeconds(hoursTo) +
                            TimeUnit.MINUTES.toSeconds(minutesTo) + secondsTo)) * 1000;

                    currentProgress = p.epgProgressCalculator.percentage(secondsToEnd * 1000, convertedToMillisProgramTime);
                    p.progressBar.setProgress(currentProgress);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Queues a short EPG request handled by ShortEpgListener; used on API 26 and above. Before
     * queuing it clears the now and next programme fields under the activity lock, so results from
     * a previous channel are dropped first.
     */
    public static void fetchShortEpgPrimary(TvBoxExoNormalTvPlayerActivity activity, String url, final LiveChannelItem channel) {
        synchronized (activity) {

            final TvBoxExoNormalTvPlayerActivity p = activity;
            final String urlFinal = url;
            try {
                p.requestCalendar = Calendar.getInstance();
                p.lastCalendar = Calendar.getInstance();
                p.currentDate = p.dateFormat.format(p.lastCalendar.getTime());
                p.timeFormat.format(p.lastCalendar.getTime());

                if (p.requestQueue == null) {
                    p.requestQueue = Volley.newRequestQueue(activity);
                }

                p.nowProgramTitle = null;
                p.nowProgramStart = null;
                p.nowProgramEnd = null;
                p.nowProgramDescription = null;
                p.nextProgramTitle = null;
                p.nextProgramStart = null;
                p.pendingEpgContent = "";

                Request<String> stringRequest = new StringRequest
                        (Request.Method.GET, urlFinal, new ShortEpgListener(activity, channel), new ShortEpgError());

                stringRequest.setRetryPolicy(new
                        DefaultRetryPolicy(4000, 0, 1f));
                stringRequest.setShouldCache(false);

                p.requestQueue.add(stringRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Same as fetchShortEpgPrimary, but the response goes to ShortEpgLegacyListener; used below
     * API 26.
     */
    public static void fetchShortEpgLegacy(TvBoxExoNormalTvPlayerActivity activity, String url, final LiveChannelItem channel) {
        synchronized (activity) {

            final TvBoxExoNormalTvPlayerActivity p = activity;
            final String urlFinal = url;
            try {
                p.requestCalendar = Calendar.getInstance();
                p.lastCalendar = Calendar.getInstance();
                p.currentDate = p.dateFormat.format(p.lastCalendar.getTime());
                p.timeFormat.format(p.lastCalendar.getTime());

                if (p.requestQueue == null) {
                    p.requestQueue = Volley.newRequestQueue(activity);
                }

                p.nowProgramTitle = null;
                p.nowProgramStart = null;
                p.nowProgramEnd = null;
                p.nowProgramDescription = null;
                p.nextProgramTitle = null;
                p.nextProgramStart = null;
                p.pendingEpgContent = "";

                Request<String> stringRequest = new StringRequest
                        (Request.Method.GET, urlFinal, new ShortEpgLegacyListener(activity, channel), new ShortEpgLegacyError());

                stringRequest.setRetryPolicy(new
                        DefaultRetryPolicy(4000, 0, 1f));
                stringRequest.setShouldCache(false);

                p.requestQueue.add(stringRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Makes both the surface and its container fill the parent with zero margins, moves focus to
     * the surface and makes both grids unfocusable, so the D-pad reaches onKeyDown for channel
     * changes. It then shows the info panel, or pushes back its hide deadline, and hides the
     * system UI.
     */
    public final void enterFullscreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        RelativeLayout.LayoutParams surfaceParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        surfaceParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        surfaceParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        surfaceParams.alignWithParent = true;
        surfaceParams.leftMargin = 0;
        surfaceParams.topMargin = 0;
        surfaceParams.rightMargin = 0;
        surfaceView.setLayoutParams(surfaceParams);

        surfaceView.setFocusable(true);
        surfaceView.requestFocus();

        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
        containerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        containerParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        containerParams.alignWithParent = true;
        containerParams.leftMargin = 0;
        containerParams.topMargin = 0;
        containerParams.rightMargin = 0;
        videoViewLayout.setLayoutParams(containerParams);
        mCategoryList.setFocusable(false);
        mChannelList.setFocusable(false);
        fullscreen = true;
        if (channelInfoLayout.getVisibility() == View.VISIBLE) {
            lastInfoTouchTime = SystemClock.uptimeMillis();
        } else {
            infoHidden = false;
            new Handler().postDelayed(hideInfoRunnable,
                    1000);
            lastInfoTouchTime = SystemClock.uptimeMillis();
            channelInfoLayout.setVisibility(View.VISIBLE);
        }
        HomeActivity.hideSystemUi(this);
    }

    /**
     * Restores the windowed layout: reselects the playing channel in the grid, shrinks the surface
     * and its container, hides the info panel, makes both grids focusable again and focuses the
     * channel list.
     */
    public final void exitFullscreen() {
        try {
            if (channelIndex < displayedChannels.size()) {
                mChannelList.setSelectedPosition(channelIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout.LayoutParams surfaceParams, containerParams;

        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);

        // Sizes in dp times density; TV devices get 515 x 290 and others 622 x 350, both close to
        // 16:9. Example: density 2.0 on a TV gives 1030 x 580 pixels.
        if (HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi)) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            surfaceParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
            surfaceParams.width = (int) (515.0f * metrics.density);
            surfaceParams.height = (int) (290 * metrics.density);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            surfaceParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
            surfaceParams.width = (int) (622.0f * metrics.density);
            surfaceParams.height = (int) (350 * metrics.density);
        }

        // The info panel belongs to fullscreen mode and is hidden as soon as the layout shrinks.
        channelInfoLayout.setVisibility(View.GONE);
        surfaceView.setLayoutParams(surfaceParams);

        surfaceView.clearFocus();
        surfaceView.setFocusable(false);

        if (HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi)) {
            containerParams = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
            containerParams.width = (int) (515.0f * displayMetrics.density);
            containerParams.height = (int) (290 * displayMetrics.density);
        } else {
            containerParams = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
            containerParams.width = (int) (622.0f * displayMetrics.density);
            containerParams.height = (int) (350 * displayMetrics.density);
        }

        videoViewLayout.setLayoutParams(containerParams);

        mCategoryList.setFocusable(true);
        mChannelList.setFocusable(true);

        fullscreen = false;

        mChannelList.requestFocus();
        HomeActivity.hideSystemUi(this);
    }

    /**
     * Builds a new ExoPlayer with adaptive track selection, the default load control and
     * renderers, attaches it to surfaceView, and adds two listeners: one drives the replay timer
     * and error retries, the other rebuilds the track lists on the first frame. trackSelector is
     * replaced with each new player.
     */
    public final void initPlayer() {
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();

        trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);

        DefaultLoadControl playerLoadControl = new DefaultLoadControl();

        //Initialize Player
        player = new ExoPlayer.Builder
                (this, new DefaultRenderersFactory
                        (this)).setTrackSelector(trackSelector).setLoadControl(playerLoadControl).build();
        // Detaches any earlier surface before the surface view is attached.
        player.clearVideoSurface();
        //Attach Player
        player.setVideoSurfaceView(surfaceView);
        player.addListener(new Player.Listener() {

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playingState) {
                // Buffering and ended fall through to the repost below; READY cancels any pending
                // replay and returns; every other state returns without scheduling anything.
                switch (playingState) {
                    case Player.STATE_BUFFERING:
                        if (player == null || currentChannel == null) {
                            return;
                        }
                        // Removing before reposting keeps at most one replay pending, so repeated
                        // buffering pushes the deadline back instead of stacking replays.
                        uiHandler.removeCallbacks(replayRunnable);
                        break;
                    case Player.STATE_READY:
                        // Reaching STATE_READY resets the error budget, so a later failure gets its
                        // own retry.
                        errorRetryCount = 0;
                        uiHandler.removeCallbacks(replayRunnable);
                        if (videoViewLayout != null) {
                            videoViewLayout.setVisibility(View.GONE);
                        }
                        if (player != null && channelResolutionText != null) {
                            try {
                                // getVideoFormat returns null for a stream without video; the
                                // resulting exception is caught, and the resolution text keeps its
                                // previous value.
                                resolutionValue = player.getVideoFormat().width + " x " + player.getVideoFormat().height;
                                channelResolutionText.setText(resolutionValue);
                                try {
                                    if (currentChannel != null) {
                                        MacRegistrar.checkResolution(player.getVideoFormat().width);
                                        currentChannel.name.contains("HEVC");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    case Player.STATE_ENDED:
                        if (player == null || currentChannel == null) {
                            return;
                        }
                        Log.e("NormalExoTvAPlayerct", "onPlayerStateChanged: ENDDDDDDD");
                        break;
                    default:
                        return;
                }
                // retries the channel if it does not get ready in time
                uiHandler.postDelayed(replayRunnable, replayDelayMs);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            // Example sequence: the first error sees count 0, sets it to 1, flashes the info panel
            // for 2 s and schedules a replay after 8 s. A second error before READY sees 1, so
            // retryPending is cleared, the replay is cancelled, the count resets and a stream
            // error toast is shown.
            @Override
            public void onPlayerError(PlaybackException error) {
                Log.e("NormalExoTvAPlayerct",
                        new StringBuilder("onPlayerError: called ")
                                .append(errorRetryCount).append(" ")
                                .append(retryPending).toString());
                try {
                    if (!retryPending) {
                        return;
                    }
                    if (player != null && currentChannel != null) {
                        // Post-increment compares the old value, so only an error arriving with
                        // the count at 0 schedules a retry.
                        if (errorRetryCount++ < 1) {
                            retryPending = true;
                            if (channelInfoLayout.getVisibility() == View.GONE) {
                                channelInfoLayout.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        channelInfoLayout.setVisibility(View.GONE);
                                    }
                                }, 2000);
                            }
                            // Uses a fixed 8000 ms delay rather than replayDelayMs.
                            uiHandler.postDelayed(replayRunnable, 8000);
                        } else {
                            retryPending = false;
                            uiHandler.removeCallbacks(replayRunnable);
                            errorRetryCount = 0;
                            Toast.makeText(TvBoxExoNormalTvPlayerActivity.this,
                                    getResources().getString(R.string.stream_error), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters trackGroup) {
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }
        });
        player.addListener(new Player.Listener() {

            @Override
            public void onSurfaceSizeChanged(int width, int height) {
            }

            // The first frame cancels any pending replay, resets the error count and rebuilds the
            // audio, video and subtitle lists from the mapped track info.
            @Override
            public void onRenderedFirstFrame() {
                Log.e("NormalExoTvAPlayerct", "play");

                uiHandler.removeCallbacks(replayRunnable);
                errorRetryCount = 0;
                if (videoViewLayout != null) {
                    videoViewLayout.setVisibility(View.GONE);
                }

                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                subtitleTracks = new ArrayList<>();
                audioTracks = new ArrayList<>();
                videoTracks = new ArrayList<>();
                if (mappedTrackInfo != null) {

                    // Walks every renderer, then every track group of that renderer, then every
                    // format in the group, and sorts each format into a list by the renderer's
                    // type, not by the format itself.
                    for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {

                        TrackGroupArray rendererTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                        for (int groupIndex = 0; groupIndex < rendererTrackGroups.length; groupIndex++) {
                            TrackGroup trackGroups = rendererTrackGroups.get(groupIndex);
                            for (int i = 0; i < trackGroups.length; i++) {
                                Format trackFormat = trackGroups.getFormat(i);
                                switch (player.getRendererType(rendererIndex)) {
                                    case C.TRACK_TYPE_AUDIO:
                                        // Audio and subtitle entries are labelled with the
                                        // format's language, which may be null; video entries
                                        // carry the bitrate as text.
                                        audioTracks.add(new ChannelTrack(groupIndex, rendererTrackGroups, rendererIndex, trackFormat.language));
                                        break;
                                    case C.TRACK_TYPE_VIDEO:
                                        videoTracks.add(new ChannelTrack(groupIndex, rendererTrackGroups, rendererIndex, String.valueOf(trackFormat.bitrate)));
                                        break;
                                    case C.TRACK_TYPE_TEXT:
                                        String mimeType = trackFormat.sampleMimeType;
                                        // Ignore CEA-608 tracks
                                        if (mimeType.equals("application/cea-608")) {
                                            break;
                                        }
                                        subtitleTracks.add(new ChannelTrack(groupIndex, rendererTrackGroups, rendererIndex, trackFormat.language));
                                        break;
                                }
                            }
                        }

                    }
                    // When at least one subtitle track exists, a placeholder entry with group
                    // index -1, no track groups and renderer index -1 is put in front of it.
                    if (subtitleTracks.size() > 0)
                        subtitleTracks.add(0, new ChannelTrack(-1, null, -1, "dddddd"));
                }
            }

        });
    }

    /**
     * Builds the category grid and must run before anything reads lastChannelStore, channelDb or
     * channelCache, since it creates them. It clears every list, reads the block list, puts each
     * stored category either in hiddenList or in ChannelStore.categories, sorts the visible ones,
     * binds click, long-click and swap listeners (mode 0 for categories, 1 for channels) and
     * selects row 2.
     */
    public final void loadChannelLists() {
        try {
            lastChannelStore = new LastChannelStore(this);
            channelDb = new CategoryDatabaseHelper(this);
            channelCache = new ChannelDatabaseHelper(this);
            categoryNamesList.clear();
            hiddenList.clear();
            ChannelStore.categories.clear();
            displayedChannels.clear();
            currentCategory = "";
            Vector<String> vector = new BlockListStore(this).loadBlockList("catptable");
            if (!vector.isEmpty()) {
                for (String blockedEntry : vector) {
                    // Entries are stored as user name plus category name. Example: with lastUser
                    // "u1", the entry "u1Sports" adds "Sports", while "u2News" is ignored.
                    if (blockedEntry.startsWith(AppSettings.lastUser)) {
                        categoryNamesList.add(blockedEntry.substring(AppSettings.lastUser.length()));
                    }
                }
            }
            mCategoryList = (RearrangeLiveTvCat) this.findViewById(R.id.live_tv_cat_list_view);
            mCategoryList.setNumColumns(1);
            mChannelList = (RearrangeLiveTvChannels) this.findViewById(R.id.live_tv_channels_list_view);
            mChannelList.setNumColumns(1);
            GridClickBinder.of(mCategoryList).itemClickListener = new GridItemClickListener(this, 0);
            GridClickBinder.of(mCategoryList).itemLongClickListener = new GridLongClickListener(this, 0);
            GridClickBinder.of(mCategoryList).itemSwapListener = new GridSwapListener(this, 0);
            GridClickBinder.of(mChannelList).itemClickListener = new GridItemClickListener(this, 1);
            GridClickBinder.of(mChannelList).itemLongClickListener = new GridLongClickListener(this, 1);
            GridClickBinder.of(mChannelList).itemSwapListener = new GridSwapListener(this, 1);
            Vector<LiveCategory> categories = channelDb.listCategories(AppSettings.lastUser);
            for (LiveCategory cat : categories) {
                // Matching is by exact category name.
                if (cat != null && categoryNamesList.contains(cat.name)) {
                    hiddenList.add(cat);
                } else {
                    ChannelStore.categories.add(cat);
                }
            }
            Collections.sort(ChannelStore.categories, ChannelComparators.CATEGORY_ORDER);
            LiveCategoryAdapter adapter = new LiveCategoryAdapter(this, ChannelStore.categories, uiModeManager, displayMetrics.densityDpi);
            mCategoryList.setAdapter(adapter);
            mCategoryList.requestFocus();
            // Row 2 matches the category that loadFirstChannel opens by default; the index is not
            // checked against the list size.
            mCategoryList.setSelectedPosition(2);
            try {
                mCategoryList.setOnUnhandledKeyListener(new CategoryKeyListener(this));
                searchButton.setNextFocusLeftId(R.id.live_tv_channels_list_view);
                searchButton.setNextFocusUpId(R.id.live_tv_channels_list_view);
                favouriteButton.setNextFocusUpId(R.id.live_tv_channels_list_view);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the category at index 2 (only when there are more than two), binds a new adapter,
     * keeps the list invisible for 1.5 s, shows "(1 / N)" and the first displayed name, then plays
     * element 0 of fetchedChannels. That list is in database order, while the label shows the
     * first entry of the sorted displayedChannels.
     */
    public final void loadFirstChannel() {
        try {
            if (ChannelStore.categories.size() > 2) {
                // Table keys are the user name, an underscore and the category id with all spaces
                // removed. Example: lastUser "u1" and id "12 3" give "u1_123".
                loadChannelsByCategory(AppSettings.lastUser + "_" + ChannelStore.categories.get(2).categoryId.replace(" ", "").trim(), false);
                loadedCategoryId = ChannelStore.categories.get(2).categoryId;
                loadedCategoryName = ChannelStore.categories.get(2).name;

                currentCategory = ChannelStore.categories.get(2).name;
            }

            final Handler handler = new Handler();
            // The post is queued before the INVISIBLE call below runs, so the list stays hidden
            // for about 1.5 s and then appears.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mChannelList.setVisibility(View.VISIBLE);
                }
            }, 1500);

            channelAdapter = new LiveChannelAdapter(TvBoxExoNormalTvPlayerActivity.this, displayedChannels, uiModeManager, displayMetrics.densityDpi);
            mChannelList.setAdapter(channelAdapter);
            mChannelList.setVisibility(View.INVISIBLE);
            try {
                if (displayedChannels != null && !displayedChannels.isEmpty()) {

                    channelCount = displayedChannels.size();

                    if (channelsCountText != null) {

                        channelsCountText.setText("(1" + " / " + channelCount + ")");
                    }

                    channelNameText.setText(displayedChannels.get(0).number + ". " + displayedChannels.get(0).name);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (fetchedChannels != null && !fetchedChannels.isEmpty()) {
                channelIndex = 0;
                playChannel(fetchedChannels.get(0));
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Switches playback to the given channel: resets progressBar2, cancels a pending replay, saves
     * the last channel unless the category looks adult, starts stream resolution on a new thread,
     * then updates the overlay, history, favourite label, name and logo. The media source itself
     * is set later by StreamResolveTask; a null channel does nothing.
     */
    public final void playChannel(LiveChannelItem channel) {

        if (channel == null) return;
        if (progressBar2 != null) progressBar2.setProgress(0);
        uiHandler.removeCallbacks(replayRunnable);
        String playedChannelName = channel.name;
        try {
            // adult categories are not remembered as the last watched channel
            if (lastChannelStore != null && loadedCategoryId != null
                    && loadedCategoryName != null
                    && playedChannelName != null) {
                // The last channel is not saved when the category name contains "adult" in any
                // case, "xxx" or "porn" in all-lower or all-upper case, or "18+". Example: "Adult
                // Zone" and "18+ Movies" are skipped, "Sports" is saved.
                if (!loadedCategoryName.contains("adults") &&
                        !loadedCategoryName.toLowerCase().contains("adult") &&
                        !loadedCategoryName.contains("ADULT") &&
                        !loadedCategoryName.contains("ADULTS") &&
                        !loadedCategoryName.contains("xxx") &&
                        !loadedCategoryName.contains("XXX") &&
                        !loadedCategoryName.contains("porn") &&
                        !loadedCategoryName.contains("PORN")
                        && !loadedCategoryName.contains("18+")
                        && !loadedCategoryName.equalsIgnoreCase("FOR ADULTS")
                        && !loadedCategoryName.equalsIgnoreCase("ADULTS")) {
                    Log.d("NormalExoTvAPlayerct", "savePlayerChannelAndCatInfoToDB: " + loadedCategoryId + " " + loadedCategoryName + " " + playedChannelName);
                    lastChannelStore.save(loadedCategoryId, loadedCategoryName, playedChannelName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String id = channel.streamId;

        String url;

        // The stream URL is the base, user name, password and stream id joined by slashes.
        // Example: base "B", user "a", password "b" and id "42" give "B/a/b/42".
        url = AppSettings.baseUrl + "/" + username + "/" + password + "/" + id;

        // A thread starts on every call. Setting currentChannel only after the start is enough,
        // because the thread's check runs inside runOnUiThread, which cannot execute until this
        // UI-thread method returns.
        new Thread(new StreamResolveTask(this, url, channel)).start();

        Log.d("Orin", "ijkVideoView Actually Starts ");

        currentChannel = channel;

        try {
            // While the overlay is still visible, only its timestamp moves forward, so the
            // epgLoadRunnable already polling waits longer; otherwise the overlay is shown and a
            // new polling cycle begins.
            if (epgOption.equals("yes")) {
                if (playingSampleImage.getVisibility() == View.VISIBLE) {
                    lastOverlayShowTime = SystemClock.uptimeMillis();
                } else {
                    overlayHidden = false;
                    new Handler().postDelayed(epgLoadRunnable, 100);
                    lastOverlayShowTime = SystemClock.uptimeMillis();
                    playingSampleImage.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Adds the channel to the user's History table unless a channel of that name is
            // already there, or the category name contains "adult" or "top xxx" in any case; a
            // null category name does not block it.
            String favKey = AppSettings.lastUser + "_History";

            // History asks no PIN, so it takes no channel of a category that asks it.
            if (currentChannel != null && channelCache != null && (loadedCategoryName == null
                    || !(loadedCategoryName.toLowerCase().contains("adult") || loadedCategoryName.toLowerCase().contains("top xxx")))) {
                if (!channelCache.getChannelNames(favKey).contains(currentChannel.name)) {
                    channelCache.insertChannel(currentChannel, favKey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The favourite button text shows whether the channel's name is already stored in the
            // user's Favourite table.
            String favKey = AppSettings.lastUser + "_Favourite";

            if (currentChannel != null && channelCache != null) {
                if (channelCache.getChannelNames(favKey).contains(currentChannel.name)) {
                    favouriteButton.setText(getResources().getString(R.string.remove_from_favourites));
                } else {
                    favouriteButton.setText(getResources().getString(R.string.add_to_favourite));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        channelFullName.setText(channel.number + ". " + channel.name);
        try {
            String coverUrl = channel.logo;
            // An empty logo loads the placeholder directly; a null logo throws and is caught,
            // which leaves the previous logo in place.
            if (coverUrl.isEmpty()) {
                Glide.with(TvBoxExoNormalTvPlayerActivity.this)
                        .load(R.drawable.placefinal2).into(channelLogo);
            } else {
                Glide.with(TvBoxExoNormalTvPlayerActivity.this)
                        .load(coverUrl)
                        .placeholder(R.drawable.placefinal2)
                        .error(R.drawable.placefinal2).into(channelLogo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("Orin", "at the end of play NewLiveChannels ");

    }

    /**
     * Restores a saved favourite channel: it opens the Favourite list sorted, finds the first
     * channel whose name equals savedChannelName, and, when found, selects it, enters fullscreen
     * and plays it. When the name is missing or there is no channel cache, it falls back to
     * loadFirstChannel, which opens the default category instead.
     */
    public final void loadFavouriteChannels(String savedChannelName) {
        try {
            boolean flag = true;

            favouritesShown = true;
            loadedCategoryId = "0";
            loadedCategoryName = "Favourite";
            categoryText.setText("Favourite");

            if (channelCache != null) {
                displayedChannels.clear();
                ChannelStore.favorites.clear();
                String favKey = AppSettings.lastUser + "_Favourite";
                displayedChannels.addAll(channelCache.getChannels(favKey));
                ChannelStore.favorites.addAll(channelCache.getChannelNames(favKey));
                Collections.sort(displayedChannels, ChannelComparators.CHANNEL_ORDER);
                int c = -1;
                if (displayedChannels != null && !displayedChannels.isEmpty()) {
                    channelAdapter = new LiveChannelAdapter(this, displayedChannels, uiModeManager, displayMetrics.densityDpi);
                    mChannelList.setAdapter(channelAdapter);
                    // position of the channel with the given name
                    for (int i = 0; i < displayedChannels.size(); i++) {
                        if (displayedChannels.get(i).name.equals(savedChannelName)) {
                            c = i;
                            break;
                        }
                    }
                }

                // The adapter is only rebound when favourites exist, so c stays -1 for an empty
                // list and the fallback runs.
                if (c != -1) {
                    channelIndex = c;
                    // The category grid is moved to its first row, not to a row looked up by name.
                    mCategoryList.setSelectedPosition(0);
                    LiveChannelItem savedChannel = displayedChannels.get(c);
                    if (savedChannel != null) {

                        mChannelList.setSelectedPosition(c);
                        enterFullscreen();
                        playChannel(savedChannel);

                        try {
                            // Stored one-based for the label. Example: a match at index 4 of 12
                            // shows "(5 / 12)".
                            channelPosition = c + 1;
                            channelCount = displayedChannels.size();

                            if (channelsCountText != null) {

                                channelsCountText.setText("(" + channelPosition + " / " + channelCount + ")");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        flag = false;
                    } else {
                        Log.d("NormalExoTvAPlayerct", "Fav Fresh Load: 1");
                    }
                } else {
                    Log.d("NormalExoTvAPlayerct", "Fav Fresh Load: 2");
                }
            } else {
                Log.d("NormalExoTvAPlayerct", "Fav Fresh Load: 5");
            }
            if (flag) {
                loadFirstChannel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the channel table for the given key into fetchedChannels and a sorted copy into
     * displayedChannels. With compare true the existing adapter is refreshed and row 0 selected;
     * with false the caller must bind an adapter itself. A null result from the cache leaves both
     * lists as they were.
     */
    public final void loadChannelsByCategory(String categoryId, boolean compare) {
        try {
            if (channelCache != null) {
                fetchedChannels = channelCache.getChannels(categoryId);
                if (fetchedChannels != null) {
                    displayedChannels.clear();
                    displayedChannels.addAll(fetchedChannels);
                    Collections.sort(displayedChannels, ChannelComparators.CHANNEL_ORDER);
                    if (compare) {
                        channelAdapter.notifyDataSetChanged();
                        mChannelList.invalidate();
                        mChannelList.setSelectedPosition(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for the parental PIN before opening a category. A matching PIN loads that category's
     * channels into the grid with a refresh and closes the dialog; a wrong PIN shows a toast and
     * leaves the dialog open for another try.
     */
    public final void showLockDialog(final LiveCategory category) {
        try {
            final Dialog dialog = new Dialog(this);
            View layout = getLayoutInflater().inflate(R.layout.lock_dialog, null);
            final EditText parentPassword = (EditText) layout.findViewById(R.id.lock_et);
            Button ok = (Button) layout.findViewById(R.id.lock_ok_button);
            Button cancel = (Button) layout.findViewById(R.id.lock_cancel_button);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(layout);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both an empty and a blank field are rejected before the PIN is compared.
                    if (parentPassword.getText().toString().equals("") || (parentPassword.getText().toString().trim().isEmpty())) {
                        Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.field_cannot_empty), Toast.LENGTH_SHORT).show();
                    } else {
                        // The comparison is exact, so surrounding spaces in the typed PIN make it
                        // fail.
                        if (AppSettings.parentPassword.equals((parentPassword.getText().toString()))) {
                            String key = AppSettings.lastUser + "_" + category.categoryId.replace(" ", "").trim();
                            loadChannelsByCategory(key, true);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } else {
                            Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.incorrect_pin), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            cancel.setOnClickListener(new CancelDialogClickListener(dialog));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a search dialog, using a TV layout or a regular one. Blank input shows a toast and
     * keeps the dialog open; any other text closes it and filters the channel grid.
     */
    public final void showSearchDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            View view;
            if (HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi)) {
                view = this.getLayoutInflater().inflate(R.layout.live_tv_search_dialog, null);
            } else {
                view = this.getLayoutInflater().inflate(R.layout.live_search_dialog, null);
            }
            final EditText searchField = (EditText) view.findViewById(R.id.search_et);
            Button ok = (Button) view.findViewById(R.id.search_ok_button);
            Button cancel = (Button) view.findViewById(R.id.search_cancel_button);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(view);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchField != null && (searchField.getText().toString().trim().isEmpty())) {
                        Toast.makeText(TvBoxExoNormalTvPlayerActivity.this, getResources().getString(R.string.no_text_found_to_search), Toast.LENGTH_SHORT).show();

                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        doSearch(searchField.getText().toString());
                    }
                }
            });
            cancel.setOnClickListener(new DismissDialogClickListener(dialog));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the channels of fetchedChannels whose name contains the keyword, ignoring case, in
     * their database order. Example: "news" keeps "World News HD". An empty keyword changes
     * nothing, and the search covers only the last loaded category, not favourites or history.
     */
    private void doSearch(String keyword) {
        try {
            if (keyword.length() != 0) {
                displayedChannels.clear();
                for (LiveChannelItem result : fetchedChannels) {
                    if (result.name.toLowerCase().contains(keyword.toLowerCase())) {
                        displayedChannels.add(result);
                    }
                }
                channelAdapter.notifyDataSetChanged();
                mChannelList.invalidate();
                mChannelList.setSelectedPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves category rearrange mode and rewrites the stored category order in the background.
     */
    public final void saveCategoryOrder() {

        Toast.makeText(this, getResources().getString(R.string.rearrange_mode_is_disabled), Toast.LENGTH_LONG).show();

        mCategoryList.setReArrangeMode(false);
        rearrangeInfoLayout.setVisibility(View.GONE);
        // AsyncTask.execute runs tasks one after another on the default serial executor, so two
        // saves started in a row never overlap.
        new SaveChannelsTask().execute(new String[0]);

    }

    /**
     * Leaves channel rearrange mode and saves the channel order; the task copies displayedChannels
     * and currentCategory when it is constructed, here on the UI thread.
     */
    public final void saveChannelOrder() {

        Toast.makeText(this, getResources().getString(R.string.rearrange_mode_is_disabled), Toast.LENGTH_LONG).show();

        mChannelList.setReArrangeMode(false);
        rearrangeInfoLayout.setVisibility(View.GONE);
        new SaveSortOrderTask().execute(new String[0]);

    }

    /**
     * Reloads the set of favourite channel names from the cache; only a status of "yes", in any
     * case, also redraws the channel grid, so a caller that passes "no" gets fresh names without a
     * redraw.
     */
    public final void refreshFavourites(String status) {
        try {
            if (channelCache != null) {

                String favKey = AppSettings.lastUser + "_Favourite";
                ChannelStore.favorites.clear();
                ChannelStore.favorites.addAll(channelCache.getChannelNames(favKey));
            }
            if (status.equalsIgnoreCase("yes")) {
                channelAdapter.notifyDataSetChanged();
                mChannelList.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the Favourite list into the existing adapter, sorted, and selects row 0. Unlike
     * loadFavouriteChannels it does not check channelCache for null or change the category fields;
     * a failure is printed.
     */
    public final void reloadFavourites() {

        try {

            displayedChannels.clear();
            ChannelStore.favorites.clear();
            String favKey = AppSettings.lastUser + "_Favourite";
            displayedChannels.addAll(channelCache.getChannels(favKey));
            ChannelStore.favorites.addAll(channelCache.getChannelNames(favKey));
            Collections.sort(displayedChannels, ChannelComparators.CHANNEL_ORDER);
            channelAdapter.notifyDataSetChanged();

            mChannelList.invalidate();

            mChannelList.setSelectedPosition(0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the History table in stored order, unsorted, and selects row 0; it also leaves the
     * loaded category fields as they were.
     */
    public final void loadHistoryChannels() {
        try {

            displayedChannels.clear();

            String favKey = AppSettings.lastUser + "_History";

            displayedChannels.addAll(channelCache.getChannels(favKey));

            channelAdapter.notifyDataSetChanged();

            mChannelList.invalidate();
            mChannelList.setSelectedPosition(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wrapping happens before super.attachBaseContext, so every resource the activity loads
     * resolves in the locale LocaleWrapper chooses.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        Context lang = LocaleWrapper.wrap(newBase);
        super.attachBaseContext(lang);
    }

    @Override
    public final void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        Log.d("NormalExoTvAPlayerct", "onActivityResult req=" + reqCode + ", res=" + resCode);
        // Only this request code replays the current channel, with resumed set so the resolved
        // stream is prepared.
        if (reqCode == 12219) {
            resumed = true;
            playChannel(currentChannel);
        }
    }

    /**
     * Setup order matters here: the layout is set before any view lookup, the retry flags are
     * armed, views are bound, loops are started, loadChannelLists creates the stores, and only
     * then is the saved channel restored. Each early return skips the loadFirstChannel fallback at
     * the end.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isTablet = getResources().getBoolean(R.bool.isTablet);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Log.d("NormalExoTvAPlayerct", new StringBuilder("onCreate 11: ")
                .append(isTablet).append(" ").append(displayMetrics.densityDpi).append(" ")
                .append(displayMetrics.density).append(" ").append(displayMetrics.widthPixels).append(" ")
                .append(displayMetrics.heightPixels).toString());
        uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // TV devices get a separate layout; both layouts must define every id this method looks
        // up, or the lookups fail.
        setContentView(HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi) ? R.layout.activity_tv_box_exo_normal_tv_player_tv : R.layout.activity_tv_box_exo_normal_tv_player);

        SharedPreferences backgroundPrefs = getSharedPreferences("backgroundPref",
                Context.MODE_PRIVATE);

        drillOption = backgroundPrefs.getString("more_options_manage_drill", "");
        epgOption = backgroundPrefs.getString("more_options_manage_epg", "");

        // Arms one automatic retry for the first stream.
        errorRetryCount = 0;
        retryPending = true;

        if (isTablet) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().getDecorView().setSystemUiVisibility(8);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            HomeActivity.hideSystemUi(this);
        } else {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        try {
            topRelativeLayout = (RelativeLayout) findViewById(R.id.top_relative_layout);
            // The screen background stays a solid colour while the drawable loads or when it
            // fails, and becomes the drawable once it is ready.
            Glide.with(TvBoxExoNormalTvPlayerActivity.this)
                    .load(R.drawable.live_tv_back).into(new CustomTarget<Drawable>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    topRelativeLayout.setBackgroundColor(ContextCompat.getColor(TvBoxExoNormalTvPlayerActivity.this, R.color.colorSettingBackground));
                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    topRelativeLayout.setBackground(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    topRelativeLayout.setBackgroundColor(ContextCompat.getColor(TvBoxExoNormalTvPlayerActivity.this, R.color.colorSettingBackground));
                }
            });
        } catch (Exception e) {
            topRelativeLayout.setBackgroundColor(ContextCompat.getColor(TvBoxExoNormalTvPlayerActivity.this, R.color.colorSettingBackground));
            e.printStackTrace();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Log.d("NormalExoTvAPlayerct", "metrics density: " + metrics.density);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenHeight = wm.getDefaultDisplay().getHeight();
        Log.d("NormalExoTvAPlayerct", "Height: " + screenHeight);
        // Example: a reported height of 1200 becomes 1080 and 700 becomes 720; 1600 stays as
        // reported.
        if (screenHeight > 1000 && screenHeight < 1400) {
            screenHeight = 1080;
        } else if (screenHeight > 650 && screenHeight < 800) {
            screenHeight = 720;
        }
        screenWidth = wm.getDefaultDisplay().getWidth();
        Log.d("NormalExoTvAPlayerct", "Width: " + screenWidth);
        if (screenWidth > 1850 && screenWidth < 2000) {
            screenWidth = 1920;
        } else if (screenWidth > 1200 && screenWidth < 1350) {
            screenWidth = 1280;
        }

        shortEpgList = (ListView) findViewById(R.id.short_epg);

        // Both adapter kinds receive the same epgItems vector, so filling that vector and
        // notifying the adapter updates the list.
        if (HomeActivity.isTvDevice(uiModeManager, metrics.densityDpi)) {

            shortEpgListAdapter = new EpgShortTvAdapter(epgItems, TvBoxExoNormalTvPlayerActivity.this);

            shortEpgList.setAdapter(shortEpgListAdapter);

        } else {

            shortEpgAdapter = new EpgShortAdapter(epgItems, TvBoxExoNormalTvPlayerActivity.this);

            shortEpgList.setAdapter(shortEpgAdapter);

        }

        shortEpgList.setFocusable(false);

        playingSampleImage = (ImageView) findViewById(R.id.playing_sample_img);
        epgSampleImage = (ImageView) findViewById(R.id.epg_sample_img);

        try {
            searchButton = (Button) findViewById(R.id.search_button);
            favouriteButton = (Button) findViewById(R.id.favourite_button);
            searchButton.setVisibility(View.INVISIBLE);
            favouriteButton.setVisibility(View.INVISIBLE);
            // Both buttons start invisible and a posted runnable is due after 1.3 s.
            new Handler().postDelayed(new ShowButtonsRunnable(this), 1300);
            searchButton.setOnClickListener(new SearchButtonClickListener(this));
            final String favKey = AppSettings.lastUser + "_Favourite";

            if (currentChannel != null && channelCache != null) {
                if (channelCache.getChannelNames(favKey).contains(currentChannel.name)) {
                    favouriteButton.setText(getResources().getString(R.string.remove_from_favourites));
                } else {
                    favouriteButton.setText(getResources().getString(R.string.add_to_favourite));
                }
            }

            // The listener receives the same "_Favourite" table key that playChannel uses to
            // choose the button text.
            favouriteButton.setOnClickListener(new FavouriteButtonClickListener(this, favKey));
        } catch (Exception e) {
            e.printStackTrace();
        }

        programTitleText = (TextView) findViewById(R.id.viewing_channel_program);
        programDescText = (TextView) findViewById(R.id.viewing_channel_desc);
        channelNameText = (TextView) findViewById(R.id.viewing_channel_text);
        channelsCountText = (TextView) findViewById(R.id.channels_count);

        // this is for fullscreen info
        channelInfoLayout = findViewById(R.id.channel_info_layout);
        channelLogo = (ImageView) findViewById(R.id.channel_full_logo);
        channelFullName = (TextView) findViewById(R.id.channel_full_name);
        channelFullProgram = (TextView) findViewById(R.id.channel_full_program);
        categoryText = (TextView) findViewById(R.id.channels_category);
        dateTimeText = (TextView) findViewById(R.id.current_program_date_time);

        nextProgramText = (TextView) findViewById(R.id.channel_next_full_program);
        nextProgramTimeText = (TextView) findViewById(R.id.next_program_date_time);

        progressBar = (SeekBar) findViewById(R.id.progressBar);
        progressBar.setProgress(0);
        progressBar.setMax(100);

        progressBar2 = (SeekBar) findViewById(R.id.progressBar2);
        progressBar2.setProgress(0);
        progressBar2.setMax(100);

        epgProgressCalculator = new ProgressCalculator();

        forwardSeconds = 0;
        backwardSeconds = 0;

        secForwardText = (TextView) findViewById(R.id.sec_forward);

        forwardBackwardLayout = (LinearLayout) findViewById(R.id.forward_backward_layout);

        forwardBackwardLayout.setVisibility(View.GONE);

        try {
            username = AppSettings.username;
            password = AppSettings.password;

            favouritesShown = false;
            resumed = true;

            isNeedRearrange = false;

            refreshFavourites("no");

            surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
            Log.d("NormalExoTvAPlayerct", "onCreate: " + screenWidth * 9 / 16);
            surfaceView.clearFocus();
            surfaceView.setFocusable(false);
            // Clicking the video toggles between the windowed and fullscreen layouts.
            surfaceView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (fullscreen == false) {

                        enterFullscreen();

                    } else {

                        exitFullscreen();
                    }
                }
            });
            sampleImage = (ImageView) findViewById(R.id.sample_img);

            channelResolutionText = (TextView) findViewById(R.id.channel_resolution);
            videoViewLayout = (RelativeLayout) findViewById(R.id.video_view_rl);
            rearrangeInfoLayout = (LinearLayout) findViewById(R.id.rearrange_info_layout);
            rearrangeInfoLayout.setVisibility(View.GONE);
            try {
                clockText = (TextView) findViewById(R.id.vod_date_time);
                DateFormat df;
                Calendar c;
                String time;
                c = Calendar.getInstance();
                df = new SimpleDateFormat("HH:mm");
                time = df.format(c.getTime());
                clockText.setText(time);

                // The first repost is due after 20 s, matching the loop's own period.
                new Handler().postDelayed(clockRunnable, 20000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //This Init Process with Date & Time Format
            dateFormat = new SimpleDateFormat(dateFormatPattern);
            timeFormat = new SimpleDateFormat(timeFormatPattern);

            //This Init Process with Local & Server Time Zone
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                serverZone = ZoneId.of(AppSettings.timeZone);

                localZone = ZoneId.of(TimeZone.getDefault().getID());

                dateTimeFormatterTime = DateTimeFormatter.ofPattern(timeFormatPattern);
                dateTimeFormatterDate = DateTimeFormatter.ofPattern(dateFormatPattern);

                Log.d("NormalExoTvAPlayerct", "onCreate: " + AppSettings.timeZone + " " + serverZone + " " + localZone);

            }

            // The progress loop is only started when the EPG option is on; once running it reposts
            // itself every 8 s.
            if (epgOption.equals("yes")) {
                new Handler().postDelayed(epgProgressRunnable, 3000);
            }

            loadChannelLists();

            // restores the last watched channel
            final String lastCategory = lastChannelStore.getCategoryId();
            if (lastCategory != null && !lastCategory.isEmpty()) {
                Log.d("NormalExoTvAPlayerct", "onCreate: reload...");
                final String savedCategoryId = lastChannelStore.getCategoryId();
                final String savedCategoryName = lastChannelStore.getCategoryName();
                final String savedChannelName = lastChannelStore.getChannelName();
                if (savedCategoryId == null || savedCategoryId.isEmpty()
                        || savedCategoryName == null || savedCategoryName.isEmpty()
                        || savedChannelName == null || savedChannelName.isEmpty()) {
                    loadFirstChannel();
                    return;
                }
                Log.d("NormalExoTvAPlayerct", "onCreate1: " + savedCategoryId);
                Log.d("NormalExoTvAPlayerct", "onCreate2: " + savedCategoryName);
                Log.d("NormalExoTvAPlayerct", "onCreate4: " + savedChannelName);
                currentCategory = savedCategoryName;
                // A saved category named "Favourite", in any case, is restored through
                // loadFavouriteChannels, which handles its own fallback.
                if (savedCategoryName.equalsIgnoreCase("Favourite")) {
                    loadFavouriteChannels(savedChannelName);
                    return;
                }
                // Defaults to row 2, the row loadChannelLists selects. With two or fewer
                // categories nothing is loaded, displayedChannels stays empty, and the code falls
                // through to loadFirstChannel.
                int categoryPos = 2;
                if (ChannelStore.categories.size() > 2) {
                    loadChannelsByCategory(AppSettings.lastUser + "_" + savedCategoryId.replace(" ", "").trim(), false);
                    loadedCategoryId = savedCategoryId;
                    loadedCategoryName = savedCategoryName;
                }
                channelAdapter = new LiveChannelAdapter(this, displayedChannels, uiModeManager, metrics.densityDpi);
                mChannelList.setAdapter(channelAdapter);
                if (displayedChannels != null) {
                    int channelPos = -1;
                    for (int i = 0; i < displayedChannels.size(); i++) {
                        // The saved channel is found by exact name; the first match wins when
                        // several channels share a name.
                        if (displayedChannels.get(i).name.equals(savedChannelName)) {
                            channelPos = i;
                            break;
                        }
                    }
                    if (channelPos != -1) {
                        Log.d("NormalExoTvAPlayerct", "onCreate channel index: " + channelPos);
                        channelIndex = channelPos;
                        categoryText.setText("" + savedCategoryName);
                        try {
                            channelPosition = channelPos + 1;
                            channelCount = displayedChannels.size();

                            if (channelsCountText != null) {

                                channelsCountText.setText("(" + channelPosition + " / " + channelCount + ")");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Finds the grid row of the restored category by name; without a match the
                        // default row 2 is kept.
                        for (int i = 0; i < ChannelStore.categories.size(); i++) {
                            if (ChannelStore.categories.get(i).name.equals(loadedCategoryName)) {
                                categoryPos = i;
                                break;
                            }
                        }
                        Log.d("NormalExoTvAPlayerct", "onCreate: cat index: " + categoryPos);
                        if (categoryPos != -1) {
                            mCategoryList.setSelectedPosition(categoryPos);
                        }
                        // Found: select the channel, go fullscreen and play, returning so
                        // loadFirstChannel does not override it.
                        LiveChannelItem savedChannel = displayedChannels.get(channelPos);
                        if (savedChannel != null) {
                            mChannelList.setSelectedPosition(channelPos);
                            enterFullscreen();
                            playChannel(savedChannel);
                            return;
                        }
                        Log.d("NormalExoTvAPlayerct", "Fresh Load: 1");
                    } else {
                        Log.d("NormalExoTvAPlayerct", "Fresh Load: 2");
                    }
                } else {
                    Log.d("NormalExoTvAPlayerct", "Fresh Load: 3");
                }

            } else {
                Log.d("NormalExoTvAPlayerct", "Fresh Load: 5");
            }
            // Reached when no channel was saved or the saved one could not be found.
            loadFirstChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onDestroy() {
        // Set before the player is released so the clock and progress loops stop reposting and any
        // pending StreamResolveTask result is dropped.
        destroyed = true;
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * In fullscreen, UP plays the next channel and DOWN the previous one, without wrapping: at
     * either end the current channel is played again. Example: with 10 channels at index 9, UP
     * replays index 9. BACK is consumed in fullscreen and rearrange mode; otherwise it finishes
     * the activity.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (fullscreen) {
                try {
                    // Each manual channel change re-arms the automatic retry, even after an
                    // earlier channel used it up.
                    retryPending = true;
                    if (channelIndex + 1 < displayedChannels.size()) {
                        channelIndex++;
                        playChannel(displayedChannels.get(channelIndex));
                    } else {
                        playChannel(currentChannel);
                    }

                    if (fullscreen) {
                        if (channelInfoLayout.getVisibility() == View.VISIBLE) {
                            lastInfoTouchTime = SystemClock.uptimeMillis();
                        } else {
                            infoHidden = false;
                            new Handler().postDelayed(hideInfoRunnable, 1000);
                            lastInfoTouchTime = SystemClock.uptimeMillis();
                            channelInfoLayout.setVisibility(View.VISIBLE);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (fullscreen) {
                try {
                    retryPending = true;
                    if (channelIndex - 1 >= 0) {
                        channelIndex--;
                        playChannel(displayedChannels.get(channelIndex));
                    } else {
                        playChannel(currentChannel);
                    }

                    if (fullscreen) {
                        if (channelInfoLayout.getVisibility() == View.VISIBLE) {
                            lastInfoTouchTime = SystemClock.uptimeMillis();
                        } else {
                            infoHidden = false;
                            new Handler().postDelayed(hideInfoRunnable, 1000);
                            lastInfoTouchTime = SystemClock.uptimeMillis();
                            channelInfoLayout.setVisibility(View.VISIBLE);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first BACK only hides the info panel; a second BACK leaves fullscreen.
            if (fullscreen) {
                if (channelInfoLayout.getVisibility() == View.VISIBLE) {
                    channelInfoLayout.setVisibility(View.GONE);
                } else {
                    exitFullscreen();
                }
                return true;
            } else if (mCategoryList != null && mCategoryList.reArrangeMode) {
                saveCategoryOrder();
                return true;
            } else if (mChannelList != null && mChannelList.reArrangeMode) {
                saveChannelOrder();
                return true;
            } else {
                // After finish the key still goes on to super.onKeyDown.
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the player on every pause and marks playback as not resumed; onRestart or a later
     * StreamResolveTask builds a new player.
     */
    @Override
    public final void onPause() {
        super.onPause();
        try {
            resumed = false;
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // A queued replay is dropped; onRestart plays the channel again.
        uiHandler.removeCallbacks(replayRunnable);
    }

    /**
     * Plays the last channel again on return, since onPause released the player; nothing happens
     * when no channel was ever played.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        LiveChannelItem channel = currentChannel;
        if (channel != null) {
            resumed = true;
            playChannel(channel);
        }
        Log.d("NormalExoTvAPlayerct", "onRestart: called");
    }

    /**
     * Only re-arms the resumed flag; starting playback again is left to onRestart.
     */
    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Rewrites the user's stored categories in the background: it deletes them all, then saves the
     * visible ones in their current grid order, then the hidden ones. Nothing is deleted when the
     * visible list is empty.
     */
    public final class SaveChannelsTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] params) {
            try {

                if (channelDb != null) {
                    if (ChannelStore.categories != null) {
                        if (!ChannelStore.categories.isEmpty()) {
                            channelDb.deleteCategories(AppSettings.lastUser);
                            channelDb.saveAll(ChannelStore.categories, AppSettings.lastUser);
                        }
                    }
                }

                if (channelDb != null) {
                    if (hiddenList != null) {
                        // Added back only where the block above deleted them.
                        if (!hiddenList.isEmpty() && !ChannelStore.categories.isEmpty()) {
                            channelDb.saveAll(hiddenList, AppSettings.lastUser);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public final void onPostExecute(Object o) {
        }
    }

    /**
     * Saves the snapshot of the channel grid as the stored order of its category. Favourites and
     * History have their own tables; any other category uses the user name, an underscore and the
     * category id without spaces.
     */
    public final class SaveSortOrderTask extends AsyncTask {
        public String categoryKeyName = "";
        // The list and its category as they are when the save starts; the UI may change both meanwhile.
        public final Vector<LiveChannelItem> channels = new Vector<>(displayedChannels);
        public final String categoryName = currentCategory;

        @Override
        public final Object doInBackground(Object[] params) {
            try {
                if (channelCache != null) {
                    if (channels != null) {
                        if (!channels.isEmpty()) {

                            if (categoryName != null) {
                                // The category is looked up by the name captured at construction;
                                // a name with no matching category saves nothing.
                                final LiveCategory category = ChannelStore.getCategory(categoryName);
                                if (category != null) {
                                    if (category.name != null) {
                                        if (category.name.equals("Favourite")) {
                                            categoryKeyName = AppSettings.lastUser + "_Favourite";
                                        } else if (category.name.equals("History")) {
                                            categoryKeyName = AppSettings.lastUser + "_History";
                                        } else {
                                            categoryKeyName = AppSettings.lastUser + "_" + category.categoryId.replace(" ", "").trim();
                                        }
                                        // The table is cleared first, so the saved list replaces
                                        // the old order instead of being added to it.
                                        channelCache.clearTable(categoryKeyName);
                                        channelCache.saveChannels(channels, categoryKeyName);

                                        final SharedPreferences sharedPreferences3 = getSharedPreferences("SortManagementPref", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences3.edit();
                                        // Records that the category has a custom order. Example:
                                        // lastUser "u1" and id "5 7" store key "u1_57" with value
                                        // "57".
                                        editor.putString(AppSettings.lastUser + "_" + category.categoryId.replace(" ", "").trim(), category.categoryId.replace(" ", "").trim());
                                        editor.apply();
                                    }

                                }
                            }

                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object o) {
        }
    }

    /**
     * Key handler of the category grid; it leaves unhandled keys to the grid.
     */
    public static final class CategoryKeyListener implements BaseGridView.OnUnhandledKeyListener {
        public final TvBoxExoNormalTvPlayerActivity owner;

        public CategoryKeyListener(TvBoxExoNormalTvPlayerActivity owner) {
            this.owner = owner;
        }

        @Override
        public boolean onUnhandledKey(KeyEvent event) {
            return false;
        }
    }

    /**
     * Resolves and starts one channel's stream: run executes off the UI thread and may follow one
     * redirect, then posts the player setup to the UI thread. Only the task whose channel is still
     * currentChannel sets a media source.
     */
    public final class StreamResolveTask implements Runnable {
        public TvBoxExoNormalTvPlayerActivity context;
        public String url;
        public LiveChannelItem channel;

        public StreamResolveTask(TvBoxExoNormalTvPlayerActivity context, String url, LiveChannelItem channel) {
            this.context = context;
            this.url = url;
            this.channel = channel;
        }

        @Override
        public final void run() {
            // Only the exact value "yes" turns on the redirect probe; otherwise the URL built by
            // playChannel is used unchanged.
            if (drillOption.equals("yes")) {
                String finalUrl = url;
                try {
                    URL urlDrill = new URL(finalUrl);
                    HttpURLConnection urlConnection = (HttpURLConnection) urlDrill.openConnection();
                    // The probe sends a fixed User-Agent header.
                    urlConnection.setRequestProperty("User-Agent", "cardimumtea");
                    // Automatic redirects are off so the 3xx status and its Location header are
                    // visible here.
                    urlConnection.setInstanceFollowRedirects(false);
                    urlConnection.connect();
                    urlConnection.setReadTimeout(5000);
                    int responseCode = urlConnection.getResponseCode();
                    Log.v("NormalExoTvAPlayerct", String.format(" - Status: %s", responseCode));
                    String location;
                    // follows a single redirect by hand
                    switch (responseCode) {
                        case HttpURLConnection.HTTP_MOVED_PERM:
                        case HttpURLConnection.HTTP_MOVED_TEMP:
                        case HttpURLConnection.HTTP_SEE_OTHER:
                            location = urlConnection.getHeaderField("Location");
                            if (location.startsWith("/")) {
                                location = urlDrill.getProtocol() + "://" + urlDrill.getHost() + location;
                            }
                            break;
                        default:
                            // Any status other than 301, 302 or 303 keeps the original URL.
                            location = finalUrl;
                            break;
                    }
                    urlConnection.disconnect();
                    finalUrl = location;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                url = finalUrl;
            }
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String streamUrl = url;
                    // A channel chosen while this one resolved plays instead; a screen left
                    // meanwhile builds no player.
                    if (channel != currentChannel || destroyed) return;
                    try {
                        // After onPause has released the player, the first stream to resolve
                        // builds a new one here.
                        if (player == null) {
                            initPlayer();
                        }
                        // Stopping first ends the previous channel's loading before the new source
                        // is set.
                        player.stop();
                        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(TvBoxExoNormalTvPlayerActivity.this).build();
                        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
                        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(TvBoxExoNormalTvPlayerActivity.this, httpDataSourceFactory)
                                .setTransferListener(bandwidthMeter);
                        new DefaultExtractorsFactory().createExtractors();
                        String lastPathSegment = Uri.parse(streamUrl).getLastPathSegment();
                        MediaSource mediaSource;
                        // The type is chosen from the last path segment: m3u or m3u8 in lower or
                        // upper case means HLS, mpd or MPD means DASH, anything else is
                        // progressive. Example: "42.m3u8" is played as HLS, while a bare "42" is
                        // progressive. A URL without a path throws here and nothing plays.
                        if (!lastPathSegment.contains("m3u8") && !lastPathSegment.contains("m3u")
                                && !lastPathSegment.contains("M3U8") && !lastPathSegment.contains("M3U")) {
                            if (!lastPathSegment.contains("mpd") && !lastPathSegment.contains("MPD")) {
                                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                                DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                                Uri uri = Uri.parse(streamUrl);
                                // 1048576 bytes is 1 MiB, the amount loaded between the
                                // progressive source's checks on whether to continue loading.
                                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                                        .setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(1048576)
                                        .createMediaSource(MediaItem.fromUri(uri));
                            } else {
                                mediaSource = new DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(streamUrl));
                            }
                        } else {
                            DefaultHlsPlaylistParserFactory playlistParserFactory = new DefaultHlsPlaylistParserFactory();
                            HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
                            factory.setPlaylistParserFactory(playlistParserFactory);
                            mediaSource = factory.createMediaSource(MediaItem.fromUri(streamUrl));
                        }
                        // While paused the source is built but not set, so a stream resolved in
                        // the background is not started.
                        if (resumed) {
                            player.setMediaSource(mediaSource);
                            player.prepare();
                            player.setPlayWhenReady(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
