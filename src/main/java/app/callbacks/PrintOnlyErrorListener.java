/*
 * Prints a failed request's stack trace; the user sees no change and the request is not retried.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PrintOnlyErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
