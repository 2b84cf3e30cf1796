/*
 * Sorts ContentEntry objects by name, Z before A, ignoring case.
 */
package app.callbacks;

import java.util.Comparator;

import model.ContentEntry;

// Orders entries by name in descending order, ignoring case
public final class EntryNameDescendingComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // The casts are outside the try, so a non-ContentEntry argument throws ClassCastException
        // to the caller.
        ContentEntry contentEntry = (ContentEntry) obj;
        ContentEntry contentEntry2 = (ContentEntry) obj2;
        try {
            String name = contentEntry.name;
            String otherName;
            if (name != null && (otherName = contentEntry2.name) != null) {
                // The arguments are swapped to reverse the order; for "apple" and "Banana" this
                // returns a positive value, so "apple" sorts after "Banana".
                return otherName.compareToIgnoreCase(name);
            }
            // A null name on either side counts as equal. A null entry throws inside the try and
            // also yields 0.
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
