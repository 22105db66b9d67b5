/*
 * Handles a click by showing a confirmation dialog that cannot be cancelled. Its OK button runs
 * UploadConfirmListener and its cancel button closes it. The listener holds state that its helpers
 * share. UploadConfirmListener stores the progress dialog here, and UploadTaskCallback sends the
 * final result to the handler, which dismisses that dialog.
 */
package com.brinotro.fontmaster.ui.fontaction;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.entity.UploadFontInfo;

public final class UploadClickListener implements View.OnClickListener {
    Context context;
    UploadFontInfo fontInfo;
    ProgressDialog progressDialog;
    Handler handler = new UploadHandler(this);
    
    public UploadClickListener(Context context, UploadFontInfo fontInfo) {
        this.context = context;
        // Climbs to the outermost parent Activity so the dialog attaches to a top-level window.
        // The context must be an Activity, or the cast throws.
        while (((Activity) this.context).getParent() != null)
            this.context = ((Activity) this.context).getParent();
        this.fontInfo = fontInfo;
    }
    
    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.confirm);
        builder.setMessage(R.string.uninstall_warning).setCancelable(false).
            setPositiveButton(this.context.getString(R.string.ok),
                    new UploadConfirmListener(this)).setNegativeButton(this.context.getString(R.string.cancel),
                            new UploadCancelListener());
        builder.create().show();
    }
}
