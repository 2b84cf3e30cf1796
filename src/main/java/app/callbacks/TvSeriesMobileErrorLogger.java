/*
 * Volley error callback that writes the error's text to the debug log under the
 * TvSeriesMobileActivity tag.
 */
package app.callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TvSeriesMobileErrorLogger implements Response.ErrorListener {
    public TvSeriesMobileErrorLogger() {
    }

    public final void onErrorResponse(VolleyError error) {
        Log.d("TvSeriesMobileActivity", "Volley error : " + error.toString());
    }
}
