package com.google.gson.b;

import android.graphics.Typeface;

import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.system.FontStorage;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

import org.apache.commons.io.IOUtils;

/**
 * The app's own stream and font helpers.
 */
public final class a_2 {

	/** Copies reader to writer and returns the number of characters copied. */
	public static long a(Reader reader, Writer writer) throws IOException {
		return IOUtils.copyLarge(reader, writer);
	}

	/** Closes quietly. */
	public static void a(Closeable closeable) {
		IOUtils.closeQuietly(closeable);
	}

	/** Reads the stream as UTF-8 text and closes it; an unreadable stream gives "". */
	public static String a(InputStream in) {
		try {
			return IOUtils.toString(in, "UTF-8");
		} catch (IOException e) {
			return "";
		} finally {
			IOUtils.closeQuietly(in);
		}
	}

	/** Copies in to out and tells whether it succeeded. */
	public static boolean a(InputStream in, OutputStream out) {
		try {
			IOUtils.copyLarge(in, out);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The typeface of the font's downloaded preview file, or the default one before it is there. */
	public static Typeface a(FontInfo fontInfo) {
		File file = new File(FontStorage.getPreviewPath(fontInfo));
		return file.exists() ? Typeface.createFromFile(file) : Typeface.DEFAULT;
	}

	/** The file's size in megabytes, as FontInfo.getFontSize shows it. */
	public static String b(File file) {
		return String.format("%1$.2fM", ((double) file.length()) / 1024 / 1024);
	}
}
