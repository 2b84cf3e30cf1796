package app.callbacks;

import java.util.HashMap;
import java.util.Vector;

/**
 * Holds the page size and the connection fields.
 */
public class AppConfig {


    /**
     * Default page size of 14 items.
     */
    public int pageSize = 14;
    public int port;
    public int timeout;
    public String title, url;

    static {
        new HashMap<>();
        new HashMap<>();
    }

    public AppConfig() {
        new Vector<>();
    }
}
