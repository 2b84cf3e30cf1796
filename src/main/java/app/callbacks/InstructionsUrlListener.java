/*
 * The InstructionsActivity counterpart of the home URL handler. It reads the "url" field from the
 * JSON response, stores it in AppSettings.defaultServerUrl and schedules PlaylistInfoRunnable for
 * 1.5 seconds later.
 */
package app.callbacks;

import android.os.Handler;
import android.util.Log;

import com.lorsato.marglii.InstructionsActivity;

import org.json.JSONObject;

import com.android.volley.Response;

/** Response listener that reads the server URL from the response and schedules the playlist info fetch. */
public final class InstructionsUrlListener implements Response.Listener {
    public final InstructionsActivity activity;
    public InstructionsUrlListener(InstructionsActivity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(Object obj) {
        String rawResponse = (String) obj;
        try {
            JSONObject urlObj = new JSONObject(rawResponse);
            String dashUrl = urlObj.getString("url");
            // A missing "url" key throws into the catch, and an empty one returns; in both cases
            // no stored URL changes and nothing is scheduled.
            if (dashUrl == null || dashUrl.isEmpty()) return;
            Log.d("InstructionsActivity", "run: via dash...");
            AppSettings.defaultServerUrl = dashUrl;

            // The runnable keeps this listener, and through it the activity, until it runs.
            new Handler().postDelayed(new PlaylistInfoRunnable(this), 1500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
