package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.lorsato.marglii.InstructionsActivity;


/**
 * Error listener for the device-key request.
 * Delegates to InstructionsActivity.checkConnectivity on any error.
 */
public final class InstructionsKeyErrorListener implements Response.ErrorListener {

    /** Enclosing activity reference */
    public final InstructionsActivity activity;

    /**
     * @param activity the InstructionsActivity that owns this listener
     */
    public InstructionsKeyErrorListener(InstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        // The trace is printed before the check, so the error stays in the log whatever the check
        // does.
        error.printStackTrace();
        // Every request error, whatever its cause, leads to the same connectivity check.
        InstructionsActivity.checkConnectivity(activity);
    }
}
