/*
 * Implements load-more paging for the upload list. Scrolling sets the activity's loading flag when
 * the last row is visible and fonts remain hidden, and a scroll state change while the flag is set
 * posts the next page after one second.
 */
package com.brinotro.fontmaster.ui.activity;

import android.widget.AbsListView;

import com.brinotro.fontmaster.FontMaster;

final class UploadScrollListener implements AbsListView.OnScrollListener {

	UploadFontActivity activity;

	UploadScrollListener(UploadFontActivity activity) {
		this.activity = activity;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The flag is reset on every scroll, so it reflects only the latest position.
		activity.loading = false;
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& (activity.adapter.maxItems < activity.fontCount)) {
			activity.loading = true;
		}
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.loading
				&& (activity.adapter.maxItems <= activity.fontCount)) {
			FontMaster.logDebug("UploadFontActivity",
					"listAdapter.count=" + activity.adapter.maxItems
							+ "fonts.size()=" + activity.fontCount);
			activity.handler.postDelayed(new UploadLoadMoreRunnable(this), 1000L);
		}
	}

}
