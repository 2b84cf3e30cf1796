/*
 * Handles a response that holds a JSON array of categories. It refills the activity's category
 * list with each entry's category_name, then asks the activity to load the series categories.
 */
package app.callbacks;

import com.android.volley.Response;
import com.lorsato.marglii.HideMobileCatActivity;

import org.json.JSONArray;

public class CategoryListListener implements Response.Listener {
    public final HideMobileCatActivity activity;

    public CategoryListListener(HideMobileCatActivity activity) {
        this.activity = activity;
    }

    public final void onResponse(Object obj) {
        try {
            // The list is cleared first so a repeated response replaces it instead of appending.
            // If parsing fails partway, the list is left partly filled and the series load is
            // skipped.
            this.activity.vodCategories.clear();
            JSONArray jSONArray = new JSONArray((String) obj);
            for (int i = 0; i < jSONArray.length(); i++) {
                this.activity.vodCategories.add(jSONArray
                        .getJSONObject(i).getString("category_name"));
            }
            HideMobileCatActivity.loadSeriesCategories(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
