/*
 * Orders File objects by name alone, ignoring case, so "Arial.ttf" sorts before "b.ttf" whatever
 * their folders; the constructor ignores its argument.
 */
package com.brinotro.fontmaster.ui.activity;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {
	
	/**
	 * These fields only hold values from the latest compare call.
	 */
	private String firstName;
	private String secondName;
	private int comparison;
	
	public FileNameComparator(FileSelectorActivity activity) {
	}
	
	public final int compare(Object object1, Object object2) {
		File f1 = (File) object1;
		File f2 = (File) object2;
		firstName = f1.getName();
		secondName = f2.getName();
		comparison = firstName.compareToIgnoreCase(secondName);
		return comparison;
	}
	
}
