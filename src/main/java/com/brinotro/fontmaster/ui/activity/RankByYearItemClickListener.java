/*
 * Opens the details screen for the tapped font in the year ranking list.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.entity.FontInfo;

import java.util.List;

final class RankByYearItemClickListener implements AdapterView.OnItemClickListener {
    private RankByYearActivity activity;
    private final List fonts;

    RankByYearItemClickListener(RankByYearActivity activity, List fonts) {

        this.activity = activity;
        this.fonts = fonts;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // Must come before startActivity: FontDetailsActivity reads FontMaster.currentFont in
        // onCreate.
        FontMaster.currentFont = (FontInfo) this.fonts.get(position);
        // CLEAR_TOP clears the activities above an existing FontDetailsActivity in the task.
        Intent intent = new Intent(this.activity, FontDetailsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
