package app.callbacks;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.lorsato.marglii.TvSeriesMobileActivity;

/**
 * Selects the default series sort. It clears all four boxes and stores "stb_series_sort_default"
 * under "stb_series_sort_Pref_name", then re-sorts, which puts the shown series back in the portal's order.
 */
public final class SeriesSortDefaultListener implements View.OnClickListener {
    /**
     * The four sort option boxes, all cleared on every click.
     */
    public final CheckBox firstOption;
    public final CheckBox secondOption;
    public final CheckBox thirdOption;
    public final TvSeriesMobileActivity activity;
    public final CheckBox fourthOption;

    public SeriesSortDefaultListener(TvSeriesMobileActivity tvSeriesMobileActivity, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4) {
        this.activity = tvSeriesMobileActivity;
        this.firstOption = checkBox;
        this.secondOption = checkBox2;
        this.thirdOption = checkBox3;
        this.fourthOption = checkBox4;
    }

    @Override
    public final void onClick(View view) {
        // Every box ends unchecked, including one the user may just have tapped; nothing here
        // checks a box again.
        this.firstOption.setChecked(false);
        this.secondOption.setChecked(false);
        this.thirdOption.setChecked(false);
        this.fourthOption.setChecked(false);

        // Mode 0 is Context.MODE_PRIVATE. commit finishes the write before applySeriesSort runs,
        // so any read of the preference during the sort sees the new value.
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("stb_series_sort_Pref", 0).edit();
        edit.putString("stb_series_sort_Pref_name", "stb_series_sort_default");
        edit.commit();
        // Static call that receives the activity whose series list is sorted.
        TvSeriesMobileActivity.applySeriesSort(this.activity);
    }
}
