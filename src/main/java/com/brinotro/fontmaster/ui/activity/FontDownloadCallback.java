package com.brinotro.fontmaster.ui.activity;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.system.DownloadCallback;
import com.brinotro.fontmaster.util.LogUtil;

import java.io.File;

/**
 * Notifies other parts when the preview font download is completed.
 */
final class FontDownloadCallback implements DownloadCallback {

    /**
     * Constructor
     * 
     * @param activity Ignored
     */
    FontDownloadCallback(FontDetailsActivity activity) {
    }

    /**
     * Broadcasts once the preview font download has ended.
     * 
     * @param savePath path of the downloaded temporary file
     * @param result result of download, 0 means success, anything else means failure
     */
    @Override
    public final void onComplete(String savePath, int result) {
        LogUtil.flushLogs();
        // Only result 0 counts as success. The ready broadcast below is sent in both cases, so
        // receivers must check for the .ttf file themselves.
        if (result == 0) {
            File f = new File(savePath);
            // replace swaps every ".tmp" in the path, not only the suffix: "a/b.tmp" becomes
            // "a/b.ttf".
            String savePathNoTmp = savePath.replace(".tmp", ".ttf");
            f.renameTo(new File(savePathNoTmp));
        } else {
            // On failure the temporary file is removed instead of renamed.
            new File(savePath).delete();
        }

        // announce that the preview font is ready
        FontMaster.broadcaster.sendAction("android.intent.action.PRE_FONT_READY");
    }

}
