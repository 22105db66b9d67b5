/*
 * Routes the keyboard's search action through the activity's onClick as if the search button were
 * pressed, so the empty-keyword check still applies.
 */
package com.brinotro.fontmaster.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class WikiEditorActionListener implements TextView.OnEditorActionListener {
	
	private WikiActivity activity;
	
	WikiEditorActionListener(WikiActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.onClick(activity.searchButton);
		}
		// Every action, search or not, is reported as consumed.
		return true;
	}
	
}
