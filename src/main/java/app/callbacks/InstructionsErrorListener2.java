package app.callbacks;

import com.lorsato.marglii.InstructionsActivity;

import b1.q_2;
import b1.s_2;

/**
 * Error listener for the device-key request.
 * Delegates to InstructionsActivity.checkConnectivity on any error.
 */
public final class InstructionsErrorListener2 implements q_2.a_2 {

    /** Enclosing activity reference */
    public final InstructionsActivity activity;

    /**
     * @param activity the InstructionsActivity that owns this listener
     */
    public InstructionsErrorListener2(InstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(final s_2 error) {
        error.printStackTrace();
        // Every request error, whatever its cause, leads to the same connectivity check.
        InstructionsActivity.checkConnectivity(activity);
    }
}
