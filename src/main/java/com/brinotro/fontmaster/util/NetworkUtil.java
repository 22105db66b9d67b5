/*
 * Answers connectivity questions from one ConnectivityManager taken from FontMaster.appContext
 * when the class loads, so appContext must be set before first use.
 */
package com.brinotro.fontmaster.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brinotro.fontmaster.FontMaster;

public final class NetworkUtil {

	private static ConnectivityManager connectivityManager = (ConnectivityManager) FontMaster.appContext
			.getSystemService(Context.CONNECTIVITY_SERVICE);

	public static boolean isNetworkAvailable() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// Without an active network, getActiveNetworkInfo returns null, which reads as offline.
		return info != null && info.isConnected();
	}

	/**
	 * Checks only the active network's type and, unlike isNetworkAvailable, not whether it is
	 * connected.
	 */
	public static boolean isWifi() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}

		return false;
	}
}
