/*
 * Hostname verifier that hands every check to the platform default verifier, exposed as a
 * package-private singleton.
 */
package com.calvatix.aiface.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllHostnameVerifier implements HostnameVerifier {

    /**
     * Captured once at class load, so later calls to setDefaultHostnameVerifier are not seen here.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    private static final TrustAllHostnameVerifier INSTANCE = new TrustAllHostnameVerifier();

    static TrustAllHostnameVerifier getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
