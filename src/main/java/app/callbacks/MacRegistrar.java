package app.callbacks;

/**
 * Holds the device MAC in its URL form (":" as "%3A"), the portal PIN and the stream scheme.
 */
public final class MacRegistrar {
    public static String mac = "";
    public static String pin = "0000";
    public static String scheme = "http";

    /**
     * Overwrites mac with the value as given, with no encoding or check of its own.
     */
    public static void register(String urlMac) {
        mac = urlMac;
    }

    /** True for a picture width of 4K (3840) and above. */
    public static boolean checkResolution(int width) {
        return width >= 3840;
    }
}
