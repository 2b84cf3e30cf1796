/*
 * When the settings playlist request fails, it calls SettingsActivity.requestFakeOne, then prints
 * the error and hides the connecting indicator. These are the same steps the response listener
 * takes when its payload cannot be read.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsato.marglii.SettingsActivity;

public final class SettingsErrorListener implements Response.ErrorListener {
    public final SettingsActivity activity;

    public SettingsErrorListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        SettingsActivity.requestFakeOne(activity);
        volleyError.printStackTrace();
        activity.hideConnectingIndicator();
    }
}
