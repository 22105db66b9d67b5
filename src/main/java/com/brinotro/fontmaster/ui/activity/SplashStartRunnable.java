/*
 * When run, calls navigateNext on the splash activity, so that step can be scheduled like any
 * Runnable.
 */
package com.brinotro.fontmaster.ui.activity;

final class SplashStartRunnable implements Runnable {

	private SplashActivity activity;
	
	SplashStartRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.navigateNext();
	}
	
}
