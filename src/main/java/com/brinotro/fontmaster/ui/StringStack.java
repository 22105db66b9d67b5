/*
 * Last-in-first-out stack of strings backed by an ArrayList; the values are stored, but only the
 * count can be read back.
 */
package com.brinotro.fontmaster.ui;

import java.util.ArrayList;

public final class StringStack {

	private ArrayList items = new ArrayList();

	public final void push(String newItem) {
		items.add(newItem);
	}

	public final boolean isEmpty() {
		if (items == null || items.size() == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public final void pop(){
		// On an empty stack the index is -1, and ArrayList.remove throws.
		int lastIndex = items.size()-1;
		items.remove(lastIndex);
	}
	
	public final int size() {
		return items.size();
	}

}
