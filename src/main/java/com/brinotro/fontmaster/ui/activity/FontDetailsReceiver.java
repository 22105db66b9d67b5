/*
 * Reacts to font broadcasts for the font held in FontMaster.currentFont by redrawing the details
 * screen's download button and progress bar, and by starting preview rendering once the preview
 * font file is on disk. Seven download-related actions share one branch that reads the current
 * state fresh, so it does not matter which of them arrived. The activity field is package-visible
 * so that DetailsBitmapCallback can reach the screen through this receiver when the preview task
 * finishes.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.request.FontDownloadRequest;
import com.brinotro.fontmaster.system.FontDownloadManager;
import com.brinotro.fontmaster.system.FontStorage;
import com.brinotro.fontmaster.ui.FontLoadTask;
import com.brinotro.fontmaster.ui.FontPreviewTask;
import com.brinotro.fontmaster.util.FileUtil;
import com.brinotro.fontmaster.util.LogUtil;

import java.io.File;

/**
 * Updates the download button and the previews on font broadcasts.
 */
final class FontDetailsReceiver extends BroadcastReceiver {

    /** Stores the parent activity */
    FontDetailsActivity activity;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     */
    FontDetailsReceiver(FontDetailsActivity activity) {
        super();
        // Kept without an access modifier because DetailsBitmapCallback reads receiver.activity
        // directly.
        this.activity = activity;
    }

    /**
     * Handles some broadbasts.
     * 
     * @param context context from system
     * @param intent intent from system, carries the actual action
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void onReceive(final Context context, Intent intent) {
        // The intent carries no state used here. Every listed action redraws the button from the
        // installed, queued and pending checks below.
        if (intent.getAction().equals("android.intent.action.FONT_START_DOWNLOAD") || intent.getAction().equals("android.intent.action.FONT_DOWNLOAD_FINISH")
                || intent.getAction().equals("android.intent.action.FONT_DOWNLOAD_FAIL") || intent.getAction().equals("android.intent.action.FONT_DOWNLOAD_CANCEL")
                || intent.getAction().equals("android.intent.action.FONT_FONT_DELETE") || intent.getAction().equals("android.intent.action.SWITCH_FONT_SUCCEED")
                || intent.getAction().equals("android.intent.action.FONT_DOWNLOADING")) {
            int progress = 0;
            // The download URL built from the font id is the key used to look up both the queue
            // state and the running task.
            String urlStr = FontDownloadRequest.buildUrl(FontMaster.currentFont.id);
            // The install check comes first, so an installed font shows "use" even if it is still
            // queued.
            if (FontLoadTask.isInstalled(FontMaster.currentFont)) {
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.downloadButton.setBackgroundResource(R.drawable.use_selector);
                this.activity.downloadButton.setText(R.string.use);
                this.activity.downloadButton.setClickable(true);
                this.activity.downloadButton.setTextColor(this.activity.getResources().getColor(R.color.white));
            } else if (FontDownloadManager.getInstance().isFontQueued(urlStr) || FontDownloadManager.getInstance().isFontPending(urlStr)) {
                this.activity.progressBar.setVisibility(View.VISIBLE);
                // When no task exists yet, progress stays 0 and the bar shows empty.
                FileUtil fu = FontMaster.getDownloadTask(urlStr);
                int count = 0;
                if (fu != null) {
                    count = fu.getCount();
                    // Progress is a percentage of the font size. For example, count 512000 with
                    // size 1024000 gives 51200000 / 1024000 = 50. The 100L promotes the product to
                    // long so a large byte count cannot overflow int.
                    progress = (int) (count * 100L / FontMaster.currentFont.size);
                }
                this.activity.progressBar.setProgress(progress);
                this.activity.downloadButton.setBackgroundResource(R.drawable.progressbar_shape);
                this.activity.downloadButton.setClickable(true);
                this.activity.downloadButton.setTextColor(this.activity.getResources().getColor(R.color.white));
                // A pending font shows the wait text, while a queued one offers cancel.
                if (FontDownloadManager.getInstance().isFontPending(urlStr)) {
                    this.activity.downloadButton.setText(this.activity.getResources().getString(R.string.wait_download));
                } else {
                    this.activity.downloadButton.setText(this.activity.getResources().getString(R.string.cancel));
                }
            } else {
                // Neither installed nor queued nor pending, so the button offers a fresh download.
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.downloadButton.setBackgroundResource(R.drawable.down_selector);
                this.activity.downloadButton.setText(R.string.download);
                this.activity.downloadButton.setClickable(true);
                this.activity.downloadButton.setTextColor(this.activity.getResources().getColor(R.color.white));
            }
        } else if (intent.getAction().equals("android.intent.action.PRE_FONT_READY")) {
            // The preview path is the preview directory joined with the font's preview file name.
            // Nothing happens until that file exists.
            if (new File(FontStorage.getPreviewDir() + File.separator + FontMaster.currentFont.getPreviewFontFilename()).exists()) {
                // Only a screen that is still loading starts a task. DetailsBitmapCallback hides
                // the loading state when it finishes, so later broadcasts do not render the
                // previews again.
                if (this.activity.isLoading()) {
                    LogUtil.flushLogs();
                    LogUtil.flushLogs();
                    // load and update thumbnail images
                    new FontPreviewTask(this.activity, FontMaster.currentFont, new DetailsBitmapCallback(this)).execute();
                }
            }
        }
    }

}
