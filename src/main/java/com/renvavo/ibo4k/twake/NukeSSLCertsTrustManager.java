package com.renvavo.ibo4k.twake;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Every check method is empty and no exception is thrown, so no certificate is rejected by this
 * class.
 */
class NukeSSLCertsTrustManager implements X509TrustManager {

    NukeSSLCertsTrustManager() {
    }

    @Override
    public void checkClientTrusted(
            X509Certificate[] certs,
            String authType) {
    }

    @Override
    public void checkServerTrusted(
            X509Certificate[] certs,
            String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns null rather than an empty array.
        return null;
    }

}
