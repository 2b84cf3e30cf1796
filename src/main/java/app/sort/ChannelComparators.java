/*
 * Two comparators that order categories and channels ascending by their integer sortOrder;
 * Integer.compare avoids the overflow that subtracting far-apart values could give.
 */
package app.sort;

import model.LiveCategory;
import model.LiveChannelItem;

import java.util.Comparator;

/**
 * Orders of the modern player's lists: by sortOrder, which rearranging swaps.
 */
public final class ChannelComparators {
    public static final Comparator<LiveCategory> CATEGORY_ORDER = new Comparator<LiveCategory>() {
        @Override
        public int compare(LiveCategory a, LiveCategory b) {
            return Integer.compare(a.sortOrder, b.sortOrder);
        }
    };

    public static final Comparator<LiveChannelItem> CHANNEL_ORDER = new Comparator<LiveChannelItem>() {
        @Override
        public int compare(LiveChannelItem a, LiveChannelItem b) {
            return Integer.compare(a.sortOrder, b.sortOrder);
        }
    };
}
