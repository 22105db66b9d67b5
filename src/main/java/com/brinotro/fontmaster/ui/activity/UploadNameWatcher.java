package com.brinotro.fontmaster.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Limits upload summary to 20 chars.
 */
final class UploadNameWatcher implements TextWatcher {

    /** Text before it was edited */
    private CharSequence lastText;
    /** Selection start point */
    private int selectionStart;
    /** Selection end point */
    private int selectionEnd;
    /** Parent activity */
    private FontInfoActivity activity;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     */
    UploadNameWatcher(FontInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Updates text if its length is more than allowed characters.
     * 
     * @param editText result text
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void afterTextChanged(Editable editText) {
        this.selectionStart = this.activity.summaryInput.getSelectionStart();
        this.selectionEnd = this.activity.summaryInput.getSelectionEnd();
        // lastText comes from beforeTextChanged, which must run first for each edit. The limit is
        // 20, so 21 or more characters trigger the cut.
        if (this.lastText.length() > 20) {
            // Removes from one before the cursor to the selection end. A cursor at 21 removes the
            // range 20 to 21, the character just typed.
            editText.delete(this.selectionStart - 1, this.selectionEnd);
            // Kept in a local because setText re-runs this watcher, which overwrites
            // selectionStart before setSelection uses it.
            int tempSelection = this.selectionStart;
            this.activity.summaryInput.setText(editText);
            this.activity.summaryInput.setSelection(tempSelection);
        }
        // Runs on every edit, cut or not.
        this.activity.updateSubmitButton();
    }

    /**
     * Saves text before change.
     * 
     * @param s text before change
     * @param start ignored
     * @param count ignored
     * @param after ignored
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.lastText = s;
    }

    /**
     * 
     * @param s ignored
     * @param start ignored
     * @param before ignored
     * @param count ignored
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
