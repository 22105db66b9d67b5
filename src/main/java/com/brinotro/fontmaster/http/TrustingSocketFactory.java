/*
 * HttpClientManager registers this factory for https. The no-argument createSocket serves direct
 * connections; the layered createSocket wraps an existing socket in TLS and then runs the
 * configured hostname verifier. Both take their sockets from this class's own TLS context, so the
 * keystore given to the base class does not decide which servers are trusted.
 */
package com.brinotro.fontmaster.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/*
 * Creates SSL sockets from a TLS context that checks server certificates
 * with IssuerTrustManager.
 */
public final class TrustingSocketFactory extends SSLSocketFactory {

    /**
     * getInstance may throw NoSuchAlgorithmException, which Java requires every constructor to
     * declare, as this one does.
     */
    private SSLContext sslContext = SSLContext.getInstance("TLS");

    private HttpClientManager client;

	public TrustingSocketFactory(final HttpClientManager client, KeyStore truststore)     
			throws NoSuchAlgorithmException, KeyManagementException,     
				   KeyStoreException, UnrecoverableKeyException {     
		super(truststore);     
		this.client = client;

		// No key managers means no client certificate is offered; a null source of randomness
		// selects the default.
		sslContext.init( null, new TrustManager[] { new IssuerTrustManager() }, null);     
	}

	@Override
    public final Socket createSocket() throws IOException {     
        return sslContext.getSocketFactory().createSocket();     
    }

	@Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)    
    	throws IOException {
		int portRealValue = port;

		// An unspecified port falls back to the proxy port.
		if (port == -1) {
			// For example, port -1 with proxyPort 8080 connects on 8080; proxyPort is 0 when the
			// property is unset.
			portRealValue = client.proxyPort;
		}

		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
				portRealValue, autoClose);
		// The host name is checked against the server's certificate, as the base factory does.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
