/*
 * Re-issues the settings playlist request through SettingsActivity.requestPlaylistInfoLongTimeout,
 * using the activity held by the owning listener as read when the runnable runs.
 */
package app.callbacks;

import com.lorsato.marglii.SettingsActivity;

public final class FallbackUrlRetryRunnable implements Runnable {
    public final SettingsUrlResponseListener owner;

    public FallbackUrlRetryRunnable(SettingsUrlResponseListener settingsUrlResponseListener) {
        owner = settingsUrlResponseListener;
    }

    @Override
    public final void run() {
        SettingsActivity.requestPlaylistInfoLongTimeout(owner.activity);
    }
}
