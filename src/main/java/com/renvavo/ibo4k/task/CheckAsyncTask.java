/*
 * Checks whether a URL answers a GET with JSON and reports the result to a callback as a boolean.
 * doInBackground validates the string with Patterns.WEB_URL, then requests it with JSON headers
 * and 5-second timeouts. It returns the body only for a 200 response that JsonUtils.isJson
 * accepts. onPostExecute turns a non-null body into true and anything else into false, and the
 * body itself never reaches the listener.
 */
package com.renvavo.ibo4k.task;

import android.os.AsyncTask;
import android.util.Log;
import android.util.Patterns;

import com.renvavo.ibo4k.twake.JsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class CheckAsyncTask extends AsyncTask<Void, Void, String> {
    private static final int TIMEOUT = 5000; // 5 seconds
    private String url;
    private OnTaskCompleted listener;
    /**
     * Never assigned, so each return of error gives null, which onPostExecute reports as false.
     */
    private String error;

    public interface OnTaskCompleted {
        /**
         * Listeners may throw UnsupportedEncodingException; onPostExecute rethrows it on the main
         * thread wrapped in a RuntimeException.
         */
        void onTaskCompleted(Boolean response) throws UnsupportedEncodingException;
    }

    public CheckAsyncTask(String url, OnTaskCompleted listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        BufferedReader reader = null;

        // The pattern check runs before any connection, so a malformed string costs no network
        // call.
        if (!Patterns.WEB_URL.matcher(this.url).matches()) {
            Log.d("error**", "Invalid URL " + this.url);
            return error;
        }

        try {
            URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);

            // getResponseCode sends the request. A 4xx or 5xx status comes back here as a code,
            // not as an exception, so the switch sees it.
            int responseCode = conn.getResponseCode();

            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    InputStream inputStream = conn.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder result = new StringBuilder();
                    String line;
                    // Lines are joined without separators, so "{\n}" is checked as "{}".
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    if (JsonUtils.isJson(result.toString())) {
                        return  result.toString();
                    } else {
                        Log.d("error**", "not json " + url);
                        return error;
                    }

                // These cases differ only in their log text; every non-200 status returns null.
                case HttpURLConnection.HTTP_NOT_FOUND:
                    Log.d("error**", "404 Not Found: " + url);
                    return error;

                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    Log.d("error**", "error_401: " + url);
                    return error;

                case HttpURLConnection.HTTP_FORBIDDEN:
                    Log.d("error**", "error_403: " + url);
                    return error;

                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    Log.d("error**", "error_500: " + url);
                    return error;

                default:
                    Log.d("error**", "not 200 " + url);
                    return error;
            }

        } catch (SocketTimeoutException e) {
            Log.d("error**", "time out " + url);
            return error;
        } catch (UnknownHostException e) {
            Log.d("error**", "Unknown host: Unable to resolve host \"" + url + "\": " + e.getMessage());
            return error;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // True only for a non-null body. A null here covers invalid URLs, non-200 codes, non-JSON
        // bodies and exceptions alike.
        if (response != null && listener != null) {
            try {
                listener.onTaskCompleted(true);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        } else {
            try {
                listener.onTaskCompleted(false);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
