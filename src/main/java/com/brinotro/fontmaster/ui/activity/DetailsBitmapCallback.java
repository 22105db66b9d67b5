package com.brinotro.fontmaster.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.brinotro.fontmaster.ui.callback.ArrayListCallback;
import com.brinotro.fontmaster.util.ImageUtil;

import java.util.ArrayList;

/**
 * Callback when views are rendered into images.
 */
final class DetailsBitmapCallback implements ArrayListCallback {

    /** Parent receiver */
    private FontDetailsReceiver receiver;

    /**
     * Constructor.
     * 
     * @param receiver parent receiver
     */
    DetailsBitmapCallback(FontDetailsReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Creates images for thumbnails.
     * 
     * @param list pages of thumbnails to draw
     * @see com.brinotro.fontmaster.ui.callback.ArrayListCallback#onArrayListLoaded(java.util.ArrayList)
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void onArrayListLoaded(ArrayList list) {
        // Bitmaps are appended and the list is never cleared here, so every call adds to any
        // bitmaps already captured.
        for (int i = 0; i < list.size(); i++) {
            Bitmap bitmap = ImageUtil.captureView((View) list.get(i));
            this.receiver.activity.bitmaps.add(bitmap);
        }
        this.receiver.activity.showPreviews(this.receiver.activity.bitmaps);
        // Loading is hidden only after showPreviews has received the full bitmap list.
        this.receiver.activity.hideLoading();
    }

}
