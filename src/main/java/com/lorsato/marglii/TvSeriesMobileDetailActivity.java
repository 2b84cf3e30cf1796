/*
 * Shows the detail screen for one TV series on phones and tablets. onCreate reads the series
 * extras and fills the poster, name, year and rating. It tints the header with a tiny scaled copy
 * of the poster, clears the static ChannelStore.episodesBySeason map and posts a get_series_info
 * request. The reply fills that map season by season, builds the seasons list and copies the first
 * season into the episodes vector. Only then does it attach the season and episode click
 * listeners, which read the same map and vector. Until a usable reply arrives, both lists have no
 * adapter and ignore taps.
 */
package com.lorsato.marglii;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import model.Episode;
import model.SeasonEpisodes;
import model.SeasonItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import adapter.EpisodeAdapter;
import app.adapter.SeasonInfoAdapter;
import app.callbacks.AppSettings;
import app.callbacks.ChannelStore;
import app.callbacks.LocaleWrapper;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import storage.FavoriteStore;

public class TvSeriesMobileDetailActivity extends AppCompatActivity {
    /**
     * Form fields for the series request, set in onCreate and copied out by the request's
     * getParams.
     */
    public HashMap<String, String> requestParams;
    /**
     * True until the first season key has been seen while the seasons list is built.
     */
    public boolean firstSeasonPending;
    /**
     * Read from the isTablet boolean resource; it decides whether the window hides the action bar
     * and system bars.
     */
    public boolean isTablet;
    public String seriesName, seriesImage = "", seriesRating = "", releaseDate = "";
    public String username, password;
    public EpisodeAdapter episodesAdapter;

    /**
     * Backing vector for episodesAdapter. MobileSeasonClickListener clears and refills it in place
     * when another season is tapped.
     */
    public Vector<Episode> episodes = new Vector<Episode>();

