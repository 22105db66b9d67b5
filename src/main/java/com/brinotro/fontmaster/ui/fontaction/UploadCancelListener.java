/*
 * Negative button of UploadClickListener's confirmation dialog; it cancels the dialog without
 * starting the apply task.
 */
package com.brinotro.fontmaster.ui.fontaction;

import android.content.DialogInterface;

final class UploadCancelListener implements
        DialogInterface.OnClickListener {
    
    UploadCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
