/*
 * Opens the file browser limited to the "ttf" filter under request code 0; the chosen file comes
 * back as the "path" extra of the result.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class SelectFileClickListener implements View.OnClickListener {

	private SelectFontFileActivity activity;
	
	SelectFileClickListener(SelectFontFileActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		final Intent intent = new Intent(activity, FileSelectorActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("filter", "ttf");
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
	}
	
}
