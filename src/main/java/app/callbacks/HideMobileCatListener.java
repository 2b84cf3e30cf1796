/*
 * Handles the series-category response for HideMobileCatActivity. It reads "category_name" from
 * each object in a JSON array into the activity's seriesCategories list, then has the activity
 * bind its category adapters.
 */
package app.callbacks;

import android.util.Log;

import com.android.volley.Response;

import com.lorsato.marglii.HideMobileCatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/** Response listener that parses category names from a JSON array. */
public final class HideMobileCatListener implements Response.Listener {
    public final HideMobileCatActivity activity;
    public HideMobileCatListener(HideMobileCatActivity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(Object obj) {
        String response = (String) obj;
        try {

            // Clearing first makes a repeated response replace the list rather than append to it.
            activity.seriesCategories.clear();
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject objCat = array.getJSONObject(i);
                // A missing key throws JSONException; the names added before it stay in the list,
                // and the adapters are not bound for this response.
                String name = objCat.getString("category_name");
                activity.seriesCategories.add(name);

            }
            Log.d("HideMobileCatActivity", "onCreate: " + activity.liveCategories.size());
            Log.d("HideMobileCatActivity", "onCreate: " + activity.vodCategories.size());
            Log.d("HideMobileCatActivity", "onCreate: " + activity.seriesCategories.size());
            HideMobileCatActivity.bindCategoryAdapters(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
