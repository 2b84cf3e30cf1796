/*
 * Runs the app's home screen. It picks a TV, tablet or phone layout, fills the module grid, keeps
 * a clock and a network icon current, and writes default preferences on first launch. Once a
 * network is up, it posts a signed, encrypted device request to the URL from ibo.adminlink().
 * handleAuthResponse then activates the saved or first playlist, or opens SubscriptionActivity
 * when the expiry date has passed. Activating a playlist either parses an M3U file on a background
 * task or resolves the portal's redirect and checks it. Opening live TV, movies or series reuses
 * the static catalogue lists when they are filled; otherwise it chains category and stream
 * requests, replacing the requestParams field before each step.
 */
package com.lorsato.marglii;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ModuleAdapter;
import app.adapter.ModuleMobileAdapter;



import com.lorsato.marglii.LiveTv.M3uTvBoxExoNormalTvPlayerActivity;
import com.lorsato.marglii.LiveTv.TvBoxExoNormalTvPlayerActivity;
import com.lorsato.marglii.M3uTv.M3uClassicExoMobileActivity;
import com.lorsato.marglii.M3uVod.M3uMoviesActivity;
import com.lorsato.marglii.M3uVod.M3uMoviesMobileActivity;
import com.lorsato.marglii.M3uVod.M3uTvSeriesActivity;
import com.lorsato.marglii.M3uVod.M3uTvSeriesMobileActivity;
import com.lorsato.marglii.OldLiveTv.ONExoTvPlayerActivity;
import com.renvavo.ibo4k.ibotwake.ibo;

import database.CacheHolder;
import database.CategoryDatabaseHelper;
import database.ChannelDatabaseHelper;
import database.PrefsHolder;

import app.callbacks.AppSettings;
import app.callbacks.ChannelStore;
import app.callbacks.CipherUtil;
import app.callbacks.ErrorStackPrinter;
import app.callbacks.HomeBackgroundListener;
import app.callbacks.HomeErrorListener;
import app.callbacks.HideConnectingErrorListener;
import app.callbacks.CatalogFetchErrorListener;
import app.callbacks.LiveStreamsFetchErrorListener;
import app.callbacks.HomeLoginRetryListener;
import app.callbacks.PortalParamsRequest;
import app.callbacks.HomeRequest;
import app.callbacks.LiveStreamsPostRequest;
import app.callbacks.PlaylistInfoResponseListener;
import app.callbacks.LiveStreamsResponseListener;
import app.callbacks.HomeStringRequest;
import app.callbacks.HomeUrlListener;
import app.callbacks.LocaleWrapper;
import app.callbacks.PortalCheckResponseListener;
import app.callbacks.M3uParser;
import app.callbacks.MacAddressHelper;
import app.callbacks.MacRegistrar;
import app.callbacks.HomeDataLoader;
import app.callbacks.PlaylistInfoPostRequest;
import app.callbacks.MoviesLaunchResponseHandler;
import app.callbacks.SeriesLaunchResponseHandler;
import app.callbacks.SharedStringHolder;
import app.callbacks.StackTraceErrorListener;

import listeners.ModuleClickHandler;

import model.Category;
import model.CategoryGroup;
import model.CategoryItem;
import model.Channel;
import model.ChannelItem;
import model.ContentEntry;
import model.LiveCategory;
import model.LiveChannelItem;
import model.MovieGroup;
import model.SeriesGroup;
import models.SeriesItem;
import models.VodItem;

import app.binder.GridClickBinder;

import storage.BlockListStore;

import util.AppUtils;

import model.PlaylistEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

// Launcher home screen: module grid, playlist activation and navigation into the live TV, movie and series sections.
public class HomeActivity extends AppCompatActivity {

    /**
     * First address returned by MacAddressHelper in onCreate. buildSignedRequestBody sends it as
     * mac_address. If the lookup throws, it keeps its initial value.
     */
    public String macAddress = "";
    /**
     * Form fields for the next portal request; each opener and each response step replaces the
     * whole map before calling the next fetch. The inline requests' getParams read this field when
     * Volley builds the body, not when the request is created. A replacement made while a request
     * is still queued can therefore change what that request sends.
     */
    public HashMap<String, String> requestParams;
    public DisplayMetrics displayMetrics;
    public ConstraintLayout topLayout;
    /**
     * Read from the isTablet boolean resource, which resource qualifiers can vary. Together with
     * isTvDevice it picks the layout, the adapter and, in every opener below, the phone or
     * large-screen activity.
     */
    public boolean isTablet;
    public TextView connectingMsg;
    /**
     * Playlist last passed to activatePlaylist. Its name becomes portalBaseUrl and lastUser, and
     * its credentials decide between the M3U path and the portal path.
     */
    public PlaylistEntry activePlaylist;
    public TextView usernameTv;
    public TextView expiryDateTv;
    public ImageView connectionIcon;
    /**
     * Set when storage permission request 4123 is granted. The cancel button in the task's
     * progress dialog calls cancel through this field, so it must point at the running task.
     */
    public DownloadApkTask downloadTask = null;
    /**
     * Filled from the server's device_key only when the subscription has expired, then handed to
     * SubscriptionActivity as the "key" extra.
     */
    public String deviceKey = "";
    public CustomHorizontalGridView moduleList;
    public TextView showTime;
    public TextView showDate;
    /**
     * Address that DownloadApkTask fetches once permission request 4123 is granted.
     */
    public String apkUrl;
    /**
     * Gates networkRetry. It is true from onCreate or onResume until onPause or onDestroy, and it
     * is also cleared before the first-run hand-off to InstructionsActivity so that no server
     * request starts for a finishing screen.
     */
    public boolean isResumed;

