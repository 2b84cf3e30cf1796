package app.callbacks;

import android.util.Log;

/**
 * Error listener that only logs the error at debug level.
 */
public final class VolleyErrorLogger implements b1.q_2.a_2 {

    @Override
    public final void a(b1.s_2 volleyError) {
        Log.d("MoviesOneActivity", "Volley error : " + volleyError.toString());
    }
}
