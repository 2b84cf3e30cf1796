/*
 * Holds one public static URL string; run does nothing.
 */
package app.callbacks;

public final class SharedStringHolder implements Runnable {
    public static String sharedUrl;

    @Override
    public final void run() {
    }
}
