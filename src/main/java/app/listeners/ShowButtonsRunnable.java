package app.listeners;

import android.view.View;

import com.lorsato.marglii.LiveTv.TvBoxExoNormalTvPlayerActivity;

/**
 * Shows the search and favourite buttons, hidden while the screen opens.
 */
public final class ShowButtonsRunnable implements Runnable {
    public final TvBoxExoNormalTvPlayerActivity activity;

    public ShowButtonsRunnable(TvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only sets both buttons visible, so running it again changes nothing.
        activity.searchButton.setVisibility(View.VISIBLE);
        activity.favouriteButton.setVisibility(View.VISIBLE);
    }
}