    /**
     * Registered in onCreate for ACTION_SCREEN_ON and unregistered in onDestroy. On wake it starts
     * a new HomeActivity with NEW_TASK and CLEAR_TASK, which removes the task's existing
     * activities, this one included. The home screen, its caches and the server request therefore
     * all start over after the screen turns back on.
     */
    public BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                Log.d("HomeActivity", "onReceive: screen off ho gai...");
                try {
                    Intent restartIntent = new Intent(HomeActivity.this, HomeActivity.class);
                    restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivityForResult(restartIntent, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Polls connectivity every 800 ms until a network reports CONNECTED or the activity is
     * destroyed. It is first posted 100 ms after onCreate, so a device that stays offline for two
     * seconds is checked at about 100, 900, 1700 and 2500 ms. Once connected, it loads playlist
     * information and posts HomeDataLoader two seconds later, but only while isResumed. A
     * connected run while paused does nothing and does not repost, so the load waits for a new
     * trigger.
     */
    public Runnable networkRetry = new Runnable() {
        public void run() {
            boolean connect = isNetworkConnected(HomeActivity.this.getApplication());
            if (!connect && !isDestroyed) {
                new Handler().postDelayed(networkRetry, 800);
            }
            if (connect) {
                Log.d("HomeActivity", "can start: " + isResumed);
                if (isResumed) {
                    try {
                        loadPlaylistInfo();
                        new Handler().postDelayed(new HomeDataLoader(HomeActivity.this), 2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Rewrites the clock every 20 seconds with a 12-hour time such as "03:05 PM" and a day-first
     * date such as "07/11/2031" in the default locale, so the shown minute can lag by up to 20
     * seconds. It stops reposting once isDestroyed is set. Any exception, such as a missing text
     * view, is logged and also ends the loop, because the repost sits inside the try.
     */
    public Runnable clockUpdater = new Runnable() {
        public void run() {
            try {
                Calendar c = Calendar.getInstance();
                DateFormat df = new SimpleDateFormat("hh:mm a");
                DateFormat df2 = new SimpleDateFormat("dd/MM/yyyy");
                String formattedDate = df.format(c.getTime());

                HomeActivity.this.showTime.setText(formattedDate);
                HomeActivity.this.showDate.setText(df2.format(c.getTime()));
                if (!HomeActivity.this.isDestroyed) {
                    new Handler().postDelayed(clockUpdater, 20000);
                }

            } catch (Exception e) {
                Log.d("Tavek", "Exception in setTime");
            }
        }
    };
    /**
     * Armed by the first back press and reset by a timer three seconds later. A second press
     * inside that window exits.
     */
    public Boolean backPressedOnce = false;

    /**
     * Posted 1.5 seconds after finish() when the user confirms exit.
     */
    public ExitHandler exitHandler = new ExitHandler();
    public CategoryDatabaseHelper liveCategoryDb;
    public ChannelDatabaseHelper liveChannelDb;
    /**
     * Set only in onDestroy. It ends the clock and network-retry loops and stops
     * handleAuthResponse from falling back to the first playlist for a dead screen.
     */
    public boolean isDestroyed = false;
    /**
     * Re-registered for the Wi-Fi state and connectivity broadcasts in onCreate.
     * AppUtils.getNetworkType returns a type name: "wifi" and "eth" (any case) pick their icons,
     * any other value shows the no-network icon, and null leaves the icon unchanged.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                String connectionType = AppUtils.getNetworkType(HomeActivity.this);
                if (connectionType != null) {
                    ImageView iv = HomeActivity.this.connectionIcon;
                    if (iv != null) {
                        if (connectionType.equalsIgnoreCase("wifi")) {
                            iv.setImageResource(R.drawable.wifi_net);
                        } else if (connectionType.equalsIgnoreCase("eth")) {
                            iv.setImageResource(R.drawable.ethernet_net);
                        } else {
                            iv.setImageResource(R.drawable.nonetwork);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            isNetworkConnected(HomeActivity.this);
        }
    };
    /**
     * Folder that DownloadApkTask writes app.apk into. installApk appends "app.apk" directly to
     * this string on newer releases, so the value must keep its trailing slash, as the task's
     * "/download/" suffix does.
     */
    public String downloadDir = "";
    /**
     * Rebuilt by SaveLiveCategoriesTask: Favourite and History come first, then every server
     * category in response order. SaveLiveChannelsTask later walks the same list to store each
     * category's channels.
     */
    public Vector<LiveCategory> liveCategories = new Vector<LiveCategory>();
    /**
     * Category names kept in the same order as liveCategories. SaveLiveCategoriesTask uses them to
     * find stored categories that the server no longer returns, so those can be deleted.
     */
    public Vector<String> categoryNames = new Vector<String>();
    // Position selected on the module grid when the screen resumes.
    public int selectedPosition = 1073741820;
    /**
     * Attached to the module grid through GridClickBinder in onCreate. It receives this activity
     * so clicks can call the openers below.
     */
    public ModuleClickHandler moduleClickListener = new ModuleClickHandler(this);
    /**
     * Decrypted once in onCreate with the bytes of hmacKeySalt. The result in hmacKey is the
     * HMAC-SHA256 key that buildSignedRequestBody uses.
     */
    public String hmacKeySource =
            "0oKYDCQ5qAhvukfPbXbcJybTBUe2HtPxTmQ6NXo9kXLvn_2_ezixSBmllW9mQJkG_Ey5i-qEucNKhWLQuy8AAHoXZNwn71At0PbkvbUC9G4=";
    public String hmacKeySalt = "PLACEHOLDER_KEY_A";
    public String hmacKey = "";
    /**
     * Decrypted in onCreate into responseKey. That key encrypts the outgoing device payload and
     * decrypts the "data" field of the playlist-information reply.
     */
    public String responseKeySource = "0hdR-WrhOYZ9RDoSfpm-7dr6UanvZ-lwoemCuT9_hZLG3_DtACgqja2bq2RLPz8m";
    public String responseKeySalt = "PLACEHOLDER_KEY_A";
    public String responseKey = "";


    // Read by the update and playlist-info loaders, which ignore it.
    public static int defaultIndex = 0;

    /**
     * Final request of the stored-category live TV path, sent after SaveLiveCategoriesTask
     * finishes. DefaultRetryPolicy(10000, 1, default multiplier) allows one retry, and Volley
     * grows the timeout by the multiplier: the first attempt waits 10 s and the retry waits 20 s.
     * On failure the error listener hides the connecting indicator. Caching is off so each open
     * reads fresh data.
     */
    public static void fetchAndSaveLiveStreams(HomeActivity activity) {
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        Request request = new HomeRequest(activity, AppSettings.portalBaseUrl + AppSettings.catchupEndpoint,
                new LiveStreamsSaveListener(activity), new HideConnectingErrorListener(activity));
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Hides the navigation and status bars and the framework action bar. Touches or keys that
     * bring the bars back clear these flags, which is why the visibility listener in onCreate
     * calls this method again on tablets.
     */
    public static void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Second step of the session-cache live TV path, sent after fetchLiveCategory has stored
     * categories. selectedcat is handed on to LiveStreamsResponseListener so the final screen
     * matches the module that started the chain. The timeout and retry are the same as the other
     * catalogue calls: 10 s, then one retry at 20 s.
     */
    public static void fetchLiveStreams(HomeActivity activity, String selectedcat) {
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        Request request = new LiveStreamsPostRequest(activity, AppSettings.portalBaseUrl + AppSettings.catchupEndpoint,
                new LiveStreamsResponseListener(activity, selectedcat), new LiveStreamsFetchErrorListener(activity));
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Second step of the series chain, posted to the series endpoint after fetchSeriesCategory has
     * set action get_series. Its reply goes to SeriesLaunchResponseHandler, and errors go to
     * CatalogFetchErrorListener.
     */
    public static void fetchSeries(HomeActivity activity) {
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        Request request = new HomeStringRequest(activity, AppSettings.portalBaseUrl + AppSettings.seriesEndpoint,
                new SeriesLaunchResponseHandler(activity), new CatalogFetchErrorListener(activity));
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Second step of the movie chain, sent after fetchVodCategories has set action
     * get_vod_streams. Its reply goes to MoviesLaunchResponseHandler.
     */
    public static void fetchVodStreams(HomeActivity activity) {
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        Request request = new PortalParamsRequest(activity, AppSettings.portalBaseUrl + AppSettings.catchupEndpoint,
                new MoviesLaunchResponseHandler(activity), new CatalogFetchErrorListener(activity));
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Checks a portal by requesting portalUrl plus the live endpoint. The timeout is shorter than
     * for catalogue calls: 3 s, then one retry at 6 s. A failure goes to HomeLoginRetryListener.
     */
    public static void checkPortalUrl(HomeActivity activity, String portalUrl) {
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        Request request = new PortalParamsRequest(activity, portalUrl + AppSettings.liveEndpoint,
                new PortalCheckResponseListener(activity), new HomeLoginRetryListener(activity));
        request.setRetryPolicy(new DefaultRetryPolicy(3000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Retry path used when loadPlaylistInfo gets a network error. It builds a new signed body and
     * posts it to the URL from ibo.adminlink(). The reply goes to PlaylistInfoResponseListener and
     * errors go to HomeErrorListener, so any further retries are decided there. No retry policy is
     * set, so Volley's defaults apply.
     */
    public static void requestPlaylistInfo(HomeActivity activity) {
        try {
            // Overwritten on every call from the appconfig.defaultServerUrl system property,
            // falling back to the literal address when that property is absent.
            AppSettings.defaultServerUrl = System.getProperty("appconfig.defaultServerUrl", "https://example.com/");
            JSONObject json = activity.buildSignedRequestBody();
            activity.showConnecting();
            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            String playlistInfoUrl = AppSettings.defaultServerUrl + "/api/MBBPj5UwlCmTstXGb/android/playlist_information";
            String adminUrl = ibo.adminlink();
            PlaylistInfoResponseListener listener = new PlaylistInfoResponseListener(activity);
            HomeErrorListener errorListener = new HomeErrorListener(activity);
            Request request = new PlaylistInfoPostRequest(adminUrl, json, listener, errorListener);
            request.setShouldCache(false);
            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a plain GET (Volley method 0) to the address from ibo.fakeone() and passes the text
     * reply to HomeUrlListener. Failures are only printed.
     */
    public static void requestAdminCheck(HomeActivity activity) {
        try {
            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            Request request = new StringRequest(0, ibo.fakeone(), new HomeUrlListener(activity), new ErrorStackPrinter());
            request.setShouldCache(false);
            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the base context before the framework attaches it, so resources and strings for this
     * activity come from the locale that LocaleWrapper applies.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }


    /**
     * Handles results from screens this activity started. Code 79 is the return from the
     * unknown-app-sources settings page opened by installApk. Code 8888 refreshes the header
     * labels from AppSettings and may open live TV. Every branch catches its own exceptions, so a
     * bad result cannot crash the home screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7777) {
            try {
                String current_background_state = getSharedPreferences("backgroundPref", 0)
                        .getString("newbackgroundis", "back113");
                int resId = getResources().getIdentifier(current_background_state, "drawable", getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 79) {
            Log.d("HomeActivity", "onActivityResult: called ");
            // Below Android O there is no per-app install permission, so installation is retried
            // at once. From O it is retried only if the user granted the permission on the
            // settings page; otherwise nothing happens.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls())
                installApk();
        } else if (requestCode == 8888) {
            try {
                if (usernameTv != null && expiryDateTv != null) {
                    usernameTv.setText(AppSettings.currentCategory);
                    expiryDateTv.setText(AppSettings.searchQuery);
                }
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // A result without a "loadtv" extra makes equals run on null. The
                        // exception is caught below, so the screen just stays on home.
                        if (data.getStringExtra("loadtv").equals("yes")) {
                            showConnectingMessage(getResources().getString(R.string.loading_please_wait));
                            // Both credentials are null only after activatePlaylist chose the M3U
                            // path, so that case opens the M3U player instead of the portal live
                            // TV flow.
                            if (AppSettings.username == null && AppSettings.password == null) {
                                openM3uPlaylist();
                            } else {
                                UiModeManager modeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
                                if (isTvDevice(modeManager, displayMetrics.densityDpi)) {
                                    openLiveTv();
                                } else if (isTablet) {
                                    openLiveTv();
                                } else {
                                    openLiveTvSection("live");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (requestCode != 111 && SharedStringHolder.sharedUrl != null) {
                int currentNumber = AppSettings.selectedIndex;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Two-step exit. The first press shows a toast and arms backPressedOnce for 3 seconds, and a
     * second press within that window finishes. For example, presses at 0 s and 2 s exit, while
     * presses at 0 s and 3.5 s only show the toast again.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            finish();
            new Handler().postDelayed(exitHandler, 1500);
        } else {
            Toast.makeText(HomeActivity.this, getResources().getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 3000);
        }
    }

    /**
     * Order matters here. The window feature and layout must be set before any view lookup. The
     * keys are decrypted before networkRetry fires 100 ms later and signs a request. Receivers
     * registered here are removed in onDestroy. On first launch, finish() does not leave this
     * method, so the rest still runs; isResumed is cleared to keep networkRetry from contacting
     * the server.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to run before setContentView; calling it later
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tablet/TV detected once here and used to branch every grid item dispatch below.
        {
            isTablet = getResources().getBoolean(R.bool.isTablet);
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Log.d("HomeActivity", "onCreate: " + isTablet + " " + displayMetrics.densityDpi + " " + displayMetrics.density + " " + displayMetrics.widthPixels + " " + displayMetrics.heightPixels);
        }
        {
            UiModeManager modeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
            String currentstb = getSharedPreferences("MainScreenPreferences", 0)
                    .getString("stbmainscreen", "stbmainscreenitalic");

            // A device counts as TV only in television UI mode at exactly xhigh or tv density.
            // Other TV boxes fall through to the tablet or phone layout according to the isTablet
            // resource.
            if (isTvDevice(modeManager, displayMetrics.densityDpi)) {
                setContentView(R.layout.activity_newhome_androidtv);
            } else if (isTablet ) {
                setContentView(R.layout.activity_newhome);
            } else {
                setContentView(R.layout.activity_mobile_newhome);
            }
        }

        // Each decryption has its own try, so a failure of one key does not prevent the other from
        // loading.
        try {
            hmacKey = CipherUtil.decrypt(hmacKeySource, hmacKeySalt.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            responseKey = CipherUtil.decrypt(responseKeySource, responseKeySalt.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            topLayout = findViewById(R.id.top_relative_layout);
            // If the black colour lookup throws, the settings background colour is tried instead.
            // Both failures are only logged.
            try {
                topLayout.setBackgroundColor(ContextCompat.getColor(HomeActivity.this, R.color.colorBlack));
            } catch (Exception e) {
                try {
                    topLayout.setBackgroundColor(ContextCompat.getColor(HomeActivity.this, R.color.colorSettingBackground));
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            {
                // Eight module icons are passed to the adapter together with the titles from the
                // module_items string array.
                int[] moduleIcons = new int[]{R.drawable.bob_live_tv_icon_background, R.drawable.bob_movies_icon_background, R.drawable.bob_series_icon_background,
                        R.drawable.bob_change_server_icon_background, R.drawable.bob_settings_icon_background, R.drawable.bob_sport_icon_background, R.drawable.bob_req_icon_background,
                        R.drawable.bob_plist_icon_background};
                String[] titles = getResources().getStringArray(R.array.module_items);
                moduleList = findViewById(R.id.module_list_view);
                // HorizontalGridView with WINDOW_ALIGN_NO_EDGE and a 50% offset keeps the focused
                // module centred even at the first and last items, which suits D-pad navigation.
                moduleList.setHorizontalSpacing(20);
                moduleList.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_NO_EDGE);
                moduleList.setWindowAlignmentOffsetPercent(50f);
                RecyclerView.Adapter adapter;
                UiModeManager modeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);

                boolean isTv = isTvDevice(modeManager, displayMetrics.densityDpi);

                // TV and tablet share the large-screen adapter; phones get the mobile adapter.
                if (isTv||isTablet) {
                    adapter = new ModuleAdapter(this, moduleIcons, titles);
                } else {
                    adapter = new ModuleMobileAdapter(this, moduleIcons, titles);
                }
                moduleList.setAdapter(adapter);
                GridClickBinder.of(moduleList).itemClickListener = moduleClickListener;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The catalogue lists are static and survive activity restarts within the process.
        // Clearing them here forces every opener to fetch again rather than show another session's
        // data.
        clearCaches();
        connectingMsg = findViewById(R.id.connecting_msg);
        usernameTv = findViewById(R.id.username_tv);
        expiryDateTv = findViewById(R.id.expiry_date);
        ImageView weatherImageIv = findViewById(R.id.weather_icon2);
        TextView city = findViewById(R.id.city2);
        TextView max = findViewById(R.id.max_weather_temp2);
        TextView min = findViewById(R.id.min_weather_temp2);
        TextView cond = findViewById(R.id.weather_con2);
        showTime = findViewById(R.id.showtime);
        showDate = findViewById(R.id.showdate);
        connectionIcon = findViewById(R.id.connection_icon);
        // Sets the first network icon immediately, using the same mapping as networkReceiver,
        // because no connectivity broadcast may arrive until the network changes.
        String connectionType = AppUtils.getNetworkType(this);
        if (connectionType.equalsIgnoreCase("wifi")) {
            connectionIcon.setImageResource(R.drawable.wifi_net);
        } else if (connectionType.equalsIgnoreCase("eth")) {
            connectionIcon.setImageResource(R.drawable.ethernet_net);
        } else {
            connectionIcon.setImageResource(R.drawable.nonetwork);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(this.networkReceiver, filter);
        Calendar c = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("hh:mm a");
        DateFormat df2 = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());

        showTime.setText(formattedDate);
        showDate.setText(df2.format(c.getTime()));
        // The initial time is written just above, so the repeating updater's first tick is delayed
        // by a full 20 seconds.
        new Handler().postDelayed(clockUpdater, 20000);

        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH : mm");
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd - MM - yyyy");
            sdf1.format(cal.getTime());
            sdf2.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Marked resumed before onResume so that networkRetry's first run, 100 ms from now, can
        // load playlist information even if it fires before the lifecycle catches up.
        isResumed = true;
        try {
            // The version name goes into AppSettings.appVersion and is sent as "version" in the
            // signed body. If the package is missing, the previous value stays.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppSettings.appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException nnfe) {
        }
        // Tablets keep the screen on, go full screen and hide the system bars and action bar.
        // Phones and TV get only the full-screen and keep-screen-on window flags.
        if (isTablet) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            //hide status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decorView = getWindow().getDecorView();
            int uiOptions = 8;
            decorView.setSystemUiVisibility(uiOptions);
            android.app.ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            hideSystemUi(this);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        {
            // First-run setup. Until home_pref_12029 reads "good", default values are written to a
            // series of preference files, the marker is set, InstructionsActivity is started, and
            // this screen finishes. commit() writes synchronously, so the defaults are on disk
            // before the next screen reads them.
            String homeFirstRun = getSharedPreferences("home_prefs_1202", 0).getString("home_pref_12029", "");
            if (!homeFirstRun.equals("good")) {
                SharedPreferences ltt =
                        getSharedPreferences("ltt_pref_file", 0);
                SharedPreferences.Editor livetv = ltt.edit();
                livetv.putString("ltt_key", "ltt_set_normal");
                livetv.commit();
                SharedPreferences.Editor bootpref = getSharedPreferences("setautobootoption", 0).edit();
                bootpref.putString("currentbootornot", "setno");
                bootpref.commit();
                SharedPreferences sortpref = getSharedPreferences("sortContentPreferences", 0);
                SharedPreferences.Editor edit_sort = sortpref.edit();
                edit_sort.putString("contenttype", "loadonruntime");
                edit_sort.commit();
                SharedPreferences livemainscreen = getSharedPreferences("LiveScreenPreferences", 0);
                SharedPreferences.Editor editliveScreen = livemainscreen.edit();
                editliveScreen.putString("Livemainscreen", "Livescreennormal");
                editliveScreen.commit();

                SharedPreferences stbmodelpref = getSharedPreferences("Preferences", 0);
                SharedPreferences.Editor edit_stbmodel = stbmodelpref.edit();
                edit_stbmodel.putString("stbmodelis", "mag250");
                edit_stbmodel.commit();

                SharedPreferences current_hw = getSharedPreferences("StbHwPreferences", 0);
                SharedPreferences.Editor edit_stbhw = current_hw.edit();
                edit_stbhw.putString("stbhwis", "hw17");
                edit_stbhw.commit();

                SharedPreferences currentlivetv = getSharedPreferences("livetvPreferences", 0);
                SharedPreferences.Editor edittv = currentlivetv.edit();
                edittv.putString("tvlivestyle", "tvsmartstyle");
                edittv.commit();

                SharedPreferences currentvodstyle = getSharedPreferences("vodPreferences", 0);
                SharedPreferences.Editor editcurrentvod = currentvodstyle.edit();
                editcurrentvod.putString("vodstyle", "gridstyle");
                editcurrentvod.commit();

                SharedPreferences currentlive = getSharedPreferences("liveplayerPreferences1", 0);
                SharedPreferences.Editor editLivePlayer = currentlive.edit();
                editLivePlayer.putString("liveappplayer1", "liveexoplayer1");
                editLivePlayer.commit();

                SharedPreferences currentplayer = getSharedPreferences("playerPreferences", 0);
                SharedPreferences.Editor editplayer = currentplayer.edit();
                editplayer.putString("appplayer", "vodexoplayer");
                editplayer.commit();

                // The same "Preferences" file also holds stbmodelis. The default PIN "0000"
                // written here is what AppSettings.parentPassword reads further down.
                SharedPreferences portalpass = getSharedPreferences("Preferences", 0);
                SharedPreferences.Editor editpassword = portalpass.edit();
                editpassword.putString("portalpass", "0000");
                editpassword.commit();

                SharedPreferences homepref = getSharedPreferences("home_prefs_1202", 0);
                SharedPreferences.Editor edithomepref = homepref.edit();
                edithomepref.putString("home_pref_12029", "good");
                edithomepref.commit();
                SharedPreferences stbmainstringstyle = getSharedPreferences("MainScreenPreferences", 0);
                SharedPreferences.Editor editstbmainscreen = stbmainstringstyle.edit();
                editstbmainscreen.putString("stbmainscreen", "stbmainscreenitalic");
                editstbmainscreen.commit();
                try {
                    Intent intent = new Intent(this, InstructionsActivity.class);
                    isResumed = false;
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // Second first-run block, keyed on its own IboPrefs marker, so it runs independently of
        // the block above. It seeds the movie and series sort order, the EPG option and the live
        // screen style, then sets its marker to "good".
        try {
            SharedPreferences iboPrefs = getSharedPreferences("IboPrefs_1202", 0);
            String iboFirstRun = iboPrefs.getString("ibo_pref_name_1202", "");
            if (!iboFirstRun.equalsIgnoreCase("good")) {
                SharedPreferences.Editor ltt =
                        getSharedPreferences("ltt_pref_file", 0).edit();
                ltt.putString("ltt_key", "ltt_set_normal");
                ltt.commit();
                {
                    SharedPreferences preferences = getSharedPreferences("stb_sort_Pref", 0);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("stb_sort_Pref_name", "stb_sort_latest");
                    edit.commit();
                }
                {
                    SharedPreferences preferences = getSharedPreferences("stb_series_sort_Pref", 0);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("stb_series_sort_Pref_name", "stb_series_sort_latest");
                    edit.commit();
                }
                {
                    SharedPreferences prefss = getSharedPreferences("backgroundPref", 0);
                    SharedPreferences.Editor editss = prefss.edit();
                    editss.putString("more_options_manage_epg", "yes");
                    editss.commit();
                }
                SharedPreferences stbmainstringstyle = getSharedPreferences("LiveScreenPreferences", 0);
                SharedPreferences.Editor editstbmainscreen = stbmainstringstyle.edit();
                editstbmainscreen.putString("Livemainscreen", "Livescreennormal");
                editstbmainscreen.commit();
                SharedPreferences.Editor ed = iboPrefs.edit();
                ed.putString("ibo_pref_name_1202", "good");
                ed.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppSettings.selectedIndex = -1;
        isDestroyed = false;
        int currentNumber = AppSettings.selectedIndex;

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();


        try {
            // Only the first MAC is used. Its colons are percent-encoded as %3A before
            // MacRegistrar.register, so "aa:bb:cc" is sent as "aa%3Abb%3Acc". An empty array
            // throws on index 0, which is caught, and macAddress keeps its previous value.
            String[] mac = MacAddressHelper.getMacAddresses(this);
            if (mac.length > 1) {
                MacRegistrar.register(mac[0].replace(":", "%3A"));
                macAddress = mac[0];
            } else {
                macAddress = mac[0];
                MacRegistrar.register(mac[0].replace(":", "%3A"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String version = AppSettings.appVersion;
            String model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }


        {
            // Loads the parental PIN into AppSettings at every start, defaulting to "0000" when
            // the first-run block has not stored one.
            SharedPreferences parentalPrefs = getSharedPreferences("Preferences", 0);
            String parentalPin = parentalPrefs.getString("portalpass", "0000");
            AppSettings.parentPassword = parentalPin;
        }
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        this.registerReceiver(screenOnReceiver, ifilter);
        // Starts the connectivity poll that later sends the playlist-information request.
        new Handler().postDelayed(networkRetry, 100);
        {
            // The holders are process-wide singletons, created once and kept by later instances of
            // this activity.
            if (CacheHolder.INSTANCE == null) {
                CacheHolder.INSTANCE = new CacheHolder();
            }
            if (PrefsHolder.INSTANCE == null) {

                PrefsHolder.INSTANCE = new PrefsHolder();
            }
        }
        // Database helpers used by the stored-category live TV path and by the two save tasks.
        liveCategoryDb = new CategoryDatabaseHelper(this);
        liveChannelDb = new ChannelDatabaseHelper(this);

        // Four seconds after start, sends a GET to an address decrypted with CipherUtil and passes
        // the text reply to HomeBackgroundListener. Errors are only printed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Volley.newRequestQueue(HomeActivity.this).add(new StringRequest(Request.Method.GET,
                            CipherUtil.decrypt("JxszghSZ8jBp8rydLbkzb8960Q4q3i8T11FahaWl-cwirVq5O-1LkbDElVsdyOzo6Jpj02NJMMtg-eLsAcTugg==",
                                    "PLACEHOLDER_KEY_B".getBytes()),
                            new HomeBackgroundListener(HomeActivity.this), new StackTraceErrorListener()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 4000);
        // Whenever the status or navigation bar becomes visible, re-hides both after two seconds,
        // on tablets only. The two-second wait lets the user finish the gesture that revealed
        // them.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Re-hide the system bars once they become visible again
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 || (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isTablet) {
                                        hideSystemUi(HomeActivity.this);
                                    }
                                }
                            }, 2000);

                        }
                    }
                });
    }

    /**
     * Empties every static catalogue list and resets ChannelStore. It runs at startup and at each
     * playlist activation, so the next opener finds empty lists and refetches. Every clear is in
     * one try block, so an exception in one step skips the clears after it.
     */
    public static void clearCaches() {
        try {
            ChannelStore.liveCategoryList.clear();
            ChannelStore.allChannels.clear();
            VodItem.vodItems.clear();
            ContentEntry.entries.clear();
            CategoryItem.categoryItems.clear();
            SeriesItem.seriesItems.clear();
            ChannelStore.reset();
            ChannelStore.liveStreams.clear();
            ChannelStore.liveStreamIds.clear();
            Channel.liveChannels.clear();
            CategoryGroup.categoryGroups.clear();
            ChannelStore.vodStreams.clear();
            ChannelStore.vodStreamIds.clear();
            Channel.movieChannels.clear();
            MovieGroup.movieGroups.clear();
            ChannelStore.seriesStreams.clear();
            ChannelStore.seriesStreamIds.clear();
            Channel.seriesChannels.clear();
            SeriesGroup.seriesGroups.clear();
            LiveCategory.cache.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * First step of the movie chain. It posts the get_vod_categories form that openMovies
     * prepared, skips blocked categories and appends the rest to ChannelStore.vodList. It then
     * switches requestParams to get_vod_streams and calls fetchVodStreams. A reply that is not a
     * JSON array is only logged, so the chain ends there.
     */
    public void fetchVodCategories() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        Request stringRequest = new StringRequest(Request.Method.POST, AppSettings.portalBaseUrl + AppSettings.catchupEndpoint,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object responseObject) {
                        String response = (String) responseObject;
                        try {
                            BlockListStore blockDb = new BlockListStore(HomeActivity.this);
                            Vector<String> blockedCategories = blockDb.loadBlockList("movieptable");
                            JSONArray responseArray = new JSONArray(response);
                            for (int i = 0; i < responseArray.length(); i++) {
                                VodItem entry = VodItem.fromJson(responseArray.getJSONObject(i));
                                if (!blockedCategories.contains(AppSettings.lastUser + entry.name)) {
                                    ChannelStore.vodList.add(entry);
                                }
                            }

                            // Replaced only after the categories are stored, because the pending
                            // stream request reads this map when Volley sends it.
                            requestParams = new HashMap<String, String>();
                            requestParams.clear();
                            requestParams.put("username", AppSettings.username);
                            requestParams.put("password", AppSettings.password);

                            requestParams.put("action", "get_vod_streams");

                            fetchVodStreams(HomeActivity.this);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideConnecting();
                        Log.d("mylog", "Volley error : " + error.toString());
                    }
                }) {

            // Sends the form content type explicitly; Volley encodes the map returned by getParams
            // as the request body.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                // Null means no form body. The copy is made at send time, so the request picks up
                // whatever map the field holds then.
                if (requestParams == null) {
                    return null;
                }

                Map<String, String> params = new HashMap<String, String>();

                for (String s : requestParams.keySet()) {
                    params.put(s, requestParams.get(s));
                }
                return params;
            }
        };

        int socketTimeout = 10000;//10 seconds
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    public String followRedirect(String serverUrl) {
        final String location = "Location";
        String redirectTarget = "";
        try {
            URL url;
            boolean redirect = false;
            if (!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) {
                serverUrl = "http://" + serverUrl;
            }
            url = new URL(serverUrl);
            HttpURLConnection probeConnection = (HttpURLConnection) url.openConnection();
            probeConnection.setRequestMethod("GET");
            probeConnection.setReadTimeout(5000);
            probeConnection.setConnectTimeout(5000);
            probeConnection.setInstanceFollowRedirects(false);

            int status = probeConnection.getResponseCode();
            if (status == HttpURLConnection.HTTP_MOVED_TEMP ||
                    status == HttpURLConnection.HTTP_MOVED_PERM) {
                redirect = true;
            }
            if (redirect) {
                String newUrl = probeConnection.getHeaderField(location);
                url = new URL(newUrl);
                if (newUrl.startsWith("http://")) {
                    if (url.getPort() == -1) {
                        redirectTarget = "http://" + url.getHost() + ":" + "80";
                    } else {
                        redirectTarget = "http://" + url.getHost() + ":" + url.getPort();
                    }
                } else {
                    if (url.getPort() == -1) {
                        redirectTarget = "https://" + url.getHost() + ":" + "443";
                    } else {
                        redirectTarget = "https://" + url.getHost() + ":" + url.getPort();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        return redirectTarget;
    }


    /**
     * First step of the session-cache live TV path. It posts get_live_categories, skips categories
     * blocked for lastUser, and appends the rest to ChannelStore.liveCategoryList. It then sets
     * get_live_streams and passes selectedcat on to fetchLiveStreams. A malformed reply is only
     * logged.
     */
    public void fetchLiveCategory(final String selectedcat) {

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        Request stringRequest = new StringRequest(Request.Method.POST, AppSettings.portalBaseUrl + AppSettings.catchupEndpoint,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object responseObject) {
                        String response = (String) responseObject;
                        try {
                            BlockListStore blockDb = new BlockListStore(HomeActivity.this);
                            Vector<String> blockedCategories = blockDb.loadBlockList("catptable");
                            JSONArray responseArray = new JSONArray(response);
                            for (int i = 0; i < responseArray.length(); i++) {
                                Category entry = Category.fromJson(responseArray.getJSONObject(i));
                                if (!blockedCategories.contains(AppSettings.lastUser + entry.name)) {
                                    ChannelStore.liveCategoryList.add(entry);
                                }
                            }
                            requestParams = new HashMap<String, String>();
                            requestParams.clear();
                            requestParams.put("username", AppSettings.username);
                            requestParams.put("password", AppSettings.password);
                            requestParams.put("action", "get_live_streams");
                            fetchLiveStreams(HomeActivity.this, selectedcat);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideConnecting();
                        Log.d("mylog", "Volley error : " + error.toString());
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                if (requestParams == null) {
                    return null;
                }

                Map<String, String> params = new HashMap<String, String>();

                for (String s : requestParams.keySet()) {
                    params.put(s, requestParams.get(s));
                }
                return params;
            }
        };

        int socketTimeout = 10000;//10 seconds
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * First step of the series chain. It works like the movie version but reads the seriesptable
     * block list and fills ChannelStore.seriesList before asking fetchSeries for get_series.
     */
    public void fetchSeriesCategory() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        Request stringRequest = new StringRequest(Request.Method.POST, AppSettings.portalBaseUrl + AppSettings.seriesEndpoint,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object responseObject) {
                        String response = (String) responseObject;
                        try {
                            BlockListStore blockDb = new BlockListStore(HomeActivity.this);
                            Vector<String> blockedCategories = blockDb.loadBlockList("seriesptable");
                            JSONArray responseArray = new JSONArray(response);
                            for (int i = 0; i < responseArray.length(); i++) {
                                SeriesItem entry = SeriesItem.fromJson(responseArray.getJSONObject(i));
                                if (!blockedCategories.contains(AppSettings.lastUser + entry.name)) {
                                    ChannelStore.seriesList.add(entry);
                                }
                            }
                            requestParams = new HashMap<String, String>();
                            requestParams.clear();
                            requestParams.put("username", AppSettings.username);
                            requestParams.put("password", AppSettings.password);
                            requestParams.put("action", "get_series");
                            fetchSeries(HomeActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideConnecting();
                        Log.d("mylog", "Volley error : " + error.toString());
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                if (requestParams == null) {
                    return null;
                }

                Map<String, String> params = new HashMap<String, String>();

                for (String s : requestParams.keySet()) {
                    params.put(s, requestParams.get(s));
                }
                return params;
            }
        };

        int socketTimeout = 10000;//10 seconds
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Chooses the live screen by style. "catchup" only shows a coming-soon toast, and "normal"
     * opens ONExoTvPlayerActivity. Any other value, such as "live", opens the TV-box player on TV
     * and tablets and ExoMobileChannelsActivity on phones. A null style throws inside the try and
     * is only logged.
     */
    public void openLiveChannels(String style) {

        try {

            if (style.equals("catchup")) {
                Toast.makeText(HomeActivity.this, getResources().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
            } else {
                if (style.equals("normal")) {
                    Intent newintent = new Intent(HomeActivity.this, ONExoTvPlayerActivity.class);
                    startActivity(newintent);
                } else {
                    UiModeManager modeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
                    Intent intent;
                    if (isTvDevice(modeManager, displayMetrics.densityDpi)) {
                        intent = new Intent(HomeActivity.this, TvBoxExoNormalTvPlayerActivity.class);
                    } else if (isTablet) {
                        intent = new Intent(HomeActivity.this, TvBoxExoNormalTvPlayerActivity.class);
                    } else {
                        intent = new Intent(HomeActivity.this, ExoMobileChannelsActivity.class);
                    }
                    startActivity(intent);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void installApk() {
        try {
            Log.d("HomeActivity", "installApkProgramatically: " + downloadDir);
            Intent unknownSourcesIntent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", getPackageName())));
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("HomeActivity", "installApkProgramatically: called0");
                if (!getPackageManager().canRequestPackageInstalls()) {
                    Log.d("HomeActivity", "installApkProgramatically: called1");
                    startActivityForResult(unknownSourcesIntent, 79);
                    return;
                }
                Log.d("HomeActivity", "installApkProgramatically: called2");
                // The authority is this package name plus ".provider". The N-to-O branch below
                // names the authority literally, so both must match the provider declared for the
                // app.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(downloadDir + "app.apk"));
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    Uri outputFileUri = FileProvider.getUriForFile(this,
                            "com.lorsato.marglii.provider",
                            new File(downloadDir + "app.apk"));

                    install.setDataAndType(outputFileUri,
                            "application/vnd.android.package-archive");
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(install, 0);
                    return;
                }
                Uri uri = Uri.fromFile(new File(downloadDir, "app.apk"));
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivityForResult(intent, 0);

        } catch (Exception e) {
            Log.i("HomeActivity", "" + e.getMessage());
        }

    }


    /**
     * Returns true as soon as any network reports CONNECTED, whatever its type. It returns false
     * when the connectivity service or its network list is missing.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * First playlist-information request, sent by networkRetry. The signed body goes to the URL
     * from ibo.adminlink(). The reply's "data" field is decrypted with responseKey and passed to
     * handleAuthResponse. A decrypt or parse failure retries through HomeRefreshRunnable, and a
     * network error switches to requestPlaylistInfo; both wait 1.5 s.
     */
    public void loadPlaylistInfo() {
        try {
            final JSONObject json = buildSignedRequestBody();
            showConnecting();
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            String playlistInfoUrl = AppSettings.defaultServerUrl + "/api/MBBPj5UwlCmTstXGb/android/playlist_information";
            String adminUrl = ibo.adminlink();
            // Inside this listener, this is the listener itself. Passing it to HomeRefreshRunnable
            // lets the retry reach the activity through the listener's activity field.
            Response.Listener responseListener = new HomeRefreshTask() {

                @Override
                public void onResponse(Object responseObject) {
                    JSONObject response = (JSONObject) responseObject;
                    try {
                        Log.d("HomeActivity", "onResponse: s1...");
                        String decryptedData = AppUtils.decrypt(responseKey, response.getString("data"));

                        handleAuthResponse(HomeActivity.this, decryptedData);
                    } catch (Exception e) {
                        new Handler().postDelayed(new HomeRefreshRunnable(this), 1500);
                        e.printStackTrace();
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestPlaylistInfo(HomeActivity.this);
                        }
                    }, 1500);
                    error.printStackTrace();
                }
            };
            Request jsonObjReq = new JsonPostRequest(adminUrl, json, responseListener, errorListener);
            jsonObjReq.setShouldCache(false);
            requestQueue.add(jsonObjReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Category request for the stored-category live TV path. Its raw reply is handed to
     * SaveLiveCategoriesTask so the database work runs off the main thread. A network failure only
     * hides the connecting indicator.
     */
    public void fetchAndSaveLiveCategories() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        Request stringRequest = new StringRequest(Request.Method.POST, AppSettings.portalBaseUrl + AppSettings.catchupEndpoint,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object responseObject) {
                        String response = (String) responseObject;
                        try {
                            new SaveLiveCategoriesTask().execute(new String[]{response});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideConnecting();
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                if (requestParams == null) {
                    return null;
                }

                Map<String, String> params = new HashMap<String, String>();

                for (String s : requestParams.keySet()) {
                    params.put(s, requestParams.get(s));
                }
                return params;
            }
        };

        int socketTimeout = 10000;//10 seconds
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Live TV entry for TV, tablets and the 8888 result. With ltt_key at its first-run value
     * "ltt_set_normal", it uses the session-cache path with style "normal". Otherwise it opens
     * channels directly or refreshes the stored categories.
     */
    public void openLiveTv() {


        try {
            String categorycontent = getSharedPreferences("ltt_pref_file", 0)
                    .getString("ltt_key", "ltt_set_normal");
            if (categorycontent.equals("ltt_set_normal")) {
                openLiveTvSection("normal");
            } else {
                if (liveCategoryDb != null) {
                    String currentStyle = getSharedPreferences("sortContentPreferences", 0)
                            .getString("contenttype", "loadallinone");
                    boolean catsEmpty = liveCategoryDb.listCategories(AppSettings.lastUser).isEmpty();
                    // && binds tighter than ||. The channel screen opens when stored categories
                    // exist and contenttype is not "loadonruntime", or whenever LiveCategory.cache
                    // already has entries. For example, stored categories with "loadonruntime" and
                    // an empty cache cause a refetch.
                    if (!catsEmpty && !currentStyle.equals("loadonruntime") || !LiveCategory.cache.isEmpty()) {
                        openLiveChannels("live");
                    } else {
                        showConnecting();
                        showConnectingMessage(getResources().getString(R.string.loading_live_tv_categories));
                        requestParams = new HashMap<>();
                        requestParams.clear();
                        requestParams.put("username", AppSettings.username);
                        requestParams.put("password", AppSettings.password);

                        requestParams.put("action", "get_live_categories");
                        fetchAndSaveLiveCategories();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Session-cache live TV path. Categories already in ChannelStore open the channel screen
     * directly; otherwise the category and stream requests run first. selectedcat travels through
     * them so the final screen still matches the requested style.
     */
    public void openLiveTvSection(String selectedcat) {

        try {
            if (!ChannelStore.liveCategoryList.isEmpty()) {
                openLiveChannels(selectedcat);
            } else {
                showConnecting();

                requestParams = new HashMap<>();
                requestParams.clear();
                requestParams.put("username", AppSettings.username);
                requestParams.put("password", AppSettings.password);

                requestParams.put("action", "get_live_categories");
                fetchLiveCategory(selectedcat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires television UI mode and a density of exactly DENSITY_XHIGH (320) or DENSITY_TV
     * (213). A TV box at 240 dpi therefore returns false. A null manager throws, is caught, and
     * also gives false.
     */
    public static boolean isTvDevice(UiModeManager modeManager, int screenDensity) {
        try {
            return (modeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
                    && screenDensity == DisplayMetrics.DENSITY_XHIGH) ||
                    (modeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
                            && screenDensity == DisplayMetrics.DENSITY_TV);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Acts only when both credentials are null, as activatePlaylist sets them for an M3U playlist.
     * TV and tablets get the TV-box M3U player, phones the mobile one.
     */
    public void openM3uPlaylist() {
        try {

            if (AppSettings.username == null && AppSettings.password == null) {
                {
                    UiModeManager modeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
                    Intent intent;
                    if (isTvDevice(modeManager, displayMetrics.densityDpi)) {
                        intent = new Intent(HomeActivity.this, M3uTvBoxExoNormalTvPlayerActivity.class);
                    } else if (isTablet) {
                        intent = new Intent(HomeActivity.this, M3uTvBoxExoNormalTvPlayerActivity.class);
                    } else {
                        intent = new Intent(HomeActivity.this, M3uClassicExoMobileActivity.class);
                    }
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the M3U movie grid without any fetch, relying on the streams loaded by
     * LoadM3uPlaylistTask. TV and tablets share one screen; phones get the mobile screen.
     */
    public void openM3uMovies() {
        try {
            {
                UiModeManager modeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
                Intent intent;
                if (isTvDevice(modeManager, displayMetrics.densityDpi)) {
                    intent = new Intent(HomeActivity.this, M3uMoviesActivity.class);
                } else if (isTablet) {
                    intent = new Intent(HomeActivity.this, M3uMoviesActivity.class);
                } else {
                    intent = new Intent(HomeActivity.this, M3uMoviesMobileActivity.class);
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Series counterpart of openM3uMovies, with the same device split.
     */
    public void openM3uSeries() {
        try {
            {
                UiModeManager modeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
                Intent intent;
                if (isTvDevice(modeManager, displayMetrics.densityDpi)) {
                    intent = new Intent(HomeActivity.this, M3uTvSeriesActivity.class);
                } else if (isTablet) {
                    intent = new Intent(HomeActivity.this, M3uTvSeriesActivity.class);
                } else {
                    intent = new Intent(HomeActivity.this, M3uTvSeriesMobileActivity.class);
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the movie screen when VodItem.vodItems already holds entries. Otherwise it shows the
     * indicator and starts the get_vod_categories chain, whose response handler decides what opens
     * next.
     */
    public void openMovies() {
        try {
            if (!VodItem.vodItems.isEmpty()) {
                UiModeManager modeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
                Intent intent;
                if (isTvDevice(modeManager, displayMetrics.densityDpi)) {
                    intent = new Intent(HomeActivity.this, MoviesOneActivity.class);
                } else if (isTablet) {
                    intent = new Intent(HomeActivity.this, MoviesOneActivity.class);
                } else {
                    intent = new Intent(HomeActivity.this, MoviesMobileActivity.class);
                }
                startActivity(intent);
            } else {

                showConnecting();

                requestParams = new HashMap<>();
                requestParams.clear();
                requestParams.put("username", AppSettings.username);
                requestParams.put("password", AppSettings.password);

                requestParams.put("action", "get_vod_categories");
                fetchVodCategories();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as openMovies, keyed on SeriesItem.seriesItems and starting the
     * get_series_categories chain.
     */
    public void openTvSeries() {
        try {
            if (!SeriesItem.seriesItems.isEmpty()) {
                UiModeManager modeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
                Intent intent;
                if (isTvDevice(modeManager, displayMetrics.densityDpi)) {
                    intent = new Intent(HomeActivity.this, TvSeriesOneActivity.class);
                } else if (isTablet) {
                    intent = new Intent(HomeActivity.this, TvSeriesOneActivity.class);
                } else {
                    intent = new Intent(HomeActivity.this, TvSeriesMobileActivity.class);
                }
                startActivity(intent);
            } else {

                showConnecting();

                requestParams = new HashMap<>();
                requestParams.clear();
                requestParams.put("username", AppSettings.username);
                requestParams.put("password", AppSettings.password);

                requestParams.put("action", "get_series_categories");
                fetchSeriesCategory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a playlist current. It clears the catalogues, copies its name and credentials into
     * AppSettings and saves the name so the next handleAuthResponse picks it again. Credentials
     * that are null or the text "null" mean an M3U list, parsed from activePlaylist.url. Otherwise
     * the portal's redirect is resolved and the portal checked. Exceptions hide the indicator.
     */
    public void activatePlaylist(PlaylistEntry playlistEntries) {
        try {

            activePlaylist = playlistEntries;
            showConnecting();
            clearCaches();

            // JSON sources can carry a missing value as the four-letter text "null", so that text
            // counts as missing too.
            if (activePlaylist.username == null || "null".equals(activePlaylist.username) || activePlaylist.password == null || "null".equals(activePlaylist.password)) {
                AppSettings.portalBaseUrl = activePlaylist.name;
                AppSettings.username = null;
                AppSettings.password = null;
                AppSettings.lastUser = activePlaylist.name;
                {
                    SharedPreferences currentPortal = getSharedPreferences("Server_Activated_Playlist_Pref", 0);
                    SharedPreferences.Editor editPortal = currentPortal.edit();
                    editPortal.putString("Server_Activated_Playlist_Pref_Name", AppSettings.portalBaseUrl);
                    editPortal.commit();
                }
                new LoadM3uPlaylistTask().execute(new String[]{activePlaylist.url});
            } else {
                AppSettings.portalBaseUrl = activePlaylist.name;
                AppSettings.username = activePlaylist.username;
                AppSettings.password = activePlaylist.password;
                AppSettings.lastUser = activePlaylist.name;
                AppSettings.lastCategory = activePlaylist.name;
                {
                    SharedPreferences currentPortal = getSharedPreferences("Server_Activated_Playlist_Pref", 0);
                    SharedPreferences.Editor editPortal = currentPortal.edit();
                    editPortal.putString("Server_Activated_Playlist_Pref_Name", AppSettings.portalBaseUrl);
                    editPortal.commit();
                }
                requestParams = new HashMap<String, String>();
                requestParams.clear();
                requestParams.put("username", AppSettings.username);
                requestParams.put("password", AppSettings.password);
                // executeOnExecutor with the thread pool keeps this blocking probe from waiting
                // behind other AsyncTasks, which plain execute runs one at a time.
                new PortalUrlTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{AppSettings.portalBaseUrl});

                int currentNumber = AppSettings.selectedIndex;
            }
        } catch (Exception e) {
            hideConnecting();
            e.printStackTrace();
        }

    }

    // Builds the encrypted request payload together with its HMAC-SHA256 signature.
    public JSONObject buildSignedRequestBody() {
        // Payload fields mac_address, app_type and version are encrypted with responseKey into
        // "data". "signature" is the Base64 HMAC-SHA256 of that encrypted text's UTF-8 bytes, so
        // the server can check it before decrypting. If encryption itself throws, the returned
        // object may lack both fields.
        JSONObject body = new JSONObject();
        try {
            JSONObject payload = new JSONObject();
            payload.put("mac_address", macAddress);
            payload.put("app_type", AppSettings.platformName);
            payload.put("version", AppSettings.appVersion);
            String encryptedPayload = AppUtils.encrypt(responseKey, payload.toString());
            String signature;
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(hmacKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                // Base64.DEFAULT wraps lines and ends the output with a newline, so that newline
                // is part of the signature value sent.
                signature = Base64.encodeToString(mac.doFinal(encryptedPayload.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                signature = "";
            }
            body.put("data", encryptedPayload);
            body.put("signature", signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Raising isDestroyed first ends the clock and network loops at their next run. Both receivers
     * are unregistered inside the try, so a failure still reaches super.onDestroy.
     */
    @Override
    public void onDestroy() {
        try {
            isResumed = false;
            isDestroyed = true;
            Log.d("HomeActivity", "onDestroy: called.");
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }
            if (screenOnReceiver != null) {
                unregisterReceiver(screenOnReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }


    /**
     * Logs each key code for D-pad debugging and leaves handling to the framework.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("HomeActivity", "onKeyDown: " + keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clearing isResumed makes a networkRetry run that finds a connection while the screen is
     * hidden skip the server request.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("HomeActivity", "onPause: called");
        isResumed = false;
    }


    /**
     * Request 1192 needs no action when granted. Request 4123 starts the APK download when
     * granted. When either is denied, a toast appears only if the system still offers a rationale,
     * so a "don't ask again" denial ends silently.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1192) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //No need to do anything here.
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(this, getResources().getString(R.string.oops_you_denied_permission), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        if (requestCode == 4123) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission accepted
                downloadTask = new DownloadApkTask(HomeActivity.this);

                downloadTask.execute(new String[]{apkUrl});
            } else {
                //permission denied
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(this, getResources().getString(R.string.oops_you_denied_permission), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Restores the stored grid position each time the screen returns, and marks it resumed for
     * networkRetry.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        moduleList.setSelectedPosition(selectedPosition);
    }

    /**
     * Gives the module grid focus on every start so D-pad input reaches it without a touch.
     */
    @Override
    public void onStart() {
        super.onStart();
        moduleList.requestFocus();
    }

    // Reply listener of the activation request; HomeRefreshRunnable retries through its activity.
    public abstract class HomeRefreshTask implements Response.Listener {
        /**
         * Captures the enclosing activity so code that holds only the listener, such as
         * HomeRefreshRunnable, can reach it.
         */
        public final HomeActivity activity = HomeActivity.this;
    }

    public static void handleAuthResponse(HomeActivity activity, String data) {
        // Parses the decrypted playlist information and activates the saved or first playlist,
        // or opens the subscription screen once the account has expired.
        try {
            activity.hideConnecting();
            JSONObject response = new JSONObject(data);
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            String formattedTodayDate = sdf2.format(cal.getTime());
            // The expiry text is also stored in AppSettings.deviceId. Both it and today are
            // formatted as yyyy-MM-dd so they parse identically.
            String expiryDate = response.getString("expire_date");
            AppSettings.deviceId = expiryDate;
            long remainingDays = 0;
            Log.d("HomeActivity", "onPostExecute: " + formattedTodayDate + " --- " + expiryDate);
            if (!formattedTodayDate.isEmpty() && !expiryDate.isEmpty()) {
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                try {
                    Date todayDate = formatter.parse(formattedTodayDate);
                    Date subsExpiryDate = formatter.parse(expiryDate);
                    // TimeUnit conversion truncates toward zero. An expiry ten days ahead gives
                    // 10, today gives 0 and yesterday gives -1. A date that fails to parse leaves
                    // 0, which is handled as still active.
                    long difference = subsExpiryDate.getTime() - todayDate.getTime();
                    remainingDays = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            Log.d("HomeActivity", "doInBackground expire: " + remainingDays);
            // Zero or more remaining days counts as active, so service continues through the
            // expiry day itself.
            if (remainingDays >= 0) {
                int parentLockValue = 0;
                String currentPortal = activity.getSharedPreferences("Server_Activated_Playlist_Pref", 0)
                        .getString("Server_Activated_Playlist_Pref_Name", "");
                JSONArray urls = response.getJSONArray("urls");
                for (int i = 0; i < urls.length(); i++) {
                    PlaylistEntry entry = PlaylistEntry.fromJson(urls.getJSONObject(i));
                    // parentLockValue records whether the saved portal name matched an entry. A
                    // match activates that playlist and stops the search.
                    if (currentPortal != null && !currentPortal.isEmpty() && entry.name.equals(currentPortal)) {
                        activity.activatePlaylist(entry);
                        parentLockValue = 1;
                        break;
                    }
                }
                // With no match, the first listed playlist is activated unless the screen is
                // already destroyed or the list is empty.
                if (parentLockValue == 0 && !activity.isDestroyed && urls.length() > 0) {
                    activity.activatePlaylist(PlaylistEntry.fromJson(urls.getJSONObject(0)));
                }
            } else {
                // Expired accounts go to the subscription screen with the server's device key.
                // NEW_TASK and CLEAR_TASK remove the home screen from the back stack.
                if (response.has("device_key"))
                    activity.deviceKey = response.getString("device_key");
                Intent intent = new Intent(activity, SubscriptionActivity.class);
                intent.putExtra("key", activity.deviceKey);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every network path shows this indicator before its request, and error and completion paths
     * hide it again.
     */
    public void showConnecting() {

        try {
            findViewById(R.id.connecting_indicator).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideConnecting() {

        try {
            findViewById(R.id.connecting_indicator).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads the message with spaces and adds "....", so "Loading" shows as "Loading...." with blank
     * margins on both sides.
     */
    public void showConnectingMessage(String msg) {

        try {
            if (connectingMsg != null) {
                connectingMsg.setText("                   " + msg + "....              ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads an update APK with a 0-100 progress dialog and starts installApk when done.
     * doInBackground returns downloadDir on success, "shut" when the server sends no length, and
     * null on any exception. onPostExecute turns the last two into a failure toast.
     */
    public final class DownloadApkTask extends AsyncTask<String, String, String> {
        public Context context;
        public ProgressDialog progressDialog;

        public DownloadApkTask(Context context) {
            this.context = context;
        }

        protected String doInBackground(String... apkUrls) {
            int count;
            String tempDir = null;

            try {

                URL url = new URL(apkUrls[0]);
                HttpURLConnection apkConnection = (HttpURLConnection) url.openConnection();
                apkConnection.setRequestMethod("GET");
                apkConnection.connect();
                // used to show a 0-100% progress bar
                int apkLength = apkConnection.getContentLength();
                // getContentLength is -1 when no Content-Length header is present. Percentages
                // cannot be computed without it, so the download is refused.
                if (apkLength == -1) {
                    return "shut";
                }
                // From N the installer reads the file through the FileProvider, so it stays in the
                // app's own storage; before N it is handed over as a file:// URI.
                downloadDir = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getFilesDir() : Environment.getExternalStorageDirectory()) + "/download/";
                Log.d("app Path", downloadDir);
                File filePath = new File(downloadDir);
                filePath.mkdirs();
                File output = new File(filePath, "app.apk");
                // Create a new file and overwrites existing file.
                if (output.exists()) {
                    // Removes any previous app.apk so no bytes from an older, longer file stay
                    // after the new content.
                    output.delete();
                }
                FileOutputStream fos = new FileOutputStream(output);
                // Writes stream to the file
                InputStream input = apkConnection.getInputStream();

                byte data[] = new byte[1024];
                long total = 0;

                // The loop checks isCancelled between 1 KB chunks, so the dialog's cancel button
                // stops the copy at the next chunk. total is a long, so total * 100 cannot
                // overflow int: 512000 of 2048000 bytes publishes "25".
                while ((count = input.read(data)) != -1 && !isCancelled()) {
                    total += count;
                    // publishing the progress....
                    publishProgress(("" + (int) ((total * 100) / apkLength)));
                    fos.write(data, 0, count);
                }
                fos.close();
                input.close();
                if (!isCancelled()) {
                    installApk();

                }
                tempDir = downloadDir;
            } catch (Exception e) {

            }
            return tempDir;
        }

        /**
         * Runs on the main thread with the percentage text from doInBackground.
         */
        protected void onProgressUpdate(String... progress) {
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * AsyncTask calls onCancelled instead of onPostExecute after cancel, so a user-cancelled
         * download closes the dialog without the failure toast.
         */
        protected void onCancelled() {
            super.onCancelled();
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.d("Tavek", "exception in oncancelled of asynk " + e.getLocalizedMessage());
            }
        }

        protected void onPostExecute(String savePath) {

            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.d("Tavek", "Exception in on post execute . " + e.getLocalizedMessage());
            }

            // Null, "null", empty and "shut" all mean the download did not finish.
            if (savePath == null || savePath.equalsIgnoreCase("null") || savePath.isEmpty() || savePath.equals("shut")) {
                Toast.makeText(context, getResources().getString(R.string.sorry_app_cannot_download_at_moment), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * The dialog cannot be dismissed with back; its cancel button is the only way out. It
         * dismisses the dialog and cancels downloadTask with interruption.
         */
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().getString(R.string.downloading_application));
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    downloadTask.cancel(true);
                }
            });
            try {
                progressDialog.show();
            } catch (Exception e) {
            }
            super.onPreExecute();

        }
    }

    /**
     * Parses the M3U playlist at args[0] off the main thread. Success is judged afterwards by
     * whether ChannelStore holds any live, VOD or series streams.
     */
    public final class LoadM3uPlaylistTask extends AsyncTask<String, String, String> {
        public HashMap m3uEntries = new HashMap();

        @Override
        protected String doInBackground(String... args) {

            try {
                new M3uParser().makeHttpRequest(args[0], m3uEntries);

            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }
            return "";
        }

        protected void onPostExecute(String categoriesString) {

            try {
                hideConnecting();
                // || binds last. A parser exception, or all three stream lists empty, shows the
                // error toast. Either way the M3U player opens afterwards.
                if ("error".equals(categoriesString) || ChannelStore.liveStreams.size() == 0 && ChannelStore.vodStreams.size() == 0 && ChannelStore.seriesStreams.size() == 0) {
                    Toast.makeText(HomeActivity.this, getResources().getString(R.string.playlist_error), Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(HomeActivity.this, getResources().getString(R.string.playlist_successfully_added), Toast.LENGTH_LONG).show();

                }
                openM3uPlaylist();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Resolves the portal's redirect on a worker thread, then checks the portal on the main
     * thread.
     */
    public final class PortalUrlTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... portalUrl) {

            try {

                return followRedirect(portalUrl[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String resolvedPortal) {
            Log.d("HomeActivity", "getPortalActualUrlTask: " + resolvedPortal + " " + AppSettings.portalBaseUrl);
            try {
                // A redirect target other than the listed fallback hosts replaces portalBaseUrl
                // and lastUser before the check. Otherwise the configured portal is checked
                // unchanged. A null result throws inside this condition and is caught, which only
                // hides the indicator.
                if (resolvedPortal != "" && !resolvedPortal.equalsIgnoreCase("https://www.google.com:443") && !resolvedPortal.equalsIgnoreCase("http://www.google.com:80") && !resolvedPortal.equalsIgnoreCase("https://www.google.com") && !resolvedPortal.equalsIgnoreCase("http://www.google.com")) {
                    AppSettings.portalBaseUrl = resolvedPortal;
                    AppSettings.lastUser = resolvedPortal;
                    checkPortalUrl(HomeActivity.this, resolvedPortal);
                } else {
                    checkPortalUrl(HomeActivity.this, AppSettings.portalBaseUrl);
                }
            } catch (Exception e) {
                hideConnecting();
                e.printStackTrace();
            }
        }
    }


    /**
     * Rebuilds liveCategories from the category reply and syncs it into the category database for
     * lastUser, then starts the live stream download. Favourite and History take positions 1 and
     * 2, and server categories are numbered from 3. Forty server categories give 42 entries, with
     * progress shown as "…1/40)" up to "…40/40)".
     */
    public final class SaveLiveCategoriesTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                liveCategories.clear();
                liveCategories.add(new LiveCategory("Favourite", "Favourite", "0", 1));
                liveCategories.add(new LiveCategory("History", "History", "0", 2));

                categoryNames.clear();
                categoryNames.add("Favourite");
                categoryNames.add("History");
                JSONArray responseArray = new JSONArray(params[0]);
                int categoryCount = responseArray.length();
                for (int i = 0; i < categoryCount; i++) {
                    publishProgress(getResources().getString(R.string.saving_live_cat) + (i + 1) + "/" + categoryCount + ")");
                    LiveCategory entry = LiveCategory.fromJson(responseArray.getJSONObject(i), i + 3);
                    liveCategories.add(entry);
                    categoryNames.add(entry.name);
                }

                // With no stored categories for this user, the whole category database file is
                // deleted and rewritten from the new list. Otherwise categories missing from the
                // store are added and stored ones the server dropped are removed.
                if (liveCategoryDb != null && liveCategoryDb.listCategories(AppSettings.lastUser).isEmpty()) {
                    try {
                        Context dbContext = liveCategoryDb.context;
                        if (dbContext != null) {
                            dbContext.deleteDatabase("LiveTvCatDB11");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    liveCategoryDb.saveAll(liveCategories, AppSettings.lastUser);
                } else {
                    Vector<String> catNames = liveCategoryDb.getCategoryNames(AppSettings.lastUser);
                    if (catNames != null) {
                        for (LiveCategory cat : liveCategories) {
                            if (!catNames.contains(cat.name)) {
                                liveCategoryDb.insertCategory(cat, AppSettings.lastUser);
                            }
                        }
                        for (String catName : catNames) {
                            if (!categoryNames.contains(catName)) {
                                Log.d("HomeActivity", "delete Cat: " + catName);
                                try {
                                    String tableName = AppSettings.lastUser.replaceAll("[-,.:/+_]", "");
                                    liveCategoryDb.createTableIfNeeded(tableName);
                                    SQLiteDatabase db = liveCategoryDb.getWritableDatabase();
                                    db.delete(tableName, "catname = ?", new String[]{String.valueOf(catName)});
                                    db.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Runs on the main thread after the database sync. It switches requestParams to
                // get_live_streams before fetchAndSaveLiveStreams sends it.
                requestParams = new HashMap<String, String>();
                requestParams.clear();
                requestParams.put("username", AppSettings.username);
                requestParams.put("password", AppSettings.password);

                requestParams.put("action", "get_live_streams");
                showConnectingMessage(getResources().getString(R.string.loading_live_tv_channel));
                fetchAndSaveLiveStreams(HomeActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            showConnectingMessage(values[0]);
        }
    }

    public final class SaveLiveChannelsTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                JSONArray responseArray = new JSONArray(params[0]);
                int channelNo = 0;
                int streamCount = responseArray.length();
                for (int i = 0; i < streamCount; i++) {
                    // Channel numbers start at 1 and follow the order of the server reply.
                    channelNo = channelNo + 1;
                    LiveChannelItem entry = LiveChannelItem.fromJson(responseArray.getJSONObject(i), channelNo);
                }

                if (liveCategories != null) {
                    for (int i = 0; i < liveCategories.size(); i++) {
                        publishProgress(getResources().getString(R.string.saving_live_channels_of_cat) + (i + 1) + "/" + liveCategories.size() + ")");
                        if (!liveCategories.get(i).name.equals("Favourite") && !liveCategories.get(i).name.equals("History")) {
                            String tableName = AppSettings.lastUser + "_" + liveCategories.get(i).categoryId.replace(" ", "").trim();
                            String sortusedis = getSharedPreferences("SortManagementPref", 0)
                                    .getString(tableName, "");
                            if (sortusedis == null || sortusedis.isEmpty()) {
                                liveChannelDb.clearTable(tableName);
                                liveChannelDb.saveChannels(liveCategories.get(i).channels, tableName);
                            } else {
                                Log.d("HomeActivity", "sort applied in: " + sortusedis + " " + liveCategories.get(i).name);
                                Vector<String> liveChNames = liveChannelDb.getChannelNames(tableName);
                                for (LiveChannelItem ch : liveCategories.get(i).channels) {
                                    if (!liveChNames.contains(ch.name)) {
                                        liveChannelDb.insertChannel(ch, tableName);
                                    }
                                }
                                for (String chName : liveChNames) {
                                    if (!liveCategories.get(i).channelNames.contains(chName)) {
                                        Log.d("HomeActivity", "delete ch: " + chName);
                                        String cleanTableName = tableName.replaceAll("[-,.:/+_]", "");
                                        liveChannelDb.createTableIfNeeded(cleanTableName);
                                        SQLiteDatabase db = liveChannelDb.getWritableDatabase();
                                        db.delete(cleanTableName, "channel_name = ?", new String[]{String.valueOf(chName)});
                                        db.close();
                                    }
                                }
                            }
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Runs on the main thread when saving ends, including after a caught failure, and
                // opens the live channel screen with the stored data.
                hideConnecting();
                openLiveChannels("live");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            showConnectingMessage(values[0]);
        }
    }

}
