/*
 * A Thread subclass that also records an interrupt request in its own synchronized flag, which
 * code can poll through isCurrentInterrupted. Once set, the flag is never cleared. Threads of
 * other classes fall back to Thread.interrupted(). getState reports TERMINATED instead of letting
 * an ArrayIndexOutOfBoundsException escape.
 */
package com.brinotro.fontmaster.system;

import android.util.Log;

import com.brinotro.fontmaster.FontMaster;

public class InterruptibleThread extends Thread {
	private static final String TAG = InterruptibleThread.class.getSimpleName();
	private boolean interruptRequested = false;
	public ResultListener listener;

	public static boolean isCurrentInterrupted() {
		boolean val = false;
		if (Thread.currentThread() instanceof InterruptibleThread) {
			InterruptibleThread t = (InterruptibleThread) Thread
					.currentThread();
			val = t.isInterruptRequested();
		} else {
			Log.d(TAG, Thread.currentThread()
					+ " is not XThread.");
			// Thread.interrupted() clears the status it reads, so a second call returns false,
			// unlike the sticky flag above.
			val = Thread.interrupted();
		}
		return val;
	}

	public final void setListener(ResultListener listener) {
		this.listener = listener;
	}

	public final synchronized boolean isInterruptRequested() {
		return interruptRequested;
	}

	@Override
	public synchronized void interrupt() {
		super.interrupt();
		// The flag is set after the platform interrupt and is never reset.
		interruptRequested = true;
	}

	@Override
	public State getState() {
		try {
			return super.getState();
		} catch (ArrayIndexOutOfBoundsException e) {
			FontMaster.logException(e);
			return Thread.State.TERMINATED;
		}
	}
}
