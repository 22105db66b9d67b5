/*
 * Shows one row for each entry of a float array. Every row has the same string resource and
 * typeface, drawn at that entry's size, so the list previews a font at several sizes. Rows are
 * bare TextViews, reused as they are without a holder.
 */
package com.brinotro.fontmaster.ui.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.AppUtils;

public final class SizePreviewAdapter extends BaseAdapter {

	private Context context;
	private Typeface typeface;
	private float[] sizes;

	public SizePreviewAdapter(Context context, Typeface typeface, float[] sizes) {

		this.context = context;
		this.typeface = typeface;
		this.sizes = sizes;
	}

	@Override
	public final int getCount() {
		return sizes == null ? 0 : sizes.length;
	}

	@Override
	public final Object getItem(int position) {
		// The float is autoboxed to a Float.
		return sizes == null ? null : sizes[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			textView = new TextView(context);
			// The text, the single-line limit and the disabled, non-clickable state are set only
			// when a view is created. They are the same for every row, so a reused view already
			// has them.
			textView.setText(R.string.current_version_1);
			textView.setMaxLines(1);
			textView.setClickable(false);
			textView.setEnabled(false);
			convertView = textView;
		} else {
			textView = (TextView) convertView;
		}
		textView.setTypeface(typeface);
		// The size is passed through AppUtils.dip2px and set in pixels.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dip2px(context, sizes[position]));
		textView.setTextColor(Color.BLACK);
		return convertView;
	}
}
