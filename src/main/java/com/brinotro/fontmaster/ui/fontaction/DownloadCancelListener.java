/*
 * Negative button of the non-Wi-Fi download warning; it cancels the dialog without starting a
 * download.
 */
package com.brinotro.fontmaster.ui.fontaction;

import android.content.DialogInterface;

final class DownloadCancelListener implements
        DialogInterface.OnClickListener {

    DownloadCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
