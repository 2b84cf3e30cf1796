/*
 * Series record read from a JSON object with optString, so any missing key becomes an empty string
 * instead of an error.
 */
package model;

import java.util.Vector;

import org.json.JSONObject;

/**
 * One series of the portal's get_series list.
 */
public class CategoryItem {
    /**
     * A static list shared by callers. fromJson only returns the item; adding it here is left to
     * the caller.
     */
    public static Vector<CategoryItem> categoryItems = new Vector<>();
    public String id, name, categoryId, logoUrl, rating, releaseDate, added;

    public static CategoryItem fromJson(JSONObject json) {
        CategoryItem item = new CategoryItem();
        item.id = json.optString("series_id");
        item.name = json.optString("name");
        item.categoryId = json.optString("category_id");
        item.logoUrl = json.optString("cover");
        item.rating = json.optString("rating");
        item.releaseDate = json.optString("releaseDate");
        item.added = json.optString("last_modified");
        return item;
    }
}
