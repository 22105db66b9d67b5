/*
 * Handles the fallback list load: a null or empty list shows the empty view and hides loading, and
 * any other list goes to showRecommendations, which hides loading itself.
 */
package com.brinotro.fontmaster.ui.activity;

import android.view.View;

import com.brinotro.fontmaster.ui.callback.ListCallback;

import java.util.List;

final class RecommendationLoadCallback implements ListCallback {
    private RecommendationActivity activity;

    RecommendationLoadCallback(RecommendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onListLoaded(List list) {
        int size = list == null ? 0 : list.size();
        if (size == 0) {
            activity.emptyView.setVisibility(View.VISIBLE); // 显示提示信息
            activity.hideLoading();
        } else {
            RecommendationActivity.showRecommendations(activity, list);
        }
    }
}
