package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsato.marglii.HideCatActivity;

/**
 * Error path for the hide-category request. It logs the error and hides the progress view.
 */
public final class HideCatErrorListener2 implements Response.ErrorListener {
    public final HideCatActivity activity;

    public HideCatErrorListener2(HideCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
        activity.hideProgress();
    }
}
