/*
 * Orders channels by name, case-insensitive and descending, because it compares the second
 * argument against the first. A null name on either side, or a thrown exception, counts as equal.
 */
package app.callbacks;

import java.util.Comparator;

import model.Channel;

public class NameComparator implements Comparator<Channel> {
    public final int compare(Channel channel, Channel channel2) {
        int compareToIgnoreCase;
        try {
            if (channel.name == null || channel2.name == null) {
                compareToIgnoreCase = 0;
            } else {
                compareToIgnoreCase = channel2.name.compareToIgnoreCase(channel.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            compareToIgnoreCase = 0;
        }
        return compareToIgnoreCase;
    }
}
