/*
 * Starts a task on its own TaskThread and returns that thread so the caller can interrupt it; a
 * null task starts nothing and returns null.
 */
package com.brinotro.fontmaster.task.runner;

import com.brinotro.fontmaster.task.Task;

public class TaskExecutor {

	static final String TAG = TaskExecutor.class.getSimpleName();
	
	public TaskExecutor() {
	}

	public static TaskThread start(Task protocol, ErrorCallback callback) {
		if (protocol == null) {
			return null;
		}

		TaskThread protocolThread = new TaskThread(protocol, callback);
		protocolThread.start();
		
		return protocolThread;
	}

}
