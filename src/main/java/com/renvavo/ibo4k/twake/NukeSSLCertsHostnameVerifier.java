/*
 * Answers each hostname check with the platform default verifier's decision; that default is read
 * once at class load, so later changes to it are not seen.
 */
package com.renvavo.ibo4k.twake;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class NukeSSLCertsHostnameVerifier implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM_VERIFIER =
            HttpsURLConnection.getDefaultHostnameVerifier();

    NukeSSLCertsHostnameVerifier() {
    }

    @Override
    public boolean verify(String hostname,
                          SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }

}
