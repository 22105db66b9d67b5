/*
 * Base unit of background work with a cooperative cancel flag: cancel sets it, and execute code
 * calls checkCancelled at safe points to stop with CancelledException.
 */
package com.brinotro.fontmaster.task;

import com.brinotro.fontmaster.exception.CancelledException;

import java.io.IOException;

public abstract class Task {

	/**
	 * Volatile so that a cancel from another thread is seen by the running execute.
	 */
	private volatile boolean cancelled;

	public Task() {
		cancelled = false;
	}

	protected final void checkCancelled() {
		if (cancelled) {
			throw new CancelledException();
		}
	}

	public void cancel() {
		cancelled = true;
	}

	public abstract void execute() throws IOException;

}
