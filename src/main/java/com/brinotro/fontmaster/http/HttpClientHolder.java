/*
 * Supplies a DefaultHttpClient; callers run init before getClient.
 */
package com.brinotro.fontmaster.http;

import org.apache.http.impl.client.DefaultHttpClient;

public interface HttpClientHolder {
	public void init();
	public DefaultHttpClient getClient();
}
