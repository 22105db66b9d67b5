/*
 * Caches the image button of one FontImageAdapter row for reuse.
 */
package com.brinotro.fontmaster.ui.a;

import android.widget.Button;

final class ImageHolder {
	public Button button;
}
