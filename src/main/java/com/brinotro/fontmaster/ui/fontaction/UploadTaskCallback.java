/*
 * Wraps the reboot outcome in a what=0 message, with arg1 0 on success and -1 on failure. It sends
 * the message to UploadClickListener's handler through the owner chain.
 */
package com.brinotro.fontmaster.ui.fontaction;

import android.os.Message;

import com.brinotro.fontmaster.system.ResultListener;

final class UploadTaskCallback implements ResultListener {
    private UploadResultCallback owner;
    
    UploadTaskCallback(UploadResultCallback owner) {
        this.owner = owner;        
    }
    
    @Override
    public final void onResult(boolean success) {
        Message msg = new Message();
        msg.what=0;
        msg.arg1 = success? 0: -1;
        this.owner.owner.owner.handler.sendMessage(msg);
    }
}
