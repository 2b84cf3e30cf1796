package database;

/** The one cache object the home screen creates for the whole app. */
public final class CacheHolder {
    /**
     * This stays null until the home screen assigns it.
     */
    public static CacheHolder INSTANCE;
}
