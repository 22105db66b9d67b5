/*
 * Receives a task key, byte position and status code during downloads.
 */
package com.brinotro.fontmaster.system;

public interface ProgressCallback {
	public void onProgress(String taskKey, long position, int status);
}
