/*
 * Lists the portal's movie categories from PlaylistRegistry.groups and, on a click, fills the grid
 * with that category's children. A category with a zero timeout opens at once. Any other timeout
 * shows a PIN dialog, whose PinConfirmListener receives the category and the dialog. The grid uses
 * a single CategoryAdapter, created on the first open and pointed at each newly chosen category.
 * loadMovies records the choice in PlaylistRegistry.selectedCategory.
 */
package com.lorsato.marglii;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.TypedArrayAdapter;
import app.callbacks.MovieEntry;
import app.callbacks.MoviesDismissListener;
import app.callbacks.PlaylistRegistry;
import app.callbacks.SearchFocusListener;

/**
 * The portal's movie categories (PlaylistRegistry.groups); a locked one opens only with the PIN, then
 * its movies fill the grid.
 */
public class MoviesActivity extends AppCompatActivity {
    public SearchView searchView;
    public View focusView;
    public GridView gridView;
    /**
     * Null until the first unlocked category is opened; afterwards the same adapter is reused.
     */
    public CategoryAdapter categoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);
        searchView = findViewById(R.id.search_view);
        gridView = findViewById(R.id.movies_gv);
        ListView categoryList = findViewById(R.id.cat_lv);
        focusView = categoryList;
        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this, searchView));
        // The screen is still built when there is no data; the empty category list sits behind the
        // dialog, and MoviesDismissListener handles its dismissal.
        if (PlaylistRegistry.groups.isEmpty()) {
            new AlertDialog.Builder(this).setMessage(R.string.no_data_available).setOnDismissListener(new MoviesDismissListener(this)).show();
        }
        categoryList.setAdapter(new TypedArrayAdapter(this, PlaylistRegistry.groups, 2));
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MovieEntry category = PlaylistRegistry.groups.get(position);
                // Zero opens the category directly; any other value requires the PIN first.
                if (category.timeout == 0) {
                    if (categoryAdapter == null) {
                        categoryAdapter = new CategoryAdapter(MoviesActivity.this);
                    }
                    // The category is set before setAdapter, so the grid's first count and views
                    // already come from it.
                    categoryAdapter.category = category;
                    loadMovies(category, 0, 1);
                    // Setting the adapter again, rather than notifying it, makes the grid re-read
                    // the new category's children.
                    gridView.setAdapter(categoryAdapter);
                    return;
                }
                Dialog dialog = new Dialog(MoviesActivity.this);
                dialog.setContentView(R.layout.dialog_pin);
                dialog.findViewById(R.id.pin_ok).setOnClickListener(
                        new PinConfirmListener(MoviesActivity.this, (EditText) dialog.findViewById(R.id.pin_text), category, dialog));
                dialog.show();
            }
        });
    }

    /** Shows the category's movies; they come with the category (MediaItem.parseItem files them there). */
    public void loadMovies(MovieEntry category, int page, int pages) {
        PlaylistRegistry.selectedCategory = category;
    }

    /** The movies of the chosen category. */
    public class CategoryAdapter extends BaseAdapter {
        public MovieEntry category;
        public final Context context;

        public CategoryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // No category yet gives an empty grid instead of a null dereference.
            return category == null ? 0 : category.children.size();
        }

        @Override
        public Object getItem(int position) {
            return category.children.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; only its label text is replaced.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.category_mobile_item_list, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.label)).setText(category.children.get(position).title);
            return convertView;
        }
    }
}
