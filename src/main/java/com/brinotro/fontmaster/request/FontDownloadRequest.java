/*
 * Downloads one font file with a GET request, caching off and a given starting byte offset, and
 * passes the body to the FontStorage singleton. With a progress callback, the stream is written
 * through writeFontStream together with the expected length and the FileUtil instance. Without
 * one, it goes to saveStream with the completion callback.
 */
package com.brinotro.fontmaster.request;

import com.brinotro.fontmaster.system.DownloadCallback;
import com.brinotro.fontmaster.system.FontStorage;
import com.brinotro.fontmaster.system.ProgressCallback;
import com.brinotro.fontmaster.system.ProgressHolder;
import com.brinotro.fontmaster.util.FileUtil;
import com.brinotro.fontmaster.util.StorageUtil;

import java.io.InputStream;

public final class FontDownloadRequest extends ApiRequest {

	private FontStorage fontStore;
	private ProgressHolder progressHolder;
	private DownloadCallback completeCallback;
	private ProgressCallback progressCallback;
	private String fileName;
	private String directory;
	/**
	 * Sent as the GET offset and also handed to writeFontStream, so both use the same starting
	 * byte count.
	 */
	private int startOffset;
	private String url;
	private FileUtil downloadTask;

	public FontDownloadRequest(String url, String directory, String fileName, int startOffset,
			DownloadCallback completeCallback, ProgressCallback progressCallback, ProgressHolder progressHolder,FileUtil downloadTask) {
		this.url = url;
		this.progressCallback = progressCallback;
		this.directory = directory;
		this.fileName = fileName;
		this.startOffset = startOffset;
		this.completeCallback = completeCallback;
		this.progressHolder = progressHolder;
		this.downloadTask=downloadTask;
		this.fontStore = FontStorage.getInstance();

		this.cacheEnabled = false;
		this.method = HttpMethod.GET;
	}

	/**
	 * The DEBUG flag picks the path suffix, matching the extension StorageUtil.getFileExtension
	 * returns for the same flag.
	 */
	public final static String buildUrl(String id) {
		if(StorageUtil.DEBUG)
			return "http://fonts.example/"+String.format("fm/font/%s/down/le", id);
		else
			return "http://fonts.example/"+String.format("fm/font/%s/down/ttf", id);
	}

	@Override
	protected final String getUrl() {
		return this.url;
	}

	@Override
	protected final void handleStream(InputStream input) {
		// Set by ApiRequest.execute from the requester just before this call, because the
		// constructor forces GET.
		long length = this.contentLength;
		// The progress callback decides the branch, so passing null for it routes the download
		// through saveStream instead.
		if (progressCallback != null) {
			fontStore.writeFontStream(url,directory,fileName, startOffset, progressCallback,
					progressHolder, input, length,downloadTask);
		} else {
			fontStore.saveStream(url,directory,fileName, completeCallback, input);
		}
	}

	@Override
	protected final int getStartOffset() {
		return startOffset;
	}

}
