package com.lorsato.marglii;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.callbacks.AppConfig2;

public final class PlaylistFallbackListener implements Response.ErrorListener {

    public final HomeActivity homeActivity;


    public PlaylistFallbackListener(HomeActivity activity) {
        homeActivity = activity;
    }


    @Override
    public final void onErrorResponse(VolleyError error) {
        homeActivity.hideConnecting();

        try {
            AppConfig2.expiryPrefKey = homeActivity.activePlaylist.name;
            AppConfig2.username = null;
            AppConfig2.password = null;
            AppConfig2.lastUser = AppConfig2.expiryPrefKey;

            SharedPreferences prefs = homeActivity.getSharedPreferences("Server_Activated_Playlist_Pref", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Server_Activated_Playlist_Pref_Name", AppConfig2.expiryPrefKey);
            editor.commit();

            homeActivity.new LoadM3uPlaylistTask().execute(new String[]{homeActivity.activePlaylist.url});

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
