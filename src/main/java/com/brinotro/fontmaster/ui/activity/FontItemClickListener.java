/*
 * Opens the details screen for a tapped font in the recommendation list. It does this by
 * publishing the font as FontMaster.currentFont before starting the activity.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.entity.FontInfo;

import java.util.List;

final class FontItemClickListener implements AdapterView.OnItemClickListener {
    private RecommendationActivity activity;
    private final List fonts;
    FontItemClickListener(RecommendationActivity activity, List fonts) {
        this.activity = activity;
        this.fonts = fonts;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The list position counts header rows, so they are subtracted. For example, with one
        // header, tapping position 1 selects fonts index 0.
        FontMaster.currentFont = (FontInfo)this.fonts.get(position - this.activity.listView.getHeaderViewsCount());
        // With CLEAR_TOP, if a details activity is already in the task, the activities above it
        // are closed instead of stacking a second one.
        Intent intent = new Intent(this.activity, FontDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
