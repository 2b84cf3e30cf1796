/*
 * Phone screen for portal movies. It lists VodItem.vodItems as categories and fills the grid with
 * the ContentEntry.entries whose categoryId matches the chosen one, ordered by the saved sort
 * choice through MoviesOneActivity.sortMovies. A movie click checks the favourites, then posts a
 * get_vod_info form to the portal's VOD endpoint through Volley. MovieInfoResponseListener, given
 * the clicked position, handles the reply. The sort dialog shows only the descending option, and
 * its listener calls reloadSorted.
 */
package com.lorsato.marglii;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import app.adapter.TypedArrayAdapter;
import app.callbacks.AppSettings;
import app.callbacks.MovieErrorListener;
import app.callbacks.MovieInfoResponseListener;
import app.callbacks.MobileSortDescendingClickListener;
import model.ContentEntry;
import models.VodItem;
import storage.FavoriteStore;

/**
 * Movies on a phone: categories and their movies; a movie opens MoviesM3uDetailActivity.
 */
public class MoviesMobileActivity extends AppCompatActivity {
    /**
     * Held by the adapter; showCategory clears and refills this same vector.
     */
    public Vector<ContentEntry> movies = new Vector<>();
    public ArrayAdapter<ContentEntry> adapter;
    public HashMap<String, String> requestParams;
    public boolean isFavorite;
    /**
     * The category shown now, recorded on every showCategory.
     */
    public int categoryIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_mobile);
        adapter = new MoviesOneActivity.MovieAdapter(this, movies);
        GridView moviesGrid = findViewById(R.id.movies_gv);
        moviesGrid.setAdapter(adapter);
        Vector<String> categoryNames = new Vector<>();
        for (VodItem category : VodItem.vodItems) {
            categoryNames.add(category.name);
        }
        ListView categoryList = findViewById(R.id.cat_lv);
        categoryList.setAdapter(new TypedArrayAdapter(this, categoryNames, 1));
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCategory(position);
            }
        });
        moviesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContentEntry movie = movies.get(position);
                // Favourites are keyed by the portal base URL followed by the stream id.
                isFavorite = new FavoriteStore(MoviesMobileActivity.this).getFavorites().contains(AppSettings.portalBaseUrl + movie.streamId);
                // A new form for each click; username, password, action and the movie's vod_id
                // travel as POST fields.
                requestParams = new HashMap<>();
                requestParams.put("username", AppSettings.username);
                requestParams.put("password", AppSettings.password);
                requestParams.put("action", "get_vod_info");
                requestParams.put("vod_id", movie.streamId);
                Volley.newRequestQueue(MoviesMobileActivity.this).add(new StringRequest(Request.Method.POST, AppSettings.portalBaseUrl + AppSettings.vodEndpoint,
                        new MovieInfoResponseListener(MoviesMobileActivity.this, position), new MovieErrorListener()) {
                    // Volley reads this when it builds the request body, returning the activity's
                    // requestParams field.
                    @Override
                    public Map<String, String> getParams() {
                        return requestParams;
                    }
                });
            }
        });
        findViewById(R.id.sort_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(MoviesMobileActivity.this);
                dialog.setContentView(R.layout.dialog_sort);
                CheckBox descending = dialog.findViewById(R.id.sort_descending);
                // Only the descending box stays visible; the hidden boxes are still handed to its
                // listener.
                dialog.findViewById(R.id.sort_default).setVisibility(View.GONE);
                dialog.findViewById(R.id.sort_latest).setVisibility(View.GONE);
                dialog.findViewById(R.id.sort_ascending).setVisibility(View.GONE);
                dialog.findViewById(R.id.sort_rating).setVisibility(View.GONE);
                descending.setOnClickListener(new MobileSortDescendingClickListener(MoviesMobileActivity.this, descending,
                        (CheckBox) dialog.findViewById(R.id.sort_default), (CheckBox) dialog.findViewById(R.id.sort_latest),
                        (CheckBox) dialog.findViewById(R.id.sort_ascending)));
                dialog.show();
            }
        });
        // Shows the first category at start; with no categories, the grid stays empty.
        if (!VodItem.vodItems.isEmpty()) {
            showCategory(0);
        }
    }

    public void showCategory(int index) {
        categoryIndex = index;
        movies.clear();
        for (ContentEntry entry : ContentEntry.entries) {
            // Each entry is tested against the category's id, so a category with no matching
            // entries shows an empty grid.
            if (entry.categoryId.equals(VodItem.vodItems.get(index).categoryId)) {
                movies.add(entry);
            }
        }
        // Each category switch re-applies the saved sort before redrawing.
        reloadSorted(this);
    }

    /**
     * Sorts the activity's movies in place, then notifies its adapter so the grid redraws in the
     * new order.
     */
    public static void reloadSorted(MoviesMobileActivity activity) {
        MoviesOneActivity.sortMovies(activity, activity.movies);
        activity.adapter.notifyDataSetChanged();
    }
}
