package model;

import java.util.HashMap;

/** A series group of an M3U playlist. */
public class SeriesGroup extends CategoryGroup {
    /**
     * A map of its own, apart from CategoryGroup.categoryGroups.
     */
    public static HashMap<String, SeriesGroup> seriesGroups = new HashMap<>();
}
