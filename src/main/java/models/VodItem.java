/*
 * Movie category record read from JSON, with missing keys giving empty strings. fromJson leaves
 * adding the item to vodItems to the caller.
 */
package models;

import java.util.Vector;

import org.json.JSONObject;

/**
 * One movie category of the portal's get_vod_categories list.
 */
public class VodItem {
    public static Vector<VodItem> vodItems = new Vector<>();
    public String categoryId, name;

    public static VodItem fromJson(JSONObject json) {
        VodItem item = new VodItem();
        item.categoryId = json.optString("category_id");
        item.name = json.optString("category_name");
        return item;
    }
}
