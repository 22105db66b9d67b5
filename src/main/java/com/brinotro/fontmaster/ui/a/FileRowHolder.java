/*
 * Caches the three child views of one file browser row for reuse.
 */
package com.brinotro.fontmaster.ui.a;

import android.widget.ImageView;
import android.widget.TextView;

final class FileRowHolder {
	public TextView nameView;
	public ImageView iconView;
	public ImageView arrowView;
}
