/*
 * A Runnable that, when run, asks SettingsActivity to request playlist info for the activity held
 * by the SettingsRefreshTask that created it.
 */
package com.lorsato.marglii;

public final class SettingsRefreshRunnable implements Runnable {

    public final SettingsActivity.SettingsRefreshTask owner;

    public SettingsRefreshRunnable(SettingsActivity.SettingsRefreshTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        SettingsActivity.requestPlaylistInfo(owner.activity);
    }
}
