package app.callbacks;

import java.util.HashMap;
import java.util.Vector;

/**
 * Base of a VOD category (MovieEntry): its page size, id (url), title and censored flag (timeout).
 */
public class VodCategoryBase {


    /**
     * Default page size of 14 items.
     */
    public int pageSize = 14;
    /**
     * No default is set here, so port and timeout start at 0.
     */
    public int port;
    public int timeout;
    public String title, url;

    static {
        new HashMap<>();
        new HashMap<>();
    }

    public VodCategoryBase() {
        new Vector<>();
    }
}
