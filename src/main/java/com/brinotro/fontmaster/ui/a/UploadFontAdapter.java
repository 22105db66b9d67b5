/*
 * Shows uploaded fonts as rows of name, on-disk size and a fixed completed button, using the
 * shared installed/downloaded row layout. Each row's action area gets an UploadClickListener for
 * that UploadFontInfo. Rows are recycled through an UploadFontHolder tag.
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
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.entity.UploadFontInfo;
import com.brinotro.fontmaster.ui.fontaction.UploadClickListener;

import java.io.File;
import java.util.List;

public final class UploadFontAdapter extends BaseAdapter {

	private List uploads;
	private Context context;
	private LayoutInflater inflater;
	public int maxItems=20;

	public UploadFontAdapter(Context context, List uploads) {
		this.uploads = uploads;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount() {
		return uploads == null ? 0 : uploads.size();
	}

	@Override
	public final Object getItem(int position) {
		return uploads == null ? 0 : uploads.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		UploadFontHolder holder;
		if (convertView == null) {
			holder = new UploadFontHolder();
			view = inflater.inflate(R.layout.installed_downloaded_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.sizeView = (TextView) view.findViewById(R.id.size);
			holder.actionContainer = (LinearLayout) view.findViewById(R.id.action_container);
			holder.actionButton = (Button) view.findViewById(R.id.action_button);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (UploadFontHolder) view.getTag();
		}
		holder.nameView.setText(((UploadFontInfo) uploads.get(position)).name);
		// Fake bold is set on the view's own paint on every bind. Nothing turns it off, so
		// recycled rows stay bold.
		holder.nameView.getPaint().setFakeBoldText(true);
		// Here id holds a file path; the size text comes from that file through IoHelper.formatSize.
		String filePath = ((UploadFontInfo) uploads.get(position)).id;
		// Creating a File only wraps the path and does not check that the file exists.
		final File f = new File(filePath);
		holder.sizeView.setText(IoHelper.formatSize(f));


		// The styling is fixed: every upload is shown as completed, whatever state its file is in.
		holder.actionButton.setBackgroundResource(R.drawable.menu_item_bg_download_completed);
		holder.actionButton.setText(R.string.completed);
		holder.actionButton.setTextColor(context.getResources().getColor(R.color.gray));

		// A new listener on each bind keeps a recycled row from acting on an earlier upload.
		holder.actionContainer.setOnClickListener(new UploadClickListener(context, (UploadFontInfo) uploads.get(position)));
		
		return view;
	}
}
