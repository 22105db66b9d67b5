/*
 * Fills list cells of 40 by 40 dip, each a centered black-on-white TextView holding one string
 * from the array. The typeface is resolved once from the FontInfo in the constructor and shared by
 * every cell.
 */
package com.brinotro.fontmaster.ui.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.b.IoHelper;
import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.ui.AppUtils;

/**
 * 以指定字体显示字符列表的adapter
 * 
 * 
 */
public final class StringPreviewAdapter extends BaseAdapter {

	private String[] strings;
	private FontInfo fontInfo;
	private Context context;
	private Typeface typeface;

	public StringPreviewAdapter(Context context, FontInfo fontInfo, String[] strings) {

		this.context = context;
		this.strings = strings;
		this.fontInfo = fontInfo;
		// Resolving the typeface once here means IoHelper.previewTypeface is not called for each
		// cell during scrolling.
		typeface = IoHelper.previewTypeface(this.fontInfo);
	}

	@Override
	public final int getCount() {
		return strings == null ? 0 : strings.length;
	}

	@Override
	public final Object getItem(int position) {
		return strings[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		TextViewHolder holder;
		if (convertView == null) {
			view = new TextView(context);
			view
					.setLayoutParams(new AbsListView.LayoutParams(AppUtils.dip2px(context, 40),
																	AppUtils.dip2px(context, 40)));
			holder = new TextViewHolder();
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (TextViewHolder) view.getTag();
		}
		// The holder is refilled from the view itself, because the cell is the TextView.
		holder.textView = (TextView) view;
		holder.textView.setFocusable(false);
		holder.textView.setClickable(false);
		// 26.667 is in scaled pixels, the default unit of setTextSize(float). The glyph therefore
		// follows the user's font scale, but the 40 dip cell does not.
		holder.textView.setTextSize(26.667f);
		holder.textView.setGravity(Gravity.CENTER);
		holder.textView.setBackgroundColor(Color.WHITE);
		holder.textView.setTextColor(Color.BLACK);
		holder.textView.setTypeface(typeface);
		holder.textView.setText(strings[position]);
		return view;
	}
}
