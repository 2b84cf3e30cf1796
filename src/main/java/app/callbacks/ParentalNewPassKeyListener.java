/*
 * Key listener for the new-password field. On D-pad left key-down it asks the host SettingActivity
 * to focus its settings list. It returns false so the key still gets normal handling.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.lorsato.marglii.SettingActivity;

public final class ParentalNewPassKeyListener implements View.OnKeyListener {
    public final ParentalControlFragment fragment;
    public ParentalNewPassKeyListener(ParentalControlFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final boolean onKey(View vw, int keyCode, KeyEvent ke) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && ke.getAction() == KeyEvent.ACTION_DOWN) {
            ((SettingActivity) fragment.getActivity()).focusSettingsList();
        }
        return false;
    }
}
