/*
 * Static helpers that swallow IOException and report failure through a return value (an empty
 * string or false), plus two font helpers built on FontStorage paths.
 */
package com.google.gson.b;

import android.graphics.Typeface;

import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.system.FontStorage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

/**
 * The app's own stream and font helpers.
 */
public final class IoHelper {

	/** Reads the stream as UTF-8 text and closes it; an unreadable stream gives "". */
	public static String readText(InputStream in) {
		try {
			return IOUtils.toString(in, "UTF-8");
		} catch (IOException e) {
			return "";
		} finally {
			IOUtils.closeQuietly(in);
		}
	}

	/** Copies in to out and tells whether it succeeded. */
	public static boolean copy(InputStream in, OutputStream out) {
		try {
			// Neither stream is closed here, so the caller still owns both.
			IOUtils.copyLarge(in, out);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The typeface of the font's downloaded preview file, or the default one before it is there. */
	public static Typeface previewTypeface(FontInfo fontInfo) {
		File file = new File(FontStorage.getPreviewPath(fontInfo));
		// The existence check runs on every call, so the preview font replaces the default as soon
		// as its file appears.
		return file.exists() ? Typeface.createFromFile(file) : Typeface.DEFAULT;
	}

	/** The file's size in megabytes, as FontInfo.getFontSize shows it. */
	public static String formatSize(File file) {
		// Divides the byte count by 1024 twice and keeps two decimals: 1,572,864 bytes gives
		// "1.50M".
		return String.format("%1$.2fM", ((double) file.length()) / 1024 / 1024);
	}
}
