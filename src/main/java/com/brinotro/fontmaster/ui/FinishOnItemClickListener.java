/*
 * Finishes the activity held in host.context on any list item click, whatever the item, view,
 * position or row id.
 */
package com.brinotro.fontmaster.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

final class FinishOnItemClickListener implements AdapterView.OnItemClickListener {
	
	private FontPreviewTask host;

	FinishOnItemClickListener(FontPreviewTask host){
		this.host=host;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long row) {
		((Activity)host.context).finish();
	}

}
