/*
 * Handles a Volley string reply for the home screen background. The reply is parsed as JSON, and
 * if it has a "back" key, Glide loads that URL with automatic disk caching into a BackdropTarget
 * built from this listener.
 */
package app.callbacks;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.lorsato.marglii.HomeActivity;

import com.android.volley.Response;

import org.json.JSONObject;

public final class HomeBackgroundListener implements Response.Listener {
    public final HomeActivity activity;

    public HomeBackgroundListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        // A null reply, a reply without "back" or unparsable JSON leaves the background unchanged.
        if (str != null) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.has("back")) {
                    Glide.with(this.activity).load(jSONObject.getString("back")).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(new BackdropTarget(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
