/*
 * Runnable posted by HomeUrlListener after the server URL is known. It builds the activity's
 * signed request body and shows the connecting indicator. It then posts the body as JSON to the
 * address from ibo.adminlink(), with HomeResponseListener handling success and
 * HideConnectingErrorListener handling errors.
 */
package app.callbacks;

import com.lorsato.marglii.HomeActivity;
import com.renvavo.ibo4k.ibotwake.ibo;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class PlaylistInfoLoader implements Runnable {

    public final HomeUrlListener listener;

    public PlaylistInfoLoader(HomeUrlListener listener) {
        this.listener = listener;
    }

    @Override public void run() {
        // Posted delayed by HomeUrlListener once the server URL is known.
        HomeActivity activity = listener.activity;
        int i = HomeActivity.defaultIndex;
        try {
            // The body is built before the indicator is shown, so if building throws, the
            // indicator never appears and no request is sent.
            JSONObject requestBody = activity.buildSignedRequestBody();
            activity.showConnecting();
            // A new request queue is created on each run.
            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            String tokenSavingUrl = AppSettings.defaultServerUrl
                    + "/api/MBBPj5UwlCmTstXGb/android/playlist_information";
            String adminUrl = ibo.adminlink();
            JsonPostRequest request = new JsonPostRequest(
                    adminUrl, requestBody,
                    new HomeResponseListener(activity),
                    new HideConnectingErrorListener(activity));
            // A 9-second timeout with one retry allows up to two attempts; the default backoff
            // multiplier of 1 doubles the second attempt's timeout to 18 seconds.
            request.setRetryPolicy(new DefaultRetryPolicy(9000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is off, so every run goes to the network.
            request.setShouldCache(false);
            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
