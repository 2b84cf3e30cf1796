/*
 * Builds a form-encoded POST for the home screen. The caller supplies the URL and listeners, and
 * the form fields are copied from HomeActivity.requestParams whenever Volley builds the body.
 */
package app.callbacks;

import util.Helpers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lorsato.marglii.HomeActivity;

import java.util.HashMap;
import java.util.Map;

public final class HomeStringRequest extends StringRequest {
    public final HomeActivity homeActivity;

    public HomeStringRequest(HomeActivity activity, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(1, url, responseListener, errorListener);
        this.homeActivity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return Helpers.mapOf("Content-Type", "application/x-www-form-urlencoded");
    }

    /**
     * A null requestParams yields null and so no body; an empty map yields an empty copy, which
     * Volley also sends with no body.
     */
    @Override
    public final Map<String, String> getParams() {
        if (homeActivity.requestParams == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (String key : homeActivity.requestParams.keySet()) {
            params.put(key, homeActivity.requestParams.get(key));
        }
        return params;
    }
}
