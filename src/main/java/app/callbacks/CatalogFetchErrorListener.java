/*
 * Handles a failed catalog request on the home screen by hiding its connecting indicator and
 * logging the Volley error under the "mylog" tag, with no retry.
 */
package app.callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsato.marglii.HomeActivity;

public final class CatalogFetchErrorListener implements Response.ErrorListener {
    public final HomeActivity activity;

    public CatalogFetchErrorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        activity.hideConnecting();
        Log.d("mylog", "Volley error : " + volleyError.toString());
    }
}
