/*
 * Logs every failed Volley request at debug level under a fixed tag and takes no other action.
 */
package com.lorsato.marglii;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorLogListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("MoviesVivaDramaDetailAc", "Volley error : " + error.toString());
    }
}
