package com.brinotro.fontmaster.ui.activity;

import android.view.View;

final class RankByYearRefreshClickListener implements View.OnClickListener {
    private RankByYearActivity activity;

    RankByYearRefreshClickListener(RankByYearActivity activity) {

        this.activity = activity;
    }

    /**
     * Hides retryPanel before reloading so it is not left showing during the new load.
     */
    @Override
    public final void onClick(View v) {
        this.activity.retryPanel.setVisibility(View.GONE);
        this.activity.loadFonts();
    }
}
