/*
 * Status 1 asks FileUtil to reboot and leaves the progress dialog open until UploadTaskCallback
 * reports back. Any other status shows the apply-failed toast and dismisses the dialog at once.
 */
package com.brinotro.fontmaster.ui.fontaction;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.callback.ResultCallback;
import com.brinotro.fontmaster.util.FileUtil;

final class UploadResultCallback implements ResultCallback {
    final UploadConfirmListener owner;
    
    UploadResultCallback(UploadConfirmListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onResult(int status) {
        if (status==1) {            
            FileUtil.reboot(new UploadTaskCallback(this));
        } else {
            FontMaster.showToast(R.string.apply_font_failed);
            this.owner.owner.progressDialog.dismiss();
        }
    }
}
