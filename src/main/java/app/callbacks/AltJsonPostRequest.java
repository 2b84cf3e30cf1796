/*
 * A Volley JsonObjectRequest fixed to POST (method code 1 in Volley's Request.Method) that sends
 * the given JSONObject as its body.
 */
package app.callbacks;

import java.util.Map;

import org.json.JSONObject;

public final class AltJsonPostRequest extends com.android.volley.toolbox.JsonObjectRequest {
    public AltJsonPostRequest(String url, JSONObject body, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(1, url, body, responseListener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Returns only the Content-Type header, declaring JSON in UTF-8.
        return util.Helpers.mapOf("Content-Type", "application/json; charset=utf-8");
    }
}
