/*
 * Tab host for the My Fonts tab. It sets the shared group layout, binds viewFlipper and pushes
 * MyfontActivity under the key "MyfontActivity" as its first child.
 */
package com.brinotro.fontmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.activity.MyfontActivity;

public class MyfontGroupTab extends BaseGroupActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_layout);
		viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		pushActivity("MyfontActivity", new Intent(this,MyfontActivity.class),-1, -1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Forwards each touch to the current child activity and returns that activity's result.
		return getLocalActivityManager().getCurrentActivity()
				.onTouchEvent(event);
	}
}
