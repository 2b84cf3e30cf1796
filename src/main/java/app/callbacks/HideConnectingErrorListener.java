/*
 * Volley error callback that tells the home activity to hide its connecting indicator. The error
 * itself is neither logged nor inspected.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorsato.marglii.HomeActivity;

public class HideConnectingErrorListener implements Response.ErrorListener {
    public final HomeActivity homeActivity;

    public HideConnectingErrorListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    public final void onErrorResponse(VolleyError error) {
        homeActivity.hideConnecting();
    }
}
