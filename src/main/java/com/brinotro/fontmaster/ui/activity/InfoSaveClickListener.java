package com.brinotro.fontmaster.ui.activity;

import android.app.Activity;
import android.view.View;

import com.brinotro.fontmaster.FontMaster;

/**
 * If all inputs are valid, closes activity and saves the input for use.
 */
final class InfoSaveClickListener implements View.OnClickListener {

    /** Parent activity */
    private FontInfoActivity activity;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     */
    InfoSaveClickListener(FontInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes self and send back information taken from edits.
     * 
     * @param view ignored
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void onClick(View view) {
        // While input is invalid, nothing is saved and the screen stays open.
        if (this.activity.validateInput()) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
            // finish only schedules the close, so the edit fields are still readable after it.
            FontMaster.uploadFont.name = this.activity.nameInput.getText().toString();
            FontMaster.uploadFont.uploadName = this.activity.summaryInput.getText().toString();
        }
    }

}
