/*
 * Ends a failed category-list load on the hide-category screen by printing the Volley error's
 * stack trace and hiding the progress indicator, leaving the category names untouched.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsato.marglii.HideCatActivity;

public final class HideCatLoadErrorListener implements Response.ErrorListener {
    public final HideCatActivity activity;

    public HideCatLoadErrorListener(HideCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
        activity.hideProgress();
    }
}
