package app.callbacks;

import com.android.volley.Response;

import android.util.Log;

import com.lorsato.marglii.HomeActivity;

import org.json.JSONObject;

import util.AppUtils;

/**
 * Response listener for a HomeActivity request.
 * Decrypts the response and hands it to HomeActivity.handleAuthResponse;
 * on failure calls HomeActivity.requestAdminCheck.
 */
public final class PlaylistInfoResponseListener implements Response.Listener {

    /** Enclosing activity reference */
    public final HomeActivity activity;

    /**
     * @param activity the HomeActivity that owns this listener
     */
    public PlaylistInfoResponseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object response) {
        // The cast is outside the try, so a non-JSONObject reply throws out of onResponse instead
        // of reaching requestAdminCheck.
        final JSONObject obj = (JSONObject) response;
        try {
            Log.d("HomeActivity", "onResponse: s2...");
            // This request uses responseKey, not an encryption key named elsewhere.
            final String decstr = AppUtils.decrypt(activity.responseKey, obj.getString("data"));
            HomeActivity.handleAuthResponse(activity, decstr);
        } catch (final Exception e) {
            // Any failure takes this fallback. That includes a missing data field, a decrypt error
            // and an exception from handleAuthResponse.
            HomeActivity.requestAdminCheck(activity);
            e.printStackTrace();
        }
    }
}
