/*
 * X509 trust manager that hands server checks and the list of accepted issuers to the platform's
 * default X509 trust manager. The constructor finds that manager through a TrustManagerFactory
 * using the default algorithm.
 */
package com.brinotro.fontmaster.http;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class IssuerTrustManager implements X509TrustManager {

    private X509TrustManager defaultTrustManager;

    public IssuerTrustManager() {
        super();
        try {

            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);

            KeyStore ks = null;
            // A null keystore makes the factory use the platform's default trust store.
            tmf.init(ks);

            TrustManager[] tms = tmf.getTrustManagers();

            for (TrustManager tm: tms) {
                if ((tm instanceof X509TrustManager)) {
                    // If several X509 managers are returned, the last one is kept.
                    this.defaultTrustManager = (X509TrustManager) tm;
                }
            }
        }
        catch (Exception ex) {
            // On failure the exception is only printed and defaultTrustManager stays null.
            ex.printStackTrace();
        }
    }

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) { }

	@Override
	public final void checkServerTrusted( X509Certificate[] chain, String authType ) throws CertificateException {
		// Every chain goes through the default check, whoever issued it.
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return defaultTrustManager.getAcceptedIssuers();
	}
}
