package com.brinotro.fontmaster.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.brinotro.fontmaster.R;

public class CategoryGroupTab extends BaseGroupActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_tab);
		viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches go to the current child activity, or to the group before there is one.
		Activity current = getLocalActivityManager().getCurrentActivity();
		return current != null ? current.onTouchEvent(event) : super.onTouchEvent(event);
	}

}
