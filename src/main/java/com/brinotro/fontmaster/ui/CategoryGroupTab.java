package com.brinotro.fontmaster.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.brinotro.fontmaster.R;

public class CategoryGroupTab extends BaseGroupActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_tab);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches go to the current child activity, which must already exist.
		Activity w = getLocalActivityManager().getCurrentActivity();
		return w.onTouchEvent(event);
	}

}
