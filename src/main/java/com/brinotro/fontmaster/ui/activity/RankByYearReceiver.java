/*
 * Reacts to broadcasts for RankByYearActivity: the two reload actions call loadFonts, and every
 * received action then refreshes yearAdapter when it exists.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RankByYearReceiver extends BroadcastReceiver {
    private RankByYearActivity activity;

    RankByYearReceiver(RankByYearActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.LOAD_DATA_BY_YEAR")
                || intent.getAction().equals(
                        "android.intent.action.MY_FONT_ACTIVITY_REFRESH")) {
            this.activity.loadFonts();
        }
        // Runs for every action, not only the reload ones; skipped while yearAdapter is null.
        if (this.activity.yearAdapter != null) {
            this.activity.yearAdapter.notifyDataSetChanged();
        }
    }

}
