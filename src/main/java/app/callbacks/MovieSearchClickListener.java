/*
 * Runs the movie search from the search dialog. It rebuilds MoviesOneActivity.filteredMovies from
 * ContentEntry.entries, keeping the entries whose name contains the typed text regardless of case.
 * It then refreshes the adapter and resets the position display to the first match.
 */
package app.callbacks;

import com.lorsato.marglii.MoviesOneActivity;
import com.lorsato.marglii.R;

import model.ContentEntry;

/** Search dialog click listener — filters the movie list by title. */
public final class MovieSearchClickListener implements android.view.View.OnClickListener {
    public final MoviesOneActivity activity;
    public final android.widget.EditText searchField;
    public final android.app.Dialog dialog;

    public MovieSearchClickListener(MoviesOneActivity activity, android.widget.EditText searchField, android.app.Dialog dialog) {

        this.activity = activity;this.searchField = searchField;this.dialog = dialog;
    }
    @Override public void onClick(android.view.View v) {
        // On blank input a toast is shown and the dialog stays open for another try.
        if (searchField != null && util.Helpers.isBlank(searchField)) {
            android.widget.Toast.makeText(activity,
                    activity.getResources().getString(R.string.no_text_found_to_search),
                    android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        if (dialog.isShowing()) dialog.dismiss();
        String query = searchField.getText().toString();
        MoviesOneActivity mActivity = activity;
        java.util.Vector<ContentEntry> vector = MoviesOneActivity.filteredMovies;
        // This check comes after the dismiss, so an empty query closes the dialog and leaves the
        // current list untouched.
        if (query.length() == 0) return;
        MoviesOneActivity.filteredMovies.clear();
        for (ContentEntry entry : ContentEntry.entries) {
            String title = entry.name;
            // Matching is a case-insensitive substring test: the query "star" keeps "Lone Star"
            // and "STARGATE".
            if (title.toLowerCase().contains(query.toLowerCase())) MoviesOneActivity.filteredMovies.add(entry);
        }
        // The adapter must be notified after the shared list is rebuilt, or the grid would show
        // stale rows.
        mActivity.adapter.notifyDataSetChanged();
        try {
            // The counter restarts at 1 of the new total; with 4 matches showPosition receives (1,
            // 4).
            mActivity.currentPosition = 1;
            int found = MoviesOneActivity.filteredMovies.size();
            mActivity.totalCount = found;
            mActivity.showPosition(mActivity.currentPosition, found);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
