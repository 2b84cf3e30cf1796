/*
 * Applies the settings screen's playlist response. The JSON "data" field is decrypted with the
 * activity's encryptionKey and parsed, and its "urls" array replaces the activity's playlist
 * entries. The notification, "expire_date" and "device_key" fields are each read in their own try
 * block, so one missing field does not block the rest. The grid adapter for the device type is
 * then refreshed and the saved active playlist is selected. A failure to decrypt or to read "urls"
 * takes the same fallback as a network error.
 */
package app.callbacks;

import android.app.UiModeManager;
import android.content.Context;
import android.util.Log;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.SettingsActivity;

import model.PlaylistEntry;
import util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SettingsResponseListener implements Response.Listener {
    public final SettingsActivity activity;

    public SettingsResponseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject response = (JSONObject) obj;
        try {
            Log.d("SettingsActivity", "onResponse: s2");
            activity.hideConnectingIndicator();
            // The playlist payload arrives encrypted in the "data" field
            JSONObject payload = new JSONObject(AppUtils.decrypt(activity.encryptionKey, response.getString("data")));
            JSONArray urls = payload.getJSONArray("urls");
            try {
                JSONObject notification = payload.getJSONObject("notification");
                String title = notification.getString("title");
                activity.notificationTitle.setText(title);
                String content = notification.getString("content");
                activity.notificationContent.setText(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The "expire_date" value is stored in AppSettings.deviceId as it stands.
                AppSettings.deviceId = payload.getString("expire_date");
                Log.d("SettingsActivity", "onResponse:::: " + AppSettings.deviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                activity.deviceKeyView.setText(payload.getString("device_key"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The empty default means no entry matches when no active playlist has been saved.
            String activePlaylistName = activity.getSharedPreferences("Server_Activated_Playlist_Pref", Context.MODE_PRIVATE).getString("Server_Activated_Playlist_Pref_Name", "");
            // The list is refilled, not appended to. If several entries share the active name,
            // the last match sets selectedIndex.
            activity.playlists.clear();
            for (int i = 0; i < urls.length(); i++) {
                PlaylistEntry entry = PlaylistEntry.fromJson(urls.getJSONObject(i));
                activity.playlists.add(entry);
                // With no match, selectedIndex keeps whatever value it held before this response.
                if (activePlaylistName != null && !activePlaylistName.isEmpty() && entry.name.equals(activePlaylistName)) {
                    activity.selectedIndex = i;
                }
            }
            BaseAdapter adapter;
            // TV devices use tvAdapter; other devices pick tabletAdapter or mobileAdapter by
            // isTablet, and only the chosen adapter is notified.
            if (HomeActivity.isTvDevice((UiModeManager) activity.getSystemService("uimode"), activity.displayMetrics.densityDpi)) {
                adapter = activity.tvAdapter;
            } else {
                adapter = activity.isTablet ?
                        activity.tabletAdapter : activity.mobileAdapter;
            }
            adapter.notifyDataSetChanged();
            // After the adapter is notified, the grid is redrawn, given focus and moved to
            // selectedIndex.
            activity.serverGrid.invalidateViews();
            activity.serverGrid.requestFocus();
            activity.serverGrid.setSelection(activity.selectedIndex);
        } catch (Exception e) {
            // Reached when decryption, the "data" or "urls" fields, or an adapter or grid call
            // fails.
            SettingsActivity.requestFakeOne(activity);
            activity.hideConnectingIndicator();
            e.printStackTrace();
        }
    }
}
