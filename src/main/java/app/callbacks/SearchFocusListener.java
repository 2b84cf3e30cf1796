/*
 * Manages focus for the movie search box. On gaining focus it selects the text already typed in
 * the search field and raises the soft keyboard. On losing focus it moves focus to the activity's
 * focusView.
 */
package app.callbacks;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorsato.marglii.MoviesActivity;

import java.util.Objects;

public class SearchFocusListener implements View.OnFocusChangeListener {
    public final View searchView;
    public final MoviesActivity activity;

    public SearchFocusListener(MoviesActivity activity, View searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (searchView != null) {
                // Looks up the search view's inner text field by its framework resource name at
                // run time. If no such field is found, the selection step is skipped.
                int identifier = searchView.getContext()
                        .getResources()
                        .getIdentifier("android:id/search_src_text", null, null);
                EditText editText = (EditText) searchView
                        .findViewById(identifier);
                if (editText != null) {
                    editText.selectAll();
                }
            }
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService("input_method");
            if (inputMethodManager != null) {
                // findFocus gives the view that holds focus inside the focused view's hierarchy,
                // and the keyboard is shown for it. Flag 0 requests no special behavior.
                inputMethodManager.showSoftInput(view.findFocus(), 0);
            }
            Objects.requireNonNull(activity.searchView.getQuery().toString());
        } else {
            try {
                // Wrapped so that a missing focusView only prints a trace instead of ending the
                // focus callback with an exception.
                activity.focusView.requestFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
