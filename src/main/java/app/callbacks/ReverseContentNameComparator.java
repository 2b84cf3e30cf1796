package app.callbacks;

import java.util.Comparator;

import model.ContentEntry;

/**
 * Sorts ContentEntry by title, descending and case-insensitive. A null title on either side
 * compares as 0.
 */
public final class ReverseContentNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        ContentEntry groupObj = (ContentEntry) obj;
        ContentEntry epoModel2 = (ContentEntry) obj2;
        int i = 0;
        try {
            if (!(groupObj.name == null || epoModel2.name == null)) {
                i = epoModel2.name.compareToIgnoreCase(groupObj.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
