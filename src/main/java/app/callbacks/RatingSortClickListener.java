/*
 * On click, unchecks the four checkboxes it was given and saves "stb_series_sort_rating" as the
 * series sort choice in the stb_series_sort_Pref preferences. It then calls
 * TvSeriesOneActivity.applySeriesSort with the activity.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.lorsato.marglii.TvSeriesOneActivity;

public final class RatingSortClickListener implements View.OnClickListener {
    public final TvSeriesOneActivity activity;
    public final CheckBox ratingBox;
    public final CheckBox nameBox;
    public final CheckBox yearBox;
    public final CheckBox durationBox;

    public RatingSortClickListener(TvSeriesOneActivity tvSeriesOneActivity, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4) {
        this.activity = tvSeriesOneActivity;
        this.ratingBox = checkBox;
        this.nameBox = checkBox2;
        this.yearBox = checkBox3;
        this.durationBox = checkBox4;
    }

    @Override
    public final void onClick(View v) {
        ratingBox.setChecked(false);
        nameBox.setChecked(false);
        yearBox.setChecked(false);
        durationBox.setChecked(false);
        TvSeriesOneActivity activity = this.activity;
        SharedPreferences.Editor edit = activity.getSharedPreferences("stb_series_sort_Pref", Context.MODE_PRIVATE).edit();
        edit.putString("stb_series_sort_Pref_name", "stb_series_sort_rating");
        // commit writes synchronously, so the rating choice is stored before applySeriesSort runs
        // on the next line.
        edit.commit();
        TvSeriesOneActivity.applySeriesSort(activity);
    }
}
