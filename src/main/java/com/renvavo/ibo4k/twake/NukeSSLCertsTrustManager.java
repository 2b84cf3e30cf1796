/*
 * Trust manager whose three methods forward unchanged to one platform trust manager built by
 * platformTrustManager(); any CertificateException from the platform propagates to the caller.
 */
package com.renvavo.ibo4k.twake;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Delegates every check to the platform's default trust manager, captured when the class is
 * loaded, so a certificate is accepted only where the platform trusts it.
 */
class NukeSSLCertsTrustManager implements X509TrustManager {

    private static final X509TrustManager PLATFORM_TRUST_MANAGER = platformTrustManager();

    NukeSSLCertsTrustManager() {
    }

    private static X509TrustManager platformTrustManager() {
        try {
            // Initialising with a null KeyStore makes the factory use the system's default trusted
            // certificates; the first manager returned is cast to the X509 type.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (Exception e) {
            // This runs in a static initializer, so the wrapped failure surfaces as
            // ExceptionInInitializerError on first use of the class, and later uses get
            // NoClassDefFoundError.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(
            X509Certificate[] certs,
            String authType) throws CertificateException {
        PLATFORM_TRUST_MANAGER.checkClientTrusted(certs, authType);
    }

    @Override
    public void checkServerTrusted(
            X509Certificate[] certs,
            String authType) throws CertificateException {
        PLATFORM_TRUST_MANAGER.checkServerTrusted(certs, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return PLATFORM_TRUST_MANAGER.getAcceptedIssuers();
    }

}
