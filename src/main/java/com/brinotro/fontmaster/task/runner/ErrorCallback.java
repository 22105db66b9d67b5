/*
 * Receives a task's result; TaskThread passes code 0 and a null error on success.
 */
package com.brinotro.fontmaster.task.runner;

import com.brinotro.fontmaster.exception.FontIoException;

public interface ErrorCallback {

	public void onError(int code, FontIoException error);

}
