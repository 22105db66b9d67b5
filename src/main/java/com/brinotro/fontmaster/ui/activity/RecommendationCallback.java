/*
 * Handles the result of the recommendation request. A nonzero errorCode shows the activity's error
 * state and returns. Zero passes the fetched fonts to the download manager, then to
 * showRecommendations.
 */
package com.brinotro.fontmaster.ui.activity;

import com.brinotro.fontmaster.exception.FontIoException;
import com.brinotro.fontmaster.request.FontListRequest;
import com.brinotro.fontmaster.system.FontDownloadManager;
import com.brinotro.fontmaster.task.runner.ErrorCallback;

final class RecommendationCallback implements ErrorCallback {
    private RecommendationActivity activity;

    private final FontListRequest request;

    RecommendationCallback(RecommendationActivity activity, FontListRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void onError(int errorCode, FontIoException exception) {
        if (errorCode != 0) {
            // 系统上出错时，显示统一的界面
            this.activity.showError(errorCode);
            return;
        }
        // Reached only when errorCode is 0.
        FontDownloadManager.getInstance().downloadFonts(request.getFonts());
        
        RecommendationActivity.showRecommendations(this.activity, request.getFonts());
    }
}
