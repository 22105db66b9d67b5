/*
 * Keeps the TextView of one preview cell attached as its tag.
 */
package com.brinotro.fontmaster.ui.a;

import android.widget.TextView;

final class TextViewHolder {
	public TextView textView;
}
