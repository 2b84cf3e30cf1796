/*
 * POST string request sent as URL-encoded form data. Its body is built at send time from the home
 * activity's requestParams map.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lorsato.marglii.HomeActivity;

import java.util.HashMap;
import java.util.Map;

public class HomeRequest extends StringRequest {
    public final HomeActivity activity;

    public HomeRequest(HomeActivity homeActivity, String str, Response.Listener listener, Response.ErrorListener errorListener) {
        // 1 is Volley's POST method constant.
        super(1, str, listener, errorListener);
        this.activity = homeActivity;
    }

    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    public final Map<String, String> getParams() {
        // Null requestParams gives null, so no form parameters are sent. Otherwise the entries are
        // copied into a new map when Volley calls this.
        if (this.activity.requestParams == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        for (Object str : this.activity.requestParams.keySet()) {
            hashMap.put(str, this.activity.requestParams.get(str));
        }
        return hashMap;
    }
}
