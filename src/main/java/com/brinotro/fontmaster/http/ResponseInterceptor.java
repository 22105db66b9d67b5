/*
 * Replaces the response body with a GzipEntityWrapper when its Content-Encoding lists gzip in any
 * letter case; responses with no body or no encoding pass unchanged. The return after the first
 * match keeps a body from being wrapped twice.
 */
package com.brinotro.fontmaster.http;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unpacks gzip-compressed answers through GzipEntityWrapper.
 */
final class ResponseInterceptor implements HttpResponseInterceptor {
	ResponseInterceptor(HttpClientManager manager) {
	}

	@Override
	public final void process(HttpResponse response, HttpContext context) {
		HttpEntity entity = response.getEntity();
		Header encoding = entity == null ? null : entity.getContentEncoding();
		if (encoding != null) {
			for (HeaderElement element : encoding.getElements()) {
				if (element.getName().equalsIgnoreCase("gzip")) {
					response.setEntity(new GzipEntityWrapper(entity));
					return;
				}
			}
		}
	}
}
