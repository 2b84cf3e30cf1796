/*
 * A Volley error listener that only logs the error's text.
 */
package app.callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Logs volley errors. */
public final class VodCategoriesErrorLogger implements Response.ErrorListener {
    @Override public final void onErrorResponse(VolleyError error) {
        // This logs under the "mylog" tag at debug level and changes no state.
        Log.d("mylog", "Volley error : " + error.toString());
    }
}
