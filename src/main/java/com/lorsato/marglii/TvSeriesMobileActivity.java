/*
 * Shows series on a phone screen in three linked parts: a category list, a grid of that category's
 * series, and text and cover views for the series in focus. Picking a category refills seriesList
 * in place through TvSeriesOneActivity.showCategory, orders it by the saved sort choice and
 * redraws the grid. Focusing a grid item builds the info form in requestParams and queues a
 * TvSeriesRequest whose reply goes to TvSeriesInfoListener. Clicking an item opens it through
 * TvSeriesOneActivity.openSeries. The category, form, opening and sorting logic all live in static
 * helpers of TvSeriesOneActivity, which the TV screen uses as well.
 */
package com.lorsato.marglii;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Vector;

import app.adapter.TvSeriesAdapter;
import app.adapter.TypedArrayAdapter;
import app.callbacks.AppSettings;
import app.callbacks.SeriesSortDefaultListener;
import app.callbacks.SeriesSortLatestListener;
import app.callbacks.TvSeriesInfoListener;
import app.callbacks.TvSeriesRequest;
import app.callbacks.TvSeriesMobileErrorLogger;
import model.CategoryItem;
import models.SeriesItem;

/**
 * Series on a phone: categories, their series and the info of the series in focus; a series opens
 * TvSeriesMobileDetailActivity.
 */
public class TvSeriesMobileActivity extends AppCompatActivity {
    public String seriesName, coverUrl, genre, plot, cast, rating, director, releaseDate;
    public ImageView coverImage;
    public TextView nameText, durationText, genreText, releaseDateText, episodesText, directorText, castText, plotText;
    public RatingBar ratingBar;
    public HashMap<String, String> requestParams;
    /**
     * This is the Vector the grid adapter is built on. In this class it is only cleared, refilled
     * or reordered in place, never replaced, so the adapter always shows its current contents.
     */
    public Vector<CategoryItem> seriesList = new Vector<>();
    public TvSeriesAdapter seriesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_series_mobile);
        coverImage = findViewById(R.id.poster);
        nameText = findViewById(R.id.movie_name_is);
        durationText = findViewById(R.id.length);
        genreText = findViewById(R.id.genre);
        releaseDateText = findViewById(R.id.year);
        episodesText = findViewById(R.id.age);
        directorText = findViewById(R.id.director);
        castText = findViewById(R.id.actors);
        plotText = findViewById(R.id.description);
        ratingBar = findViewById(R.id.rating_bar);
        // The adapter must exist before the load at the end of onCreate, because applySeriesSort
        // calls notifyDataSetChanged on it.
        seriesAdapter = new TvSeriesAdapter(this, R.layout.series_item, seriesList);
        GridView seriesGrid = findViewById(R.id.movies_gv);
        seriesGrid.setAdapter(seriesAdapter);
        ListView categoryList = findViewById(R.id.cat_lv);
        // The names come from SeriesItem.seriesItems in list order, so a clicked position is also
        // the index that showCategory looks up.
        categoryList.setAdapter(new TypedArrayAdapter(this, TvSeriesOneActivity.categoryNames(), 1));
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TvSeriesOneActivity.showCategory(seriesList, position);
                // Sorting after the refill applies the saved order choice; showCategory alone
                // leaves the series in the order of CategoryItem.categoryItems.
                applySeriesSort(TvSeriesMobileActivity.this);
            }
        });
        seriesGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The form is kept on the activity, because the request built next is given the
                // activity, URL and listeners but not the map.
                requestParams = TvSeriesOneActivity.seriesParams(seriesList.get(position));
                // Volley.newRequestQueue makes and starts a new queue on every focus change.
                // Failures go to TvSeriesMobileErrorLogger.
                Volley.newRequestQueue(TvSeriesMobileActivity.this).add(new TvSeriesRequest(TvSeriesMobileActivity.this,
                        AppSettings.portalBaseUrl + AppSettings.seriesEndpoint, new TvSeriesInfoListener(TvSeriesMobileActivity.this), new TvSeriesMobileErrorLogger()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        seriesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TvSeriesOneActivity.openSeries(TvSeriesMobileActivity.this, seriesList.get(position));
            }
        });
        findViewById(R.id.sort_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(TvSeriesMobileActivity.this);
                dialog.setContentView(R.layout.dialog_sort);
                CheckBox byDefault = dialog.findViewById(R.id.sort_default), latest = dialog.findViewById(R.id.sort_latest),
                        ascending = dialog.findViewById(R.id.sort_ascending), descending = dialog.findViewById(R.id.sort_descending);
                // The phone dialog offers only the default and latest choices, so ascending,
                // descending and rating are hidden. The two listeners still receive the hidden
                // boxes.
                ascending.setVisibility(View.GONE);
                descending.setVisibility(View.GONE);
                dialog.findViewById(R.id.sort_rating).setVisibility(View.GONE);
                byDefault.setOnClickListener(new SeriesSortDefaultListener(TvSeriesMobileActivity.this, byDefault, latest, ascending, descending));
                latest.setOnClickListener(new SeriesSortLatestListener(TvSeriesMobileActivity.this, byDefault, latest, ascending, descending));
                dialog.show();
            }
        });
        // showCategory reads SeriesItem.seriesItems.get(0), so the first category is loaded only
        // when categories exist; otherwise the grid starts empty.
        if (!SeriesItem.seriesItems.isEmpty()) {
            TvSeriesOneActivity.showCategory(seriesList, 0);
            applySeriesSort(this);
        }
    }

    /**
     * Sorts seriesList in place and only then notifies the adapter; without the notify the grid
     * would keep drawing the old order.
     */
    public static void applySeriesSort(TvSeriesMobileActivity activity) {
        TvSeriesOneActivity.sortSeries(activity, activity.seriesList);
        activity.seriesAdapter.notifyDataSetChanged();
    }
}
