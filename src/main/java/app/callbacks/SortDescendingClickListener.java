/*
 * Click handler for descending order. It clears the four checkboxes passed in, stores
 * "stb_sort_descending" as "stb_sort_Pref_name" in the "stb_sort_Pref" preferences, and then calls
 * the activity's applySortOrder.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.lorsato.marglii.MoviesOneActivity;

public final class SortDescendingClickListener implements View.OnClickListener {
    public final CheckBox firstBox;
    public final CheckBox fourthBox;
    public final MoviesOneActivity activity;
    public final CheckBox secondBox;
    public final CheckBox thirdBox;

    public SortDescendingClickListener(MoviesOneActivity moviesOneActivity, CheckBox first, CheckBox second, CheckBox third, CheckBox fourth) {
        this.activity = moviesOneActivity;
        this.firstBox = first;
        this.secondBox = second;
        this.thirdBox = third;
        this.fourthBox = fourth;
    }

    @Override
    public final void onClick(View view) {
        this.firstBox.setChecked(false);
        this.secondBox.setChecked(false);
        this.thirdBox.setChecked(false);
        this.fourthBox.setChecked(false);
        // Uses the same file and key as the ascending handler, so the two overwrite each other.
        // commit finishes the write before the sort is applied.
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("stb_sort_Pref", 0).edit();
        edit.putString("stb_sort_Pref_name", "stb_sort_descending");
        edit.commit();
        MoviesOneActivity.applySortOrder(this.activity);
    }
}
