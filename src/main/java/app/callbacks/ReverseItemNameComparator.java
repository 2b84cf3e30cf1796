/*
 * Orders CategoryItem objects by name, descending and ignoring case, by comparing the second name
 * against the first, so "Banana" sorts before "apple".
 */
package app.callbacks;

import java.util.Comparator;

import model.CategoryItem;

public final class ReverseItemNameComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        CategoryItem deviceInfo = (CategoryItem) obj;
        CategoryItem info2 = (CategoryItem) obj2;
        int i = 0;
        try {
            // A null name, or a null item caught as an exception, compares as 0.
            if (!(deviceInfo.name == null || info2.name == null)) {
                i = info2.name.compareToIgnoreCase(deviceInfo.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
