/*
 * Reloads the upload list on either of its two actions: it shows loading and runs a FontLoadTask
 * built with 3, whose result goes to an UploadDataListener that reaches the activity through this
 * receiver.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinotro.fontmaster.ui.FontLoadTask;

final class UploadReloadReceiver extends BroadcastReceiver {
	
	UploadFontActivity activity;
	
	UploadReloadReceiver(UploadFontActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if (intent.getAction().equals("android.intent.action.LOAD_DATA_BY_UPLOAD") ||
				intent.getAction().equals("android.intent.action.UPDATE_LOGINE")) {
			activity.showLoading();
			final FontLoadTask fontLoader = new FontLoadTask(3, new UploadDataListener(this));
			fontLoader.execute(new String[0]);
		}
	}
	
}
