package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.lorsato.marglii.SettingActivity;

/**
 * Key listener that calls SettingActivity.focusSettingsList on the host's
 * activity when the left-arrow key is pressed.
 */
public final class HideCategoriesPassKeyListener implements View.OnKeyListener {

    /** Enclosing settings host reference */
    public final androidx.fragment.app.Fragment host;

    /**
     * @param host the fragment host that owns this listener
     */
    public HideCategoriesPassKeyListener(androidx.fragment.app.Fragment host) {
        this.host = host;
    }

    /**
     * The cast expects the fragment to sit in a SettingActivity. getActivity() is null once the
     * fragment is detached, so a key press then throws.
     */
    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        // Only the key-down of DPAD_LEFT acts, so a single press does not fire twice.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            ((SettingActivity) host.getActivity()).focusSettingsList();
        }
        // Always returns false so the left key still performs normal focus navigation.
        return false;
    }
}
