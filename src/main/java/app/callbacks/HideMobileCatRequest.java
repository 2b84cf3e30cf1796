/*
 * A Volley form POST for HideMobileCatActivity that sends the activity's requestParams map as
 * URL-encoded form fields.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.lorsato.marglii.HideMobileCatActivity;

import java.util.HashMap;
import java.util.Map;

/** Form POST request whose parameters come from the activity's request map. */
public final class HideMobileCatRequest extends StringRequest {
    public final HideMobileCatActivity activity;
    public HideMobileCatRequest(HideMobileCatActivity activity, String url,
                                 Response.Listener listener, Response.ErrorListener errorListener) {
        // Method value 1 is Request.Method.POST in Volley.
        super(1, url, listener, errorListener);
        this.activity = activity;
    }
    @Override
    public final Map<String, String> getHeaders() {
        return util.Helpers.mapOf("Content-Type", "application/x-www-form-urlencoded");
    }
    @Override
    public final Map<String, String> getParams() {
        // With no map, Volley sends the POST without a body.
        if (activity.requestParams == null) return null;
        Map<String, String> params = new HashMap<>();
        // The copy is taken when Volley asks for the body, so entries changed before that moment
        // are the ones sent.
        for (String key : activity.requestParams.keySet()) {
            params.put(key, activity.requestParams.get(key));
        }
        return params;
    }
}
