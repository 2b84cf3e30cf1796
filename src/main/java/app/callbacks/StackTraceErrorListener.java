package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error listener that prints the stack trace. */
public final class StackTraceErrorListener implements Response.ErrorListener {
    @Override public void onErrorResponse(VolleyError error) {
        // Prints the stack trace only; the user sees nothing.
        error.printStackTrace();
    }
}
