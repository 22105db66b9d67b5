/*
 * Caches the name, size and action views of one uploaded font row for reuse.
 */
package com.brinotro.fontmaster.ui.a;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class UploadFontHolder {
	public TextView nameView;
	public TextView sizeView;
	public LinearLayout actionContainer;
	public Button actionButton;
}
