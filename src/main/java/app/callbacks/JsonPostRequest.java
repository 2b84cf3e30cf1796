/*
 * Volley JSON request fixed to POST (method 1) with the given body, sending a JSON Content-Type
 * header.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public final class JsonPostRequest extends JsonObjectRequest {

    public JsonPostRequest(String url, JSONObject postData, Response.Listener listener, Response.ErrorListener errorListener) {
        super(1, url, postData, listener, errorListener);
    }

    /**
     * Replaces the default headers with the single UTF-8 JSON Content-Type pair.
     */
    @Override
    public final Map<String, String> getHeaders() {
        return util.Helpers.mapOf(
                "Content-Type",
                "application/json; charset=utf-8"
        );
    }
}
