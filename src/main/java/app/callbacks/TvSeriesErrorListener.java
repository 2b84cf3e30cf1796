/*
 * Volley error handler for the series screen that only logs the error under the
 * "TvSeriesOneActivity" tag; no indicator or view is changed.
 */
package app.callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class TvSeriesErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Log.d("TvSeriesOneActivity", "Volley error : " + volleyError.toString());
    }
}
