/*
 * Click handler for the "latest" sort choice on the movies screen. It unchecks all four sort check
 * boxes, saves stb_sort_latest as the chosen sort in the stb_sort_Pref preferences, and then has
 * MoviesOneActivity apply the sort order to the list.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.lorsato.marglii.MoviesOneActivity;

public final class SortLatestClickListener implements View.OnClickListener {
    public final MoviesOneActivity moviesActivity;
    public final CheckBox byDefaultBox;
    public final CheckBox byLatestBox;
    public final CheckBox byAscendingBox;
    public final CheckBox byDescendingBox;

    public SortLatestClickListener(MoviesOneActivity activity, CheckBox byDefaultBox, CheckBox byLatestBox,
                                   CheckBox byAscendingBox, CheckBox byDescendingBox) {
        this.moviesActivity = activity;
        this.byDefaultBox = byDefaultBox;
        this.byLatestBox = byLatestBox;
        this.byAscendingBox = byAscendingBox;
        this.byDescendingBox = byDescendingBox;
    }

    @Override
    public void onClick(View v) {
        // Every box is cleared, including the latest box itself, so after the click no box shows a
        // check.
        this.byDefaultBox.setChecked(false);
        this.byLatestBox.setChecked(false);
        this.byAscendingBox.setChecked(false);
        this.byDescendingBox.setChecked(false);

        SharedPreferences.Editor prefsEditor =
                this.moviesActivity.getSharedPreferences("stb_sort_Pref", 0).edit();
        // This preference value is what MoviesOneActivity.sortMovies reads to choose the ordering.
        prefsEditor.putString("stb_sort_Pref_name", "stb_sort_latest");
        // commit() blocks until the write ends, so the saved choice is in place before
        // applySortOrder is called on the next line.
        prefsEditor.commit();

        MoviesOneActivity.applySortOrder(this.moviesActivity);
    }
}
