/*
 * Shows file browser rows from two parallel lists. names gives the label, and paths, at the same
 * index, gives the file that is checked on disk. A directory gets a closed-folder icon and a
 * visible arrow. A plain file gets a file icon and a hidden arrow. Rows are recycled through a
 * FileRowHolder tag.
 */
package com.brinotro.fontmaster.ui.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotro.fontmaster.R;

import java.io.File;
import java.util.List;

public final class FileBrowserAdapter extends BaseAdapter {

	private List names = null;
	/**
	 * Must line up by index with names and be at least as long, because getView reads
	 * paths.get(position) for each row that names counts.
	 */
	private List paths = null;
	private Context context;
	private LayoutInflater inflater;

	private boolean showIcons;

	public FileBrowserAdapter(Context context, List names, List paths, boolean showIcons) {
		this.names = names;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.showIcons = true;
		this.paths = paths;
	}

	@Override
	public final int getCount() {
		return names == null ? 0 : names.size();
	}

	@Override
	public final Object getItem(int position) {
		return names == null ? 0 : names.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		FileRowHolder holder;
		if (convertView == null) {
			holder = new FileRowHolder();
			view = inflater.inflate(R.layout.file_browser_rows, null);
			holder.nameView = (TextView) view.findViewById(R.id.name_text);
			holder.iconView = (ImageView) view.findViewById(R.id.icon_image);
			holder.arrowView = (ImageView) view.findViewById(R.id.arrow_image);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (FileRowHolder) view.getTag();
		}
		holder.nameView.setText((CharSequence) names.get(position));
		holder.nameView.getPaint().setFakeBoldText(true);
		if (showIcons) {
			holder.nameView.setTextColor(0xff666666);
			// The disk is checked on every bind. A path that does not exist is not a directory, so
			// it gets the file icon and no arrow.
			File file = new File((String) paths.get(position));
			holder.iconView.setVisibility(View.VISIBLE);
			if (file.isDirectory()) {
				holder.iconView.setImageResource(R.drawable.file_browser_list_item_closefolder);
				holder.arrowView.setVisibility(View.VISIBLE);
			} else {
				holder.iconView.setImageResource(R.drawable.file_browser_list_item_file);
				holder.arrowView.setVisibility(View.GONE);
			}
		}
		return view;
	}
}
