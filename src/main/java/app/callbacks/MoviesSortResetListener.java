/*
 * A reset button for the movie sort options. It unchecks the four sort boxes, stores
 * "stb_sort_default" as the sort name in the "stb_sort_Pref" preference file and then asks
 * MoviesOneActivity to apply the sort order.
 */
package app.callbacks;

import com.lorsato.marglii.MoviesOneActivity;

/** Resets the movie sort to the default (the portal's order) and clears the sort check boxes. */
public final class MoviesSortResetListener implements android.view.View.OnClickListener {
    public final MoviesOneActivity activity;
    public final android.widget.CheckBox byDefaultBox;
    public final android.widget.CheckBox byLatestBox;
    public final android.widget.CheckBox byAscendingBox;
    public final android.widget.CheckBox byDescendingBox;

    public MoviesSortResetListener(MoviesOneActivity activity, android.widget.CheckBox byDefaultBox, android.widget.CheckBox byLatestBox, android.widget.CheckBox byAscendingBox, android.widget.CheckBox byDescendingBox) {

        this.activity = activity;this.byDefaultBox = byDefaultBox;this.byLatestBox = byLatestBox;this.byAscendingBox = byAscendingBox;this.byDescendingBox = byDescendingBox;
    }
    @Override public void onClick(android.view.View v) {
        // All four boxes are cleared, including the default one, so none is checked after a reset.
        byDefaultBox.setChecked(false);
        byLatestBox.setChecked(false);
        byAscendingBox.setChecked(false);
        byDescendingBox.setChecked(false);
        android.content.SharedPreferences prefs = activity.getSharedPreferences("stb_sort_Pref", 0);
        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.putString("stb_sort_Pref_name", "stb_sort_default");
        // commit() is synchronous, so the new value is written before applySortOrder runs on the
        // next line.
        editor.commit();
        MoviesOneActivity.applySortOrder(activity);
    }
}
