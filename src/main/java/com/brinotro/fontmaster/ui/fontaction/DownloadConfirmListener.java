/*
 * Positive button of the non-Wi-Fi download warning. It starts the download through the owning
 * FontItemClickListener's startDownload.
 */
package com.brinotro.fontmaster.ui.fontaction;

import android.content.DialogInterface;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private FontItemClickListener owner;

    DownloadConfirmListener(FontItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        owner.startDownload();
    }
}
