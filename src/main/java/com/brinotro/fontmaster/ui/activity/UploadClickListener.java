/*
 * Opens the font info screen for an upload only when a file is selected and that path is not
 * already in the stored upload group; otherwise a toast explains why nothing happens.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.Intent;
import android.view.View;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.dao.FontDao;
import com.brinotro.fontmaster.entity.UploadFontGroup;

final class UploadClickListener implements View.OnClickListener {

	private SelectFontFileActivity activity;
	
	UploadClickListener(SelectFontFileActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		if (activity.selectedPath == null) {
			FontMaster.showToast(R.string.select_font_first);
		} else {
            UploadFontGroup uploadGroup = FontDao.getUploadFontGroup(UploadFontGroup.uploadId);
            // A missing group or path list counts as not yet uploaded.
            if (uploadGroup != null && uploadGroup.paths != null && uploadGroup.paths.contains(activity.selectedPath)) {
            	 FontMaster.showToast(R.string.font_already_uploaded);
            } else {
            	final Intent intent = new Intent(activity, FontInfoActivity.class);
            	// CLEAR_TOP brings back an instance already in the task and closes the activities
            	// above it, instead of stacking another; the result arrives under request code 1.
            	activity.startActivityForResult(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 1);
            }
        }
	}
	
}
