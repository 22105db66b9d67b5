/*
 * Turns a tap on a search result into the details screen. The tapped font is stored first, then
 * FontDetailsActivity starts with FLAG_ACTIVITY_CLEAR_TOP; when that screen is already in the
 * task, the flag closes the screens above it instead of stacking another.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.entity.FontInfo;

import java.util.List;

final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	
	private final List fonts;
	private SearchResultActivity activity;
	
	SearchResultItemClickListener(SearchResultActivity activity, List list) {
		this.activity = activity;
		fonts = list;
	}
	
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes the list given at construction, so that list must keep the
		// adapter's order. The choice is shared through FontMaster.currentFont.
		FontMaster.currentFont = (FontInfo) fonts.get(position);
		activity.startActivity((new Intent(activity, FontDetailsActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}
	
}
