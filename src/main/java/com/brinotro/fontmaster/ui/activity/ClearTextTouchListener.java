/*
 * Makes the right edge of the search field act as a clear button: lifting a finger there on a
 * non-empty field empties it and consumes the touch, and every other touch is left to the field.
 */
package com.brinotro.fontmaster.ui.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

final class ClearTextTouchListener implements View.OnTouchListener {
	private SearchResultActivity activity;
	
	ClearTextTouchListener(SearchResultActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			final int x = (int) event.getX();
			// The check uses the view's own width, so on a 480-pixel field only touches with x
			// above 442 count.
			final int width = v.getWidth();
			// a touch on the right edge hits the clear icon
			if (x > (width - 38) && !TextUtils.isEmpty(activity.searchInput.getText())) {
				activity.searchInput.setText("");
				int inputType = activity.searchInput.getInputType();
				activity.searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
				// Returning true stops the framework from passing the event to the field, so it is
				// forwarded here by hand, with the input type set to plain text for the call and
				// then restored.
				activity.searchInput.onTouchEvent(event);
				activity.searchInput.setInputType(inputType);
				handled = true;
			}
			break;
		}
		return handled;
	}
}
