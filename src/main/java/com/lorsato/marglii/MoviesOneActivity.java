/*
 * TV and tablet screen for portal movies. It keeps the chosen category's entries in the static
 * filteredMovies vector, which backs the grid adapter. Moving focus onto a movie stores a
 * get_vod_info form in requestParams, updates the "n / total" counter and queues an info request
 * that MoviesInfoResponseListener handles. Clicking a movie stores the same form in postParams,
 * notes whether it is a favourite, and queues a request that MoviesOneDetailsListener handles.
 * sortMovies applies the order saved in the "stb_sort_Pref" preferences, and MoviesMobileActivity
 * uses it too.
 */
package com.lorsato.marglii;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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
import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Vector;

import app.adapter.TypedArrayAdapter;
import app.callbacks.AppSettings;
import app.callbacks.FormPostRequest;
import app.callbacks.MovieNameComparator;
import app.callbacks.MovieSearchClickListener;
import app.callbacks.MoviesInfoResponseListener;
import app.callbacks.MoviesOneDetailsListener;
import app.callbacks.MoviesOneParamsRequest;
import app.callbacks.MoviesSortResetListener;
import app.callbacks.MoviesVolleyErrorLogger;
import app.callbacks.EntryNameDescendingComparator;
import app.callbacks.SortAscendingClickListener;
import app.callbacks.SortDescendingClickListener;
import app.callbacks.SortLatestClickListener;
import app.callbacks.VolleyErrorLogger;
import model.ContentEntry;
import models.VodItem;
import storage.FavoriteStore;
import storage.ProgressStore;
import util.ProgressCalculator;

/**
 * Movies on TV and tablet: categories, the movies of the chosen one, and the info of the movie in
 * focus; a click opens the movie's page.
 */
