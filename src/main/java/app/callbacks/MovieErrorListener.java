/*
 * Logs a failed movie request's error under the "MoviesMobileActivity" tag.
 */
package app.callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MovieErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StringBuilder sb = new StringBuilder("Volley error : ");
        sb.append(volleyError.toString());
        Log.d("MoviesMobileActivity", sb.toString());
    }
}
