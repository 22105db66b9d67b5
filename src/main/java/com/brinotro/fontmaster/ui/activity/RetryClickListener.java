/*
 * Retries loading recommendations after a failure.
 */
package com.brinotro.fontmaster.ui.activity;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private RecommendationActivity activity;

    RetryClickListener(RecommendationActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The empty view is hidden before the reload starts.
        this.activity.emptyView.setVisibility(View.GONE);
        this.activity.loadRecommendations();
    }
}
