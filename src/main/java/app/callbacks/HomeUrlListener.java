/*
 * Handles the response that gives the server address for HomeActivity. It parses the "url" field,
 * stores it in AppSettings.defaultServerUrl and, after 1.5 seconds, runs PlaylistInfoLoader, which
 * reaches the activity back through this listener.
 */
package app.callbacks;

import android.os.Handler;
import android.util.Log;

import com.lorsato.marglii.HomeActivity;

import org.json.JSONObject;

import com.android.volley.Response;

/** Reads the server URL from the response and schedules the playlist info request. */
public final class HomeUrlListener implements Response.Listener {
    public final HomeActivity activity;

    public HomeUrlListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        String response = (String) obj;
        try {
            JSONObject jsonObject = new JSONObject(response);
            String url = jsonObject.getString("url");
            // getString throws if "url" is absent, which lands in the catch; an empty value just
            // ends here with nothing scheduled.
            if (url == null || url.isEmpty()) return;

            Log.d("HomeActivity", "run: via dash...");
            AppSettings.defaultServerUrl = url;
            // The Handler is bound to the thread running this callback, Volley's main-thread
            // delivery, so the loader runs on the UI thread.
            new Handler().postDelayed(new PlaylistInfoLoader(this), 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
