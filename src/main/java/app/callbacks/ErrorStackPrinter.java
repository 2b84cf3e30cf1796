/*
 * A Volley error listener that only prints the error's stack trace and leaves the UI unchanged.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorStackPrinter implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
