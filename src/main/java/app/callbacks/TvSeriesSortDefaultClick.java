package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.lorsato.marglii.TvSeriesOneActivity;

/**
 * Click listener for the "Default" sort option on the TV-series-one screen.
 * Unchecks all sort checkboxes, persists "stb_series_sort_default" and re-sorts, which puts the
 * shown series back in the portal's order.
 */
public final class TvSeriesSortDefaultClick implements View.OnClickListener {

    public final TvSeriesOneActivity activity;
    public final CheckBox checkBox1;
    public final CheckBox checkBox2;
    public final CheckBox checkBox3;
    public final CheckBox checkBox4;

    public TvSeriesSortDefaultClick(TvSeriesOneActivity act,
            CheckBox cb1, CheckBox cb2, CheckBox cb3, CheckBox cb4) {
        activity = act;
        checkBox1 = cb1;
        checkBox2 = cb2;
        checkBox3 = cb3;
        checkBox4 = cb4;
    }

    @Override
    public final void onClick(final View view) {
        // All four boxes are cleared, including any meant for the default option itself.
        checkBox1.setChecked(false);
        checkBox2.setChecked(false);
        checkBox3.setChecked(false);
        checkBox4.setChecked(false);
        final SharedPreferences pref =
            activity.getSharedPreferences("stb_series_sort_Pref", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        // Stores the default choice under the same key the other sort options write.
        editor.putString("stb_series_sort_Pref_name", "stb_series_sort_default");
        editor.commit();
        TvSeriesOneActivity.applySeriesSort(activity);
    }
}
