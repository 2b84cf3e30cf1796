/*
 * Handles a successful live-stream reply. Each object in the JSON array goes to
 * ChannelItem.addFromJson, and then the home activity hides its connecting indicator and opens
 * live channels for the chosen selection. Any exception, including a reply that is not a JSON
 * array, only hides the indicator.
 */
package app.callbacks;

import android.util.Log;

import com.lorsato.marglii.HomeActivity;

import model.ChannelItem;
import com.android.volley.Response;

import org.json.JSONArray;

public final class LiveStreamsResponseListener implements Response.Listener {
    public final HomeActivity activity;
    /**
     * Passed unchanged to openLiveChannels once parsing succeeds.
     */
    public final String selection;

    public LiveStreamsResponseListener(HomeActivity homeActivity, String str) {
        this.activity = homeActivity;
        this.selection = str;
    }

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Elements before a bad one have already gone to addFromJson; this method does not
                // undo them.
                ChannelItem.addFromJson(jsonArray.getJSONObject(i));
            }
            Log.d("HomeActivity", "onResponse: " + ChannelStore.allChannels.size());
            // Reached only after the whole array is read. On any parse failure the connecting
            // indicator is hidden and no channels open.
            this.activity.hideConnecting();
            this.activity.openLiveChannels(this.selection);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.hideConnecting();
        }
    }
}
