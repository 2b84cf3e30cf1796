package app.callbacks;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.lorsato.marglii.MoviesOneActivity;

/**
 * Click handler for the "latest" sort option; it clears every sort checkbox, saves the choice and
 * re-sorts.
 */
public final class SortOptionClickListener implements View.OnClickListener {
    public final MoviesOneActivity moviesActivity;
    public final CheckBox sortAzBox;
    public final CheckBox sortZaBox;
    public final CheckBox sortOldestBox;
    public final CheckBox sortLatestBox;

    /**
     * The parameter names do not match the fields; they are assigned in order to az, za, oldest
     * and latest.
     */
    public SortOptionClickListener(MoviesOneActivity activity, CheckBox homeBox, CheckBox mobileBox,
                                   CheckBox tvBox, CheckBox latestBox) {
        this.moviesActivity = activity;
        this.sortAzBox = homeBox;
        this.sortZaBox = mobileBox;
        this.sortOldestBox = tvBox;
        this.sortLatestBox = latestBox;
    }

    @Override
    public void onClick(View v) {
        // All four boxes are unchecked here, including latest itself.
        this.sortAzBox.setChecked(false);
        this.sortZaBox.setChecked(false);
        this.sortOldestBox.setChecked(false);
        this.sortLatestBox.setChecked(false);

        SharedPreferences.Editor prefsEditor =
                this.moviesActivity.getSharedPreferences("stb_sort_Pref", 0).edit();
        // This preference value is what applySort reads to choose the ordering.
        prefsEditor.putString("stb_sort_Pref_name", "stb_sort_latest");
        prefsEditor.commit();

        MoviesOneActivity.applySortOrder(this.moviesActivity);
    }
}
