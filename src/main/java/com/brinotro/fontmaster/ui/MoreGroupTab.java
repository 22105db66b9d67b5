/*
 * Tab host for the More tab. It sets the shared group layout, binds viewFlipper and pushes
 * MoreTabActivity under the key "MoreTabActivity" as its first child.
 */
package com.brinotro.fontmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.activity.MoreTabActivity;

public class MoreGroupTab extends BaseGroupActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_layout);
		viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		pushActivity("MoreTabActivity", new Intent(this,MoreTabActivity.class),-1, -1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Forwards each touch to the current child activity and returns that activity's result.
		return getLocalActivityManager().getCurrentActivity()
				.onTouchEvent(event);
	}
}
