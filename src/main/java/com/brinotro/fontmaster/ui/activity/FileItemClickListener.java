/*
 * Handles a tap in the file browser list by mapping the row position to a path through
 * displayPaths, which must line up with the list rows. Readable directories open in place.
 * Readable files whose extension is in filterParts end the activity with that path as its result,
 * and other readable files get an alert naming the accepted filter. Unreadable entries get a
 * message, and a readable entry that is neither a directory nor a file does nothing.
 */
package com.brinotro.fontmaster.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinotro.fontmaster.R;

import java.io.File;

final class FileItemClickListener implements AdapterView.OnItemClickListener {

	private FileSelectorActivity activity;
	
	FileItemClickListener(FileSelectorActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final File file = new File((String) activity.displayPaths.get(position));
		if (file.canRead()) {
			if (file.isDirectory()) {
				activity.loadDirectory((String) activity.displayPaths.get(position));
			} else if (file.isFile()) {
	 			final String fileName = file.getName();
	 			String subName = null;
	 			// The extension is everything after the last dot, so "a.b.ttf" gives "ttf", and
	 			// a name without a dot gives none.
	 			int index = fileName.lastIndexOf(".");
	 			if (index >= 0) {
	 				subName = fileName.substring(index + 1, fileName.length());
	 			}
	 			// With "ttf" in filterParts, "font.ttf" passes, while "README" has no extension
	 			// and gets the alert.
	 			if (subName != null && activity.filterParts.contains(subName)) {
	 				final Intent intent = new Intent();
	 				final Bundle bundle = new Bundle();
	 				// The caller reads the chosen file from the result extras under "path".
	 				bundle.putString("path", (String) activity.displayPaths.get(position));
	 				intent.putExtras(bundle);
	 				activity.setResult(Activity.RESULT_OK, intent);
	 				activity.finish();
	 			} else {
	 				new AlertDialog.Builder(activity)
						.setTitle(R.string.alert_title)
						.setMessage(String.format(activity.getString(R.string.selected_file_not_a_font), activity.filter))
						.setPositiveButton(R.string.dialog_ok, new DialogOkListener(this))
						.show();
	 			}
			}
		} else {
			if (!file.isDirectory()) {
				final String fileName = file.getName();
				// Only names with something before ".ttf", such as "a.ttf", get the disk message;
				// ".ttf" alone gets the file message.
				if (fileName.length() > 4 && fileName.substring(
						fileName.length() - 4, fileName.length()).equals(
						".ttf")) {
					activity.showMessageDialog(activity.getResources().getString(R.string.cannot_read_disk));
				} else {
					activity.showMessageDialog(activity.getResources().getString(R.string.cannot_read_file));
				}
			} else {
				activity.showMessageDialog(activity.getResources().getString(R.string.cannot_read_disk));
			}
		}
	}

}
