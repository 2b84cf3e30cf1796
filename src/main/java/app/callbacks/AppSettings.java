/*
 * Process-wide settings held as public static fields that other classes read and overwrite
 * directly; for example the login listener sets baseUrl, timeZone, currentCategory and
 * searchQuery, and the parental password listener replaces parentPassword. Values live only in
 * memory, so anything not saved elsewhere resets when the process restarts.
 */
package app.callbacks;

public final class AppSettings {
    static {
        Integer.parseInt("DA", 16);
    }

    public static int requestCode = 301;
    public static int maxItems = 168;
    public static int versionCode = 29;
    public static String appVersion = "1.0";
    public static String searchQuery = "";
    public static String selectedName = null;
    public static String currentCategory = "";
    public static String parentPassword = "0000";
    public static String timeZone = "Europe/Luxembourg";
    public static String baseUrl = "";
    public static String portalBaseUrl = "";
    public static String lastUser = "";
    public static String username = "";
    public static String password = "";
    public static String lastCategory = "";
    public static int selectedIndex = -1;

    /**
     * All four content types use the same endpoint path by default.
     */
    public static String liveEndpoint = "/player_api.php";
    public static String vodEndpoint = "/player_api.php";
    public static String seriesEndpoint = "/player_api.php";
    public static String catchupEndpoint = "/player_api.php";

    /**
     * The panel, API and default server URLs can be overridden with the appconfig.* system
     * properties; otherwise a fixed default is used.
     */
    public static String panelUrl = System.getProperty("appconfig.panelUrl", "https://example.com/");
    public static String portalUser = "";
    public static String apiUrl = System.getProperty("appconfig.apiUrl", "https://example.com/");
    public static String defaultServerUrl = System.getProperty("appconfig.defaultServerUrl", "https://example.com/");
    public static String deviceId = "";
    public static String platformName = "android";
}
