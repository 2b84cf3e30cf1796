/*
 * Paints the home screen's top layout while a backdrop image loads through Glide. The target is
 * built by HomeBackgroundListener and reads the activity from that listener. While loading and
 * after a failure, the layout shows the solid colorSettingBackground colour. When the image is
 * ready it becomes the layout's background.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BackdropTarget extends CustomTarget<Drawable> {
    public final HomeBackgroundListener listener;

    public BackdropTarget(HomeBackgroundListener homeBackgroundListener) {
        this.listener = homeBackgroundListener;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        HomeActivity homeActivity = this.listener.activity;
        homeActivity.topLayout.setBackgroundColor(ContextCompat.getColor(homeActivity, R.color.colorSettingBackground));
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        HomeActivity homeActivity = this.listener.activity;
        homeActivity.topLayout.setBackgroundColor(ContextCompat.getColor(homeActivity, R.color.colorSettingBackground));
    }

    /**
     * Nothing is done here, so the layout keeps whatever background it last received.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        this.listener.activity.topLayout.setBackground(drawable);
    }
}
