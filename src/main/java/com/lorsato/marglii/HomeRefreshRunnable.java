/*
 * A Runnable that, when run, asks HomeActivity to request playlist info for the activity held by
 * the HomeRefreshTask that created it.
 */
package com.lorsato.marglii;

public final class HomeRefreshRunnable implements Runnable {

    public final HomeActivity.HomeRefreshTask owner;

    public HomeRefreshRunnable(HomeActivity.HomeRefreshTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        HomeActivity.requestPlaylistInfo(owner.activity);
    }
}
