/*
 * Receives what=0 results from UploadTaskCallback. A negative arg1 shows a general error toast,
 * and the owner's progress dialog is dismissed when it is set. Other message codes are ignored.
 */
package com.brinotro.fontmaster.ui.fontaction;

import android.os.Handler;
import android.os.Message;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;

final class UploadHandler extends Handler {
    private UploadClickListener owner;
    
    UploadHandler(UploadClickListener owner) {
        this.owner = owner;        
    }
    
    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
            case 0: {
                int result = msg.arg1;
                if (result < 0) {// error
                    FontMaster.showToast(R.string.general_error);
                }
                if (owner.progressDialog != null)
                    owner.progressDialog.dismiss();
            }
        }
    }
}
