/*
 * Volley error callback that only prints the error's stack trace.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorPrintListener implements Response.ErrorListener {
    public final void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
