package com.brinotro.fontmaster.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Handles click on open ttf buttons.
 */
final class OpenFontFileClickListener implements View.OnClickListener {

    /** Parent activity */
    private MoreTabActivity activity;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     */
    OpenFontFileClickListener(MoreTabActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles click on open ttf buttons.
     * 
     * @param view ignored
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void onClick(View view) {
        // No extras are passed and no result is awaited, since this uses startActivity rather than
        // startActivityForResult.
        Intent intent = new Intent(this.activity, SelectFontFileActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }

}
