/*
 * Per-route policy allowing 100 pooled connections on every route, whatever route or manager is
 * given.
 */
package com.brinotro.fontmaster.http;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

final class FixedConnPerRoute implements ConnPerRoute {
	FixedConnPerRoute(final HttpClientManager client) {
	}

	public final int getMaxForRoute(final HttpRoute route) {
		return 100;
	}

}
