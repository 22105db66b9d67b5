/*
 * Caches the name, size, progress bar and action views of one installed font row for reuse.
 */
package com.brinotro.fontmaster.ui.a;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class InstalledFontHolder {
	public TextView nameView;
	public TextView sizeView;
	public ProgressBar progressBar;
	public LinearLayout actionContainer;
	public Button actionButton;
}
