package model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A live TV category of the modern player; its channels are saved in one table per category.
 */
public class LiveCategory {
    /**
     * Categories read from the portal, by category id, so that channels find theirs.
     */
    public static Map<String, LiveCategory> cache = new HashMap<>();

    public String categoryId;
    public String name;
    public String parentId;
    public int sortOrder;
    public Vector<LiveChannelItem> channels = new Vector<>();
    public Vector<String> channelNames = new Vector<>();

    public LiveCategory(String categoryId, String name, String parentId, int sortOrder) {
        this.categoryId = categoryId;
        this.name = name;
        this.parentId = parentId;
        this.sortOrder = sortOrder;
    }

    /**
     * A missing parent_id reads as "0"; sortOrder comes from the caller. Categories must be cached
     * before their channels are read, and a repeated id replaces the earlier one.
     */
    public static LiveCategory fromJson(JSONObject json, int sortOrder) {
        LiveCategory category = new LiveCategory(json.optString("category_id"), json.optString("category_name"),
                json.optString("parent_id", "0"), sortOrder);
        cache.put(category.categoryId, category);
        return category;
    }
}
