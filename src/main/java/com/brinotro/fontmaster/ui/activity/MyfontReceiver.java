package com.brinotro.fontmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brinotro.fontmaster.FontMaster;

/**
 * Reloads the font list adapter when a broadcast arrives.
 */
final class MyfontReceiver extends BroadcastReceiver {

    /** Parent activity */
    MyfontActivity activity;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     */
    MyfontReceiver(MyfontActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Reloads adapter for the font list.
     * 
     * @param context context of the current app
     * @param intent intent from system
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The adapter is re-set on every broadcast, whatever its action. This is skipped until
        // fontAdapter exists.
        if (this.activity.fontAdapter != null) {
            this.activity.fontList.setAdapter(this.activity.fontAdapter);
            // A new long-click listener replaces the previous one on each broadcast.
            this.activity.fontList.setOnItemLongClickListener(new MyfontReceiverLongClickListener(this));
        }
        // The empty state follows FontMaster.myFonts, not the adapter, and is applied even when
        // fontAdapter is null.
        if (FontMaster.myFonts.size() == 0) {
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.onFontListEmpty();
        } else {
            this.activity.emptyView.setVisibility(View.GONE);
        }
    }

}
