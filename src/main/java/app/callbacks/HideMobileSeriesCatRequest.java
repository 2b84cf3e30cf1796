/*
 * Volley string request sent as POST (method code 1) with a form-encoded content type, whose body
 * parameters are read from the owning activity's requestParams when Volley asks for them. Since
 * getParams copies the map at that moment, entries added after the request is queued but before
 * its body is built are included.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lorsato.marglii.HideMobileCatActivity;

import java.util.HashMap;
import java.util.Map;

public final class HideMobileSeriesCatRequest extends StringRequest {
    public final HideMobileCatActivity activity;

    public HideMobileSeriesCatRequest(HideMobileCatActivity activity, String url,
                                 Response.Listener<String> successListener, Response.ErrorListener errorListener) {
        super(1, url, successListener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        return util.Helpers.mapOf("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public Map<String, String> getParams() {
        // A null map yields null, so Volley sends the request with no form body.
        if (this.activity.requestParams == null) {
            return null;
        }
        Map<String, String> paramsMap = new HashMap<>();
        for (String key : this.activity.requestParams.keySet()) {
            paramsMap.put(key, this.activity.requestParams.get(key));
        }
        return paramsMap;
    }
}
