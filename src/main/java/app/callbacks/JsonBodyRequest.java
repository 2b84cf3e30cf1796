/*
 * POST request that carries a JSONObject as its body with a JSON UTF-8 content type; as a
 * JsonObjectRequest, it hands the listener the response parsed into a JSONObject.
 */
package app.callbacks;

import util.Helpers;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public final class JsonBodyRequest extends JsonObjectRequest {
    public JsonBodyRequest(String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(1, url, body, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return Helpers.mapOf("Content-Type", "application/json; charset=utf-8");
    }
}