    public TextView seriesNameView, yearView;
    public ImageView posterView;
    public RatingBar ratingBar;
    public String seriesStreamId = "";
    public FavoriteStore favoritesStore;
    /**
     * Holds one SeasonItem per season key, in the map's key iteration order, and backs the seasons
     * list.
     */
    public Vector<SeasonItem> seasons = new Vector<>();
    public ListView seasonsListView, episodesListView;
    /**
     * The season whose episodes are listed, set by loadSeriesInfo and by
     * MobileSeasonClickListener.
     */
    public int selectedSeason;
    public RelativeLayout topRelativeLayout;
    /**
     * Created on the first onCreate of any instance and then kept for later instances, because it
     * is static.
     */
    public static FavoriteStore sharedFavorites;
    public String pendingSeriesId;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    /**
     * The favourite key is the portal base URL followed directly by the stream id, so base P and
     * id 42 give P42. The key is added only when missing, and nothing happens while favoritesStore
     * is null. Store errors are printed and ignored.
     */
    public static void addSeriesToFavorites(TvSeriesMobileDetailActivity activity) {
        try {
            if (activity.favoritesStore != null && !activity.favoritesStore.getFavorites().contains(AppSettings.portalBaseUrl + activity.seriesStreamId)) {
                activity.favoritesStore.addFavorite(AppSettings.portalBaseUrl + activity.seriesStreamId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        Log.i("MoviesVivaDramaDetailAc", "onActivityResult req="+req+", res="+res);
    }

    /** Called when the activity is first created. */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isTablet = TvSeriesMobileDetailActivity.this.getResources().getBoolean(R.bool.isTablet);

        setContentView(R.layout.activity_tv_series_mobile_detail);
        Log.d("MoviesVivaDramaDetailAc", "onCreate: movies viva drama detail actiivty");

        // Tablets also hide the action bar and system bars, and the listener at the end of
        // onCreate hides those bars again. Phones only go fullscreen and keep the screen on.
        if(isTablet){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // FULL SCREEN
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(8);
            ActionBar bar = getActionBar();
            if(bar != null) {
                bar.hide();
            }
            HomeActivity.hideSystemUi(this);
        }else{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        ImageView backBtn = findViewById(R.id.back_btn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TvSeriesMobileDetailActivity.this.finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });



        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

            }
        };
        int delay = 1000; //milliseconds
        handler.postDelayed(runnable, delay);

        favoritesStore = new FavoriteStore(this);
        username = AppSettings.username;
        password = AppSettings.password;

        // getExtras is not null-checked, so the launching intent must carry extras. A missing key
        // just leaves the field null.
        seriesName =  getIntent().getExtras().getString("seriesName");
        seriesImage =  getIntent().getExtras().getString("seriesImage");
        releaseDate =  getIntent().getExtras().getString("releaseDate");
        seriesRating =  getIntent().getExtras().getString("seriesRating");
        seriesStreamId =  getIntent().getExtras().getString("series_stream_id");

        seasonsListView = findViewById(R.id.seasons_lv);
        episodesListView = findViewById(R.id.episodes_lv);

        posterView = findViewById(R.id.poster);
        seriesNameView = findViewById(R.id.movie_name_is);
        ratingBar = findViewById(R.id.rating_bar);
        yearView = findViewById(R.id.year);


        try {
            // A null or empty image string falls back to loading the placeholder drawable itself.
            if (seriesImage != null && !seriesImage.isEmpty()) {
                Glide.with(this)
                        .load(seriesImage)
                        .placeholder(R.drawable.placeholderblue1)
                        .into(posterView);
            } else {
                Glide.with(this)
                        .load(R.drawable.placeholderblue1)
                        .into(posterView);
            }

            seriesNameView.setText(seriesName);
            yearView.setText(releaseDate);
            try
            {
                // The parsed rating is halved before display, so "8.4" shows 4.2 stars. A null
                // value, "null", an empty string or N/A shows 0. An unparsable string is printed,
                // and the bar keeps its previous rating.
                if(seriesRating!=null && !"null".equals(seriesRating) && !seriesRating.isEmpty() && !seriesRating.equalsIgnoreCase("N/A"))
                {
                    float f = Float.parseFloat(seriesRating);
                    f = f / 2;
                    Log.d("MoviesVivaDramaDetailAc", "onCreateView: " + f);
                    ratingBar.setRating(f);
                }
                else {
                    ratingBar.setRating(0);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sharedFavorites == null) {
            sharedFavorites = new FavoriteStore(this);
        }


        try {

            // The map is static and read by the season click listeners, so it is cleared first.
            // Otherwise seasons from a previously opened series would mix into this one.
            ChannelStore.episodesBySeason.clear();

            requestParams = new HashMap<String, String>();
            requestParams.clear();
            requestParams.put("username", username);
            requestParams.put("password", password);
            requestParams.put("action", "get_series_info");
            requestParams.put("series_id", seriesStreamId);
            loadSeriesInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            topRelativeLayout = findViewById(R.id.top_relative_layout);
            // Only a null image skips Glide and uses the plain settings colour. An empty string
            // still goes through the Glide path.
            if (seriesImage == null) {
                topRelativeLayout.setBackgroundColor(ContextCompat.getColor(TvSeriesMobileDetailActivity.this,R.color.colorSettingBackground));
            } else {
                // Loads the poster center-cropped at only 3 by 5 pixels and sets that tiny image
                // as the header background. The settings colour is shown while it loads or if it
                // fails.
                Glide.with(this)
                        .load(seriesImage)
                        .override(3, 5)
                        .centerCrop()
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                topRelativeLayout.setBackgroundColor(ContextCompat.getColor(TvSeriesMobileDetailActivity.this, R.color.colorSettingBackground));
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                topRelativeLayout.setBackgroundColor(ContextCompat.getColor(TvSeriesMobileDetailActivity.this, R.color.colorSettingBackground));
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                topRelativeLayout.setBackground(resource);
                            }


                        });
            }
        } catch (Exception e) {
            topRelativeLayout.setBackgroundColor(ContextCompat.getColor(TvSeriesMobileDetailActivity.this,R.color.colorSettingBackground));
            e.printStackTrace();
        }

        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener
        (new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility)
            {
                // Note that system bars will only be "visible" if none of the
                // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags
                // are set.
                if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
                        || (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                           if(isTablet) {
                               HomeActivity.hideSystemUi(TvSeriesMobileDetailActivity.this);
                           }
                        }
                    }, 2000);
                }
            }
        });

    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /** The reply listener of loadSeriesInfo; its episode list hands it to SeriesEpisodeClickListener. */
    public abstract class SeriesInfoListener implements Response.Listener<String> {
        /**
         * Set when the listener is created, so code that receives the listener rather than the
         * activity can still reach the activity.
         */
        public final TvSeriesMobileDetailActivity owner = TvSeriesMobileDetailActivity.this;
    }

    /**
     * Posts the series info request on a new Volley queue for each call. The reply listener parses
     * the seasons and wires up both lists. Network failures are only logged by ErrorLogListener,
     * which leaves the screen without seasons.
     */
    public final void loadSeriesInfo() {
        RequestQueue rq = Volley.newRequestQueue(this);

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                AppSettings.portalBaseUrl + AppSettings.seriesEndpoint,
                new SeriesInfoListener() {
                    @Override
                    public final void onResponse(String response) {
                        try {
                            JSONObject rootJsonobj = new JSONObject(response);
                            // A reply without an episodes object shows a no-data toast and leaves
                            // both lists unset. A reply that is not JSON throws and is only
                            // printed.
                            if (!rootJsonobj.has("episodes")) {
                                Toast.makeText(TvSeriesMobileDetailActivity.this,getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                            } else {

                                // Expects season-number keys mapped to arrays of episode objects.
                                // For example, {"1":[a,b,c],"2":[d]} gives season 1 with 3
                                // episodes and season 2 with 1.
                                JSONObject jsonObjetoSeason = rootJsonobj.getJSONObject("episodes");


                                Iterator<String> iterator = jsonObjetoSeason.keys();

                                while (iterator.hasNext()) {
                                    String key = iterator.next();

                                    JSONArray seasonJSon = jsonObjetoSeason.getJSONArray(key);
                                    SeasonEpisodes eps;
                                    eps = new SeasonEpisodes();



                                    Episode episode;
                                    for (int i = 0; i < seasonJSon.length(); ++i) {
                                        episode = Episode.fromJson(seasonJSon.getJSONObject(i));
                                        eps.episodes.add(episode);
                                    }


                                    // Both branches store the array length, so an empty season is
                                    // still kept, with a count of 0.
                                    if (seasonJSon.length() > 0) {
                                        eps.episodeCount = seasonJSon.length();
                                    } else {
                                        eps.episodeCount = 0;
                                    }
                                    try
                                    {
                                        // A key that does not parse as an integer is printed and
                                        // its season dropped. Keys such as "01" and "1" both map
                                        // to season 1, and the one parsed later replaces the
                                        // other.
                                        ChannelStore.episodesBySeason.put(Integer.parseInt(key), eps);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }

                                seasons.clear();
                                firstSeasonPending = true;

                                // The first key seen in the map's iteration order becomes
                                // selectedSeason, and every key adds one row.
                                for (Integer seasonNum : ChannelStore.episodesBySeason.keySet()) {
                                    if(firstSeasonPending)
                                    {
                                        selectedSeason = seasonNum;
                                        firstSeasonPending = false;
                                    }
                                    seasons.add(new SeasonItem(seasonNum, ChannelStore.episodesBySeason.get(seasonNum).episodeCount));
                                }
                                SeasonInfoAdapter seasonAdapter = new SeasonInfoAdapter(seasons, TvSeriesMobileDetailActivity.this);
                                    seasonsListView.setAdapter(seasonAdapter);
                                    seasonsListView.requestFocus();
                                    // Focuses the seasons list and highlights its first row.
                                    seasonsListView.setSelection(0);
                                try
                                {
                                    if(seasons!=null && !seasons.isEmpty()) {
                                        // Taken from the first seasons item, which is the same key
                                        // the loop chose. That season's episodes are then copied
                                        // into the vector that the adapter below is built on.
                                        selectedSeason = seasons.get(0).seasonNumber;
                                        episodes.clear();
                                        SeasonEpisodes eps = ChannelStore.episodesBySeason.get(selectedSeason);
                                        for (int i = 0; i < eps.episodes.size(); i++) {
                                            episodes.add(eps.episodes.get(i));
                                        }

                                    }
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                                // Built only after episodes holds the first season, so that season
                                // shows as soon as the adapter is set.
                                episodesAdapter = new EpisodeAdapter(seriesImage, episodes, TvSeriesMobileDetailActivity.this);
                                episodesListView.setAdapter(episodesAdapter);

                                seasonsListView.setOnItemClickListener(new MobileSeasonClickListener(TvSeriesMobileDetailActivity.this));
                                // Here this is the anonymous SeriesInfoListener, not the activity.
                                // The activity is reachable through that listener's owner field.
                                episodesListView.setOnItemClickListener(new SeriesEpisodeClickListener(this));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new ErrorLogListener()) {
            @Override
            public final Map<String, String> getParams() {
                // Returns null while requestParams has not been built. Otherwise it returns a new
                // map holding every key and value of requestParams, sent as the form body.
                if(requestParams == null)
                    return null;
                Map<String, String> params = new HashMap<String, String>();
                for (Iterator<String> iter = requestParams.keySet().iterator(); iter.hasNext(); )
                {

                    String key = iter.next();
                    params.put(key, requestParams.get(key));
                }

                return params;
            }

            @Override
            public final Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Declares the body as URL-encoded form fields, the encoding Volley uses for the
                // getParams map.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff
        // multiplier. Turning off caching keeps every reply from being served out of Volley's
        // response cache.
        int socketTimeout = 10000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        postRequest.setShouldCache(false);
        rq.add(postRequest);
    }



}
