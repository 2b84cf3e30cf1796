/*
 * Key listener on the search button. Only a DPAD_LEFT key-down moves focus to the channel list and
 * consumes the event.
 */
package listeners;

import android.view.KeyEvent;
import android.view.View;

import com.lorsato.marglii.OldLiveTv.ONExoTvPlayerActivity;

/**
 * LEFT on the search button goes back to the channel list.
 */
public final class SearchButtonKeyListener implements View.OnKeyListener {
    public final ONExoTvPlayerActivity activity;

    public SearchButtonKeyListener(ONExoTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.channelList.requestFocus();
            return true;
        }
        // Key-up events and all other keys return false, so the button's default key handling
        // still runs.
        return false;
    }
}
