/*
 * Key listener for the send button. On D-pad left key-down it moves focus to the host
 * SettingActivity's settings list. The fragment must be attached to a SettingActivity, and the key
 * is not consumed.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.lorsato.marglii.SettingActivity;

public final class ParentalSendKeyListener implements View.OnKeyListener {
    public final ParentalControlFragment fragment;
    public ParentalSendKeyListener(ParentalControlFragment parentFragment) {
        this.fragment = parentFragment;
    }

    @Override
    public final boolean onKey(View vw, int keyCode, KeyEvent ke) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && ke.getAction() == KeyEvent.ACTION_DOWN) {
            ((SettingActivity) fragment.getActivity()).focusSettingsList();
        }
        return false;
    }
}
