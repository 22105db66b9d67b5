/*
 * An ActivityGroup that shows child activities as views in a ViewFlipper. A stack of their ids is
 * kept in step with the flipper's children. pushActivity starts a child through the
 * LocalActivityManager, adds its decor view, flips to it and pushes its id. popActivity reverses
 * that. Subclasses must set viewFlipper in onCreate before any push.
 */
package com.brinotro.fontmaster.ui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;

public class BaseGroupActivity extends ActivityGroup {
	protected StringStack activityStack = new StringStack();
	protected ViewFlipper viewFlipper;

	public final void popActivity() {
		// The root child is never popped; with one entry or none, the group finishes. Example: at
		// size 3, it shows index 1, removes index 2 and pops to size 2.
		if (activityStack.size() > 1) {
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));
			viewFlipper.showPrevious();
			viewFlipper.removeViewAt(activityStack.size() - 1);
			activityStack.pop();
		} else {
			finish();
		}

	}

	/**
	 *
	 * @param id
	 *            Id for the new Activity.
	 * @param intent
	 *            Intent of the new Activity.
	 * @param inAnimId
	 *            If inAnim is set to -1, the animation is imposed to be the old
	 *            one.
	 * @param outAnimId
	 *            If outAnim is set to -1, the animation is imposed to be the
	 *            old one.
	 */
	public final void pushActivity(String id, Intent intent, int inAnimId,
			int outAnimId) {
		// CLEAR_TOP lets the LocalActivityManager reuse a running child with the same intent
		// instead of stacking a duplicate.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window w = getLocalActivityManager().startActivity(id, intent);
		View view = w.getDecorView();
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		try {
			// -1 keeps whatever animation the flipper already had.
			if (inAnimId != -1) {
				viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
						inAnimId));
			}
			if (outAnimId != -1) {
				viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
						outAnimId));
			}
		} catch (Resources.NotFoundException nfe) {
			nfe.printStackTrace();
		}
		viewFlipper.addView(view);
		viewFlipper.showNext();
		// The id is pushed after its view is added, so the stack size equals the child count that
		// popActivity relies on.
		activityStack.push(id);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			// With a single entry, popActivity finishes the whole group instead of removing its
			// root view.
			if (!(activityStack.isEmpty())) {
				FontMaster.clearState();
				popActivity();
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
