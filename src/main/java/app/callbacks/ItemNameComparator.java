/*
 * Orders CategoryItem objects by name, ascending and ignoring case, so "apple" sorts before
 * "Banana".
 */
package app.callbacks;

import java.util.Comparator;

import model.CategoryItem;

public final class ItemNameComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        CategoryItem o1 = (CategoryItem) obj;
        CategoryItem o2 = (CategoryItem) obj2;
        int i = 0;
        try {
            // A null name on either side, or a null item caught as an exception, counts as equal
            // (0).
            if (!(o1.name == null || o2.name == null)) {
                i = o1.name.compareToIgnoreCase(o2.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
