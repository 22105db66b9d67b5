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
	private ProgressHolder downloadListener;
	private DownloadCallback fallbackSource;
	private ProgressCallback fontSource;
	private String fontPath;
	private String fontName;
	private int fontSize;
	private String url;
	private FileUtil storage;

	public FontDownloadRequest(String url, String fontName, String fontPath, int fontSize,
			DownloadCallback listener, ProgressCallback source, ProgressHolder holderListener,FileUtil storage) {
		this.url = url;
		this.fontSource = source;
		this.fontName = fontName;
		this.fontPath = fontPath;
		this.fontSize = fontSize;
		this.fallbackSource = listener;
		this.downloadListener = holderListener;
		this.storage=storage;
		this.fontStore = FontStorage.getInstance();

		this.cacheEnabled = false;
		this.method = HttpMethod.GET;
	}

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
		long length = this.contentLength;
		if (fontSource != null) {
			fontStore.writeFontStream(url,fontName,fontPath, fontSize, fontSource,
					downloadListener, input, length,storage);
		} else {
			fontStore.saveStream(url,fontName,fontPath, fallbackSource, input);
		}
	}

	@Override
	protected final int getStartOffset() {
		return fontSize;
	}

}
