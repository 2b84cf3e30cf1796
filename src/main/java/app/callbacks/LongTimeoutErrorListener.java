package app.callbacks;

import com.lorsato.marglii.SettingsActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for the server-list request.
 * Prints the error and hides the connecting indicator.
 */
public final class LongTimeoutErrorListener implements Response.ErrorListener {

    /** Enclosing activity reference */
    public final SettingsActivity activity;

    /**
     * @param activity the SettingsActivity that owns this listener
     */
    public LongTimeoutErrorListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        // Every error, timeout included, takes this one path, and no retry is made here.
        error.printStackTrace();
        // Hides the indicator so a failed load does not leave it on screen.
        activity.hideConnectingIndicator();
    }
}
