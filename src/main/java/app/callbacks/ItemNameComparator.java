package app.callbacks;

import java.util.Comparator;

import model.CategoryItem;

/**
 * Sorts CategoryItem by name, ascending and case-insensitive. A null name on either side compares
 * as equal (0).
 */
public final class ItemNameComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        CategoryItem deviceInfo = (CategoryItem) obj;
        CategoryItem info2 = (CategoryItem) obj2;
        int i = 0;
        try {
            if (!(deviceInfo.name == null || info2.name == null)) {
                i = deviceInfo.name.compareToIgnoreCase(info2.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
