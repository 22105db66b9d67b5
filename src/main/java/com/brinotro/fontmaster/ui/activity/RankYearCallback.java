/*
 * Handles the result of the by-year font request. The method is named onError, but errorCode 0
 * means success here: the fonts are passed to the download manager and then shown. Any other code
 * shows the activity's error panel.
 */
package com.brinotro.fontmaster.ui.activity;

import com.brinotro.fontmaster.exception.FontIoException;
import com.brinotro.fontmaster.request.FontListRequest;
import com.brinotro.fontmaster.system.FontDownloadManager;
import com.brinotro.fontmaster.task.runner.ErrorCallback;

final class RankYearCallback implements ErrorCallback {
    private RankByYearActivity activity;
    private final FontListRequest request;

    RankYearCallback(RankByYearActivity activity, FontListRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void onError(int errorCode, FontIoException exception) {
        if (errorCode == 0) {
            // The request's font list goes to downloadFonts before it is displayed.
            FontDownloadManager.getInstance().downloadFonts(request.getFonts());
            RankByYearActivity.showFonts(this.activity, request.getFonts());
        } else {
            this.activity.showError(errorCode);
        }
    }
}
