/*
 * Handles the server-list reply on SettingsActivity. It hides the connecting indicator, decrypts
 * the "data" field with the activity's encryptionKey, and fills the notification,
 * AppSettings.deviceId, the device key and the playlists list from the decrypted JSON. Each
 * optional field is read in its own try block, so a missing one only prints a trace. A failed
 * decrypt or a missing "urls" array skips every later step. Once the list is rebuilt, the adapter
 * for the current device form is notified and the grid is focused on selectedIndex.
 */
package app.callbacks;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.SettingsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;
import model.PlaylistEntry;
import util.AppUtils;

/**
 * Response listener for the server-list request.
 * Decrypts the response, shows the notification, expire date and device key,
 * populates the playlists list, updates the server grid, and restores the
 * previously selected playlist index.
 */
public final class LongTimeoutResponseListener implements Response.Listener {

    /** Enclosing activity reference */
    public final SettingsActivity activity;

    /**
     * @param activity the SettingsActivity that owns this listener
     */
    public LongTimeoutResponseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object response) {
        final JSONObject resObj = (JSONObject) response;
        try {
            activity.hideConnectingIndicator();
            // Any failure from here to the grid update lands in the outer catch. That catch hides
            // the indicator a second time and skips the grid refresh.
            final String decstr = AppUtils.decrypt(activity.encryptionKey, resObj.getString("data"));
            final JSONObject obj = new JSONObject(decstr);
            final JSONArray arr = obj.getJSONArray("urls");
            try {
                final JSONObject notificationObj = obj.getJSONObject("notification");
                activity.notificationTitle.setText(notificationObj.getString("title"));
                activity.notificationContent.setText(notificationObj.getString("content"));
            } catch (final Exception e) {
                e.printStackTrace();
            }
            try {
                // The "expire_date" value is stored in AppSettings.deviceId; if the key is absent,
                // the earlier value is kept.
                AppSettings.deviceId = obj.getString("expire_date");
                Log.d("SettingsActivity", "onResponse:::: " + AppSettings.deviceId);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // device key...
            try {
                activity.deviceKeyView.setText(obj.getString("device_key"));
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // get selected name value...
            final SharedPreferences schSrf =
                activity.getSharedPreferences("Server_Activated_Playlist_Pref", Context.MODE_PRIVATE);
            // An empty stored name means no saved choice. The loop then never changes
            // selectedIndex, so the grid reselects whatever index the activity already held.
            final String selName = schSrf.getString("Server_Activated_Playlist_Pref_Name", "");
            // playlists is refilled, not appended to; if a name repeats, the last matching index
            // wins.
            activity.playlists.clear();
            for (int i = 0; i < arr.length(); i++) {
                final JSONObject item = arr.getJSONObject(i);
                final PlaylistEntry playlist = PlaylistEntry.fromJson(item);
                activity.playlists.add(playlist);
                if ((selName != null) && !selName.isEmpty()) {
                    if (playlist.name.equals(selName)) {
                        activity.selectedIndex = i;
                    }
                }
            }
            final UiModeManager uiManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
            // Exactly one adapter is notified. TV is checked first, so a TV device never reaches
            // the tablet test.
            if (HomeActivity.isTvDevice(
                    uiManager, activity.displayMetrics.densityDpi
            )) {
                activity.tvAdapter.notifyDataSetChanged();
            } else if (activity.isTablet) {
                activity.tabletAdapter.notifyDataSetChanged();
            } else {
                activity.mobileAdapter.notifyDataSetChanged();
            }
            activity.serverGrid.invalidateViews();
            activity.serverGrid.requestFocus();
            // Selection runs after invalidateViews and requestFocus. selectedIndex is passed as it
            // stands and is not clamped to the size of the new list.
            activity.serverGrid.setSelection(activity.selectedIndex);
        } catch (final Exception e) {
            activity.hideConnectingIndicator();
            e.printStackTrace();
        }
    }
}
