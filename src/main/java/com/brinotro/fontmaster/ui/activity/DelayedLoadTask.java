/*
 * Reveals up to 20 more rows of the recommendation list each time it runs, and removes the
 * load-more footer once every item is visible. The load-more scroll listener posts it after a
 * delay.
 */
package com.brinotro.fontmaster.ui.activity;

final class DelayedLoadTask implements Runnable {
    private LoadMoreScrollListener scrollListener;

    DelayedLoadTask(LoadMoreScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void run() {
        // With maxItems 40 and itemCount 55, 60 is not below 55, so the else branch raises
        // maxItems by 15 to exactly 55 and drops the footer.
        if ((scrollListener.activity.adapter.maxItems + 20) < scrollListener.activity.itemCount) {
            scrollListener.activity.adapter.maxItems += 20;
        }
        // 没有更多了
        else {
            scrollListener.activity.adapter.maxItems += scrollListener.activity.itemCount - scrollListener.activity.adapter.maxItems;
            scrollListener.activity.listView.removeFooterView(scrollListener.activity.footerView);
        }
        scrollListener.activity.adapter.notifyDataSetChanged();
    }
}
