/*
 * Drives paging for RankByYearActivity's list. onScroll sets the activity's loading flag when the
 * last row is visible and maxItems is below itemCount; onScrollStateChanged then posts a
 * YearLoadMoreTask on the activity's handler after one second.
 */
package com.brinotro.fontmaster.ui.activity;

import android.widget.AbsListView;

import com.brinotro.fontmaster.FontMaster;

final class RankByYearScrollListener implements AbsListView.OnScrollListener {
    RankByYearActivity activity;

    RankByYearScrollListener(RankByYearActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Reset on every scroll so the flag reflects only the latest position. Example: first row
        // 10, 5 visible, 15 total means the end is shown; with maxItems 15 and itemCount 40
        // loading becomes true.
        this.activity.loading = false;
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && this.activity.yearAdapter.maxItems < this.activity.itemCount) {
            this.activity.loading = true;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires on any scroll state change, not only when scrolling stops; each qualifying change
        // posts another task.
        if (this.activity.loading && this.activity.yearAdapter.maxItems <= this.activity.itemCount) {
            FontMaster.logDebug("RankByYearActivity", "listAdapter.count="
                    + this.activity.yearAdapter.maxItems + "fonts.size()=" + this.activity.itemCount);
            this.activity.handler.postDelayed(new YearLoadMoreTask(this), 1000);
        }
    }
}
