package app.callbacks;

import b1.Response;
import b1.VolleyError;

/**
 * Prints the Volley error's stack trace and takes no other action.
 */
public final class ErrorStackPrinter implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
