/*
 * Receives download progress for the owning FontItemClickListener's font and turns it into
 * broadcasts. Along the way it updates downloadSize on the shared downloadingFont record. A
 * download counts as finished when progress equals fontInfo.size and is positive. At that point
 * the task entry is removed and the record is added to the local font list and saved.
 */
package com.brinotro.fontmaster.ui.fontaction;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.entity.LocalFont;
import com.brinotro.fontmaster.request.FontDownloadRequest;
import com.brinotro.fontmaster.system.FontDownloadManager;
import com.brinotro.fontmaster.system.ProgressCallback;

final class FontDownloadProgressListener implements ProgressCallback {
    private FontItemClickListener owner;

    FontDownloadProgressListener(FontItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(String url, long progress, int error) {
        // Reset on every call, so the DOWNLOADING broadcast below fires only when this call stored
        // a new step.
        this.owner.progressSignificant = false;
        // only record progress in steps of more than 5 percent, or on completion
        if (progress * 100L / this.owner.fontInfo.size > this.owner.downloadingFont.downloadSize * 100L
                / this.owner.fontInfo.size + 5
                || progress == this.owner.fontInfo.size) {
        	// Example: size 1000 with 100 already stored gives a baseline of 10 percent. Progress
        	// 150 gives 15, which is not above 10+5, so it is skipped. Progress 160 gives 16 and
        	// is stored. Integer division truncates both percentages.
        	this.owner.downloadingFont.downloadSize = progress;
        	this.owner.progressSignificant = true;
        }
        // Any nonzero error drops the download record, cancels the download and broadcasts
        // failure; no progress broadcast follows it.
        if (error != 0) {// error
        	FontMaster.removeDownloadTask(FontDownloadRequest.buildUrl(this.owner.fontInfo.id));
            FontDownloadManager.getInstance().cancelFont(url);
            FontMaster.broadcaster.sendActionWithFile("android.intent.action.FONT_DOWNLOAD_FAIL", this.owner.fontInfo.name);
        }
        if (progress == this.owner.fontInfo.size && progress > 0) {// finish
        	FontMaster.removeDownloadTask(FontDownloadRequest.buildUrl(this.owner.fontInfo.id));
            LocalFont.addMyFont(this.owner.downloadingFont);
            LocalFont.saveMyFonts();
            FontMaster.broadcaster.sendActionWithFile("android.intent.action.FONT_DOWNLOAD_FINISH", this.owner.fontInfo.name);
        } else if (error == 0 && progress < this.owner.fontInfo.size && progress > 0 && this.owner.progressSignificant) {
            FontMaster.broadcaster.sendActionWithFile("android.intent.action.FONT_DOWNLOADING", this.owner.fontInfo.name);
        }
    }
}
