/*
 * Carries one state and value pair fixed at construction, and hands exactly that pair to
 * onUploadStatus when run.
 */
package com.brinotro.fontmaster.ui.activity;

final class ProgressUpdateRunnable implements Runnable {

	private SelectFontFileActivity activity;
	private final int state;
	private final int value;
	
	ProgressUpdateRunnable(SelectFontFileActivity activity, int state, int value) {
		this.activity = activity;
		this.state = state;
		this.value = value;
	}
	
	public final void run() {
		activity.onUploadStatus(this.state, this.value);
	}
	
}
