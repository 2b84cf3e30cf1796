/*
 * Live channel record filled from portal JSON. It is kept in a static index by name as well as in
 * the shared channel list and its category.
 */
package model;

import app.callbacks.ChannelStore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A live channel of the classic and phone players.
 */
public class ChannelItem {
    /**
     * Keyed by name, so two channels with the same name leave only the later one here, while
     * allChannels keeps both.
     */
    public static Map<String, ChannelItem> byName = new HashMap<>();

    public String name;
    public String number;
    public String streamId;
    public String logo;
    public String categoryId;
    public String status;
    public String epg;
    public int progress;

    /**
     * Reads a get_live_streams entry into {@link ChannelStore#allChannels}, {@link #byName} and its category.
     */
    public static void addFromJson(JSONObject json) {
        ChannelItem item = new ChannelItem();
        item.name = json.optString("name");
        item.number = json.optString("num");
        item.streamId = json.optString("stream_id");
        item.logo = json.optString("stream_icon");
        item.categoryId = json.optString("category_id");
        // Defaults to "0" when the entry has no tv_archive key.
        item.status = json.optString("tv_archive", "0");
        ChannelStore.allChannels.add(item);
        byName.put(item.name, item);
        // Category.byId must be filled before channels are read. A channel whose category is
        // unknown stays in the two lists above but joins no category.
        Category category = Category.byId.get(item.categoryId);
        if (category != null) {
            category.channels.add(item);
        }
    }
}
