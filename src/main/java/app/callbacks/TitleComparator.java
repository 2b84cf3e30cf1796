/*
 * A comparator that orders category items by name in descending order, ignoring case.
 */
package app.callbacks;

import model.CategoryItem;

import java.util.Comparator;

// Sorts items by title in descending order, ignoring case.
public final class TitleComparator implements Comparator<CategoryItem> {

    @Override
    public int compare(CategoryItem obj1, CategoryItem obj2) {
        int i = 0;
        try {
            String title1 = obj1.name;
            // If either name is null the pair compares as equal, so those items keep no defined
            // order relative to the others.
            if (title1 != null && obj2.name != null) {
                // The arguments are swapped to give descending order: "Banana" sorts before
                // "apple".
                i = obj2.name.compareToIgnoreCase(title1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
