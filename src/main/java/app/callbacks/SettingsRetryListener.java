/*
 * An error listener for SettingsActivity. On a failed request it hides the connecting indicator,
 * copies AppSettings.lastCategory into portalBaseUrl and lastUser, and posts the credentials again
 * to lastCategory plus liveEndpoint. That new request is handled by SettingsLoginListener and
 * SettingsPlaylistErrorListener.
 */
package app.callbacks;

import com.lorsato.marglii.SettingsActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

/** On error, switches to the backup server URL and sends a new request there. */
public final class SettingsRetryListener implements Response.ErrorListener {
    public final SettingsActivity activity;
    public SettingsRetryListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override public void onErrorResponse(VolleyError error) {
        SettingsActivity act = activity;
        // The indicator is hidden first, so the retried request runs without it visible.
        act.hideConnectingIndicator();
        AppSettings.portalBaseUrl = AppSettings.lastCategory;
        String defaultVal2 = AppSettings.lastCategory;
        AppSettings.lastUser = defaultVal2;
        // The URL is plain concatenation, so lastCategory must carry any trailing separator that
        // liveEndpoint lacks.
        String loginUrl = defaultVal2 + AppSettings.liveEndpoint;
        RequestQueue requestQueue = Volley.newRequestQueue(act);
        SettingsPostRequest loginRequest = new SettingsPostRequest(
                act,
                loginUrl,
                new SettingsLoginListener(act),
                new com.lorsato.marglii.SettingsPlaylistErrorListener(act));
        // A 10-second timeout with two retries allows up to three attempts, with timeouts of 10,
        // 20 and 40 seconds at the default multiplier of 1.
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        loginRequest.setShouldCache(false);
        requestQueue.add(loginRequest);
    }
}
