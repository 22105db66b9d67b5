package com.brinotro.fontmaster.ui.activity;

import android.support.v4.view.ViewPager;

import com.brinotro.fontmaster.R;

/**
 * Update dot indicators when the current page is changed.
 */
final class GuidePageListener implements ViewPager.OnPageChangeListener {

    /** Parent activity */
    private GuideActivity activity;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     */
    GuidePageListener(GuideActivity activity) {
        this.activity = activity;
    }

    /**
     * Do nothing.
     * 
     * @param state ignored
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Do nothing.
     * 
     * @param position ignored
     * @param offsetFraction ignored
     * @param offsetPixels ignored
     */
    @Override
    public final void onPageScrolled(int position, float offsetFraction, int offsetPixels) {
    }

    /**
     * Update indicator when page @param position is selected.
     * 
     * @param position current page index
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void onPageSelected(int position) {
        // position must be a valid index into dots, so there must be at least as many dots as
        // pages.
        for (int i = 0; i < this.activity.dots.length; i++) {
            // switch on the current position
            this.activity.dots[position].setBackgroundResource(R.drawable.page_indicator_focused);

            // switch off all other positions
            if (position != i) {
                // After each selection exactly one dot carries the first resource. For example,
                // with 3 dots and position 0, dots 1 and 2 get this one.
                this.activity.dots[i].setBackgroundResource(R.drawable.page_indicator);
            }
        }
    }

}
