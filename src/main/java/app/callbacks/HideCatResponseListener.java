/*
 * Fills the hide-category screen from a JSON array of objects, reading each object's
 * "category_name" into the activity's category names and then refreshing the list.
 */
package app.callbacks;

import com.android.volley.Response;
import com.lorsato.marglii.HideCatActivity;

import org.json.JSONArray;

public final class HideCatResponseListener implements Response.Listener {
    public final HideCatActivity activity;

    public HideCatResponseListener(HideCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        String response = (String) obj;
        try {
            activity.hideProgress();
            activity.categoryNames.clear();
            JSONArray categories = new JSONArray(response);
            for (int i = 0; i < categories.length(); i++) {
                activity.categoryNames.add(categories.getJSONObject(i).getString("category_name"));
            }
            HideCatActivity.refreshList(activity);
        } catch (Exception e) {
            // On a parse failure refreshList is skipped, and categoryNames may be empty or hold
            // only the entries read before the bad one.
            activity.hideProgress();
            e.printStackTrace();
        }
    }
}
