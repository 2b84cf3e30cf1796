/*
 * Logs any Volley error at debug level under the tag "MoviesOneActivity"; it does not retry or
 * notify anything else.
 */
package app.callbacks;

import android.util.Log;

public final class VolleyErrorLogger implements com.android.volley.Response.ErrorListener {

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        Log.d("MoviesOneActivity", "Volley error : " + volleyError.toString());
    }
}
