package app.callbacks;

import android.view.View;

import com.lorsato.marglii.ExoTvSeriesPlayerActivity;

/**
 * Focus-change listener that shows altFocusIcon while altFocusView is focused
 * and hides it otherwise.
 */
public final class PlayerAltFocusVisibilityListener implements View.OnFocusChangeListener {

    /** Enclosing activity reference */
    public final ExoTvSeriesPlayerActivity activity;

    /**
     * @param activity the ExoTvSeriesPlayerActivity that owns this listener
     */
    public PlayerAltFocusVisibilityListener(ExoTvSeriesPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        // Uses altFocusView's current focus rather than the hasFocus argument, so visibility
        // follows that view alone.
        activity.altFocusIcon.setVisibility(
                activity.altFocusView.isFocused() ? View.VISIBLE : View.INVISIBLE);
    }
}
