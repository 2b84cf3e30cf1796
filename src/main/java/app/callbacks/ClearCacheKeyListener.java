/*
 * Key listener for the clear-cache button: on a D-pad left key-down it casts the fragment's
 * activity to SettingActivity and moves focus to its settings list.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.lorsato.marglii.SettingActivity;

/** D-pad left key listener — opens the settings sidebar. */
public final class ClearCacheKeyListener implements View.OnKeyListener {
    public final ClearCacheFragment fragment;

    public ClearCacheKeyListener(ClearCacheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) return false;
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        ((SettingActivity) fragment.getActivity()).focusSettingsList();
        // It returns false even after moving focus, so the view's own key handling still runs for
        // the event.
        return false;
    }
}
