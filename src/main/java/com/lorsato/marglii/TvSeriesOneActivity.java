/*
 * Shows series on a TV or tablet: a category list, a grid of that category's series, and the
 * details of the series in focus with its place in the grid. Choosing a category, or loading the
 * first one, refills seriesList in place with showCategory, orders it with sortSeries from the
 * saved choice and redraws the grid. Focusing an item builds requestParams with seriesParams,
 * shows "position / total" and queues a TvSeriesOneRequest answered by TvSeriesOneInfoListener;
 * clicking an item opens it through openSeries. The static helpers take their inputs as arguments
 * and read the shared static lists SeriesItem.seriesItems and CategoryItem.categoryItems, which
 * lets TvSeriesMobileActivity reuse them.
 */
package com.lorsato.marglii;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import app.adapter.TvSeriesAdapter;
import app.adapter.TypedArrayAdapter;
import app.callbacks.AppSettings;
import app.callbacks.AscendingNameComparator;
import app.callbacks.AscendingSortClickListener;
import app.callbacks.DescendingNameComparator;
import app.callbacks.RatingSortClickListener;
import app.callbacks.TvSeriesSortDescendingClick;
import app.callbacks.TvSeriesErrorListener;
import app.callbacks.TvSeriesOneInfoListener;
import app.callbacks.TvSeriesOneRequest;
import app.callbacks.TvSeriesSearchClickListener;
import app.callbacks.TvSeriesSortDefaultClick;
import app.callbacks.TvSeriesSortLatestClick;
import app.data.LastEpisodeStore;
import model.CategoryItem;
import models.SeriesItem;
import storage.ProgressStore;
import util.ProgressCalculator;

/**
 * Series on TV and tablet: categories, their series, and the info of the series in focus with the
 * last watched episode; a click opens the series' seasons.
 */
