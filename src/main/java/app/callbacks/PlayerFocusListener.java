/*
 * Shows the player's focus indicator while activity.focusView has focus and hides it otherwise.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

import com.lorsato.marglii.ExoTvSeriesPlayerActivity;

public final class PlayerFocusListener implements View.OnFocusChangeListener {
    public final ExoTvSeriesPlayerActivity activity;

    public PlayerFocusListener(ExoTvSeriesPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        ImageView imageView;
        int i;
        // The view and flag arguments are ignored and focusView is queried directly, so the
        // listener tracks only that view whichever view it is attached to; INVISIBLE keeps the
        // indicator's layout space.
        if (activity.focusView.isFocused()) {
            imageView = activity.focusIndicator;
            i = View.VISIBLE;
        } else {
            imageView = activity.focusIndicator;
            i = View.INVISIBLE;
        }
        imageView.setVisibility(i);
    }
}
