/*
 * Reveals up to 20 more rows of the by-year list and removes its footer once everything is shown.
 */
package com.brinotro.fontmaster.ui.activity;

final class YearLoadMoreTask implements Runnable {
    private RankByYearScrollListener owner;

    YearLoadMoreTask(RankByYearScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // With maxItems 20 and itemCount 35, 40 is not below 35, so maxItems becomes exactly 35
        // and the footer is removed.
        if (owner.activity.yearAdapter.maxItems + 20 < owner.activity.itemCount) {
            owner.activity.yearAdapter.maxItems += 20;
        } else {
            owner.activity.yearAdapter.maxItems += owner.activity.itemCount - owner.activity.yearAdapter.maxItems;
            owner.activity.listView.removeFooterView(owner.activity.footerView);
        }
        owner.activity.yearAdapter.notifyDataSetChanged();
    }
}
