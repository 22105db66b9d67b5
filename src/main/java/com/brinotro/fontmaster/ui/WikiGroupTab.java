/*
 * Tab host for the wiki tab. It pushes WikiActivity as its first child and hides the soft keyboard
 * when the tab pauses.
 */
package com.brinotro.fontmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ViewFlipper;

import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.activity.WikiActivity;

public class WikiGroupTab extends BaseGroupActivity{

	private InputMethodManager inputMethodManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fetched once here and used by onPause.
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		setContentView(R.layout.group_layout);
		viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		pushActivity("WikiActivity", new Intent(this,WikiActivity.class),-1, -1);
	}
	
	@Override
	protected void onPause() {
		// Hides the keyboard for the search box's window before pausing. It is skipped while
		// WikiActivity.searchInput is null.
		if(WikiActivity.searchInput != null){
			inputMethodManager.hideSoftInputFromWindow(WikiActivity.searchInput.getWindowToken(), 0);
		}
		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Forwards each touch to the current child activity and returns that activity's result.
		return getLocalActivityManager().getCurrentActivity()
				.onTouchEvent(event);
	}
}
