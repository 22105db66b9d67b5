/*
 * Issues GET, POST and DELETE requests through the shared client and hands back the response body
 * as a stream. Each public method builds a request; execute stamps it with a version header and a
 * Range header, records it so cancel can abort it, runs it, and maps failures to NetworkException
 * or FontIoException with numeric codes. Only 200 and 206 responses yield a stream, and
 * contentLength is set from that response as a side effect. Each instance tracks just its latest
 * request.
 */
package com.brinotro.fontmaster.http;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.exception.FontIoException;
import com.brinotro.fontmaster.exception.NetworkException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class HttpRequester {

    private static final String tag = HttpRequester.class.getSimpleName();

    /**
     * Length of the last returned body, or -1 when unknown, as with gzip-wrapped entities.
     */
    public long contentLength;

    private HttpRequestBase currentRequest;

    private HttpClientHolder client;

	/**
	 * Built once per process as versionName.versionCode plus "-dev", e.g. "2.3.45-dev"; it reads
	 * FontMaster.appContext, which must already be set when this class first loads.
	 */
	private static String appVersion = null;

	static {
	try {
		PackageInfo packageinfo = FontMaster.appContext.getPackageManager().getPackageInfo(
				FontMaster.appContext.getPackageName(), 0);
		appVersion = packageinfo.versionName + "." + packageinfo.versionCode;
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
		appVersion = "1.0.1";
	}
	appVersion += "-" + "dev";
	}

	public HttpRequester() {
		this(HttpClientManager.getInstance());
	}

    /**
     * init is idempotent, so every requester can call it and still share one client.
     */
    private HttpRequester(HttpClientHolder client) {
		this.client = client;
		this.client.init();
	}

    private InputStream execute(HttpRequestBase request, int offset) {
		HttpResponse response = null;

		if (appVersion != null && appVersion.length() > 0) {
			request.setHeader("X-Kmx-Version", appVersion);
		}

		// Always sent, even "bytes=0-" for offset 0; a GET with position 1024 asks for
		// "bytes=1024-" to resume a partial download.
		request.addHeader("Range", "bytes=" + offset + "-");
		currentRequest = request;

		try {
			Log.d(tag, "Thread: " + Thread.currentThread().getName() + " "
					+ String.valueOf(Thread.currentThread().getId()));
			response = this.client.getClient().execute(request);
		} catch (SSLException e) {
			request.abort();
			throw new NetworkException(10002, e);
		} catch (SocketTimeoutException e) {
			request.abort();
			throw new NetworkException(10003, e);
		} catch (ConnectTimeoutException e) {
			request.abort();
			throw new NetworkException(10003, e);
		} catch (UnknownHostException e) {
			request.abort();
			throw new NetworkException(10001, e);
		} catch (SocketException e) {
			request.abort();
			throw new NetworkException(10006, e);
		} catch (IOException e) {
			request.abort();
			FontMaster.logError(e);
			throw new NetworkException(10005, e);
		} catch (OutOfMemoryError e) {
			request.abort();
			FontMaster.logError(e);
			System.gc();
			throw new FontIoException(70000, e);
		} catch (NullPointerException e) {
			throw new NetworkException(10001, e);
		} catch (Exception e) {
			if (request != null) {
				request.abort();
				throw new FontIoException(30000, e);
			}
			
			throw new NetworkException(10001, e);
		}

		StatusLine status = response.getStatusLine();
		if (status == null) {
			throw new FontIoException(10000, true);
		}
		else
		{
			int code = status.getStatusCode();
			
			Log.e(tag, String.format("Http status: %d", code));
			
			// Any other status becomes the exception code itself, e.g. a 404 throws
			// NetworkException with code 404.
			if(code != HttpStatus.SC_OK && code != HttpStatus.SC_PARTIAL_CONTENT) {
				request.abort();
				throw new NetworkException(code, null);
			}
			else {
				try {
					contentLength = response.getEntity().getContentLength();
					InputStream in = response.getEntity().getContent();
					
					// The stream is returned open; the caller owns it and must close it to free
					// the pooled connection.
					return in;
				} catch (IOException e) {
					request.abort();
					throw new FontIoException(30000,
							e, true);
				} catch (IllegalStateException e) {
					throw new FontIoException(30000,
							e, true);
				} catch (Exception e) {
					FontMaster.logError(e);
					throw new FontIoException(30000,
							e, true);
				}
			}
		}
	}

	public final InputStream delete(String url) {
		final HttpDelete request = new HttpDelete(url);
		Log.d(tag, "DELETE>>> " + url); //$NON-NLS-1$

		return this.execute(request, 0);
	}

	public final InputStream get(String url, int position, boolean cacheEnabled) {
		final HttpGet request = new HttpGet(url);
		Log.d(tag, "GET >>> " + url); //$NON-NLS-1$

		// position becomes the Range offset, so a caller can resume from bytes already saved.
		return this.execute(request, position);
	}

	/**
	 * Keys must be Strings and values non-null, since each is cast or turned into text with
	 * toString.
	 */
	public final InputStream post(String url, Map args, byte[] data) throws IOException {
		final List <NameValuePair> nvps = new ArrayList <NameValuePair>();
		for (Object o : args.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			// List values under "id" or "name" become one parameter per element.
			if ((((String) entry.getKey()).equals("id") || ((String) entry.getKey()).equals("name"))
					&& entry.getValue() instanceof List) {
				for (Object o2 : (List) entry.getValue()) {
					// For example, id mapped to the list [3, 7] becomes the two parameters id=3
					// and id=7.
					nvps.add(new BasicNameValuePair((String) entry.getKey(), o2.toString()));
				}
			}
			else {
				nvps.add(new BasicNameValuePair((String) entry.getKey(), entry.getValue().toString()));
			}
		}
		HttpPost request = new HttpPost(url);
		// Recorded before the body is built, so cancel can reach this request at any point.
		this.currentRequest = request;

		if (data == null) {
			request.setHeader("Content-Type", "application/x-www-form-urlencoded");
			request.setHeader("Accept", "text/plain,text/vnd.wap.wml,text/html, application/vnd.wap.xhtml+xml,application/xhtml+xml,application/xml, image/jpeg;q=0.5,image/png;q=0.5,image/gif;q=0.5,image/*;q=0.6, */*;q=0.6");
			request.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
		}
		else {
			// The body is sent exactly as data, so the caller must supply bytes already framed
			// with this boundary.
			String boundary = "7cd4a6d158c";
			request.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
			request.setHeader("Accept", "text/plain,text/vnd.wap.wml,text/html, application/vnd.wap.xhtml+xml,application/xhtml+xml,application/xml, image/jpeg;q=0.5,image/png;q=0.5,image/gif;q=0.5,image/*;q=0.6, */*;q=0.6");
			request.setEntity(new ByteArrayEntity(data));
		}

		Log.d(tag, "POST >>> " + url); //$NON-NLS-1$
		
		if (data == null)
		{
			final ByteArrayOutputStream body = new ByteArrayOutputStream();
			// The form entity can be written again, so logging its text here does not use up the
			// body that execute sends.
			request.getEntity().writeTo(body);
			Log.d(tag, "Request: " + body.toString());
		}

		return this.execute(request, 0);
	}

	public final void cancel() {
		if (this.currentRequest != null) {
			// A request that is already aborted is left alone.
			if (!this.currentRequest.isAborted()) {
				this.currentRequest.abort();
			}
		}
	}

}
