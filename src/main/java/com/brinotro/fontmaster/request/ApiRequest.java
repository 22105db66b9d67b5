/*
 * Base for network tasks. execute first checks connectivity and creates a fresh HttpRequester. It
 * then asks the subclass for a URL and start offset, sends the request with the configured method
 * and passes the response stream to the subclass's handleStream. Subclasses must set method and
 * cacheEnabled in their constructors, before execute runs. cancel forwards to the live requester
 * and then sets the task's cancel flag.
 */
package com.brinotro.fontmaster.request;

import com.brinotro.fontmaster.exception.FontIoException;
import com.brinotro.fontmaster.exception.NetworkException;
import com.brinotro.fontmaster.http.HttpRequester;
import com.brinotro.fontmaster.task.Task;
import com.brinotro.fontmaster.util.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public abstract class ApiRequest extends Task {

	/**
	 * Null until execute runs, which is why cancel checks it; each execute replaces it.
	 */
	private HttpRequester client;
	protected HttpMethod method = HttpMethod.POST;
	protected boolean cacheEnabled = true;
	/**
	 * Filled only for GET, copied from the requester after the call; stays 0 for POST and DELETE.
	 */
	public long contentLength;

	protected abstract int getStartOffset();

	protected abstract String getUrl();

	protected abstract void handleStream(InputStream input) throws IOException;

	@Override
	public final void cancel() {
		if (client != null) {
			client.cancel();
		}
		super.cancel();
	}

	@Override
	public final void execute() throws IOException {
		if (NetworkUtil.isNetworkAvailable()) {
			client = new HttpRequester();

			String url = this.getUrl();
			int offset = getStartOffset();

			// A null or empty URL fails with code 30000 before any request is sent.
			if (url == null || url.length() <= 0)
				throw new FontIoException(30000);
			InputStream is;
			if (this.method == HttpMethod.POST) {
				// POST always sends an empty map and ignores both the start offset and
				// cacheEnabled.
				HashMap<String, String> data = new HashMap<String, String>();
				is = this.client.post(url, data, null);
			} else if (this.method == HttpMethod.GET) {
				is = this.client.get(url, offset, cacheEnabled);
				contentLength = client.contentLength;
			} else if (this.method == HttpMethod.DELETE) {
				is = this.client.delete(url);
			} else {
				throw new RuntimeException("HTTP Method unset!");
			}
			// A cancel that arrived while the request was running stops here, before any stream
			// handling.
			checkCancelled();

			this.handleStream(is);
		} else {
			throw new NetworkException(10001, null);
		}
	}

}
