/*
 * Lists SelectableItem texts, all drawn in the preview typeface of a single FontInfo. Selected and
 * unselected items inflate different layouts. getItemViewType and getViewTypeCount together stop
 * the ListView from giving a selected row's view to an unselected item, or the reverse.
 */
package com.brinotro.fontmaster.ui.a;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.b.IoHelper;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.entity.FontInfo;

import java.util.List;

/**
 * 字体列表adapter
 * 
 * 
 */
public final class FontListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	private FontInfo fontInfo;

	public FontListAdapter(Context context, final FontInfo fontInfo, final List items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.fontInfo = fontInfo;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		// Type 0 means selected and 1 means unselected. Both values must stay below
		// getViewTypeCount, which returns 2.
		return ((SelectableItem) items.get(position)).isSelected() ? 0 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final SelectableItem item = (SelectableItem) items.get(position);
		final boolean selected = item.isSelected();
		View view;
		FontItemViewHolder holder;
		if (convertView == null) {
			if (selected) {
				view = inflater.inflate(R.layout.font_item_selected, null);
			} else {
				view = inflater.inflate(R.layout.font_item, null);
			}
			holder = new FontItemViewHolder();
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (FontItemViewHolder) view.getTag();
		}
		// The name view is looked up again on every bind, not once at inflation, so the holder
		// mostly serves as a marker tag.
		holder.nameView = (TextView) view.findViewById(R.id.name);

		// The typeface is requested again for each row, although fontInfo is the same for all of
		// them.
		final Typeface typeface = IoHelper.previewTypeface(fontInfo);
		holder.nameView.setTypeface(typeface);

		holder.nameView.setText(item.getText());
		return view;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

}
