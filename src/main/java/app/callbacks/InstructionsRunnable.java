/*
 * Deferred task that re-requests playlist info for the instructions screen through
 * InstructionsActivity.requestPlaylistInfo, using the activity held by its owning response
 * listener.
 */
package app.callbacks;

import com.lorsato.marglii.InstructionsActivity;

public final class InstructionsRunnable implements Runnable {
    public final InstructionsResponseListener owner;

    public InstructionsRunnable(InstructionsResponseListener instructionsResponseListener) {
        owner = instructionsResponseListener;
    }

    @Override
    public final void run() {
        InstructionsActivity.requestPlaylistInfo(owner.activity);
    }
}
