/*
 * Lists the playlist servers returned by a signed panel request and activates the one the user
 * taps. onCreate picks a TV, tablet or phone layout, reads the device MAC, decrypts the HMAC and
 * encryption keys, shows the network state, attaches one adapter over the shared playlists vector
 * and then calls fetchServerList. The reply is decrypted to fill playlists, the notification texts
 * and the device key, and the saved server is selected. A tapped entry without credentials is
 * loaded from its URL by LoadPlaylistTask; one with credentials goes through activatePlaylist,
 * ResolveRedirectTask and checkServer. State passes through static AppSettings fields and the
 * Server_Activated_Playlist_Pref preference, and the keys must be decrypted before
 * buildSignedRequestBody runs.
 */
package com.lorsato.marglii;

import android.app.ActionBar;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.ServerAdapter;
import app.adapter.ServerMobileAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.renvavo.ibo4k.ibotwake.ibo;


import app.callbacks.AltJsonPostRequest;
import app.callbacks.AppSettings;
import app.callbacks.ChannelStore;
import app.callbacks.CipherUtil;
import app.callbacks.JsonBodyRequest;
import app.callbacks.LocaleWrapper;
import app.callbacks.LoginResponseListener;
import app.callbacks.M3uParser;
import app.callbacks.MacAddressHelper;
import app.callbacks.MacRegistrar;
import app.callbacks.SettingsErrorListener;
import app.callbacks.LongTimeoutErrorListener;
import app.callbacks.SettingsFireErrorListener;
import app.callbacks.SettingsPostRequest;
import app.callbacks.SettingsResponseListener;
import app.callbacks.LongTimeoutResponseListener;
import app.callbacks.SettingsRetryListener;
import app.callbacks.SettingsUrlResponseListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Vector;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import model.CategoryItem;
import model.PlaylistEntry;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;


import util.AppUtils;

public class SettingsActivity extends AppCompatActivity {

    /**
     * First address from MacAddressHelper, set in onCreate and sent as mac_address in every signed
     * body; stays empty if that lookup throws.
     */
    public String macAddress = "";

    /**
     * Read from the isTablet boolean resource. For layout and adapter the TV test wins over it; it
     * alone decides the full-screen handling.
     */
    public boolean isTablet;

    /**
     * Filled in onCreate; its densityDpi is passed to HomeActivity.isTvDevice each time the
     * matching adapter has to be found.
     */
    public DisplayMetrics displayMetrics;

    public GridView serverGrid;
    /**
     * Backing list shared by whichever adapter is attached; cleared and refilled by the fetch
     * reply and indexed by grid position on tap.
     */
    public Vector<PlaylistEntry> playlists = new Vector<PlaylistEntry>();

    /**
     * Entry last tapped in the grid.
     */
    public PlaylistEntry selectedPlaylist;
    public TextView netStatusView, netTypeView, notificationTitle, notificationContent, deviceIdView, deviceKeyView;

    /**
     * Replaced on each credentialed activation by a new map holding that entry's username and
     * password.
     */
    public HashMap<String, String> credentials;

    public RelativeLayout topLayout;

    /**
     * Only one of the three adapters is created, chosen by the same TV, tablet or phone test as
     * the layout; the other two stay null, so every refresh repeats that test before calling
     * notifyDataSetChanged.
     */
    public ServerAdapter tvAdapter;
    public ServerAdapter tabletAdapter;
    public ServerMobileAdapter mobileAdapter;

