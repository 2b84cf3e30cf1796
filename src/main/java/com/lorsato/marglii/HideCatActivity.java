/*
 * Loads the category names of one content type from the portal and shows them as a check box list
 * backed by BlockListStore. Each button calls loadCategories, which records the type, shows the
 * progress bar and posts the request to HideCatResponseListener and HideCatLoadErrorListener.
 * refreshList then builds the adapter, the row listener and the type's all-shown box from
 * categoryNames and type. It reads type when it runs, so it uses the type of the last button
 * pressed.
 */
package com.lorsato.marglii;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.Volley;

import app.adapter.HideCategoryAdapter;
import app.callbacks.AppSettings;
import app.callbacks.CategoryClickListener;
import app.callbacks.HideCatLoadErrorListener;
import app.callbacks.HideCatItemClickListener;
import app.callbacks.HideCatResponseListener;
import app.callbacks.HideCatStringRequest;
import app.callbacks.HideSeriesCatItemClickListener;
import app.callbacks.LocaleWrapper;

import storage.BlockListStore;

import java.util.HashMap;
import java.util.Vector;

/**
 * TV and tablet screen for hiding categories: one list at a time (live, movies or series), each
 * row a check box that is checked while the category is shown. The phone twin is
 * HideMobileCatActivity.
 */
public class HideCatActivity extends AppCompatActivity {
    /**
     * Built fresh by each loadCategories call with the credentials and the category action.
     */
    public HashMap<String, String> requestParams;
    /**
     * Names shown by the list; refreshList reads it but does not fill it.
     */
    public Vector<String> categoryNames = new Vector<String>();
    /** One "all shown" box per content type; a row that gets hidden clears its type's box. */
    public CheckBox selectAllBox, movieAllCheckBox, seriesAllCheckBox;
    public ListView categoryList;
    public ProgressBar progressBar;
    /** "live", "vod" or "series": the list shown now. */
    public String type = "live";
    public BlockListStore blockStore;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_cat);
        categoryList = findViewById(R.id.cat_list);
        progressBar = findViewById(R.id.cat_progress);
        selectAllBox = findViewById(R.id.live_all_checkbox);
        movieAllCheckBox = findViewById(R.id.movie_all_checkbox);
        seriesAllCheckBox = findViewById(R.id.series_all_checkbox);
        blockStore = new BlockListStore(this);
        findViewById(R.id.live_cat_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategories("live", "get_live_categories");
            }
        });
        findViewById(R.id.movie_cat_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategories("vod", "get_vod_categories");
            }
        });
        findViewById(R.id.series_cat_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategories("series", "get_series_categories");
            }
        });
        // The live list is shown first when the screen opens.
        loadCategories("live", "get_live_categories");
    }

    /** Posts the category action to the portal, as HideMobileCatActivity does. */
    public final void loadCategories(String type, String action) {
        // Set before the request so that later calls to refreshList use this type's listener and
        // box.
        this.type = type;
        requestParams = new HashMap<String, String>();
        requestParams.put("username", AppSettings.username);
        requestParams.put("password", AppSettings.password);
        requestParams.put("action", action);
        // Stays visible until hideProgress is called.
        progressBar.setVisibility(View.VISIBLE);
        HideCatStringRequest request = new HideCatStringRequest(this, AppSettings.portalBaseUrl + AppSettings.catchupEndpoint,
                new HideCatResponseListener(this), new HideCatLoadErrorListener(this));
        // Ten-second timeout with one retry, and no caching, so a change on the portal shows on
        // the next load.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        // A new request queue is created for every load.
        Volley.newRequestQueue(this).add(request);
    }

    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /** Shows categoryNames for the current type, with that type's row listener. */
    public static void refreshList(HideCatActivity activity) {
        // The adapter is rebuilt on every refresh for the current type, and its table names the
        // block list that the all-shown check below reads.
        HideCategoryAdapter adapter = new HideCategoryAdapter(activity, activity.categoryNames, activity.type, R.layout.hide_cat_item_tv);
        activity.categoryList.setAdapter(adapter);
        AdapterView.OnItemClickListener listener;
        CheckBox allBox;
        // Any type other than live and vod falls through to the series listener and box.
        if (activity.type.equals("live")) {
            listener = new CategoryClickListener(activity, activity.blockStore);
            allBox = activity.selectAllBox;
        } else if (activity.type.equals("vod")) {
            listener = new HideCatItemClickListener(activity, activity.blockStore);
            allBox = activity.movieAllCheckBox;
        } else {
            listener = new HideSeriesCatItemClickListener(activity, activity.blockStore);
            allBox = activity.seriesAllCheckBox;
        }
        activity.categoryList.setOnItemClickListener(listener);
        // The box stays checked only when no listed name is blocked for the current user, and an
        // empty list leaves it checked. Example: names [News, Sport] with "aSport" stored while
        // lastUser is "a" clear it.
        boolean allShown = true;
        Vector<String> blocked = activity.blockStore.loadBlockList(adapter.table);
        for (String name : activity.categoryNames) {
            if (blocked.contains(AppSettings.lastUser + name)) {
                allShown = false;
            }
        }
        allBox.setChecked(allShown);
    }
}
