package app.callbacks;

import com.lorsato.marglii.MoviesOneActivity;

/** Resets the movie sort to the default (the portal's order) and clears the sort check boxes. */
public final class MoviesSortResetListener implements android.view.View.OnClickListener {
    public final MoviesOneActivity activity;
    public final android.widget.CheckBox sortNameBox;
    public final android.widget.CheckBox sortDateBox;
    public final android.widget.CheckBox sortRatingBox;
    public final android.widget.CheckBox sortViewsBox;

    public MoviesSortResetListener(MoviesOneActivity activity, android.widget.CheckBox sortNameBox, android.widget.CheckBox sortDateBox, android.widget.CheckBox sortRatingBox, android.widget.CheckBox sortViewsBox) {

        this.activity = activity;this.sortNameBox = sortNameBox;this.sortDateBox = sortDateBox;this.sortRatingBox = sortRatingBox;this.sortViewsBox = sortViewsBox;
    }
    @Override public void onClick(android.view.View v) {
        sortNameBox.setChecked(false);
        sortDateBox.setChecked(false);
        sortRatingBox.setChecked(false);
        sortViewsBox.setChecked(false);
        android.content.SharedPreferences prefs = activity.getSharedPreferences("stb_sort_Pref", 0);
        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.putString("stb_sort_Pref_name", "stb_sort_default");
        // commit() writes synchronously before the handler returns.
        editor.commit();
        MoviesOneActivity.applySortOrder(activity);
    }
}
