package app.callbacks;

import com.lorsato.marglii.MoviesOneActivity;

import java.util.HashMap;
import java.util.Map;

import b1.q_2;
import c1.l_2;

/**
 * Request created by MoviesOneActivity.
 * m() returns the form-encoded content-type header and
 * n() returns the form parameters stored in requestParams.
 */
public final class MoviesOneParamsRequest extends l_2 {

    /** Enclosing activity reference */
    public final MoviesOneActivity activity;

    /**
     * @param activity the MoviesOneActivity that created this request
     * @param url      target URL
     * @param listener success response listener
     * @param errorListener error listener
     */
    public MoviesOneParamsRequest(MoviesOneActivity activity, String url,
                                  q_2.b_2 listener,
                                  q_2.a_2 errorListener) {
        super(1, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> m() {
        return androidx.fragment.app.y_2.b("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public final Map<String, String> n() {
        if (activity.requestParams == null) {
            return null;
        }
        final HashMap<String, String> params = new HashMap<String, String>();
        for (final String key : activity.requestParams.keySet()) {
            params.put(key, activity.requestParams.get(key));
        }
        return params;
    }
}
