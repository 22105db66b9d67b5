package com.umeng.analytics;

import android.content.Context;

/** Stand-in for the analytics SDK's page tracker: records nothing. */
public class MobclickAgent {
	/**
	 * Empty here, whereas the SDK's onResume starts its session record for the page.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
