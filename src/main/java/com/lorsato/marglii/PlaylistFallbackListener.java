/*
 * Runs when a Volley request fails and falls back to the active M3U playlist. It hides the
 * connecting indicator and makes the playlist name the portal base URL and last user. It clears
 * the username and password, saves the name to preferences, and starts a LoadM3uPlaylistTask on
 * the playlist URL.
 */
package com.lorsato.marglii;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.callbacks.AppSettings;

public final class PlaylistFallbackListener implements Response.ErrorListener {

    public final HomeActivity homeActivity;


    public PlaylistFallbackListener(HomeActivity activity) {
        homeActivity = activity;
    }


    @Override
    public final void onErrorResponse(VolleyError error) {
        homeActivity.hideConnecting();

        try {
            AppSettings.portalBaseUrl = homeActivity.activePlaylist.name;
            AppSettings.username = null;
            AppSettings.password = null;
            AppSettings.lastUser = AppSettings.portalBaseUrl;

            SharedPreferences prefs = homeActivity.getSharedPreferences("Server_Activated_Playlist_Pref", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Server_Activated_Playlist_Pref_Name", AppSettings.portalBaseUrl);
            // commit writes synchronously, so the name is stored before the playlist task is
            // started.
            editor.commit();

            homeActivity.new LoadM3uPlaylistTask().execute(new String[]{homeActivity.activePlaylist.url});

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
