/*
 * Simulates upload progress on a background thread, reporting to the activity every 150 ms until
 * requestStop, until the network drops (status 2), or until progress reaches 100 (status 3 with
 * 100, then status 0).
 */
package com.brinotro.fontmaster.ui.activity;

import com.brinotro.fontmaster.util.NetworkUtil;

final class ProgressPollThread extends Thread {
	
	private SelectFontFileActivity activity;
	/**
	 * This field is volatile so that requestStop from another thread is seen, but it is checked
	 * only after each sleep.
	 */
	private volatile boolean running = false;
	
	public ProgressPollThread(SelectFontFileActivity activity) {
		this.activity = activity;
		running = true;
	}
	
	public final void requestStop() {
		running = false;
	}
	
	public final void run() {
		int progress = 0;
		while (true) {
			try {
				Thread.sleep(150L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (!running)
				break;
			if (!NetworkUtil.isNetworkAvailable()) {
				activity.postUploadStatus(2, 0);
				break;
			}
			// Mixed steps can overshoot, for example 99 plus 2 gives 101, so the value is capped
			// and the last report is exactly 100.
			if (progress > 100) {
				progress = 100;
			}
			activity.postUploadStatus(3, progress);
			if (progress >= 100) {
				activity.postUploadStatus(0, 0);
				break;
			}
			if (NetworkUtil.isWifi()) {
				progress += 2;
			} else {
				progress++;
			}
		}
	}

}
