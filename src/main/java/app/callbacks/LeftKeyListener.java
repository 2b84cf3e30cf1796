/*
 * On a D-pad left press inside the parental control fragment, moves focus to the settings list of
 * the hosting SettingActivity; returning false lets the key event reach other handlers too.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.lorsato.marglii.SettingActivity;

public final class LeftKeyListener implements View.OnKeyListener {
    public final ParentalControlFragment fragment;

    public LeftKeyListener(ParentalControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down action acts, so a press and its release do not trigger twice.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((SettingActivity) this.fragment.getActivity()).focusSettingsList();
        }
        return false;
    }
}
