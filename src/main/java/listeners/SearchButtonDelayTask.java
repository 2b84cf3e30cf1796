/*
 * When run, this sets the activity's search button visible. Running it again has no further
 * effect, and nothing here hides the button.
 */
package listeners;

import android.view.View;

import com.lorsato.marglii.OldLiveTv.ONExoTvPlayerActivity;

/**
 * Shows the search button, hidden while the screen opens.
 */
public final class SearchButtonDelayTask implements Runnable {
    public final ONExoTvPlayerActivity activity;

    public SearchButtonDelayTask(ONExoTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchButton.setVisibility(View.VISIBLE);
    }
}
