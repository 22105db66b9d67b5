package com.brinotro.fontmaster.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Limits font name to 20 chars.
 */
final class FontNameWatcher implements TextWatcher {

    /** Text before change */
    private CharSequence lastText;
    /** Selection start index */
    private int selectionStart;
    /** Selection end index */
    private int selectionEnd;
    /** Parent activity, for text length information */
    private FontInfoActivity activity;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     */
    FontNameWatcher(FontInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Counts characters.
     * 
     * @param editText edited text
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void afterTextChanged(Editable editText) {
        this.selectionStart = this.activity.nameInput.getSelectionStart();
        this.selectionEnd = this.activity.nameInput.getSelectionEnd();
        // lastText is set in beforeTextChanged, which runs first for each edit and is null until
        // then. Over 20 means 21 or more characters.
        if (this.lastText.length() > 20) {
            // Cuts from one before the cursor to the selection end. With the cursor at 21 after
            // typing, this removes the range 20 to 21.
            editText.delete(this.selectionStart - 1, this.selectionEnd);
            // Copied to a local because setText notifies this watcher again, which reassigns the
            // selection fields.
            int tempSelection = this.selectionStart;
            this.activity.nameInput.setText(editText);
            this.activity.nameInput.setSelection(tempSelection);
        }
        // The submit button is refreshed on every edit, whether or not anything was cut.
        this.activity.updateSubmitButton();
    }

    /**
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
     * @param s ignored
     * @param start ignored
     * @param before ignored
     * @param count ignored
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
