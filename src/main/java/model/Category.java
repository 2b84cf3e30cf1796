package model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A live TV category of the classic player, held in memory with its channels.
 */
public class Category {
    public static Map<String, Category> byId = new HashMap<>();

    public String categoryId;
    public String name;
    public Vector<ChannelItem> channels = new Vector<>();

    /**
     * Registers in byId, so categories must be read before channels look theirs up; a repeated id
     * replaces the earlier one.
     */
    public static Category fromJson(JSONObject json) {
        Category category = new Category();
        category.categoryId = json.optString("category_id");
        category.name = json.optString("category_name");
        byId.put(category.categoryId, category);
        return category;
    }
}
