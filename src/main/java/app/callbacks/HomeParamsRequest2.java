package app.callbacks;

import com.lorsato.marglii.HomeActivity;

import java.util.HashMap;
import java.util.Map;

import b1.q_2;
import c1.l_2;

/**
 * Request created by HomeActivity.
 * m() returns the form-encoded content-type header and
 * n() returns the form parameters stored in requestParams.
 */
public final class HomeParamsRequest2 extends l_2 {

    /** Enclosing activity reference */
    public final HomeActivity activity;

    /**
     * @param activity the HomeActivity that created this request
     * @param url      target URL
     * @param listener success response listener
     * @param errorListener error listener
     */
    public HomeParamsRequest2(HomeActivity activity, String url,
                              q_2.b_2 listener,
                              q_2.a_2 errorListener) {
        // The first super argument is 1; the headers and body here are form-encoded.
        super(1, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> m() {
        return androidx.fragment.app.y_2.b("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public final Map<String, String> n() {
        // A null map yields null rather than an empty map, so no parameters are sent.
        if (activity.requestParams == null) {
            return null;
        }
        // Copies entries into a fresh map each call, so later changes to requestParams do not
        // alter a map already returned.
        final HashMap<String, String> params = new HashMap<String, String>();
        for (final String key : activity.requestParams.keySet()) {
            params.put(key, activity.requestParams.get(key));
        }
        return params;
    }
}
