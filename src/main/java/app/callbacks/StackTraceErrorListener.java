package app.callbacks;

import b1.Response;
import b1.VolleyError;

/** Error listener that prints the stack trace. */
public final class StackTraceErrorListener implements Response.ErrorListener {
    @Override public void onErrorResponse(VolleyError error) {
        // Prints the stack trace only; the user sees nothing.
        error.printStackTrace();
    }
}
