/*
 * Listens for font download broadcasts on behalf of a recommendation activity. It shows a message
 * naming the file when a download finishes or fails, then refreshes the activity's list. The
 * refresh runs for every action this receiver gets, not only for those two.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;

final class FontDownloadReceiver extends BroadcastReceiver {
    private RecommendationActivity activity;

    FontDownloadReceiver(RecommendationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.FONT_DOWNLOAD_FINISH")) {
            // The file name comes from the "fileName" extra and fills the format placeholder in
            // the localized string.
            FontMaster.showMessage(String.format(activity.getString(R.string.download_finish), intent.getExtras().get("fileName")));
        }
        else if (intent.getAction().equals("android.intent.action.FONT_DOWNLOAD_FAIL")) {
            FontMaster.showMessage(String.format(activity.getString(R.string.fontDownloadFail), intent.getExtras().get("fileName")));
        }
        
        // The adapter is null until one has been set, so no refresh happens before the list is
        // built.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