public class MoviesOneActivity extends AppCompatActivity {
    /**
     * Static, so every instance shares one list; showCategory clears and refills it, and the
     * adapter is built on it.
     */
    public static Vector<ContentEntry> filteredMovies = new Vector<>();
    /**
     * Each map is assigned just before its request is queued: requestParams on focus, postParams
     * on click.
     */
    public Map<String, String> requestParams, postParams;
    public String movieImage, genre, plot, cast, rating, director, releaseDate, duration, age, backdrop, trailerUrl, movieName;
    public boolean isFav;
    /**
     * catIndex is the shown category; currentPosition and totalCount are the counter values
     * showCategory sets.
     */
    public int catIndex, currentPosition, totalCount;
    public TextView titleText, ageText, genreText, releaseDateText, durationText, directorText, castText, plotText, positionText;
    public ImageView posterImage;
    public RatingBar ratingBar;
    public ProgressBar progressBar;
    public View progressLayout;
    public ProgressStore progressStore;
    public ProgressCalculator progressHelper = new ProgressCalculator();
    public FavoriteStore favoriteStore;
    public BaseAdapter adapter;
    public GridView moviesGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_one);
        progressStore = new ProgressStore(this);
        favoriteStore = new FavoriteStore(this);
        titleText = findViewById(R.id.movie_name_is);
        ageText = findViewById(R.id.age);
        genreText = findViewById(R.id.genre);
        releaseDateText = findViewById(R.id.year);
        durationText = findViewById(R.id.length);
        directorText = findViewById(R.id.director);
        castText = findViewById(R.id.actors);
        plotText = findViewById(R.id.description);
        positionText = findViewById(R.id.position_text);
        posterImage = findViewById(R.id.poster);
        ratingBar = findViewById(R.id.rating_bar);
        progressBar = findViewById(R.id.progress_bar);
        progressLayout = findViewById(R.id.progress_layout);
        moviesGrid = findViewById(R.id.movies_gv);
        adapter = new MovieAdapter(this, filteredMovies);
        moviesGrid.setAdapter(adapter);

        Vector<String> categoryNames = new Vector<>();
        for (VodItem category : VodItem.vodItems) {
            categoryNames.add(category.name);
        }
        ListView categoryList = findViewById(R.id.cat_lv);
        categoryList.setAdapter(new TypedArrayAdapter(this, categoryNames, 0));
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCategory(position);
            }
        });
        // Runs whenever grid focus moves, so each focused movie triggers a fresh info request.
        moviesGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                requestParams = movieParams(position);
                movieName = filteredMovies.get(position).name;
                // The counter is one-based: the first tile shows "1 / total".
                showPosition(position + 1, filteredMovies.size());
                Volley.newRequestQueue(MoviesOneActivity.this).add(new MoviesOneParamsRequest(MoviesOneActivity.this,
                        AppSettings.portalBaseUrl + AppSettings.vodEndpoint, new MoviesInfoResponseListener(MoviesOneActivity.this), new MoviesVolleyErrorLogger()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        moviesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                postParams = movieParams(position);
                // Same favourite key as the other screens: the portal base URL followed by the
                // stream id.
                isFav = favoriteStore.getFavorites().contains(AppSettings.portalBaseUrl + filteredMovies.get(position).streamId);
                Volley.newRequestQueue(MoviesOneActivity.this).add(new FormPostRequest(MoviesOneActivity.this,
                        AppSettings.portalBaseUrl + AppSettings.vodEndpoint, new MoviesOneDetailsListener(MoviesOneActivity.this, position), new VolleyErrorLogger()));
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(MoviesOneActivity.this);
                dialog.setContentView(R.layout.dialog_search);
                dialog.findViewById(R.id.search_go).setOnClickListener(
                        new MovieSearchClickListener(MoviesOneActivity.this, (EditText) dialog.findViewById(R.id.search_text), dialog));
                dialog.show();
            }
        });
        findViewById(R.id.sort_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(MoviesOneActivity.this);
                dialog.setContentView(R.layout.dialog_sort);
                CheckBox byDefault = dialog.findViewById(R.id.sort_default), latest = dialog.findViewById(R.id.sort_latest),
                        ascending = dialog.findViewById(R.id.sort_ascending), descending = dialog.findViewById(R.id.sort_descending);
                // Rating is the only sort option hidden here; all four visible boxes are passed to
                // each listener.
                dialog.findViewById(R.id.sort_rating).setVisibility(View.GONE);
                byDefault.setOnClickListener(new MoviesSortResetListener(MoviesOneActivity.this, byDefault, latest, ascending, descending));
                latest.setOnClickListener(new SortLatestClickListener(MoviesOneActivity.this, byDefault, latest, ascending, descending));
                ascending.setOnClickListener(new SortAscendingClickListener(MoviesOneActivity.this, byDefault, latest, ascending, descending));
                descending.setOnClickListener(new SortDescendingClickListener(MoviesOneActivity.this, byDefault, latest, ascending, descending));
                dialog.show();
            }
        });
        // With no categories the grid stays empty and the counter is never set.
        if (!VodItem.vodItems.isEmpty()) {
            showCategory(0);
        }
    }

    /** The get_vod_info form of the movie at the given place. */
    public Map<String, String> movieParams(int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", AppSettings.username);
        params.put("password", AppSettings.password);
        params.put("action", "get_vod_info");
        params.put("vod_id", filteredMovies.get(position).streamId);
        return params;
    }

    public void showCategory(int index) {
        catIndex = index;
        filteredMovies.clear();
        for (ContentEntry entry : ContentEntry.entries) {
            // Entries are matched by categoryId, and ContentEntry.entries order is kept before
            // sorting.
            if (entry.categoryId.equals(VodItem.vodItems.get(index).categoryId)) {
                filteredMovies.add(entry);
            }
        }
        // Sorting comes before the counter update, so the counter reflects the list as shown; for
        // example, 12 matches show "1 / 12".
        applySortOrder(this);
        currentPosition = 1;
        totalCount = filteredMovies.size();
        // The counter restarts at 1 even for an empty category, which shows "1 / 0".
        showPosition(currentPosition, totalCount);
    }

    public void showPosition(int position, int total) {
        positionText.setText(position + " / " + total);
    }

    /**
     * Static form of sortMovies followed by notifying the activity's adapter, so the grid redraws
     * in the new order.
     */
    public static void applySortOrder(MoviesOneActivity activity) {
        sortMovies(activity, filteredMovies);
        activity.adapter.notifyDataSetChanged();
    }

    /** Orders the movies as the saved sort choice says; the default puts them back in the portal's order. */
    public static void sortMovies(Context context, Vector<ContentEntry> movies) {
        // With nothing saved, the latest order applies; an unrecognised value leaves the list as
        // it is.
        String sort = context.getSharedPreferences("stb_sort_Pref", Context.MODE_PRIVATE).getString("stb_sort_Pref_name", "stb_sort_latest");
        if (sort.equals("stb_sort_ascending")) {
            Collections.sort(movies, new MovieNameComparator());
        } else if (sort.equals("stb_sort_descending")) {
            Collections.sort(movies, new EntryNameDescendingComparator());
        } else if (sort.equals("stb_sort_latest")) {
            // b is compared with a, so entries with the greater added value come first.
            Collections.sort(movies, (a, b) -> b.added.compareTo(a.added));
        } else if (sort.equals("stb_sort_default")) {
            // The portal's order: the shown movies in their ContentEntry.entries order.
            Vector<ContentEntry> portalOrder = new Vector<>(ContentEntry.entries);
            // retainAll keeps the entries equal to a shown movie; the HashSet makes each lookup a
            // hash check rather than a scan.
            portalOrder.retainAll(new HashSet<>(movies));
            movies.clear();
            movies.addAll(portalOrder);
        }
    }

    /** Movie tiles: poster and name. */
    public static class MovieAdapter extends ArrayAdapter<ContentEntry> {
        public MovieAdapter(Context context, Vector<ContentEntry> movies) {
            // Passes the vector to ArrayAdapter, so getItem and getCount read the movies through
            // it.
            super(context, R.layout.series_item, movies);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.series_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.label)).setText(getItem(position).name);
            ((TextView) convertView.findViewById(R.id.rating)).setText(getItem(position).rating);
            // The last-episode and favourite views in series_item are hidden on movie tiles.
            convertView.findViewById(R.id.last_ep_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.fav_icon).setVisibility(View.GONE);
            // The placeholder shows while the poster loads, and also when it cannot be loaded.
            Glide.with(getContext()).load(getItem(position).icon).placeholder(R.drawable.placeholderblue1)
                    .into((ImageView) convertView.findViewById(R.id.movie_logo));
            return convertView;
        }
    }
}
