/*
 * Dialog key listener that acts on the back key only when the activity's canCancel is set: it then
 * closes the progress dialog and interrupts the activity's worker thread if it is alive.
 */
package com.brinotro.fontmaster.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	
	private BaseActivity activity;
	
	BackKeyListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			
			if(activity.canCancel){
				activity.closeProgressDialog();
				if(activity.activeThread != null && activity.activeThread.isAlive())
					activity.activeThread.interrupt();
				
				// Returning true consumes the back key; otherwise the dialog applies its default
				// handling.
				result = true;
			}			
        }
		return result;
	}

}
