/*
 * Runs one Task on a worker thread and turns the outcome into a code. Success gives 0;
 * interruption or cancellation gives 50000. A FontIoException keeps its own code, and any other
 * exception becomes 30000 wrapped in a new FontIoException. The result always reaches the callback
 * through FontMaster.handler, never directly from this thread.
 */
package com.brinotro.fontmaster.task.runner;

import android.util.Log;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.exception.CancelledException;
import com.brinotro.fontmaster.exception.FontIoException;
import com.brinotro.fontmaster.system.InterruptibleThread;
import com.brinotro.fontmaster.task.Task;

public final class TaskThread extends InterruptibleThread {

	private Task task;
	private ErrorCallback callback;

	TaskThread(Task task, ErrorCallback callback) {
		this.task = task;
		this.callback = callback;
	}

	private void checkInterrupted() throws InterruptedException {
		if (isInterruptRequested()) {
			throw new InterruptedException();
		}
	}

	/**
	 * Cancelling the task first also cancels any running ApiRequest requester, not only this
	 * thread.
	 */
	@Override
	public final void interrupt() {
		task.cancel();
		super.interrupt();
	}

	@Override
	public final void run() {
		int errorCode = 0;
		FontIoException error = null;
		try {
			this.checkInterrupted();
			task.execute();
			// Checked again after execute, so an interrupt that arrives during the run reports
			// 50000 instead of success.
			this.checkInterrupted();
		} catch (InterruptedException e) {
			errorCode = 50000;
		} catch (FontIoException e) {
			error = e;
			Log.e(TaskExecutor.TAG, "Execute protocol error", e);
			errorCode = error.getCode();
		} catch (CancelledException e) {
			errorCode = 50000;
		} catch (Exception e) {
			Log.e(TaskExecutor.TAG, "Execute protocol error", e);
			errorCode = 30000;
			error = new FontIoException(errorCode, e);
		}

		// With a null callback the outcome is only logged, and only for exceptions.
		if (callback != null) {
			FontMaster.handler.post(new CallbackRunnable(callback, errorCode, error));
		}
	}

}
