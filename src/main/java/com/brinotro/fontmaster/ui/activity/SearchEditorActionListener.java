/*
 * Gives the keyboard's search action the same effect as the search button: the keyword is stored,
 * and if it is valid the keyboard is hidden and the search starts.
 */
package com.brinotro.fontmaster.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	
	private SearchResultActivity activity;
	
	SearchEditorActionListener(SearchResultActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.keyword = SearchResultActivity.getInputText(activity);
			if (SearchResultActivity.isKeywordValid(activity, activity.keyword)) {
				activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
				SearchResultActivity.startSearch(activity, activity.keyword);
			}
		}
		// False is returned for every action, so the editor action is never reported as consumed.
		return false;
	}
	
}
