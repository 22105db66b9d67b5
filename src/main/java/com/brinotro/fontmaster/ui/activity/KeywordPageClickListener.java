/*
 * Advances the keyword cloud to the next page of ten keywords, wrapping to the first page after
 * the last, then refills the flow view and restarts its layout animation.
 */
package com.brinotro.fontmaster.ui.activity;

import android.view.View;

import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.KeywordsFlow;

final class KeywordPageClickListener implements View.OnClickListener {
	private WikiActivity activity;
	
	KeywordPageClickListener(WikiActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		// With 23 keywords there are three pages. From page 2 the index wraps to 0, and page 2
		// holds only indexes 20 to 22 because the loop stops at the end of the list. With no
		// keywords the flow is left empty.
		activity.pageIndex++;
		if (activity.pageIndex >= activity.pageCount) {
			activity.pageIndex = 0;
		}
		activity.pageKeywords.clear();
		for (int i = 0; i < 10; i++) {
			int index = activity.pageIndex * 10 + i;
			if (index >= activity.keywords.size()) {
				break;
			}
			activity.pageKeywords.add(activity.keywords.get(index));
		}

		KeywordsFlow flow = (KeywordsFlow) activity.findViewById(R.id.keywordsFlow);
		flow.keywordClickListener = activity;
		flow.clearKeywords();
		for (int i = 0; i < activity.pageKeywords.size(); i++) {
			flow.addKeyword((String) activity.pageKeywords.get(i));
		}
		flow.animateOutAndRelayout(1);
	}
}
