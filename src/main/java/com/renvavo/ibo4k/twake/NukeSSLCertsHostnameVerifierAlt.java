/*
 * Applies the same delegation as its sibling class: returns the answer of the platform default
 * verifier, captured once when this class loads; NukeSSLCerts installs this one on connections.
 */
package com.renvavo.ibo4k.twake;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class NukeSSLCertsHostnameVerifierAlt implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM_VERIFIER =
            HttpsURLConnection.getDefaultHostnameVerifier();

    NukeSSLCertsHostnameVerifierAlt() {
    }

    @Override
    public boolean verify(String hostname,
                          SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }

}
