package com.lorsato.marglii;

import android.content.SharedPreferences;

import b1.Response;
import b1.VolleyError;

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
            AppConfig2.activePlaylistName = homeActivity.activePlaylist.name;
            AppConfig2.activeUsername = null;
            AppConfig2.activePassword = null;
            AppConfig2.selectedPlaylistName = AppConfig2.activePlaylistName;

            SharedPreferences prefs = homeActivity.getSharedPreferences("Server_Activated_Playlist_Pref", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Server_Activated_Playlist_Pref_Name", AppConfig2.activePlaylistName);
            editor.commit();

            homeActivity.new PlaylistLoadTask().execute(new String[]{homeActivity.activePlaylist.url});

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
