/*
 * Error fallback for the settings screen, run when a Volley request fails. It shows the connecting
 * indicator and clears caches. It then switches AppSettings to the selected playlist with no
 * credentials and saves the playlist name. Finally it redraws the server grid and starts
 * LoadPlaylistTask on the playlist URL. Any exception is printed, and the steps after it are
 * skipped.
 */
package com.lorsato.marglii;

import android.app.UiModeManager;
import android.content.SharedPreferences;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.callbacks.AppSettings;

public final class SettingsPlaylistErrorListener implements Response.ErrorListener {
    public final SettingsActivity settingsActivity;

    public SettingsPlaylistErrorListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {

        try {
            settingsActivity.showConnectingIndicator();
            settingsActivity.clearCaches();

            AppSettings.portalBaseUrl = settingsActivity.selectedPlaylist.name;
            AppSettings.username = null;
            AppSettings.password = null;
            AppSettings.lastUser = AppSettings.portalBaseUrl;

            // Writes the same preference file and key that PlaylistFallbackListener writes for the
            // home screen.
            SharedPreferences prefs = settingsActivity.getSharedPreferences("Server_Activated_Playlist_Pref", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Server_Activated_Playlist_Pref_Name", AppSettings.portalBaseUrl);
            editor.commit();

            BaseAdapter welcomeAdapter;
            // TV-class devices refresh tvAdapter. Other devices use isTablet to pick tabletAdapter
            // or mobileAdapter, and invalidateViews then redraws the grid rows.
            if (HomeActivity.isTvDevice((UiModeManager) settingsActivity.getSystemService(
                    android.content.Context.UI_MODE_SERVICE),
                    settingsActivity.displayMetrics.densityDpi)) {
                welcomeAdapter = settingsActivity.tvAdapter;
            } else {
                welcomeAdapter = settingsActivity.isTablet ?
                        settingsActivity.tabletAdapter : settingsActivity.mobileAdapter;
            }
            welcomeAdapter.notifyDataSetChanged();
            settingsActivity.serverGrid.invalidateViews();

            settingsActivity.new LoadPlaylistTask().execute(new String[]{
                    settingsActivity.selectedPlaylist.url
            });
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }



}
