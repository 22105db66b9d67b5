package com.umeng.b;

import android.content.Context;

/** Stand-in for the update SDK's update check: finds no update. */
public class a {
	public static void a(Context context) {
	}
}
