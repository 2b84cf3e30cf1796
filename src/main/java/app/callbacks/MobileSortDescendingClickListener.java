/*
 * Selects descending sort on the mobile movies screen. It clears the four sort checkboxes, saves
 * "stb_sort_descending" as the chosen sort in the "stb_sort_Pref" preferences, and reloads the
 * list.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.lorsato.marglii.MoviesMobileActivity;

public final class MobileSortDescendingClickListener implements View.OnClickListener {
    public final CheckBox firstCheckBox;
    public final CheckBox thirdCheckBox;
    public final MoviesMobileActivity activity;
    public final CheckBox secondCheckBox;
    public final CheckBox fourthCheckBox;

    public MobileSortDescendingClickListener(MoviesMobileActivity activity, CheckBox checkBox1, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4) {
        this.activity = activity;
        this.firstCheckBox = checkBox1;
        this.secondCheckBox = checkBox2;
        this.thirdCheckBox = checkBox3;
        this.fourthCheckBox = checkBox4;
    }

    @Override
    public final void onClick(View view) {
        firstCheckBox.setChecked(false);
        secondCheckBox.setChecked(false);
        thirdCheckBox.setChecked(false);
        fourthCheckBox.setChecked(false);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences.Editor edit = activity.getSharedPreferences("stb_sort_Pref", 0).edit();
        edit.putString("stb_sort_Pref_name", "stb_sort_descending");
        // commit writes the choice synchronously, so it is stored before reloadSorted runs.
        edit.commit();
        MoviesMobileActivity.reloadSorted(activity);
    }
}
