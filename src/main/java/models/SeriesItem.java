/*
 * Series category record read from JSON, with missing keys giving empty strings. fromJson does not
 * add the item to the static seriesItems list.
 */
package models;

import java.util.Vector;

import org.json.JSONObject;

/**
 * One series category of the portal's get_series_categories list.
 */
public class SeriesItem {
    public static Vector<SeriesItem> seriesItems = new Vector<>();
    public String categoryId, name;

    public static SeriesItem fromJson(JSONObject json) {
        SeriesItem item = new SeriesItem();
        item.categoryId = json.optString("category_id");
        item.name = json.optString("category_name");
        return item;
    }
}
