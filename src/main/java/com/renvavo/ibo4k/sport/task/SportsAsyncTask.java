/*
 * Runs one HTTP or HTTPS GET off the main thread and hands the response body, or null, to a
 * callback on the main thread. doInBackground opens the connection, reads a 200 body into a single
 * string and closes everything. onPostExecute then passes that string to the listener given to the
 * constructor. Each instance carries one url and one listener and, as an AsyncTask, runs once.
 */
package com.renvavo.ibo4k.sport.task;

import android.os.AsyncTask;
import android.util.Log;

import com.renvavo.ibo4k._PanelURL;
import com.renvavo.ibo4k.twake.NukeSSLCerts;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class SportsAsyncTask extends AsyncTask<Void, Void, String> {

    private String url;
    private OnTaskCompleted listener;

    public interface OnTaskCompleted {
        void onTaskCompleted(String response);
    }

    public SportsAsyncTask(String url, OnTaskCompleted listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        String response = null;

        try {
            URL mURL = new URL(url);

            // For https, when _PanelURL.TrustManagerEnable is set, the connection is handed to
            // NukeSSLCerts.setUpTrustManager before any request setup.
            if (mURL.getProtocol().equalsIgnoreCase("https")) {
                HttpsURLConnection httpsConn = (HttpsURLConnection) mURL.openConnection();
                if(_PanelURL.TrustManagerEnable) {
                    NukeSSLCerts.setUpTrustManager(httpsConn);
                }
                conn = httpsConn;
            } else if (mURL.getProtocol().equalsIgnoreCase("http")) {
                conn = (HttpURLConnection) mURL.openConnection();
            } else {
                Log.d("error**", "Unsupported protocol: " + mURL.getProtocol());
                return null; // Unsupported protocol
            }

            conn.setRequestMethod("GET");
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);

            // getResponseCode sends the request. Only 200 yields a body; every other code leaves
            // response null.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder result = new StringBuilder();
                String line;

                // Lines are appended with no separator, so a body of "a\nb" comes back as "ab".
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }

                response = result.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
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

        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        // With no listener the result is dropped.
        if (listener != null) {
            listener.onTaskCompleted(response);
        }
    }
}
