package app.callbacks;

import com.lorsato.marglii.SettingsActivity;

import b1.q_2;
import b1.s_2;

/**
 * Error listener for the server-list request.
 * Prints the error and hides the connecting indicator.
 */
public final class SettingsErrorListener2 implements q_2.a_2 {

    /** Enclosing activity reference */
    public final SettingsActivity activity;

    /**
     * @param activity the SettingsActivity that owns this listener
     */
    public SettingsErrorListener2(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(final s_2 error) {
        error.printStackTrace();
        // Hides the indicator so a failed load does not leave it on screen.
        activity.hideConnectingIndicator();
    }
}
