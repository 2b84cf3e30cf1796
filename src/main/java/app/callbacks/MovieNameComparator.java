/*
 * Orders ContentEntry objects by name, ignoring case. A null name on either side makes the pair
 * compare as equal (0), and an exception during the comparison is logged and also gives 0.
 */
package app.callbacks;

import java.util.Comparator;

import model.ContentEntry;

public final class MovieNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        ContentEntry o1 = (ContentEntry) obj;
        ContentEntry o2 = (ContentEntry) obj2;
        int i = 0;
        try {
            if (!(o1.name == null || o2.name == null)) {
                i = o1.name.compareToIgnoreCase(o2.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
