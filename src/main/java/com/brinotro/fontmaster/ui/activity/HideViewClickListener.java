/*
 * Retries the search: a click hides the empty view and searches again for the keyword last stored
 * in the activity.
 */
package com.brinotro.fontmaster.ui.activity;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {
	
	private SearchResultActivity activity;
	
	HideViewClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.emptyView.setVisibility(View.GONE);
		SearchResultActivity.startSearch(activity, activity.keyword);
	}
	
}
