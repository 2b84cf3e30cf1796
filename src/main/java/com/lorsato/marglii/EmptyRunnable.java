/*
 * A Runnable whose run does nothing, posted delayed by UiVisibilityListener.
 */
package com.lorsato.marglii;

public final class EmptyRunnable implements Runnable {
    @Override
    public final void run() {

    }
}
