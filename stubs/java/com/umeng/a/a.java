package com.umeng.a;

import android.content.Context;

/** Stand-in for the analytics SDK's start-up call: does nothing. */
public class a {
	public static void c(Context context) {
	}
}
