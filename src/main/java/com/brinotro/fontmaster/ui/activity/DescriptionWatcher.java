package com.brinotro.fontmaster.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates limit for description edit.
 */
final class DescriptionWatcher implements TextWatcher {

    /** Text before change. */
    private CharSequence lastText;
    /** Selection start before change. */
    private int selectionStart;
    /** Selection end before change. */
    private int selectionEnd;
    /** Parent activity */
    private FontInfoActivity activity;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     */
    DescriptionWatcher(FontInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Counts text length and crops text if length exceeds 1000.
     * 
     * @param editText new edit
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void afterTextChanged(Editable editText) {
        this.selectionStart = this.activity.detailInput.getSelectionStart();
        this.selectionEnd = this.activity.detailInput.getSelectionEnd();
        // lastText is recorded in beforeTextChanged, which must run first for each edit. The cut
        // triggers at 1001 characters or more.
        if (this.lastText.length() > 1000) {
            // Removes from one before the cursor to the selection end. With the cursor at 1001
            // after typing, this removes the range 1000 to 1001.
            editText.delete(this.selectionStart - 1, this.selectionEnd);
            // Held in a local because setText fires this watcher again, which reassigns the
            // selection fields before setSelection uses them.
            int tempSelection = this.selectionStart;
            this.activity.detailInput.setText(editText);
            this.activity.detailInput.setSelection(tempSelection);
        }
        // The submit button updates on every edit, whether or not text was removed.
        this.activity.updateSubmitButton();
    }

    /**
     * Saves change before edit.
     * 
     * @param s text before edit
     * @param start ignored
     * @param count ignored
     * @param after ignored
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
     *      int, int, int)
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.lastText = s;
    }

    /**
     * Does nothing.
     * 
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
     *      int, int)
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
