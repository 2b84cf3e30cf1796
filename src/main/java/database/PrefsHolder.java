package database;

/** The one preferences object the home screen creates for the whole app. */
public final class PrefsHolder {
    /**
     * This stays null until the home screen assigns it.
     */
    public static PrefsHolder INSTANCE;
}