public class TvSeriesOneActivity extends AppCompatActivity {
    public String seriesTitle, coverUrl, genre, plot, cast, rating, director, releaseDate;
    public TextView titleView, subtitleView, genreView, releaseDateView, episodeTitleView, directorView, castView, plotView, episodeLabelView, rangeView;
    public ImageView coverImageView;
    public RatingBar ratingBar;
    public ProgressBar progressBar;
    public View progressLayout;
    public LastEpisodeStore seriesInfo;
    public ProgressStore progressStore;
    public ProgressCalculator progressCalculator = new ProgressCalculator();
    public HashMap<String, String> requestParams;
    /**
     * This is the backing list of the grid adapter. In this class it is only cleared, refilled or
     * reordered in place, so the adapter stays bound to it.
     */
    public Vector<CategoryItem> seriesList = new Vector<>();
    public TvSeriesAdapter seriesAdapter;
    public int firstIndex, lastIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_one);
        seriesInfo = new LastEpisodeStore(this);
        progressStore = new ProgressStore(this);
        titleView = findViewById(R.id.movie_name_is);
        subtitleView = findViewById(R.id.age);
        genreView = findViewById(R.id.genre);
        releaseDateView = findViewById(R.id.year);
        episodeTitleView = findViewById(R.id.length);
        directorView = findViewById(R.id.director);
        castView = findViewById(R.id.actors);
        plotView = findViewById(R.id.description);
        episodeLabelView = findViewById(R.id.episode_label);
        rangeView = findViewById(R.id.position_text);
        coverImageView = findViewById(R.id.poster);
        ratingBar = findViewById(R.id.rating_bar);
        progressBar = findViewById(R.id.progress_bar);
        progressLayout = findViewById(R.id.progress_layout);
        seriesAdapter = new TvSeriesAdapter(this, R.layout.series_item, seriesList);
        GridView seriesGrid = findViewById(R.id.movies_gv);
        seriesGrid.setAdapter(seriesAdapter);
        ListView categoryList = findViewById(R.id.cat_lv);
        // categoryNames follows SeriesItem.seriesItems order, so a clicked position is a valid
        // index for showCategory.
        categoryList.setAdapter(new TypedArrayAdapter(this, categoryNames(), 0));
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCategory(seriesList, position);
                // Sorting after the refill applies the saved order choice to the new category.
                applySeriesSort(TvSeriesOneActivity.this);
            }
        });
        seriesGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The form is stored on the activity, because the request below is given the
                // activity but not the map.
                requestParams = seriesParams(seriesList.get(position));
                // The position is zero-based, so the third of 20 series shows "3 / 20".
                showRange(position + 1, seriesList.size());
                // A new Volley queue is made and started on every focus change. Errors go to
                // TvSeriesErrorListener.
                Volley.newRequestQueue(TvSeriesOneActivity.this).add(new TvSeriesOneRequest(TvSeriesOneActivity.this,
                        AppSettings.portalBaseUrl + AppSettings.seriesEndpoint, new TvSeriesOneInfoListener(TvSeriesOneActivity.this), new TvSeriesErrorListener()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        seriesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openSeries(TvSeriesOneActivity.this, seriesList.get(position));
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(TvSeriesOneActivity.this);
                dialog.setContentView(R.layout.dialog_search);
                // The go button's listener gets the activity, the text field and the dialog; the
                // search itself is done in TvSeriesSearchClickListener.
                dialog.findViewById(R.id.search_go).setOnClickListener(
                        new TvSeriesSearchClickListener(TvSeriesOneActivity.this, (EditText) dialog.findViewById(R.id.search_text), dialog));
                dialog.show();
            }
        });
        findViewById(R.id.sort_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(TvSeriesOneActivity.this);
                dialog.setContentView(R.layout.dialog_sort);
                CheckBox byDefault = dialog.findViewById(R.id.sort_default), latest = dialog.findViewById(R.id.sort_latest),
                        ascending = dialog.findViewById(R.id.sort_ascending), descending = dialog.findViewById(R.id.sort_descending),
                        byRating = dialog.findViewById(R.id.sort_rating);
                // Each box's listener receives the activity and the four other boxes, but not its
                // own box.
                byDefault.setOnClickListener(new TvSeriesSortDefaultClick(TvSeriesOneActivity.this, latest, ascending, descending, byRating));
                latest.setOnClickListener(new TvSeriesSortLatestClick(TvSeriesOneActivity.this, byDefault, ascending, descending, byRating));
                ascending.setOnClickListener(new AscendingSortClickListener(TvSeriesOneActivity.this, byDefault, latest, descending, byRating));
                descending.setOnClickListener(new TvSeriesSortDescendingClick(TvSeriesOneActivity.this, byDefault, latest, ascending, byRating));
                byRating.setOnClickListener(new RatingSortClickListener(TvSeriesOneActivity.this, byDefault, latest, ascending, descending));
                dialog.show();
            }
        });
        // showCategory reads index 0 of SeriesItem.seriesItems, so the first category loads only
        // when categories exist; otherwise the grid starts empty.
        if (!SeriesItem.seriesItems.isEmpty()) {
            showCategory(seriesList, 0);
            applySeriesSort(this);
        }
    }

    /**
     * Writes both numbers as "first / last", so 3 and 20 give "3 / 20". The focus listener passes
     * the one-based position and the list size.
     */
    public void showRange(int first, int last) {
        rangeView.setText(first + " / " + last);
    }

    /**
     * Sorts in place first and then notifies the adapter, which would otherwise keep drawing the
     * old order.
     */
    public static void applySeriesSort(TvSeriesOneActivity activity) {
        sortSeries(activity, activity.seriesList);
        activity.seriesAdapter.notifyDataSetChanged();
    }

    /**
     * Returns one name per loaded category, in SeriesItem.seriesItems order, so each position is a
     * valid showCategory index. The result is empty when nothing is loaded.
     */
    public static Vector<String> categoryNames() {
        Vector<String> names = new Vector<>();
        for (SeriesItem category : SeriesItem.seriesItems) {
            names.add(category.name);
        }
        return names;
    }

    /** Fills the list with the series of the category at the given place. */
    public static void showCategory(Vector<CategoryItem> list, int index) {
        // The list is cleared first, so the caller's Vector and any adapter bound to it end up
        // holding only this category. index must be a valid position in SeriesItem.seriesItems.
        // Items keep their CategoryItem.categoryItems order: with category ids "4" and "9" and
        // index 1, every item whose categoryId equals "9" is added.
        list.clear();
        for (CategoryItem item : CategoryItem.categoryItems) {
            if (item.categoryId.equals(SeriesItem.seriesItems.get(index).categoryId)) {
                list.add(item);
            }
        }
    }

    /** The get_series_info form of a series. */
    public static HashMap<String, String> seriesParams(CategoryItem item) {
        // A new map is built on each call, with the credentials read from AppSettings at that
        // moment; series_id ties the form to exactly one series.
        HashMap<String, String> params = new HashMap<>();
        params.put("username", AppSettings.username);
        params.put("password", AppSettings.password);
        params.put("action", "get_series_info");
        params.put("series_id", item.id);
        return params;
    }

    public static void openSeries(Activity activity, CategoryItem item) {
        // This takes a plain Activity so both series screens can use it. Extras are looked up by
        // key, so renaming a key here needs the same change where TvSeriesMobileDetailActivity
        // reads it.
        Intent intent = new Intent(activity, TvSeriesMobileDetailActivity.class);
        intent.putExtra("seriesName", item.name);
        intent.putExtra("seriesImage", item.logoUrl);
        intent.putExtra("releaseDate", item.releaseDate);
        intent.putExtra("seriesRating", item.rating);
        intent.putExtra("series_stream_id", item.id);
        activity.startActivity(intent);
    }

    /** Orders the series as the saved sort choice says; the default keeps the portal's order. */
    public static void sortSeries(Context context, Vector<CategoryItem> list) {
        // The choice is a string stored in the stb_series_sort_Pref preferences, and
        // stb_series_sort_latest is used when nothing is saved. A value that matches none of the
        // five branches leaves the list untouched.
        String sort = context.getSharedPreferences("stb_series_sort_Pref", Context.MODE_PRIVATE).getString("stb_series_sort_Pref_name", "stb_series_sort_latest");
        if (sort.equals("stb_series_sort_ascending")) {
            // Collections.sort is stable, so in every branch series that compare equal keep their
            // current relative order.
            Collections.sort(list, new AscendingNameComparator());
        } else if (sort.equals("stb_series_sort_descending")) {
            Collections.sort(list, new DescendingNameComparator());
        } else if (sort.equals("stb_series_sort_latest")) {
            // Comparing b to a reverses the natural order of added, so the largest value comes
            // first.
            Collections.sort(list, (a, b) -> b.added.compareTo(a.added));
        } else if (sort.equals("stb_series_sort_rating")) {
            // Sorts by highest rating first, compared as floats. An unparsable rating counts as 0,
            // so "9", "abc" and "7.5" end up as 9, 7.5, abc.
            Collections.sort(list, (a, b) -> Float.compare(rating(b), rating(a)));
        } else if (sort.equals("stb_series_sort_default")) {
            // The portal's order: the shown series in their CategoryItem.categoryItems order.
            Vector<CategoryItem> portalOrder = new Vector<>(CategoryItem.categoryItems);
            // Membership is checked through CategoryItem equals and hashCode, and the HashSet
            // makes each check a hash lookup rather than a scan of list. For example,
            // categoryItems A, B, C with list C, A gives A, C.
            portalOrder.retainAll(new HashSet<>(list));
            // The list is refilled in place rather than replaced, so the caller's reference and
            // its adapter see the new order.
            list.clear();
            list.addAll(portalOrder);
        }
    }

    /**
     * Any exception, such as from null or from text like "N/A", yields 0. So "8.2" gives 8.2 and
     * "" gives 0.
     */
    public static float rating(CategoryItem item) {
        try {
            return Float.parseFloat(item.rating);
        } catch (Exception e) {
            return 0;
        }
    }
}
