package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Request;

import com.lorsato.marglii.HomeActivity;

import java.util.HashMap;
import java.util.Map;


/**
 * Request created by HomeActivity.
 * getHeaders() returns the form-encoded content-type header and
 * getParams() returns the form parameters stored in requestParams.
 */
public final class PortalParamsRequest extends StringRequest {

    /** Enclosing activity reference */
    public final HomeActivity activity;

    /**
     * @param activity the HomeActivity that created this request
     * @param url      target URL
     * @param listener success response listener
     * @param errorListener error listener
     */
    public PortalParamsRequest(HomeActivity activity, String url,
                              Response.Listener listener,
                              Response.ErrorListener errorListener) {
        // The first super argument is 1; the headers and body here are form-encoded.
        super(1, url, listener, errorListener);
        // The activity is kept, so getParams reads requestParams when Volley builds the body, not
        // when the request is created.
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // This is the only header returned. The body itself comes from getParams below.
        return util.Helpers.mapOf("Content-Type", "application/x-www-form-urlencoded");
    }

    /**
     * Volley calls this when it builds the POST body.
     */
    @Override
    public final Map<String, String> getParams() {
        // A null map yields null rather than an empty map, so no parameters are sent.
        if (activity.requestParams == null) {
            return null;
        }
        // Copies entries into a fresh map each call, so later changes to requestParams do not
        // alter a map already returned.
        final HashMap<String, String> params = new HashMap<String, String>();
        for (final String key : activity.requestParams.keySet()) {
            params.put(key, activity.requestParams.get(key));
        }
        return params;
    }
}
