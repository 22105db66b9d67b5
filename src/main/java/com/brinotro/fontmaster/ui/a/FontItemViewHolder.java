/*
 * Caches the name TextView of one font list row across recycling.
 */
package com.brinotro.fontmaster.ui.a;

import android.widget.TextView;

final class FontItemViewHolder {

	public TextView nameView;
}
