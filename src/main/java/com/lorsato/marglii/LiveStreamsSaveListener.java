/*
 * Takes a Volley reply, casts it to String, and passes it as the only argument to a new
 * HomeActivity.SaveLiveChannelsTask. Exceptions from starting the task are printed and ignored,
 * but a failed cast happens outside the try.
 */
package com.lorsato.marglii;

import com.android.volley.Response;

public final class LiveStreamsSaveListener implements Response.Listener<Object> {

    public final HomeActivity homeActivity;

    public LiveStreamsSaveListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public final void onResponse(Object resp) {
        String response = (String) resp;
        try {
            homeActivity.new SaveLiveChannelsTask().execute(new String[]{response});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
