package com.lorsato.marglii;

/** Ends the app's process once the home screen has closed on the second back press. */
public final class ExitHandler implements Runnable {
    @Override
    public void run() {
        // Ends the whole process at once, so no further lifecycle callbacks run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
