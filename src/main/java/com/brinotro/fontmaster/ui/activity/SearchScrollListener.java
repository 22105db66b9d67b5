/*
 * Implements load-more paging for search results. Scrolling sets a flag when the last row is
 * visible and results remain hidden, and a scroll state change while the flag is set posts the
 * next page after one second.
 */
package com.brinotro.fontmaster.ui.activity;

import android.widget.AbsListView;

import com.brinotro.fontmaster.FontMaster;

final class SearchScrollListener implements AbsListView.OnScrollListener {
	
	SearchResultActivity activity;
	
	SearchScrollListener(SearchResultActivity context) {
		activity = context;
	}
	
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The flag is reset on every scroll, so it reflects only the latest position.
		activity.searching = false;
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && (activity.adapter.maxItems < activity.resultCount)) {
			activity.searching = true;
		}
	}
	
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.searching && activity.adapter.maxItems <= activity.resultCount) {
			FontMaster.logDebug("SearchResultActivity",
					"listAdapter.count=" + activity.adapter.maxItems
							+ "fonts.size()=" + activity.resultCount);
			activity.handler.postDelayed(new SearchLoadMoreRunnable(this), 1000L);
		}
	}

}
