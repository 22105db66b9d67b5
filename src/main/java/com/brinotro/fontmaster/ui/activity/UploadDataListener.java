/*
 * Applies a freshly loaded upload list to the upload screen. An empty list shows the empty view,
 * and any other list replaces the count, footer, adapter and scroll listener under
 * FontMaster.dataLock. Loading is hidden in both cases.
 */
package com.brinotro.fontmaster.ui.activity;

import java.util.List;

import android.view.View;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.ui.a.UploadFontAdapter;
import com.brinotro.fontmaster.ui.callback.ListLoadCallback;

final class UploadDataListener implements ListLoadCallback {

	private UploadReloadReceiver holder;

	UploadDataListener(UploadReloadReceiver holder) {
		this.holder = holder;
	}

	public final void onListReady(List fonts) {
		UploadFontActivity activity = holder.activity;
		if (fonts.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.hideLoading();
		} else {
			synchronized (FontMaster.dataLock) {
				if (fonts != null) {
					activity.fontCount = fonts.size();
				}
				// The footer is removed before the optional add, so repeated loads never attach it
				// twice; it is added only above 20 fonts, so 21 fonts get it and 20 do not.
				activity.listView.removeFooterView(activity.footerView);
				if ((fonts != null) && (fonts.size() > 20)) {
					activity.listView.addFooterView(activity.footerView);
				}
				activity.emptyView.setVisibility(View.GONE);
				activity.adapter = new UploadFontAdapter(activity, fonts);
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setOnScrollListener(new UploadScrollListener(activity));
				activity.hideLoading();
			}
		}
	}

}
