/*
 * Binds LocalFont entries to rows that show the font's name and size, with the name drawn in its
 * preview typeface, plus an action button that always shows the completed state. setFonts can swap
 * the list. getView reads the list and binds each row while holding FontMaster.fontLock. Each
 * row's action area gets a FontItemClickListener tagged ACTIVITY_MYFONT and FONT_ITEM_BUTTON.
 */
package com.brinotro.fontmaster.ui.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.b.IoHelper;
import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.entity.LocalFont;
import com.brinotro.fontmaster.ui.fontaction.ActivityKind;
import com.brinotro.fontmaster.ui.fontaction.FontItemClickListener;
import com.brinotro.fontmaster.ui.fontaction.FontItemKind;

import java.util.List;

public final class DownloadedFontAdapter extends BaseAdapter {

	private List fonts;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds only the font of the row being bound. Every getView call overwrites it.
	 */
	private LocalFont currentFont;

	public DownloadedFontAdapter(Context context, List fonts) {
		this.fonts = fonts;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	/**
	 * Swaps only the reference and does not notify observers, so the list redraws only once
	 * notifyDataSetChanged runs.
	 */
	public void setFonts(List fonts){
		this.fonts=fonts;
	}
	@Override
	public final int getCount() {
		return fonts == null ? 0 : fonts.size();
	}

	@Override
	public final Object getItem(int position) {
		return fonts == null ? null : fonts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		DownloadedFontHolder holder;
		// Holding the lock keeps reading the entry and binding the row consistent with other code
		// that holds FontMaster.fontLock.
		synchronized (FontMaster.fontLock) {
			currentFont = (LocalFont) fonts.get(position);
			if (currentFont == null) {
				return null;
			}
			// Inflates only when no recycled view is offered. Otherwise the holder stored as the
			// tag saves repeated findViewById calls.
			if (convertView == null) {
				holder = new DownloadedFontHolder();
				view = inflater.inflate(R.layout.installed_downloaded_item, null);
				holder.nameView = (TextView) view.findViewById(R.id.name);
				holder.sizeView = (TextView) view.findViewById(R.id.size);
				holder.actionContainer = (LinearLayout) view.findViewById(R.id.action_container);
				holder.actionButton = (Button) view.findViewById(R.id.action_button);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (DownloadedFontHolder) view.getTag();
			}
			// A new listener is set on every bind because a recycled row may still hold the
			// listener for a different font.
			holder.actionContainer.setOnClickListener(new FontItemClickListener(context, currentFont, ActivityKind.ACTIVITY_MYFONT, FontItemKind.FONT_ITEM_BUTTON));
			holder.actionButton.setText(R.string.completed);
			holder.actionButton.setBackgroundResource(R.drawable.menu_item_bg_download_completed);
			holder.actionButton.setTextColor(context.getResources().getColor(R.color.gray));
			holder.nameView.setText(currentFont.info.name);
			holder.nameView.setTypeface(IoHelper.previewTypeface(currentFont.info));
			holder.sizeView.setText(currentFont.info.getFontSize());
		}
		return view;
	}

}
