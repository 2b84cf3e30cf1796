package app.callbacks;

import android.util.Log;

import network.RequestError;
import network.ServerResponse;

public final class MovieErrorListener implements ServerResponse.FailureListener {
    @Override
    public final void onFailure(RequestError volleyError) {
        StringBuilder sb = new StringBuilder("Volley error : ");
        sb.append(volleyError.toString());
        Log.d("MoviesMobileActivity", sb.toString());
    }
}
