/*
 * POST request whose URL-encoded form body is built, when Volley asks for it, from the TV series
 * activity's requestParams map. The response and any error go to the listeners passed in.
 */
package app.callbacks;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lorsato.marglii.TvSeriesMobileActivity;

import java.util.HashMap;
import java.util.Map;

public class TvSeriesRequest extends StringRequest {
    public final TvSeriesMobileActivity activity;

    public TvSeriesRequest(TvSeriesMobileActivity tvSeriesMobileActivity, 
            String str, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, str, listener, errorListener);
        this.activity = tvSeriesMobileActivity;
    }

    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    public final Map<String, String> getParams() {
        // Null requestParams means the request goes out with no form parameters. Otherwise each
        // entry is copied into a fresh map at call time.
        if (this.activity.requestParams == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        for (Object str : this.activity.requestParams.keySet()) {
            hashMap.put(str,
                    this.activity.requestParams.get(str));
        }
        return hashMap;
    }
}
