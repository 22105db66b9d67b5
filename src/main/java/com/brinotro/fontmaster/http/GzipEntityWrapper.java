/*
 * Wraps an HTTP entity so its body is read through gzip decompression. The length is reported as
 * -1 (unknown) because the header's length counts compressed bytes.
 */
package com.brinotro.fontmaster.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipEntityWrapper extends HttpEntityWrapper {
    public GzipEntityWrapper(final HttpEntity wrapped) {
		super(wrapped);
	}
	@Override
    public final InputStream getContent() throws IOException {
		final InputStream in = this.wrappedEntity.getContent();
        try {
            return new GZIPInputStream(in);
        } catch (IOException e) {
            // If the gzip header cannot be read, the raw stream is closed so the connection is
            // released before the error propagates.
            in.close();
            throw e;
        }
    }

    @Override
    public final long getContentLength() {
        return -1;
    }
}
