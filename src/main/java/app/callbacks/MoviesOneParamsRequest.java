package app.callbacks;

import com.lorsato.marglii.MoviesOneActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Request created by MoviesOneActivity.
 * getHeaders() returns the form-encoded content-type header and
 * getParams() returns the form parameters stored in requestParams.
 */
public final class MoviesOneParamsRequest extends StringRequest {

    /** Enclosing activity reference */
    public final MoviesOneActivity activity;

    /**
     * @param activity the MoviesOneActivity that created this request
     * @param url      target URL
     * @param listener success response listener
     * @param errorListener error listener
     */
    public MoviesOneParamsRequest(MoviesOneActivity activity, String url,
                                  Response.Listener listener,
                                  Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return util.Helpers.mapOf("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public final Map<String, String> getParams() {
        if (activity.requestParams == null) {
            return null;
        }
        final HashMap<String, String> params = new HashMap<String, String>();
        for (final String key : activity.requestParams.keySet()) {
            params.put(key, activity.requestParams.get(key));
        }
        return params;
    }
}
