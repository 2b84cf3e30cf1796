/*
 * Fetches a URL with a GET request on a background thread and hands the response body to a
 * callback on the main thread. doInBackground opens an HTTP or HTTPS connection, applies the
 * NukeSSLCerts verifier setup when _PanelURL.TrustManagerEnable is set, and reads the body only on
 * a 200 response. onPostExecute passes any non-null body to the listener, so failures and other
 * statuses are silently dropped.
 */
package com.renvavo.ibo4k.task;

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

public class SaveAsyncTask extends AsyncTask<Void, Void, String> {

    private String url;
    private OnTaskCompleted listener;

    public SaveAsyncTask(String url, OnTaskCompleted listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(this.url);
            // An https scheme is opened as HttpsURLConnection so the verifier setup can be
            // applied; any scheme other than http or https leaves connection null, so the next
            // call throws and the catch ends with a null result.
            if (url.getProtocol().equalsIgnoreCase("https")) {
                connection = (HttpsURLConnection) url.openConnection();
                if(_PanelURL.TrustManagerEnable){
                    NukeSSLCerts.setUpTrustManager((HttpsURLConnection) connection);
                }

            } else if (url.getProtocol().equalsIgnoreCase("http")) {
                connection = (HttpURLConnection) url.openConnection();
            } else {
                Log.d("error**", "Unsupported protocol: " + url.getProtocol());
            }
            connection.setRequestMethod("GET");
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            // Only status 200 is read; any other status, such as 204 or 404, falls through to
            // return null.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder builder = new StringBuilder();
                String line;
                // readLine strips line breaks, so a body of the two lines "a" and "b" arrives as
                // "ab".
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                return builder.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread; a null result from an error or a non-200 status never reaches
        // the listener.
        if (result != null) {
            listener.onTaskCompleted(result);
        }
    }

    public interface OnTaskCompleted {
        void onTaskCompleted(String result);
    }
}
