package com.brinotro.fontmaster.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.brinotro.fontmaster.ui.callback.ArrayListCallback;
import com.brinotro.fontmaster.util.ImageUtil;

import java.util.ArrayList;

/**
 * Callback when views are added to pager.
 */
final class DetailsListCallback implements ArrayListCallback {

    /** Parent ativity */
    private FontDetailsActivity activity;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     */
    DetailsListCallback(FontDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Save loaded views for future use, and turn pages into thumbnail images.
     * 
     * @param list pages of thumbnails to draw
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void onArrayListLoaded(ArrayList list) {
        // The views are kept on the activity as well as captured. DetailsBitmapCallback captures
        // them without keeping them.
        this.activity.previewViews = list;
        // One bitmap per view, in list order, appended after any bitmaps already in the list.
        for (int i = 0; i < list.size(); i++) {
            Bitmap bitmap = ImageUtil.captureView((View) list.get(i));
            this.activity.bitmaps.add(bitmap);
        }
        this.activity.showPreviews(this.activity.bitmaps);
        this.activity.hideLoading();
    }

}
