/*
 * Reveals the next 20 uploaded fonts; on the last page it adds exactly the remainder and removes
 * the loading footer.
 */
package com.brinotro.fontmaster.ui.activity;

final class UploadLoadMoreRunnable implements Runnable {
	
	private UploadScrollListener scrollListener;
	
	UploadLoadMoreRunnable(UploadScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	public final void run() {
		// With 30 fonts, 20 plus 20 is not below 30, so 10 are added, the count becomes 30, and
		// the footer is removed.
		if (scrollListener.activity.adapter.maxItems + 20 < scrollListener.activity.fontCount) {
			scrollListener.activity.adapter.maxItems += 20;
		} else {
			scrollListener.activity.adapter.maxItems += scrollListener.activity.fontCount - scrollListener.activity.adapter.maxItems;
			scrollListener.activity.listView.removeFooterView(scrollListener.activity.footerView);
		}
		scrollListener.activity.adapter.notifyDataSetChanged();
	}

}
