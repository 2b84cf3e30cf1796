/*
 * Clicking the bound view opens the player activity's channel search dialog; the listener only
 * holds the activity it was built with and calls showSearchDialog.
 */
package app.listeners;

import android.view.View;

import com.lorsato.marglii.LiveTv.TvBoxExoNormalTvPlayerActivity;

/**
 * Opens the channel search dialog of the modern player.
 */
public final class SearchButtonClickListener implements View.OnClickListener {
    public final TvBoxExoNormalTvPlayerActivity activity;

    public SearchButtonClickListener(TvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSearchDialog();
    }
}
