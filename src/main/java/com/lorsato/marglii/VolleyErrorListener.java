/*
 * Error listener for Volley requests that only writes the error's text to the debug log under the
 * "mylog" tag.
 */
package com.lorsato.marglii;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class VolleyErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("mylog", "Volley error : " + error.toString());
    }
}
