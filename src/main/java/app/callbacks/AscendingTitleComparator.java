/*
 * Orders content items alphabetically by title, ignoring case. A missing title on either side, or
 * a comparison that throws, counts as equal.
 */
package app.callbacks;

import java.util.Comparator;


public class AscendingTitleComparator implements Comparator<ContentItem> {
    public final int compare(ContentItem first, ContentItem second) {
        int compareToIgnoreCase;
        try {
            // A null title gives 0, so such items have no fixed place among titled ones.
            if (first.title == null || second.title == null) {
                compareToIgnoreCase = 0;
            } else {
                compareToIgnoreCase = first.title
                        .compareToIgnoreCase(second.title);
            }
        } catch (Exception e) {
            e.printStackTrace();
            compareToIgnoreCase = 0;
        }
        return compareToIgnoreCase;
    }
}
