/*
 * Moves focus back to the host SettingActivity's settings list when the D-pad left key goes down
 * on the attached view. It returns false so the key still gets default handling, and the cast
 * throws ClassCastException if the fragment's activity is not a SettingActivity.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.lorsato.marglii.SettingActivity;

public final class SettingsKeyListener implements View.OnKeyListener {
    public final HideCategoriesFragment fragment;

    public SettingsKeyListener(HideCategoriesFragment hideCategoriesFragment) {
        this.fragment = hideCategoriesFragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((SettingActivity) fragment.getActivity()).focusSettingsList();
        }
        return false;
    }
}
