/*
 * The four checkboxes are held from construction and cleared on each click, so none stays marked
 * after this choice is saved. The save finishes before TvSeriesOneActivity.applySeriesSort is
 * called.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.lorsato.marglii.TvSeriesOneActivity;

/**
 * Click listener for the "Latest" sort option on the TV-series-one screen.
 * Unchecks all sort checkboxes, persists "stb_series_sort_latest" and
 * calls TvSeriesOneActivity.applySeriesSort.
 */
public final class TvSeriesSortLatestClick implements View.OnClickListener {

    public final TvSeriesOneActivity activity;
    public final CheckBox checkBox1;
    public final CheckBox checkBox2;
    public final CheckBox checkBox3;
    public final CheckBox checkBox4;

    public TvSeriesSortLatestClick(TvSeriesOneActivity act,
            CheckBox cb1, CheckBox cb2, CheckBox cb3, CheckBox cb4) {
        activity = act;
        checkBox1 = cb1;
        checkBox2 = cb2;
        checkBox3 = cb3;
        checkBox4 = cb4;
    }

    @Override
    public final void onClick(final View view) {
        // Clearing is unconditional, and the clicked view is not read.
        checkBox1.setChecked(false);
        checkBox2.setChecked(false);
        checkBox3.setChecked(false);
        checkBox4.setChecked(false);
        final SharedPreferences pref =
            activity.getSharedPreferences("stb_series_sort_Pref", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        editor.putString("stb_series_sort_Pref_name", "stb_series_sort_latest");
        // commit() writes synchronously, unlike apply(), so the new sort name is already stored
        // when applySeriesSort runs.
        editor.commit();
        TvSeriesOneActivity.applySeriesSort(activity);
    }
}
