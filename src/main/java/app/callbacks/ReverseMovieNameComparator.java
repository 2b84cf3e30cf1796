package app.callbacks;

import java.util.Comparator;

import model.ContentEntry;

/**
 * Sorts ContentEntry by name, descending and case-insensitive. A null name on either side
 * compares as 0.
 */
public final class ReverseMovieNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        ContentEntry o1 = (ContentEntry) obj;
        ContentEntry o2 = (ContentEntry) obj2;
        int i = 0;
        try {
            if (!(o1.name == null || o2.name == null)) {
                // The arguments are swapped. With o1 "A" and o2 "b" the result is positive, so "b"
                // sorts first.
                i = o2.name.compareToIgnoreCase(o1.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
