/*
 * Orders category items by name, alphabetically and ignoring case; when either name is null, or
 * comparing throws (for example on a null item), the pair counts as equal.
 */
package app.callbacks;

import model.CategoryItem;

import java.util.Comparator;

public final class AscendingNameComparator implements Comparator<CategoryItem> {
    @Override
    public int compare(CategoryItem i1, CategoryItem i2) {
        int result = 0;
        try {
            if (i1.name != null && i2.name != null) {
                result = i1.name.compareToIgnoreCase(i2.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
