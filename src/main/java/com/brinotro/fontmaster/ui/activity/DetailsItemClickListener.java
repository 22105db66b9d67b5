package com.brinotro.fontmaster.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Handles clicks on font preview thumbnail.
 */
final class DetailsItemClickListener implements AdapterView.OnItemClickListener {

    /** Parent activity */
    private FontDetailsActivity activity;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     */
    DetailsItemClickListener(FontDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the compare screen at the clicked thumbnail.
     * 
     * @param parent ignored
     * @param view ignored
     * @param position index of thumbnail to zoom into
     * @param id ignored
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The tapped position is passed unchanged as the starting page. The key must match the one
        // FontCompareActivity reads.
        bundle.putInt("font_compare_index", position);
        Intent intent = new Intent(this.activity, FontCompareActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }

}
