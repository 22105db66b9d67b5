/*
 * Turns the reboot outcome into a what=0 message for FontItemClickListener's handler, which then
 * dismisses the progress dialog. arg1 is 0 on success and -1 on failure.
 */
package com.brinotro.fontmaster.ui.fontaction;

import android.os.Message;

import com.brinotro.fontmaster.system.ResultListener;

final class ApplyFontTaskCallback implements ResultListener {
    private ApplyFontResultCallback owner;

    ApplyFontTaskCallback(ApplyFontResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean success) {
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = success ? 0 : -1;
        this.owner.owner.owner.handler.sendMessage(msg);
    }
}
