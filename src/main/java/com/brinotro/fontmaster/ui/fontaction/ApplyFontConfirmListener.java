/*
 * Positive button of the apply-font confirmation dialog. It shows an indeterminate progress dialog
 * and stores it on the owning FontItemClickListener. It then starts a FontApplyTask whose status
 * goes to ApplyFontResultCallback. The dialog has to be stored before the task starts, because the
 * result callback and FontItemHandler later dismiss it through the owner.
 */
package com.brinotro.fontmaster.ui.fontaction;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.system.FontApplyTask;

final class ApplyFontConfirmListener implements
        DialogInterface.OnClickListener {
    FontItemClickListener owner;
    private final FontInfo fontInfo;

    ApplyFontConfirmListener(FontItemClickListener owner, final FontInfo fontInfo) {
        this.owner = owner;
        this.fontInfo = fontInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.owner.progressDialog = ProgressDialog.show(
                this.owner.context,
                this.owner.context.getString(R.string.tip),
                this.owner.context.getString(R.string.applying_font),
                true);

        new FontApplyTask(this.fontInfo,
                new ApplyFontResultCallback(this, this.fontInfo)).execute();
    }
}
