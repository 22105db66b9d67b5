/*
 * On a click, stores the field text as the activity's keyword even when it is invalid; only a
 * valid keyword hides the keyboard and starts the search.
 */
package com.brinotro.fontmaster.ui.activity;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	
	private SearchResultActivity activity;
	
	SearchClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.keyword = SearchResultActivity.getInputText(activity);
		if (SearchResultActivity.isKeywordValid(activity, activity.keyword)) {
			activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
			SearchResultActivity.startSearch(activity, activity.keyword);
		}
	}
	
}
