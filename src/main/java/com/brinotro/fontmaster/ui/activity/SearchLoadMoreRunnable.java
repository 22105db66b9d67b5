/*
 * Reveals the next 20 search results; on the last page it adds exactly the remainder and removes
 * the loading footer.
 */
package com.brinotro.fontmaster.ui.activity;

final class SearchLoadMoreRunnable implements Runnable {
	
	private SearchScrollListener scrollListener;
	
	SearchLoadMoreRunnable(SearchScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	public final void run() {
		// With 45 results, 20 becomes 40; then 40 plus 20 is not below 45, so 5 are added and the
		// footer is removed.
		if (scrollListener.activity.adapter.maxItems + 20 < scrollListener.activity.resultCount) {
			scrollListener.activity.adapter.maxItems += 20;
		} else {
			scrollListener.activity.adapter.maxItems += scrollListener.activity.resultCount - scrollListener.activity.adapter.maxItems;
			scrollListener.activity.resultList.removeFooterView(scrollListener.activity.footerView);
		}
		scrollListener.activity.adapter.notifyDataSetChanged();
	}

}
