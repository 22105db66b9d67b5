/*
 * Storage paths and free-space figures. DEBUG is a compile-time switch that also picks the font
 * extension here and the download path in FontDownloadRequest.
 */
package com.brinotro.fontmaster.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageUtil {

	public static final boolean DEBUG = false;

	/**
	 * Free bytes on the data partition are available blocks times block size, e.g. 1000 blocks of
	 * 4096 bytes give 4096000.
	 */
	public static long getFreeDataSize(int eventId) {
		StatFs statfs = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = statfs.getBlockSize();
		long blocks = statfs.getAvailableBlocks();
		return (long) blocks * blockSize;
	}

	/**
	 * Uses a FontMaster folder on mounted external storage, or else the app's folder under the
	 * data directory. It creates the folder if missing, ignores a mkdirs failure and returns the
	 * path with a trailing separator.
	 */
	public static String getCacheDir() {
		String path = null;
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
					+ "FontMaster" + File.separator;
		} else {
			path = android.os.Environment.getDataDirectory().getAbsolutePath() + File.separator + "data"
					+ File.separator + "com.brinotro.fontmaster" + File.separator;
		}
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		return path;
	}

	public static String getFileExtension() {
		if (StorageUtil.DEBUG) {
			return "le";
		} else {
			return "ttf";
		}
	}

	/**
	 * Same sum as getFreeDataSize, but for the system root partition.
	 */
	public static long getFreeRootSize() {
		StatFs statfs = new StatFs(Environment.getRootDirectory().getPath());
		long blockSize = statfs.getBlockSize();
		long blocks = statfs.getAvailableBlocks();
		return (long) blocks * blockSize;
	}

	private StorageUtil() {
	}

}
