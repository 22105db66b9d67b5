package com.umeng.common.a;

/** Stand-in for the SDK's string helper. */
public class a {
	/** Whether the string is null or empty. */
	public static boolean c(String s) {
		return s == null || s.length() == 0;
	}
}
