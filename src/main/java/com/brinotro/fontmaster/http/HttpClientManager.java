/*
 * Builds and holds one process-wide Apache HttpClient. The constructor, run once for the eagerly
 * created static instance, registers plain HTTP on port 80 and HTTPS on 443 through
 * TrustingSocketFactory and creates the request and response interceptors. init then, under a
 * static lock and only on its first call, sets timeouts and pool limits, adds a proxy when the
 * http.proxyHost system property is set, and builds a thread-safe pooled client. getClient returns
 * null until init has run. TrustingSocketFactory reads the package-visible proxyPort.
 */
package com.brinotro.fontmaster.http;

import java.security.KeyStore;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Holds the shared Apache HttpClient with its HTTP/HTTPS schemes and optional proxy.
 */
public final class HttpClientManager implements HttpClientHolder {
	private static HttpClientManager instance = new HttpClientManager();
	
	/**
	 * Guards init so threads calling it at the same time build only one client.
	 */
	private static Object lock = new Object();

	private DefaultHttpClient client;

	private SchemeRegistry schemeRegistry;

	private boolean initialized = false;

	private boolean connected = false;

	private boolean reuseConnections = true;

	/**
	 * An empty host, the default when the property is unset, means no proxy is configured.
	 */
	private String proxyHost = System.getProperty("http.proxyHost", "");

	/**
	 * 0 when the http.proxyPort property is unset or not a number.
	 */
	int proxyPort = Integer.getInteger("http.proxyPort", 0);

	private String userAgent = "";

	private HttpRequestInterceptor requestInterceptor;

	private HttpResponseInterceptor responseInterceptor;

	protected HttpClientManager() {
		try {
			schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty keystore; server checks go through
			// IssuerTrustManager in TrustingSocketFactory.
			trustStore.load(null, null);
			SSLSocketFactory sf = new TrustingSocketFactory(this, trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			schemeRegistry.register(new Scheme("https", sf, 443));
		} catch (Exception ex) {
			ex.printStackTrace();
			// The constructor runs from the static initializer, so a failure here surfaces as an
			// ExceptionInInitializerError on first use of the class.
			throw new RuntimeException();
		}

		requestInterceptor = new RequestInterceptor(this);
		responseInterceptor = new ResponseInterceptor(this);
	}

	public static HttpClientManager getInstance() {
		return instance;
	}

	@Override
	public final void init() {
		synchronized (lock) {
			if(initialized) {
				return;
			}
			
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 15000);
			HttpConnectionParams.setSoTimeout(params, 15000);
			HttpConnectionParams.setSocketBufferSize(params, 1024);
			ConnManagerParams.setMaxTotalConnections(params, 1000);
			ConnManagerParams.setTimeout(params, 30000);
			ConnManagerParams.setMaxConnectionsPerRoute(params, new FixedConnPerRoute(this));

			if ((this.proxyHost != null) && (this.proxyHost.length() > 0)) {
				HttpHost proxy = new HttpHost(this.proxyHost, this.proxyPort);
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}

			// The thread-safe manager lets several HttpRequester instances share this one client
			// concurrently.
			ThreadSafeClientConnManager m = new ThreadSafeClientConnManager(params, schemeRegistry);
			client = new DefaultHttpClient(m, params);
			client.addRequestInterceptor(requestInterceptor);
			client.addResponseInterceptor(responseInterceptor);

			initialized = true;
		}
	}

	public final String getUserAgent() {
		return userAgent;
	}

	@Override
	public final DefaultHttpClient getClient() {
		return client;
	}

}
