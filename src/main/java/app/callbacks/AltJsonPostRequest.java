package app.callbacks;

import java.util.Map;

import org.json.JSONObject;

/**
 * JSON POST request (method 1) that sends a JSON body with a UTF-8 content type.
 */
public final class AltJsonPostRequest extends c1.h {
    public AltJsonPostRequest(String url, JSONObject body, b1.q_2.b_2 responseListener, b1.q_2.a_2 errorListener) {
        super(1, url, body, responseListener, errorListener);
    }

    @Override
    public final Map<String, String> m() {
        // The header map holds only Content-Type.
        return androidx.fragment.app.y_2.b("Content-Type", "application/json; charset=utf-8");
    }
}
