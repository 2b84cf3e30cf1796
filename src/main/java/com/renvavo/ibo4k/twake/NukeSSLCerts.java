/*
 * Performs a plain HTTPS GET that returns the body as one string, and installs a hostname verifier
 * on a connection. Both paths use NukeSSLCertsHostnameVerifierAlt, which defers to the platform's
 * default verifier.
 */
package com.renvavo.ibo4k.twake;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class NukeSSLCerts {
    protected static final String TAG = "NukeSSLCerts";

    /**
     * Any failure is logged and yields null: a malformed URL, a non-https scheme (the cast fails),
     * or an error status that makes getInputStream throw. Line breaks are dropped from the body.
     */
    public static String https(String https) {
        try {
            URL url = new URL(https);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            setUpTrustManager(connection);
            StringBuilder builder = new StringBuilder();
            InputStream in = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            String result = builder.toString();
            connection.disconnect();

            return result;
        } catch (Exception e) {
            Log.e(TAG, "HTTPs: " + e.getMessage());
        }

        return null;
    }

    public static void setUpTrustManager(HttpsURLConnection conn) {

        try {
            conn.setHostnameVerifier(new NukeSSLCertsHostnameVerifierAlt());
        } catch (Exception e) {
            // Quiet.
        }
    }

}
