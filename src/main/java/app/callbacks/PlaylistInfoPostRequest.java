package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * JSON POST request (method 1) that sends a JSON body with a UTF-8 content type.
 */
public final class PlaylistInfoPostRequest extends JsonObjectRequest {
    public PlaylistInfoPostRequest(String url, JSONObject body, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Method 1 is Request.Method.POST in Volley. JsonObjectRequest sends the body as the JSON
        // text of the object.
        super(1, url, body, responseListener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // The header map holds only Content-Type.
        return util.Helpers.mapOf("Content-Type", "application/json; charset=utf-8");
    }
}
