/*
 * Watches the recommendation list's scrolling to decide when to load more. When the last row is on
 * screen and items are still hidden, it posts a DelayedLoadTask once scrolling changes state.
 */
package com.brinotro.fontmaster.ui.activity;

import android.widget.AbsListView;

final class LoadMoreScrollListener
	implements AbsListView.OnScrollListener
{
	RecommendationActivity activity;
	
	LoadMoreScrollListener(RecommendationActivity outerInstance){
		this.activity = outerInstance;
	}
	
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount){
		// The flag is reset on every scroll callback, so it stays true only while the bottom is
		// actually visible.
		this.activity.pending = false;
		if ((firstVisibleItem + visibleItemCount == totalItemCount) 
				&& this.activity.adapter.maxItems < this.activity.itemCount) {
			this.activity.pending = true;
		}
	}

	public void onScrollStateChanged(AbsListView listView, int state){
		if (this.activity.pending && this.activity.adapter.maxItems <= this.activity.itemCount) {
			// The extra rows appear one second later, when DelayedLoadTask raises maxItems.
			this.activity.handler.postDelayed(new DelayedLoadTask(this), 1000L);
		}
	}
}
