/*
 * A Volley form POST for SettingsActivity that sends the activity's credentials map as URL-encoded
 * form fields.
 */
package app.callbacks;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.lorsato.marglii.SettingsActivity;

import java.util.HashMap;
import java.util.Map;

/** Form POST request whose parameters come from the activity's credentials map. */
public final class SettingsPostRequest extends StringRequest {
    public final SettingsActivity activity;

    public SettingsPostRequest(SettingsActivity activity, String url,
                                Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return util.Helpers.mapOf("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public final Map<String, String> getParams() {
        // With a null map, Volley sends the POST with no body.
        if (activity.credentials == null) return null;
        Map<String, String> params = new HashMap<>();
        // The entries are copied when Volley builds the body, so the values current at send time
        // are the ones sent.
        for (String key : activity.credentials.keySet()) {
            params.put(key, activity.credentials.get(key));
        }

        return params;
    }
}
