package app.callbacks;

import com.lorsato.marglii.TvSeriesOneActivity;

/** Sets the series sort to descending and clears the sort check boxes. */
public final class SeriesSortResetListener implements android.view.View.OnClickListener {
    public final TvSeriesOneActivity activity;
    public final android.widget.CheckBox sortNameBox;
    public final android.widget.CheckBox sortDateBox;
    public final android.widget.CheckBox sortRatingBox;
    public final android.widget.CheckBox sortViewsBox;

    /**
     * The four boxes are cleared together because only one sort may be shown as chosen.
     */
    public SeriesSortResetListener(TvSeriesOneActivity activity, android.widget.CheckBox sortNameBox, android.widget.CheckBox sortDateBox, android.widget.CheckBox sortRatingBox, android.widget.CheckBox sortViewsBox) {

        this.activity = activity;this.sortNameBox = sortNameBox;this.sortDateBox = sortDateBox;this.sortRatingBox = sortRatingBox;this.sortViewsBox = sortViewsBox;
    }
    @Override public void onClick(android.view.View v) {
        sortNameBox.setChecked(false);
        sortDateBox.setChecked(false);
        sortRatingBox.setChecked(false);
        sortViewsBox.setChecked(false);
        android.content.SharedPreferences prefs = activity.getSharedPreferences("stb_series_sort_Pref", 0);
        android.content.SharedPreferences.Editor editor = prefs.edit();
        // commit() writes synchronously, so applySeriesSort reads the new descending value
        // straight after.
        editor.putString("stb_series_sort_Pref_name", "stb_series_sort_descending");
        editor.commit();
        // Reapplies the sort at once so the list matches the reset choice.
        TvSeriesOneActivity.applySeriesSort(activity);
    }
}
