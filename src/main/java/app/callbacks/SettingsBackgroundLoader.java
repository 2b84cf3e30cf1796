/*
 * Parses a JSON reply. When the reply has a "back" key, Glide loads that URL into a custom target,
 * which sets the loaded drawable as the background of the settings screen's top layout. A reply
 * without the key changes nothing, and one that fails to parse is logged.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.lorsato.marglii.SettingActivity;

import org.json.JSONObject;

/**
 * Loads the settings backdrop from the "back" URL in the reply, as HomeBackgroundListener does for
 * the home screen.
 */
public final class SettingsBackgroundLoader implements Response.Listener<String> {
    public final SettingActivity activity;

    public SettingsBackgroundLoader(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            // The key is checked first, so a reply without it is not an error and the current
            // background stays.
            if (jSONObject.has("back")) {
                Glide.with(activity).load(jSONObject.getString("back")).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        // Glide calls this on the main thread once the image is ready, which can
                        // be well after onResponse has returned.
                        activity.topLayout.setBackground(drawable);
                    }

                    @Override
                    public void onLoadCleared(Drawable drawable) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
