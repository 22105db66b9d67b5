package com.brinotro.fontmaster.ui.activity;

import com.brinotro.fontmaster.ui.callback.ListLoadCallback;

import java.util.List;

/**
 * Callback when the list is ready.
 */
final class InfoListCallback implements ListLoadCallback {

    /** Parent activity */
    private FontInfoActivity activity;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     */
    InfoListCallback(FontInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the loaded list in the activity.
     * 
     * @param list loaded items
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void onListReady(List list) {
        // Only stores the list and triggers no refresh, so anything showing uploadedFonts must
        // read it after this runs.
        this.activity.uploadedFonts = list;
    }

}
