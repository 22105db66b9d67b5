/*
 * Shows the clear icon at the right of the shared static search field while it holds text, and
 * removes it when the field is empty.
 */
package com.brinotro.fontmaster.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class WikiTextWatcher implements TextWatcher {
	private WikiActivity activity;
	/**
	 * Records whether the icon is off, so drawables change only when the field switches between
	 * empty and non-empty; it starts true, matching an empty field.
	 */
	private boolean clearIconHidden;
	
	WikiTextWatcher(WikiActivity activity) {
		this.activity = activity;
		clearIconHidden = true;
	}
	
	public final void afterTextChanged(Editable editable) {
		if (TextUtils.isEmpty(editable)) {
			if (!clearIconHidden) {
				WikiActivity.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				clearIconHidden = true;
			}
		} else {
			if (clearIconHidden) {
				WikiActivity.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.clearIcon, null);
				clearIconHidden = false;
			}
		}
	}
	
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
