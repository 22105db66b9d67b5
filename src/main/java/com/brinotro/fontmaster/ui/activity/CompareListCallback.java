package com.brinotro.fontmaster.ui.activity;

import com.brinotro.fontmaster.ui.callback.ArrayListCallback;

import java.util.ArrayList;

/**
 * Callback when all compare views are ready.
 */
final class CompareListCallback implements ArrayListCallback {

    /** Parent activity */
    private FontCompareActivity activity;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     */
    CompareListCallback(FontCompareActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when views are ready.
     * 
     * @param list views
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void onArrayListLoaded(ArrayList list) {
        // Stored on the activity before setupPages runs, because the pager adapter reads
        // activity.pageViews for both its count and its pages.
        activity.pageViews = list;
        this.activity.setupPages(this.activity.pageViews);
    }

}
