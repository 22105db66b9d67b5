/*
 * Handles the apply task's status. On 1 it broadcasts that the font switch succeeded and asks
 * FileUtil to reboot, and the progress dialog stays open until ApplyFontTaskCallback reports back
 * through the handler. Any other status shows a toast for that status and dismisses the dialog at
 * once.
 */
package com.brinotro.fontmaster.ui.fontaction;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.ui.callback.ResultCallback;
import com.brinotro.fontmaster.util.FileUtil;

final class ApplyFontResultCallback implements ResultCallback {
    final ApplyFontConfirmListener owner;
    private final FontInfo fontInfo;

    ApplyFontResultCallback(ApplyFontConfirmListener owner, final FontInfo fontInfo) {
        this.owner = owner;
        this.fontInfo = fontInfo;
    }

    @Override
    public final void onResult(int status) {
        if (status == 1) {
            FontMaster.broadcaster.sendAction("android.intent.action.SWITCH_FONT_SUCCEED");
            FileUtil.reboot(new ApplyFontTaskCallback(this));
        } else {
            // Status -2 names the font in the invalid-font message, -3 reports too little space,
            // and any other code gives the generic failure text.
            if (status == -2) {
                FontMaster.showToast(String.format(this.owner.owner.context
                        .getString(R.string.invalid_font_warning), this.fontInfo.name));
            } else if (status == -3) {
                FontMaster.showToast(R.string.no_sufficient_space);
            } else {
                FontMaster.showToast(R.string.apply_font_failed);
            }
            this.owner.owner.progressDialog.dismiss();
        }
    }
}
