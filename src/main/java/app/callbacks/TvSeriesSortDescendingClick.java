/*
 * Click handler for the descending sort on the series screen. It unchecks the four sort check
 * boxes it was given, stores stb_series_sort_descending under stb_series_sort_Pref_name in the
 * stb_series_sort_Pref preferences, and then calls applySeriesSort to reorder the list.
 */
package app.callbacks;

import com.lorsato.marglii.TvSeriesOneActivity;

/** Sets the series sort to descending and clears the sort check boxes. */
public final class TvSeriesSortDescendingClick implements android.view.View.OnClickListener {
    public final TvSeriesOneActivity activity;
    public final android.widget.CheckBox byDefaultBox;
    public final android.widget.CheckBox byLatestBox;
    public final android.widget.CheckBox byAscendingBox;
    public final android.widget.CheckBox byRatingBox;

    public TvSeriesSortDescendingClick(TvSeriesOneActivity activity, android.widget.CheckBox byDefaultBox, android.widget.CheckBox byLatestBox, android.widget.CheckBox byAscendingBox, android.widget.CheckBox byRatingBox) {

        this.activity = activity;this.byDefaultBox = byDefaultBox;this.byLatestBox = byLatestBox;this.byAscendingBox = byAscendingBox;this.byRatingBox = byRatingBox;
    }
    @Override public void onClick(android.view.View v) {
        // None of the four boxes is a descending box, so this click clears every box it holds.
        byDefaultBox.setChecked(false);
        byLatestBox.setChecked(false);
        byAscendingBox.setChecked(false);
        byRatingBox.setChecked(false);
        android.content.SharedPreferences prefs = activity.getSharedPreferences("stb_series_sort_Pref", 0);
        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.putString("stb_series_sort_Pref_name", "stb_series_sort_descending");
        // commit() writes synchronously, so the new choice is stored before applySeriesSort runs.
        editor.commit();
        // Reapplies the sort at once so the list matches the chosen order.
        TvSeriesOneActivity.applySeriesSort(activity);
    }
}
