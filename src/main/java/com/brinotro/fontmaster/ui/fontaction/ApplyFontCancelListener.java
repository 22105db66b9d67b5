/*
 * Negative button of the apply-font confirmation dialog; it cancels the dialog and starts no apply
 * task.
 */
package com.brinotro.fontmaster.ui.fontaction;

import android.content.DialogInterface;

final class ApplyFontCancelListener implements
        DialogInterface.OnClickListener {

    ApplyFontCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
