/*
 * Static helpers that convert dp to pixels with a cached screen density, keep a stack of pushed
 * activities and finish the most recent one, and deflate a string into a byte array.
 */
package com.brinotro.fontmaster.ui;

import android.app.Activity;
import android.content.Context;

import com.umeng.common.a.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Stack;
import java.util.zip.Deflater;

public class AppUtils {

	private static Float density = null;

	private static Stack activityStack;

	public static int compressedLength = 0;

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dp) {
		// The density is read from the first context passed and reused on every later call. Adding
		// 0.5 rounds to the nearest pixel: 10 dp at density 1.75 gives 17.5 + 0.5 = 18.0, which
		// casts to 18.
		if (density == null) {
			density = context.getResources().getDisplayMetrics().density;
		}
		return (int) (dp * density + 0.5f);
	}

	public static void finishTopActivity() {
		int count = (activityStack != null ? activityStack.size() : 0);
		if (count != 0) {
			// Finishes the most recently pushed activity but leaves it on the stack.
			Activity act = (Activity) activityStack.lastElement();
			if (act != null) {
				act.finish();
			}
		}
	}

	public static void pushActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack();
		}
		activityStack.add(activity);
	}

	public static byte[] compress(String str, String encode) throws IOException {
		if (a.c(str)) {
			return null;
		}

		byte[] output = null;
		Deflater deflater = new Deflater();
		deflater.setInput(str.getBytes(encode));
		deflater.finish();

		final byte[] buf = new byte[8192];
		// Static, so it holds the size of the most recent call; it is reset here, then each
		// chunk's byte count is added.
		compressedLength = 0;

		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			while (!deflater.finished()) {
				int i = deflater.deflate(buf);
				compressedLength += i;
				bos.write(buf, 0, i);
			}
			deflater.end();
			output = bos.toByteArray();
		} finally {
			if (bos != null) {
				bos.close();
				bos = null;
			}
		}
		return output;
	}

}
