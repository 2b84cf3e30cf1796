/*
 * Reacts to any Volley error by calling HomeActivity.requestAdminCheck with the held activity,
 * then printing the error's stack trace.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.lorsato.marglii.HomeActivity;

public final class HomeErrorListener implements Response.ErrorListener {
    public final HomeActivity activity;

    public HomeErrorListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        HomeActivity.requestAdminCheck(activity);
        volleyError.printStackTrace();
    }
}
