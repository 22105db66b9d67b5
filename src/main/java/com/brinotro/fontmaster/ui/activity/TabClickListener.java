/*
 * Moves a RankTabActivity's pager to the tab index this listener was built with.
 */
package com.brinotro.fontmaster.ui.activity;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    private RankTabActivity tabActivity;
    private int tabIndex;
    
    public TabClickListener(RankTabActivity activity, int tabIndex) {
        tabActivity = activity;
        this.tabIndex = 0;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onClick(View view) {
        // Only the page is changed here. Anything else on a page change is left to the pager's own
        // listeners.
        tabActivity.viewPager.setCurrentItem(tabIndex);
    }
}
