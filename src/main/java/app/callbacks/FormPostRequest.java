/*
 * A Volley StringRequest fixed to POST that sends the host MoviesOneActivity's postParams as a
 * form-urlencoded body.
 */
package app.callbacks;

import com.lorsato.marglii.MoviesOneActivity;

import java.util.HashMap;
import java.util.Map;

public final class FormPostRequest extends com.android.volley.toolbox.StringRequest {
    public final MoviesOneActivity activity;

    public FormPostRequest(MoviesOneActivity moviesOneActivity, String url, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(1, url, responseListener, errorListener);
        this.activity = moviesOneActivity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return util.Helpers.mapOf("Content-Type", "application/x-www-form-urlencoded");
    }

    /**
     * Volley calls this while building the body, so it copies whatever postParams holds at that
     * moment; a null map yields null, which gives a request with no body, and since the keys come
     * from one map none repeats.
     */
    @Override
    public final Map<String, String> getParams() {
        if (this.activity.postParams == null) {
            return null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        for (String key : this.activity.postParams.keySet()) {
            hashMap.put(key, this.activity.postParams.get(key));
        }
        return hashMap;
    }
}
