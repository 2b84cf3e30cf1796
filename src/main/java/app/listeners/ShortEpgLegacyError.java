package app.listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed short EPG request of the modern player; the EPG views keep what they show.
 */
public final class ShortEpgLegacyError implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        // The message names this class, which tells it apart under the shared tag.
        Log.d("NormalExoTvAPlayerct", "ShortEpgLegacyError: " + error);
    }
}
