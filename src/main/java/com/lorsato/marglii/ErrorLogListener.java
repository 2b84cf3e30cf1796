package com.lorsato.marglii;

import android.util.Log;

import b1.Response;
import b1.VolleyError;

public final class ErrorLogListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("MoviesVivaDramaDetailAc", "Volley error : " + error.toString());
    }
}
