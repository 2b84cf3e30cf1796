/*
 * Shows three side-by-side lists of live, movie and series category names that the user can mark
 * as hidden, and loads them from the portal in a fixed chain. onCreate fills requestParams for the
 * live call and sends it. Only a successful live response parses the names and starts
 * loadVodCategories, and loadSeriesCategories builds the series call the same way. Each stage
 * replaces the shared requestParams field with its own action and reuses the one requestQueue.
 * bindCategoryAdapters wires each list to an adapter over its Vector and to a click listener, all
 * sharing one BlockListStore.
 */
package com.lorsato.marglii;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import app.adapter.HideCategoryAdapter;

import app.callbacks.AppSettings;
import app.callbacks.CategoryListListener;
import app.callbacks.CategoryToggleListener;
import app.callbacks.HideMobileCatItemClickListener;
import app.callbacks.HideMobileCatListener;
import app.callbacks.HideMobileCatRequest;
import app.callbacks.HideMobileSeriesCatRequest;
import app.callbacks.LocaleWrapper;
import app.callbacks.MovieCatItemClickListener;
import app.callbacks.VodCategoriesErrorLogger;
import app.callbacks.SeriesCategoriesErrorLogger;

import storage.BlockListStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class HideMobileCatActivity extends AppCompatActivity {

    /**
     * Filled in place by the category responses; bindCategoryAdapters hands these same Vector
     * objects to the adapters, so the lists show whatever they hold at that moment.
     */
    public Vector<String> liveCategories = new Vector<String>();
    public Vector<String> vodCategories = new Vector<String>();
    public Vector<String> seriesCategories = new Vector<String>();
    public ListView liveListView, vodListView, seriesListView;
    public boolean isTablet;
    public RelativeLayout topLayout;
    /**
     * Form fields of the next category request. Each stage swaps in a new map, and the live
     * request reads it only when it is sent, so the map must still hold the live action until
     * then.
     */
    public HashMap<String, String> requestParams;
    /**
     * The one queue of the three category loads; it is stopped when the screen is destroyed.
     */
    public RequestQueue requestQueue;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before loadLiveCategories runs, because every stage, including the static ones,
        // adds its request to this queue.
        requestQueue = Volley.newRequestQueue(HideMobileCatActivity.this);
        isTablet = getResources().getBoolean(R.bool.isTablet);
        setContentView(R.layout.activity_hide_mobile_cat);


        if (isTablet) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(8);
            ActionBar actionBar = this.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            HomeActivity.hideSystemUi(HideMobileCatActivity.this);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }


        try {
            topLayout = findViewById(R.id.top_relative_layout);
            Glide.with(HideMobileCatActivity.this).asDrawable().load(R.drawable.time_format_background).into(new CustomTarget<Drawable>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    topLayout.setBackgroundColor(ContextCompat.getColor(HideMobileCatActivity.this, R.color.colorSettingBackground));
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    topLayout.setBackgroundColor(ContextCompat.getColor(HideMobileCatActivity.this, R.color.colorSettingBackground));
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    topLayout.setBackground(resource);
                }
            });
        } catch (Exception e) {
            topLayout.setBackgroundColor(ContextCompat.getColor(HideMobileCatActivity.this, R.color.colorSettingBackground));
            e.printStackTrace();
        }

        liveListView = findViewById(R.id.tv_list_is);
        vodListView = findViewById(R.id.movies_list_is);
        seriesListView = findViewById(R.id.tvseries_list_is);

        // D-pad focus chain across the three columns: right goes from live to movies to series,
        // and left goes back the other way.
        liveListView.setNextFocusRightId(R.id.movies_list_is);
        vodListView.setNextFocusRightId(R.id.tvseries_list_is);

        seriesListView.setNextFocusLeftId(R.id.movies_list_is);
        vodListView.setNextFocusLeftId(R.id.tv_list_is);

        // Start from empty lists so a new load never adds onto names already held.
        liveCategories.clear();
        vodCategories.clear();
        seriesCategories.clear();

        Log.d("HideMobileCatActivity", "onCreate: load player categories");
        try {
            // requestParams is replaced first and then filled with the live action, before the
            // request that reads it is queued.
            requestParams = new HashMap<String, String>();
            requestParams.clear();
            // The account of the active playlist (AppSettings username and password). They are
            // sent as the account credentials for the category API.
            requestParams.put("username", AppSettings.username);
            requestParams.put("password", AppSettings.password);
            requestParams.put("action", "get_live_categories");
            loadLiveCategories();
        } catch (Exception e) {
            e.printStackTrace();
        }

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener());


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so pending category requests are not run for a destroyed
        // screen.
        requestQueue.stop();
    }

    /**
     * Sends the first request of the chain as a form POST to portalBaseUrl + catchupEndpoint.
     * Failures are only logged by VolleyErrorListener, so a failed live load also leaves the movie
     * and series lists unloaded.
     */
    public final void loadLiveCategories() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, AppSettings.portalBaseUrl + AppSettings.catchupEndpoint,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Clearing first keeps a repeated response from duplicating names.
                            liveCategories.clear();
                            // Expects a top-level array of objects with a category_name field; for
                            // [{"category_name":"News"},{"category_name":"Sport"}] the list
                            // becomes News, Sport. A missing field throws, keeps the names read so
                            // far and skips the movie load.
                            org.json.JSONArray jsonArray = new org.json.JSONArray(response);
                            for (int x = 0; x < jsonArray.length(); x++) {
                                org.json.JSONObject jsonObject = jsonArray.getJSONObject(x);
                                liveCategories.add(jsonObject.getString("category_name"));
                            }
                            // The movie load starts only here, after the live names are in place.
                            loadVodCategories(HideMobileCatActivity.this);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }, new VolleyErrorListener()) {
            @Override
            public Map<String, String> getParams() {
                // With no map, Volley sends the POST without a form body.
                if (requestParams == null) {
                    return null;
                }

                // Copies the map at send time, so the request carries whatever requestParams holds
                // then, not what it held when the request was built.
                Map<String, String> params = new HashMap<String, String>();

                for (String key : requestParams.keySet()) {
                    params.put(key, requestParams.get(key));
                }

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // 10 s timeout with one retry; with the default backoff multiplier of 1, the retry waits
        // 10000 + 10000 × 1 = 20000 ms.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off, so each opening of the screen fetches fresh categories.
        postRequest.setShouldCache(false);
        requestQueue.add(postRequest);
    }

    /**
     * Static second stage: swaps the movie action into the activity's shared requestParams and
     * queues a HideMobileCatRequest to the same endpoint as the live call. CategoryListListener
     * holds the activity for the response.
     */
    public static void loadVodCategories(HideMobileCatActivity activity) {
        activity.requestParams = new HashMap<String, String>();
        activity.requestParams.clear();
        activity.requestParams.put("username", AppSettings.username);
        activity.requestParams.put("password", AppSettings.password);
        activity.requestParams.put("action", "get_vod_categories");

        RequestQueue queue = activity.requestQueue;
        HideMobileCatRequest vodRequest = new HideMobileCatRequest(
                activity, AppSettings.portalBaseUrl + AppSettings.catchupEndpoint,
                new CategoryListListener(activity), new VodCategoriesErrorLogger());
        vodRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        vodRequest.setShouldCache(false);
        queue.add(vodRequest);
    }

    /**
     * Static third stage, like loadVodCategories but with the series action, the seriesEndpoint
     * URL and HideMobileCatListener.
     */
    public static void loadSeriesCategories(HideMobileCatActivity activity) {
        activity.requestParams = new HashMap<String, String>();
        activity.requestParams.clear();
        activity.requestParams.put("username", AppSettings.username);
        activity.requestParams.put("password", AppSettings.password);
        activity.requestParams.put("action", "get_series_categories");

        RequestQueue queue = activity.requestQueue;
        HideMobileSeriesCatRequest seriesRequest = new HideMobileSeriesCatRequest(
                activity, AppSettings.portalBaseUrl + AppSettings.seriesEndpoint,
                new HideMobileCatListener(activity), new SeriesCategoriesErrorLogger());
        seriesRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        seriesRequest.setShouldCache(false);
        queue.add(seriesRequest);
    }

    /**
     * Gives each list a HideCategoryAdapter over its own Vector and a different click listener,
     * all three sharing one BlockListStore. An exception on one list leaves the later lists
     * unbound, because the single try covers all three.
     */
    public static void bindCategoryAdapters(HideMobileCatActivity activity) {
        try {
            BlockListStore blockRepo = new BlockListStore(activity);

            // The type tags "live", "vod" and "series" tell the adapter which block table marks
            // the rows.
            HideCategoryAdapter liveAdapter = new HideCategoryAdapter(activity, activity.liveCategories, "live", R.layout.hide_cat_item_mobile);
            activity.liveListView.setAdapter(liveAdapter);
            activity.liveListView.setOnItemClickListener(
                    new HideMobileCatItemClickListener(activity, blockRepo));

            HideCategoryAdapter vodAdapter = new HideCategoryAdapter(activity, activity.vodCategories, "vod", R.layout.hide_cat_item_mobile);
            activity.vodListView.setAdapter(vodAdapter);
            activity.vodListView.setOnItemClickListener(
                    new MovieCatItemClickListener(activity, blockRepo));

            HideCategoryAdapter seriesAdapter = new HideCategoryAdapter(activity, activity.seriesCategories, "series", R.layout.hide_cat_item_mobile);
            activity.seriesListView.setAdapter(seriesAdapter);
            activity.seriesListView.setOnItemClickListener(
                    new CategoryToggleListener(activity, blockRepo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
