package com.brinotro.fontmaster.ui.activity;

import android.view.View;

/**
 * Handles clicks on top tab buttons in MoreTabActivity.
 */
public final class MoreTabClickListener implements View.OnClickListener {

    /** Parent activity */
    private MoreTabActivity activity;
    /** Page index */
    private int pageIndex;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     * @param page index of the page this button displays
     * @see MoreTabActivity
     */
    public MoreTabClickListener(MoreTabActivity activity, int page) {
        this.pageIndex = 0;
        this.activity = activity;
        this.pageIndex = page;
    }

    /**
     * Changes current page.
     * 
     * @param view ignored
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void onClick(View view) {
        // Each button is bound to one page at construction, so a click always goes to that page,
        // whatever page is showing.
        this.activity.pager.setCurrentItem(this.pageIndex);
    }

}
