package app.callbacks;

import android.util.Log;

import b1.Response;
import b1.VolleyError;

/** Logs volley errors. */
public final class VolleyErrorLogger2 implements Response.ErrorListener {
    @Override public final void onErrorResponse(VolleyError error) {
        // Logs under the "mylog" tag at debug level.
        Log.d("mylog", "Volley error : " + error.toString());
    }
}
