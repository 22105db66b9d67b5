/*
 * On OK, shows an indeterminate progress dialog and stores it on the owning UploadClickListener.
 * It then runs FontApplyTask on the owner's UploadFontInfo, with UploadResultCallback receiving
 * the status. The dialog is stored first because the callbacks dismiss it through the owner.
 */
package com.brinotro.fontmaster.ui.fontaction;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.system.FontApplyTask;

final class UploadConfirmListener implements
        DialogInterface.OnClickListener {
    UploadClickListener owner;
    
    UploadConfirmListener(UploadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.owner.progressDialog = ProgressDialog.show(this.owner.context, this.owner.context.getString(R.string.tip), this.owner.context.getString(R.string.applying_font), true);
        
        new FontApplyTask(this.owner.fontInfo, new UploadResultCallback(this)).execute();
    }
}
