/*
 * Defines a log folder under StorageUtil's cache path and a static list buffer; flushLogs takes
 * the class lock and returns.
 */
package com.brinotro.fontmaster.util;

import java.io.File;
import java.util.LinkedList;

public final class LogUtil {

	/**
	 * Computed at class load; getCacheDir also creates the cache directory at that point.
	 */
	private static final String LOG_DIR = StorageUtil.getCacheDir() + "logs" + File.separator;
	private static LinkedList bufferedLogs = new LinkedList();

	public static synchronized void flushLogs() {
	}

	private LogUtil() {
	}
}
