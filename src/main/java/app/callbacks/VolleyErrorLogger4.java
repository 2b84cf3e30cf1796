package app.callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class VolleyErrorLogger4 implements Response.ErrorListener {
    public VolleyErrorLogger4() {
    }

    public final void onErrorResponse(VolleyError error) {
        // Logs only; the request is not retried.
        Log.d("TvSeriesMobileActivity", "Volley error : " + error.toString());
    }
}
