/*
 * Live channel record of the modern player, filled from JSON and filed under its category when it
 * is created.
 */
package model;

import org.json.JSONObject;

/**
 * A live channel of the modern player.
 */
public class LiveChannelItem {
    public String name;
    public int number;
    public String streamId;
    public String logo;
    public String categoryId;
    public String status;
    public String epg;
    public int progress;
    public int sortOrder;

    /**
     * Reads a get_live_streams entry and adds it to its category in {@link LiveCategory#cache}.
     */
    public static LiveChannelItem fromJson(JSONObject json, int number) {
        LiveChannelItem item = new LiveChannelItem();
        item.name = json.optString("name");
        // The caller's counter sets both number and sortOrder, so channels are numbered in the
        // order they were read; the entry's own "num" field is not read.
        item.number = number;
        item.sortOrder = number;
        item.streamId = json.optString("stream_id");
        item.logo = json.optString("stream_icon");
        item.categoryId = json.optString("category_id");
        item.status = json.optString("tv_archive", "0");
        // LiveCategory.fromJson must run for the category first. Otherwise the channel is still
        // returned, but it sits in no category's lists.
        LiveCategory category = LiveCategory.cache.get(item.categoryId);
        if (category != null) {
            category.channels.add(item);
            category.channelNames.add(item.name);
        }
        return item;
    }
}
