/*
 * Makes the right edge of the static search field act as a clear button: a touch lifted there on
 * non-empty text empties it and consumes the touch. The constructor ignores its argument.
 */
package com.brinotro.fontmaster.ui.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

final class WikiTouchListener implements View.OnTouchListener {
	
	WikiTouchListener(WikiActivity activity) {
	}
	
	public final boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			final int x = (int) event.getX();
			final int width = v.getWidth();
			// a touch on the right edge hits the clear icon
			if (x > (width - 38) && !TextUtils.isEmpty(WikiActivity.searchInput.getText())) {
				WikiActivity.searchInput.setText("");
				int inputType = WikiActivity.searchInput.getInputType();
				WikiActivity.searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
				// Returning true stops normal delivery to the field, so the touch is forwarded
				// here, with the input type set to plain text for the call and then restored.
				WikiActivity.searchInput.onTouchEvent(event);
				WikiActivity.searchInput.setInputType(inputType);
				handled = true;
			}
			break;
		}
		return handled;
	}
}
