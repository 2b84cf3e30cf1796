package app.callbacks;

import app.transcode.ImageRequest;
import app.transcode.ImageRequestManager;

import cache.CachePolicy;

import com.lorsato.marglii.HomeActivity;

import network.ServerResponse;

import org.json.JSONObject;

/**
 * Loads the home backdrop from the "back" URL in the reply.
 */
public final class HomeBackgroundListener implements ServerResponse.SuccessListener {
    public final HomeActivity activity;

    public HomeBackgroundListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        // A null reply, a missing "back" key or bad JSON leaves the current background as it is.
        if (str != null) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.has("back")) {
                    ((ImageRequest) ((ImageRequest) ImageRequestManager.with(this.activity).load(jSONObject.getString("back")).applyDefaults()).cacheWith(CachePolicy.DEFAULT)).into(new BackdropTarget(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