    // Index of the playlist to select in the server grid
    public int selectedIndex = 0;

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wraps the base context through LocaleWrapper before the activity uses it, so resources
     * resolve through the wrapped context.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    public SettingsActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The metrics are filled before isTvDevice is called, because that test reads densityDpi.
        isTablet = getResources().getBoolean(R.bool.isTablet);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Log.d("SettingsActivity", "onCreate: "+isTablet+" "+displayMetrics.densityDpi+" "+displayMetrics.density+" "+displayMetrics.widthPixels+" "+displayMetrics.heightPixels);

        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);

        boolean isTvDevice = HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi);

        // The TV check comes first; the tablet flag only chooses between the two non-TV layouts.
        if (isTvDevice) {
            setContentView(R.layout.activity_tv_servers);
        } else {
            if (isTablet)
                setContentView(R.layout.activity_servers);
            else
                setContentView(R.layout.activity_servers_mobile);
        }


        // If setting the black background throws, the catch tries the settings background colour
        // instead.
        try {
            topLayout = (RelativeLayout) findViewById(R.id.top_relative_layout);
            topLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
        } catch (Exception e) {
            topLayout.setBackgroundColor(ContextCompat.getColor(this,
                    R.color.colorSettingBackground));
            e.printStackTrace();
        }


        // Tablets hide the action bar and system UI and hide them again later from the visibility
        // listener; phones only go full screen and keep the screen on.
        if (isTablet) {
            //TABLET
            // to hide system bars..
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(8);

            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }

            HomeActivity.hideSystemUi(this);
        } else {
            //MOBILE
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The custom font is loaded from assets and applied only to the settings title.
        Typeface settingstypeface = Typeface.createFromAsset(getAssets(), "santor.otf");
        TextView settings_text = (TextView) findViewById(R.id.settings_text);
        settings_text.setTypeface(settingstypeface);

        // Reset to 0, so the grid selects the first entry unless the fetch reply finds the saved
        // server.
        selectedIndex = 0;


        try {
            // Both branches do the same: the first address is registered with each colon
            // percent-encoded, e.g. aa:bb becomes aa%3Abb, and stored raw in macAddress. An empty
            // array throws inside this try and leaves macAddress empty.
            String[] macAddresses = MacAddressHelper.getMacAddresses(SettingsActivity.this);

            if (macAddresses.length > 1) {
                MacRegistrar.register(macAddresses[0].replace(":", "%3A"));
                macAddress = macAddresses[0];

            } else{
                macAddress = macAddresses[0];
                MacRegistrar.register(macAddresses[0].replace(":", "%3A"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            MacAddressHelper.getInterfaceMacAddress("eth0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both keys are decrypted here, before fetchServerList builds the signed body, with the
        // seed string's bytes as key; if decryption throws, the field stays empty.
        try {
            hmacKey = CipherUtil.decrypt(cipherText, cipherSeed.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptionKey = CipherUtil.decrypt(encodedKeyText, keySeed.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        serverGrid = (GridView) findViewById(R.id.server_list);

        notificationTitle = (TextView) findViewById(R.id.not_title);
        notificationContent = (TextView) findViewById(R.id.not_content);

        netStatusView = (TextView) findViewById(R.id.net_status);
        netTypeView = (TextView) findViewById(R.id.net_type);
        netImageView = (ImageView) findViewById(R.id.net_iv);

        // networkName is set only when the active network is Wi-Fi or Ethernet, otherwise it keeps
        // its empty start value; the status text instead uses isNetworkConnected, which accepts
        // any connected network.
        try {
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkName = getResources().getString(R.string.wlan);
                    netImageView.setBackgroundResource(R.drawable.wifi_net);
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    networkName = getResources().getString(R.string.lan);
                    netImageView.setBackgroundResource(R.drawable.ethernet_net);
                }
            }
            if (isNetworkConnected(SettingsActivity.this)) {
                netStatusView.setText(getResources().getString(R.string.connected));
            } else {
                netStatusView.setText(getResources().getString(R.string.not_connected));
            }
            netTypeView.setText(networkName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This pass sets the image source from AppUtils.getNetworkType, while the block above set
        // the background; any type other than wifi or eth shows the no-network image.
        String networkType = AppUtils.getNetworkType(SettingsActivity.this);
        if (networkType.equalsIgnoreCase("wifi")) {
            netImageView.setImageResource(R.drawable.wifi_net);
        } else if (networkType.equalsIgnoreCase("eth")) {
            netImageView.setImageResource(R.drawable.ethernet_net);
        } else
            netImageView.setImageResource(R.drawable.nonetwork);


        // Starts networkChecker. It keeps repeating while offline until the activity is destroyed.
        new Handler().postDelayed(networkChecker, 1200);


        // Emptied before the adapter is attached, so the grid starts blank until the fetch reply
        // fills it.
        playlists.clear();

        isTvDevice = HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi);

        if (isTvDevice) {
            tvAdapter = new ServerAdapter(this, playlists,0);
            serverGrid.setAdapter(tvAdapter);
        } else {
            if (isTablet)
            {
                tabletAdapter = new ServerAdapter(this, playlists,1);
                serverGrid.setAdapter(tabletAdapter);
            }
            else
            {
                mobileAdapter = new ServerMobileAdapter(this, playlists);
                serverGrid.setAdapter(mobileAdapter);
            }
        }

        serverGrid.invalidate();

        deviceIdView = (TextView) findViewById(R.id.device_id);
        deviceKeyView = (TextView) findViewById(R.id.device_key);
        // Read again for display; both branches show the first address, and with none the device
        // id text is left unchanged.
        String[] macAddresses = MacAddressHelper.getMacAddresses(this);

        if (macAddresses.length > 1) {
            deviceIdView.setText("" + macAddresses[0]);
        } else if (macAddresses.length > 0) {
            deviceIdView.setText("" + macAddresses[0]);
        }
        try {
            // Called after the adapter is attached, because the reply calls notifyDataSetChanged
            // on the adapter matching this device.
            fetchServerList();
        } catch (Exception e) {
            e.printStackTrace();
        }


        serverGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    selectedPlaylist = playlists.get(position);
                    // Entries with no credentials, null or the literal text "null", are loaded as
                    // a raw playlist URL. Entries with both username and password go through the
                    // redirect and login path instead.
                    if (selectedPlaylist.username == null || "null".equals(selectedPlaylist.username) || selectedPlaylist.password == null || "null".equals(selectedPlaylist.password)) {

                        showConnectingIndicator();

                        clearCaches();
                        // The entry's name, not its url, becomes the portal base and the saved
                        // server name; the url is what LoadPlaylistTask fetches.
                        AppSettings.portalBaseUrl = selectedPlaylist.name;
                        AppSettings.username = null;
                        AppSettings.password = null;
                        AppSettings.lastUser = AppSettings.portalBaseUrl;

                        // Saving the name lets the next fetch reply select this entry again;
                        // commit writes synchronously.
                        SharedPreferences primaryPref = getSharedPreferences(
                                "Server_Activated_Playlist_Pref", MODE_PRIVATE);
                        SharedPreferences.Editor prefsEditor = primaryPref.edit();
                        prefsEditor.putString("Server_Activated_Playlist_Pref_Name",
                                AppSettings.portalBaseUrl);
                        prefsEditor.commit();

                        // Only the adapter created for this device type is refreshed, using the
                        // same test as onCreate.
                        if (HomeActivity.isTvDevice((UiModeManager) getSystemService(UI_MODE_SERVICE), displayMetrics.densityDpi))
                            tvAdapter.notifyDataSetChanged();
                        else {
                            if (isTablet)
                                tabletAdapter.notifyDataSetChanged();
                            else
                                mobileAdapter.notifyDataSetChanged();
                        }
                        serverGrid.invalidateViews();

                        // Runs on AsyncTask's default executor; onPostExecute hides the indicator
                        // and reports the outcome.
                        new LoadPlaylistTask().execute(new String[]{selectedPlaylist.url});
                    } else {
                        activatePlaylist(SettingsActivity.this, selectedPlaylist);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        serverGrid.setOnItemLongClickListener(new NoOpItemLongClickListener());

        serverGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // When the system bars come back (FULLSCREEN bit clear), tablets hide them again
                // after 2 s; phones leave them shown.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isTablet)
                                HomeActivity.hideSystemUi(SettingsActivity.this);
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * Runs resolveRedirect for the first URL on a worker thread, then on the UI thread decides
     * which base URL checkServer tests.
     */
    public final class ResolveRedirectTask extends AsyncTask {
        public ResolveRedirectTask() {
            super();
        }

        @Override
        public final Object doInBackground(Object[] serverUrls) {
            // The caller passes a String[], which becomes the varargs array itself, so this cast
            // holds.
            String[] urls = (String[]) serverUrls;
            String redirectResult;
            try {
                redirectResult = resolveRedirect(urls[0]);
            } catch (Exception e) {
                e.printStackTrace();
                redirectResult = null;
            }
            return redirectResult;
        }

        @Override
        public final void onPostExecute(Object taskResult) {
            String redirectUrl = (String) taskResult;
            try {
                // A redirect to the default public search homepage, with or without its port, is
                // ignored and the original server is checked instead. The result is compared with
                // the literal returned by resolveRedirect by reference. A null result from
                // doInBackground passes this test and then throws in equalsIgnoreCase, which hides
                // the indicator without checking the server.
                if (redirectUrl != ""
                        && !(redirectUrl
                        .equalsIgnoreCase("https://www.google.com:443") || redirectUrl
                        .equalsIgnoreCase("http://www.google.com:80"))

                        && !(redirectUrl
                        .equalsIgnoreCase("https://www.google.com") || redirectUrl
                        .equalsIgnoreCase("http://www.google.com"))) {
                    AppSettings.portalBaseUrl = redirectUrl;
                    AppSettings.lastUser = redirectUrl;
                    // check server
                    checkServer(SettingsActivity.this, redirectUrl);
                } else {
                    // check server
                    checkServer(SettingsActivity.this, AppSettings.portalBaseUrl);
                }
            } catch (Exception e) {
                // Any failure here also hides the connecting indicator, since no request was sent.
                e.printStackTrace();
                hideConnectingIndicator();
            }

        }

    }

    public final String resolveRedirect(String url) {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }

            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            // Read and connect timeouts of 5 s each bound how long the worker thread waits.
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            // Redirects must not be followed here, otherwise getResponseCode would report the
            // final page instead of the 301 or 302.
            conn.setInstanceFollowRedirects(false);

            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                String newLocation = conn.getHeaderField("Location");
                URL base = new URL(newLocation);

                if (newLocation.startsWith("http://")) {
                    if (base.getPort() == -1) {
                        newLocation = "http://" + base.getHost() + ":80";
                    } else {
                        newLocation = "http://" + base.getHost() + ":" + base.getPort();
                    }
                    return newLocation;
                } else {
                    if (base.getPort() == -1) {
                        newLocation = "https://" + base.getHost() + ":443";
                    } else {
                        newLocation = "https://" + base.getHost() + ":" + base.getPort();
                    }
                    return newLocation;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The reply listener of fetchServerList; SettingsRefreshRunnable retries through its activity.
     */
    public abstract class SettingsRefreshTask implements Response.Listener<JSONObject> {
        /**
         * Holds the outer activity so the SettingsRefreshRunnable that receives this listener can
         * reach it.
         */
        public final SettingsActivity activity = SettingsActivity.this;
    }

    /**
     * Fetches the playlist at the first URL through M3uParser on a worker thread; on the UI thread
     * it either shows an error toast or returns RESULT_OK with loadtv=yes and closes the screen.
     */
    public final class LoadPlaylistTask extends AsyncTask {
        /**
         * Empty means success; doInBackground sets it to error on any exception, and onPostExecute
         * reads this field rather than the returned value.
         */
        private String loadError = "";
        /**
         * Stays empty in this class and is passed as-is to makeHttpRequest.
         */
        public HashMap headers = new HashMap();

        public LoadPlaylistTask() {
            super();
        }

        @Override
        public final Object doInBackground(Object[] playlistUrls) {
            try {
                M3uParser parser = new M3uParser();

                String url = ((String[]) playlistUrls)[0];

                parser.makeHttpRequest(url, headers);

            } catch (Exception e) {
                e.printStackTrace();
                loadError = "error";
            }

            return loadError;
        }

        @Override
        public final void onPostExecute(Object taskResult) {
            try {
                hideConnectingIndicator();
                // A failed request, or the three ChannelStore group lists that M3uParser fills
                // being empty together, is an error.
                if (!loadError.isEmpty() || (ChannelStore.liveStreams.size() == 0) && (ChannelStore.vodStreams.size() == 0) && (ChannelStore.seriesStreams.size() == 0)) {
                    Toast.makeText(SettingsActivity.this,
                            getResources().getString(R.string.playlist_error),
                            Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(SettingsActivity.this,
                            getResources().getString(R.string.playlist_successfully_added),
                            Toast.LENGTH_LONG).show();

                    try {
                        // The caller receives loadtv=yes with RESULT_OK, and finish closes the
                        // settings screen.
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("loadtv", "yes");
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                // Any exception in the result handling also hides the indicator.
                hideConnectingIndicator();
                e.printStackTrace();
            }

        }

    }

    // Periodic network-state checker (every 1.2s): updates the network
    // status icon and retries the connectivity read until it succeeds.
    public Runnable networkChecker = new Runnable() {
        // The checker reschedules itself every 1.2 s only while disconnected and the activity
        // lives. After the first connected read it updates the icon once and stops.
        public void run() {
            // Uses the application context; isNetworkConnected looks at every network, not only
            // the active one.
            boolean isNetworkConnected = isNetworkConnected(getApplication());
            if (!isNetworkConnected && !isDestroyed()) {
                new Handler().postDelayed(networkChecker, 1200);
            }
            // The icon is updated only on a connected read; while offline it keeps what onCreate
            // set.
            if (isNetworkConnected) {
                String networkType = AppUtils.getNetworkType(SettingsActivity.this);
                if (networkType.equalsIgnoreCase("wifi")) {
                    netImageView.setImageResource(R.drawable.wifi_net);
                } else if (networkType.equalsIgnoreCase("eth")) {
                    netImageView.setImageResource(R.drawable.ethernet_net);
                } else
                    netImageView.setImageResource(R.drawable.nonetwork);
            }
        }
    };



    /**
     * Posts the signed body to ibo.adminlink() through a new Volley queue as an uncached
     * JsonPostRequest. The reply listener decrypts the data and fills the grid; a failure while
     * parsing it schedules SettingsRefreshRunnable after 1.5 s, and a network error calls
     * requestPlaylistInfo after 1.5 s.
     */
    public final void fetchServerList() {

        try {

            // Built first; it depends on macAddress, encryptionKey and hmacKey from onCreate.
            JSONObject requestBody = buildSignedRequestBody();
            showConnectingIndicator();

            RequestQueue requestQueue = Volley.newRequestQueue(SettingsActivity.this);
            String infoUrl = AppSettings.panelUrl + "/api/MBBPj5UwlCmTstXGb/android/playlist_information";
            Request request = new JsonPostRequest(
                    ibo.adminlink(),
                    requestBody,

                    new SettingsRefreshTask() {
                        @Override public final void onResponse(JSONObject response) {
                            final JSONObject f = response;
                            try {
                                Log.d("SettingsActivity", "onResponse: s1...");

                                // Hidden before parsing; the failure path hides it again.
                                hideConnectingIndicator();

                                // The "data" field is decrypted with encryptionKey and must yield
                                // JSON containing "urls". A missing key or bad ciphertext throws,
                                // which schedules SettingsRefreshRunnable after 1.5 s.
                                String s1 = f.getString("data");
                                String decryptedData = AppUtils.decrypt(encryptionKey,s1);
                                JSONObject jsonData = new JSONObject(decryptedData);
                                final JSONArray urls = jsonData.getJSONArray("urls");
                                try {
                                    // The notification block is optional; if it is missing, the
                                    // texts are left unchanged.
                                    final JSONObject notificationObject = jsonData
                                            .getJSONObject("notification");
                                    notificationTitle.setText(notificationObject.getString("title"));
                                    notificationContent.setText(notificationObject.getString("content"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try{
                                    // The reply's expire_date value is stored in
                                    // AppSettings.deviceId; if it is missing, the previous value
                                    // stays.
                                    AppSettings.deviceId = jsonData.getString("expire_date");
                                    Log.d("SettingsActivity", "onResponse:::: " + AppSettings.deviceId);

                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                try{
                                    // The device key is optional too; a missing field leaves the
                                    // text unchanged.
                                    deviceKeyView.setText(jsonData.getString("device_key"));
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }



                                SharedPreferences prefs = SettingsActivity.this.getSharedPreferences(
                                        "Server_Activated_Playlist_Pref", MODE_PRIVATE);
                                // An empty default means no entry can match by name.
                                final String selectedServer = prefs.getString("Server_Activated_Playlist_Pref_Name", "");
                                // Cleared first, so a retry that reaches this loop again does not
                                // add the server list a second time.
                                playlists.clear();
                                for (int p = 0; p < urls.length(); p++) {
                                    PlaylistEntry entry = PlaylistEntry.fromJson(urls.getJSONObject(p));
                                    playlists.add(entry);
                                    // selectedIndex becomes the last entry whose name equals
                                    // the saved one. If nothing matches it stays 0, the value set
                                    // in onCreate.
                                    if (selectedServer != null && !selectedServer.isEmpty() && entry.name.equals(selectedServer)) {
                                        selectedIndex = p;
                                    }
                                }

                                // The adapter refreshed is chosen by the same TV, tablet or phone
                                // test as in onCreate.
                                UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);

                                boolean isTvDevice = HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi);

                                if (isTvDevice) {
                                    tvAdapter.notifyDataSetChanged();
                                } else {
                                    if (isTablet)
                                        tabletAdapter.notifyDataSetChanged();
                                    else
                                        mobileAdapter.notifyDataSetChanged();
                                }

                                serverGrid.invalidateViews();
                                serverGrid.requestFocus();
                                // Applied after the views are rebuilt, so the saved server found
                                // in the loop is the selected cell.
                                serverGrid.setSelection(selectedIndex);

                            } catch (Exception e) {
                                // this is the current listener, handed to the runnable so it can
                                // retry through its activity.
                                new Handler().postDelayed(new SettingsRefreshRunnable(this), 1500);
                                hideConnectingIndicator();
                                e.printStackTrace();
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override public final void onErrorResponse(VolleyError error) {
                            // Network errors retry through requestPlaylistInfo, which uses its own
                            // request and listener classes rather than this one.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestPlaylistInfo(SettingsActivity.this);
                                }
                            }, 1500);
                            error.printStackTrace();
                            hideConnectingIndicator();
                        }
                    }
            );
            request.setShouldCache(false);

            requestQueue.add(request);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Encrypts mac_address, app_type and version with encryptionKey, then signs the encrypted
     * string's UTF-8 bytes with HMAC-SHA256 under hmacKey and Base64-encodes the tag. Returns an
     * object with data and signature; if signing throws, signature is the empty string, and if
     * encryption throws, the object may lack both fields.
     */
    public final JSONObject buildSignedRequestBody() {
        JSONObject jsonData = new JSONObject();
        try {
            JSONObject payload = new JSONObject();
            payload.put("mac_address", macAddress);
            payload.put("app_type", AppSettings.platformName);
            payload.put("version", AppSettings.appVersion);

            // The signature is computed over this encrypted text, not over the plain payload.
            String encryptedData = AppUtils.encrypt(encryptionKey, payload.toString());

            String signature = "";
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                SecretKeySpec secretKeySpec = new SecretKeySpec(hmacKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
                mac.init(secretKeySpec);

                byte[] signatureBytes = mac.doFinal(encryptedData.getBytes(StandardCharsets.UTF_8));
                // Base64.DEFAULT output ends with a line break, which is sent as part of
                // signature.
                signature = Base64.encodeToString(signatureBytes, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            jsonData.put("data", encryptedData);
            jsonData.put("signature", signature);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonData;
    }

    /**
     * findViewById returns null in a layout without this view, and the resulting exception is
     * caught so callers never fail here.
     */
    public final void hideConnectingIndicator(){
        try{
            findViewById(R.id.connecting_indicator_player).setVisibility(View.GONE);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guard as hideConnectingIndicator, for layouts without the indicator view.
     */
    public final void showConnectingIndicator(){
        try{
            findViewById(R.id.connecting_indicator_player).setVisibility(View.VISIBLE);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retry form of fetchServerList for callers without an instance: it resets
     * AppSettings.panelUrl from the appconfig.panelUrl system property, with a fallback, then
     * posts the same signed body to ibo.adminlink() through JsonBodyRequest with
     * SettingsResponseListener and SettingsErrorListener.
     */
    public static void requestPlaylistInfo(SettingsActivity activity) {
        try {
            // Each call overwrites panelUrl, with the fallback when the property is unset.
            AppSettings.panelUrl = System.getProperty("appconfig.panelUrl", "https://example.com/");

            JSONObject requestBody = activity.buildSignedRequestBody();

            activity.showConnectingIndicator();

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            String infoUrl = AppSettings.panelUrl + "/api/MBBPj5UwlCmTstXGb/android/playlist_information";
            Request request = new JsonBodyRequest(
                    ibo.adminlink(),
                    requestBody,
                    new SettingsResponseListener(activity),
                    new SettingsErrorListener(activity)
            );
            request.setShouldCache(false);

            requestQueue.add(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sends an uncached GET request to the URL given by ibo.fakeone()
    public static void requestFakeOne(SettingsActivity activity) {
        try {
            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            // Method code 0 is GET.
            Request request = new StringRequest(
                    0,
                    ibo.fakeone(),
                    new SettingsUrlResponseListener(activity),
                    new SettingsFireErrorListener(activity)
            );
            request.setShouldCache(false);

            requestQueue.add(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when any network from getAllNetworkInfo is CONNECTED, not only the active one;
     * a missing ConnectivityManager or a null array gives false.
     */
    public final boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Credentialed path: clears caches, publishes the credentials in AppSettings, saves the server,
     * then resolves redirects off the UI thread. The login check runs from
     * ResolveRedirectTask.onPostExecute.
     */
    public static void activatePlaylist(SettingsActivity activity, PlaylistEntry entry) {
        try {
            activity.showConnectingIndicator();

            activity.clearCaches();

            // As on the credential-less path, the entry's name is used as the base URL and saved
            // server name.
            AppSettings.portalBaseUrl = entry.name;
            AppSettings.username = entry.username;
            AppSettings.password = entry.password;
            AppSettings.lastUser = AppSettings.portalBaseUrl;
            // lastCategory is set here only, not on the credential-less path.
            AppSettings.lastCategory = AppSettings.portalBaseUrl;

            SharedPreferences prefs = activity.getSharedPreferences("Server_Activated_Playlist_Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Server_Activated_Playlist_Pref_Name", AppSettings.portalBaseUrl);
            editor.commit();

            // A new map per activation, holding only the username and password.
            activity.credentials = new HashMap<String, String>();
            activity.credentials.clear();
            activity.credentials.put("username", AppSettings.username);
            activity.credentials.put("password", AppSettings.password);

            // THREAD_POOL_EXECUTOR lets the redirect check run in parallel with other AsyncTasks
            // instead of waiting behind them on the serial default executor.
            activity.new ResolveRedirectTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[]{AppSettings.portalBaseUrl});

            int playlistIndex = AppSettings.selectedIndex;
        } catch (Exception e) {
            e.printStackTrace();
            activity.hideConnectingIndicator();
        }
    }

    public static void checkServer(SettingsActivity activity, String url) {
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        Request request = new SettingsPostRequest(
                activity,
                url + AppSettings.liveEndpoint,
                new LoginResponseListener(activity),
                new SettingsRetryListener(activity)
        );
        request.setRetryPolicy(new DefaultRetryPolicy(3000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Same signed playlist query as fetchServerList, but through AltJsonPostRequest with the
     * LongTimeout listeners; unlike requestPlaylistInfo it keeps the current panelUrl.
     */
    public static void requestPlaylistInfoLongTimeout(SettingsActivity activity) {
        try {
            JSONObject requestBody = activity.buildSignedRequestBody();
            activity.showConnectingIndicator();

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            String infoUrl = AppSettings.panelUrl + "/api/MBBPj5UwlCmTstXGb/android/playlist_information";
            Request request = new AltJsonPostRequest(
                    ibo.adminlink(),
                    requestBody,
                    new LongTimeoutResponseListener(activity),
                    new LongTimeoutErrorListener(activity)
            );

            // With one retry and multiplier 1, the first attempt waits 9000 ms and the retry 18000
            // ms.
            int timeoutMs = 9000;
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                    timeoutMs,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            );
            request.setRetryPolicy(retryPolicy);
            request.setShouldCache(false);
            requestQueue.add(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Encrypted form of hmacKey, decrypted in onCreate with the bytes of cipherSeed as key.
     */
    public String cipherText = "0oKYDCQ5qAhvukfPbXbcJybTBUe2HtPxTmQ6NXo9kXLvn_2_ezixSBmllW9mQJkG_Ey5i-qEucNKhWLQuy8AAHoXZNwn71At0PbkvbUC9G4=";
    public String cipherSeed = "REPLACE_WITH_KEY";
    /**
     * HMAC key for request signatures; empty until onCreate decrypts it.
     */
    public String hmacKey = "";

    /**
     * Encrypted form of encryptionKey, decrypted in onCreate with the bytes of keySeed as key.
     */
    public String encodedKeyText = "0hdR-WrhOYZ9RDoSfpm-7dr6UanvZ-lwoemCuT9_hZLG3_DtACgqja2bq2RLPz8m";
    public String keySeed = "REPLACE_WITH_KEY";
    /**
     * Key used by AppUtils.encrypt for the request payload and by AppUtils.decrypt for the reply's
     * data field; empty until onCreate decrypts it.
     */
    public String encryptionKey = "";


    /**
     * Empties the static lists through HomeActivity.clearCaches, so that content from the previous
     * server does not mix with the next one.
     */
    public final void clearCaches() {
        HomeActivity.clearCaches();
    }

    /**
     * Text shown in netTypeView; set only for an active Wi-Fi or Ethernet network.
     */
    public String networkName = "";


    /**
     * Static, so it is shared by all instances and points at the view set by the newest onCreate;
     * networkChecker updates whichever view it holds.
     */
    public static ImageView netImageView;

}
