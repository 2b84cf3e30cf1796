package app.callbacks;

import android.view.View;

import com.lorsato.marglii.ExoTvSeriesPlayerActivity;

/**
 * Focus-change listener that shows focusIcon while focusView is focused
 * and hides it otherwise.
 */
public final class PlayerFocusVisibilityListener implements View.OnFocusChangeListener {

    /** Enclosing activity reference */
    public final ExoTvSeriesPlayerActivity activity;

    /**
     * @param activity the ExoTvSeriesPlayerActivity that owns this listener
     */
    public PlayerFocusVisibilityListener(ExoTvSeriesPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        // Reads focusView's own focus state rather than hasFocus, so it works whichever view this
        // listener is attached to.
        activity.focusIcon.setVisibility(
                activity.focusView.isFocused() ? View.VISIBLE : View.INVISIBLE);
    }
}
