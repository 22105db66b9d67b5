/*
 * Routes the outcome of a search request back into the search result screen. On success the
 * request given at construction supplies the fonts, and the activity supplies error display and
 * the loading indicator.
 */
package com.brinotro.fontmaster.ui.activity;

import com.brinotro.fontmaster.exception.FontIoException;
import com.brinotro.fontmaster.request.SearchRequest;
import com.brinotro.fontmaster.system.FontDownloadManager;
import com.brinotro.fontmaster.task.runner.ErrorCallback;

final class FontOperationCallback implements ErrorCallback {
	
	private SearchResultActivity activity;
	private final SearchRequest request;
	
	FontOperationCallback(SearchResultActivity activity, SearchRequest request) {
		this.activity = activity;
		this.request = request;
	}

	/**
	 * errorCode 0 is success: results are queued for download and shown. Loading is hidden on
	 * both paths.
	 */
	public final void onError(int errorCode, FontIoException exception) {
		if (errorCode == 0) {
			// The same list from the request goes first to the download manager and then to the
			// result display.
			FontDownloadManager.getInstance().downloadFonts(request.getFonts());
			SearchResultActivity.showSearchResults(activity, request.getFonts());
		} else {
			activity.showError(errorCode);
		}
		activity.hideLoading();
	}

}
