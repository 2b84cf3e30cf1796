/*
 * Volley error handler that only prints the error's stack trace, with no UI change or retry.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PrintStackErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
