package app.callbacks;

import java.util.Map;

import org.json.JSONObject;

/**
 * A JSON request sent with method 1, which is POST.
 */
public final class JsonPostRequest extends c1.h {

    public JsonPostRequest(String url, JSONObject postData, b1.q_2.b_2 listener, b1.q_2.a_2 errorListener) {
        super(1, url, postData, listener, errorListener);
    }

    @Override
    public final Map<String, String> m() {
        // Every request sends a JSON body marked as UTF-8.
        return androidx.fragment.app.y_2.b(
                "Content-Type",
                "application/json; charset=utf-8"
        );
    }
}
