/*
 * Forwards a tap on the search button to the player activity, which builds and shows the dialog.
 * This listener keeps no state of its own.
 */
package listeners;

import android.view.View;

import com.lorsato.marglii.OldLiveTv.ONExoTvPlayerActivity;

/**
 * Opens the channel search dialog of the classic player.
 */
public final class SearchButtonClickListener implements View.OnClickListener {
    public final ONExoTvPlayerActivity activity;

    public SearchButtonClickListener(ONExoTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSearchDialog();
    }
}
