/*
 * Builds a Volley POST that sends a JSONObject as its body and parses a JSONObject reply; the only
 * request header is a UTF-8 JSON content type.
 */
package com.lorsato.marglii;

import util.Helpers;

import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * POST that sends the JSONObject as the request body.
 */
public final class JsonPostRequest extends JsonObjectRequest {

    public JsonPostRequest(String url, JSONObject data, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, data, listener, errorListener);
    }

    /**
     * Replaces the inherited header map with the single entry from Helpers.mapOf.
     */
    @Override public final Map<String, String> getHeaders() {
        return Helpers.mapOf("Content-Type", "application/json; charset=utf-8");
    }

}
