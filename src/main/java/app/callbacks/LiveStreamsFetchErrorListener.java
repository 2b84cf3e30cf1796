/*
 * Handles a failed live-stream request: hides the home screen's connecting indicator, then logs
 * the error under the "mylog" tag.
 */
package app.callbacks;

import android.util.Log;

import com.lorsato.marglii.HomeActivity;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class LiveStreamsFetchErrorListener implements Response.ErrorListener {
    public final HomeActivity activity;

    public LiveStreamsFetchErrorListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.activity.hideConnecting();
        Log.d("mylog", "Volley error : " + volleyError.toString());
    }
}
