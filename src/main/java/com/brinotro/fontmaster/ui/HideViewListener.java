/*
 * Animation listener that, when the animation ends, clears the text view's click handling and sets
 * it GONE, so it takes no space and ignores taps.
 */
package com.brinotro.fontmaster.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

final class HideViewListener implements Animation.AnimationListener {
	
	private final TextView textView;
	
	HideViewListener(TextView textView) {
		this.textView = textView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		textView.setOnClickListener(null);
		textView.setClickable(false);
		textView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
