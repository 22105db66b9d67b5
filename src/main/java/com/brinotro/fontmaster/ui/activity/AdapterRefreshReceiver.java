/*
 * On any broadcast it receives, whatever the action, asks the search result adapter to redraw; a
 * broadcast that arrives before the activity has built an adapter is ignored.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AdapterRefreshReceiver extends BroadcastReceiver {
	
	private SearchResultActivity activity;
	
	AdapterRefreshReceiver(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
	
}
