/*
 * Sends a form-encoded POST for the hide-category screen, taking its form fields from the
 * activity's requestParams map each time Volley asks for them.
 */
package app.callbacks;

import util.Helpers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lorsato.marglii.HideCatActivity;

import java.util.HashMap;
import java.util.Map;

public final class HideCatStringRequest extends StringRequest {
    public final HideCatActivity homeActivity;

    public HideCatStringRequest(HideCatActivity hideCatActivity, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Method 1 is Volley's Request.Method.POST.
        super(1, url, responseListener, errorListener);
        this.homeActivity = hideCatActivity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return Helpers.mapOf("Content-Type", "application/x-www-form-urlencoded");
    }

    /**
     * Returns null when no parameters are set, which Volley turns into an empty request body;
     * otherwise every entry is copied into a fresh HashMap.
     */
    @Override
    public final Map<String, String> getParams() {
        if (this.homeActivity.requestParams == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (String key : this.homeActivity.requestParams.keySet()) {
            params.put(key, this.homeActivity.requestParams.get(key));
        }
        return params;
    }
}
