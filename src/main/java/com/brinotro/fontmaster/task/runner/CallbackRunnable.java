/*
 * Carries an error code and an optional exception to an ErrorCallback. TaskThread posts it to a
 * handler, so onError runs there rather than on the worker thread.
 */
package com.brinotro.fontmaster.task.runner;

import com.brinotro.fontmaster.exception.FontIoException;

final class CallbackRunnable implements Runnable {

	private final ErrorCallback callback;
	private final int code;
	private final FontIoException error;

	CallbackRunnable(ErrorCallback errorCallBack, int code,
			FontIoException error) {
		this.callback = errorCallBack;
		this.code = code;
		this.error = error;
	}

	@Override
	public final void run() {
		callback.onError(code, error);
	}

}
