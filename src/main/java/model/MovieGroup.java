package model;

import java.util.HashMap;

/** A movie group of an M3U playlist. */
public class MovieGroup extends CategoryGroup {
    /**
     * A map of its own, apart from CategoryGroup.categoryGroups.
     */
    public static HashMap<String, MovieGroup> movieGroups = new HashMap<>();
}
