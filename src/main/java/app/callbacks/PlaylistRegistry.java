/*
 * Keeps static lists of groups and entries, plus the currently selected group and category.
 * getNames copies the group titles into a fresh vector and addEntries appends a batch of items,
 * both while holding one shared lock object so the two do not interleave.
 */
package app.callbacks;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

public final class PlaylistRegistry {
    /**
     * Both methods synchronize on this object.
     */
    public static Object lock;
    public static Vector<MovieEntry> groups;
    public static Vector<MediaItem> entries;
    public static MediaItem selectedGroup;
    public static MovieEntry selectedCategory;

    static {
        new LinkedList<>();
        new HashMap<>();
        new Vector<>();
        new Vector<>();
        lock = new Object();
        groups = new Vector<>();
        entries = new Vector<>();
        selectedGroup = null;
        selectedCategory = null;
        new Vector<>();
        new Vector<>();
        new Vector<>();
        new Vector<>();
        new Vector<>();
        new Vector<>();
        new Vector<>();
        new Vector<>();
        new Vector<>();
        new Vector<>();
        new Vector<>();
    }

    /**
     * Returns a new vector, so later changes to groups do not affect it.
     */
    public static Vector<String> getNames() {
        synchronized (lock) {
            Vector<String> names = new Vector<String>();
            for (MovieEntry e : groups) {
                names.add(e.title);
            }
            return names;
        }
    }

    /**
     * Items are appended in the given order and duplicates are kept; a null argument throws.
     */
    public static void addEntries(Vector<MediaItem> channels) {
        synchronized (lock) {
            for (MediaItem c : channels) {
                entries.add(c);
            }
        }
    }
}
