/*
 * Shows each bitmap in the list as the background of a button. The bitmap first goes through
 * ImageUtil.scaleBitmap with bounds of 100.7 and 180 dip converted to pixels. Recycled rows keep
 * their ImageHolder as the view tag, so the button is found only once per inflated row.
 */
package com.brinotro.fontmaster.ui.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.AppUtils;
import com.brinotro.fontmaster.util.ImageUtil;

import java.util.List;

public final class FontImageAdapter extends BaseAdapter {

	private Context context;
	private List bitmaps;

	public FontImageAdapter(Context context, List bitmaps) {
		this.context = context;
		this.bitmaps = bitmaps;
	}

	@Override
	public final int getCount() {
		return bitmaps == null ? 0 : bitmaps.size();
	}

	@Override
	public final Object getItem(int position) {
		return bitmaps == null ? null : bitmaps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ImageHolder holder;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.soft_image, null);
			holder = new ImageHolder();
			holder.button = (Button) view.findViewById(R.id.icon_button);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ImageHolder) view.getTag();
		}

		// A null or recycled bitmap is skipped, because Android refuses to draw a recycled bitmap.
		// The button is then left as it was.
		if (bitmaps.get(position) != null && !((Bitmap) bitmaps.get(position)).isRecycled()) {
			// Both bounds are given in dip and converted through AppUtils.dip2px for the current
			// screen on each bind.
			final BitmapDrawable drawable = ImageUtil.scaleBitmap((Bitmap) bitmaps.get(position),
																	AppUtils.dip2px(context, 100.7f),
																	AppUtils.dip2px(context, 180));
			if (drawable != null) {
				holder.button.setBackgroundDrawable(drawable);
				// Clears the label so only the image shows.
				holder.button.setText("");
			}
		}

		return view;
	}
}
