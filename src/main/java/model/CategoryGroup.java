package model;

import java.util.HashMap;
import java.util.Vector;

/** A live group of an M3U playlist (its group-title) with its entries. */
public class CategoryGroup {
    /**
     * Static, so groups stay across screens until cleared.
     */
    public static HashMap<String, CategoryGroup> categoryGroups = new HashMap<>();

    public String name;
    public Vector<Channel> channels = new Vector<>();
}
