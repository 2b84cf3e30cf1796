/*
 * Volley error handler that only logs the error text under the "mylog" tag; no state changes and
 * nothing is shown.
 */
package app.callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SeriesCategoriesErrorLogger implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("mylog", "Volley error : " + error.toString());
    }
}
