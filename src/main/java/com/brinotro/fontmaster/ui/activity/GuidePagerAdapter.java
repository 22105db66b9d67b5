package com.brinotro.fontmaster.ui.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Adapts image views for ViewPager.
 */
final class GuidePagerAdapter extends PagerAdapter {

    /** Parent activity */
    private GuideActivity activity;

    /**
     * Constructor
     * 
     * @param activity parent activity
     * @see GuideActivity
     */
    GuidePagerAdapter(GuideActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Removes view @param position from pager @param view.
     * 
     * @param view ViewPager
     * @param position position of the item to remove
     * @param object content of the item to remove
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) this.activity.pageViews.get(position));
    }

    /**
     * Does nothing.
     * 
     * @param view ignored
     */
    @Override
    public final void finishUpdate(View view) {
    }

    /**
     * Returns total count of all items in the pager.
     * 
     * @return total image count
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final int getCount() {
        // The count always follows activity.pageViews, so that list must be assigned before the
        // pager first asks for a count.
        return this.activity.pageViews.size();
    }

    /**
     * Get position of item.
     * 
     * @param object content of an item
     * @return position of the item in the pager
     */
    @Override
    public final int getItemPosition(Object object) {
        // The base class reports every item as unchanged, so replacing pageViews does not refresh
        // pages already created.
        return super.getItemPosition(object);
    }

    /**
     * Adds view @param position to pager @param view, and gets the content
     * object for @param position.
     * 
     * @param view ViewPager
     * @param position position of the item to add
     * @return content object for <param>position</param>
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView((View) this.activity.pageViews.get(position));
        // The view itself is the page key. This lets isViewFromObject compare by identity, and
        // destroyItem remove the view found at the position.
        return this.activity.pageViews.get(position);
    }

    /**
     * @param view page view
     * @param object page object
     * @return true if @param view is @param object
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity match against the view returned by instantiateItem.
        return view == object;
    }

    /**
     * @param state ignored
     * @param loader ignored
     */
    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * @return null
     */
    @Override
    public final Parcelable saveState() {
        // No state is kept across recreation, and restoreState ignores its input to match.
        return null;
    }

    /**
     * @param view ignored
     */
    @Override
    public final void startUpdate(View view) {
    }

}
