package app.callbacks;

import android.util.Log;

import com.lorsato.marglii.HomeActivity;

import network.RequestError;
import network.ServerResponse;

public final class HomeErrorListener4 implements ServerResponse.FailureListener {
    public final HomeActivity activity;

    public HomeErrorListener4(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onFailure(RequestError volleyError) {
        // Clears the connecting indicator on failure so the home screen is not left waiting.
        this.activity.hideConnecting();
        Log.d("mylog", "Volley error : " + volleyError.toString());
    }
}
