/*
 * A no-op dialog button handler: the constructor keeps nothing and the click does nothing.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

	DialogCancelListener(FileSelectorActivity activity) {
	}
	
	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
