package com.brinotro.fontmaster.ui.activity;

import android.support.v4.view.ViewPager;

import com.brinotro.fontmaster.R;

/**
 * Update dot indicators when the current page is changed.
 */
final class ComparePageListener implements ViewPager.OnPageChangeListener {

    /** Parent activity */
    private FontCompareActivity activity;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     */
    ComparePageListener(FontCompareActivity activity) {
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
        // position must be a valid index into indicators, so there must be at least as many
        // indicators as pages.
        for (int i = 0; i < this.activity.indicators.length; i++) {
            // switch on the current position
            this.activity.indicators[position].setImageResource(R.drawable.page_indicator_focused);

            // switch off all other positions
            if (position != i) {
                // After each selection exactly one indicator carries the first resource. For
                // example, with 4 indicators and position 2, indicators 0, 1 and 3 get this one.
                this.activity.indicators[i].setImageResource(R.drawable.page_indicator);
            }
        }
    }

}
