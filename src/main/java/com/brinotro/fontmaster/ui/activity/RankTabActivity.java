/*
 * Shows ranking pages as embedded activities inside a ViewPager, with tab labels above them and a
 * cursor image that slides to the selected tab. onCreate must create the LocalActivityManager
 * before initViewPager runs, because each page is the decor view of an activity started through
 * that manager. onCreate also computes the cursor offsets that MyOnPageChangeListener later reads
 * from the activity's fields. On each page change the listener animates the cursor from
 * currentTab's offset to the new one, sends a load broadcast on the first visit to pages 1 to 3,
 * and stores the new currentTab.
 */
package com.brinotro.fontmaster.ui.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RankTabActivity extends BaseActivity {

	/**
	 * 标签标题
	 */
	private static final int[] titleResIds = new int[] {
		R.string.weekly_rank,
	};

	/**
	 * 标签视图
	 */
	private static final int[] tabViewResIds = new int[] {
		R.id.weekly_rank,
	};

	/**
	 * Its length sets how many tabs and pages are built; titleResIds and tabViewResIds are read at
	 * the same index, so all three arrays must keep the same length.
	 */
	private static final Class[] tabActivityClasses = new Class[] {
		RankByYearActivity.class,
	};

	/**
	 * Created in single mode in onCreate; initViewPager calls startActivity on it, so it has to
	 * exist first.
	 */
	private LocalActivityManager mLocalActivityManager = null;
	
    /**
     * Cursor x offsets for pages 1, 2 and 3; tabSpacing is one tab slot wide (twice startOffset
     * plus the cursor width), as worked through in onCreate.
     */
    int tabSpacing;
    int doubleTabSpacing;
    int tripleTabSpacing;
    /**
     * Left margin that centres the cursor in the first tab slot; it is also the animation start
     * point when leaving page 0.
     */
    int startOffset = 0;
    /**
     * Page the cursor currently sits on; onPageSelected reads it as the animation start and then
     * overwrites it.
     */
    int currentTab = 0;

    ImageView indicatorImage;
    private List tabViews = new ArrayList();

    /**
     * Pixel width of the decoded rank_cursor bitmap.
     */
    private int indicatorWidth;
    private List tabIntents;
	ViewPager viewPager;
    /**
     * The same list object is handed to MyPagerAdapter, so the pages added here are exactly what
     * the adapter counts and serves.
     */
    private List pageViews;
	/**
	 * One flag per page, set on first selection so each load broadcast goes out at most once; page
	 * 0 is flagged but never broadcasts.
	 */
	boolean[] pageLoaded;
	
    /**
     * Starts one embedded activity per entry in tabActivityClasses, using its title string as the
     * manager's id, and collects the decor views. The adapter is created before the list is
     * filled, but it reads that same list, so by the time of setAdapter it already sees every
     * page.
     */
    private void initViewPager() {
    	viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageViews = new ArrayList();
        tabIntents = new ArrayList();
        pageLoaded = new boolean[tabActivityClasses.length];
        MyPagerAdapter pageAdapter = new MyPagerAdapter(this, pageViews);
        
        for (int i = 0; i < tabActivityClasses.length; i++) {
        	tabIntents.add(new Intent(RankTabActivity.this, tabActivityClasses[i]));
        }
        for (int i = 0; i < tabActivityClasses.length; i++) {
        	pageViews.add(mLocalActivityManager.startActivity(
        	        getString(titleResIds[i]), (Intent) tabIntents.get(i)).getDecorView());
        }
        
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
    }

	/**
	 * Tabs whose label view is absent from the layout are skipped, so tabViews can hold fewer
	 * entries than there are pages. Each click listener still gets the page index i, not its place
	 * in tabViews. Clearing first keeps repeated calls from duplicating entries.
	 */
	private void initTabViews() {
	    // 初始化TAB
        tabViews.clear();

        for (int i = 0; i < tabActivityClasses.length; i++) {
            TextView tabView = (TextView) this.findViewById(tabViewResIds[i]);
            if (tabView != null) {
                tabView.setVisibility(View.VISIBLE);
                tabView.setText(getString(titleResIds[i]));
                tabView.setOnClickListener(new TabClickListener(this, i));
                tabViews.add(tabView);
            }
        }
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranktab);

        // Passing the saved state lets the manager restore its embedded activities.
        mLocalActivityManager = new LocalActivityManager(this, true);
		mLocalActivityManager.dispatchCreate(savedInstanceState);
        
        initViews(this);
        TextView head = (TextView) findViewById(R.id.head);
        head.setText(R.string.rank_activity_header);
        
        initTabViews();
        initViewPager();
        indicatorImage = (ImageView) findViewById(R.id.cursor);
        // The bitmap is decoded only to learn the cursor width.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rank_cursor);
        indicatorWidth = bitmap.getWidth();
        int screenWidth = FontMaster.screenWidth;
        // Example: a 480 px screen, one tab and a 60 px cursor give startOffset (480 / 1 - 60) / 2
        // = 210, tabSpacing 210 + 210 + 60 = 480, doubleTabSpacing 960 and tripleTabSpacing 1440.
        // With four tabs the slot is 120 px, so startOffset is 30 and tabSpacing is 120.
        startOffset = ((screenWidth / tabActivityClasses.length) - indicatorWidth) / 2;
        tabSpacing = startOffset + startOffset + indicatorWidth;
        doubleTabSpacing = tabSpacing + tabSpacing;
        tripleTabSpacing = tabSpacing + tabSpacing + tabSpacing;

        // Places the cursor at startOffset before any page change animates it.
        Matrix matrix = new Matrix();
        matrix.postTranslate(startOffset, 0);
        indicatorImage.setImageMatrix(matrix);
    }

    // The pages are run by this activity's own manager, so it passes its lifecycle on to them.
    @Override
    protected void onResume() {
        super.onResume();
        mLocalActivityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells the manager whether its embedded activities are being finished along
        // with this one.
        mLocalActivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalActivityManager.dispatchDestroy(isFinishing());
    }

    /**
     * Static, so it reaches the activity's offsets, flags and cursor only through the reference
     * passed in.
     */
    public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private RankTabActivity activity;

        public MyOnPageChangeListener(RankTabActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * The animation runs from the x offset of currentTab to that of position. Page 0 is 0 as a
         * target but startOffset as a start, and pages 1 to 3 map to tabSpacing, doubleTabSpacing
         * and tripleTabSpacing. Example: moving from page 0 to page 2 slides from startOffset to
         * doubleTabSpacing.
         */
        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            switch (position) {
            case 0:
                if (activity.currentTab == 1) {
                    animation = new TranslateAnimation(activity.tabSpacing, 0, 0, 0);
                }
                else if (activity.currentTab == 2) {
                    animation = new TranslateAnimation(activity.doubleTabSpacing, 0, 0, 0);
                }
                else if (activity.currentTab == 3) {
                    animation = new TranslateAnimation(activity.tripleTabSpacing, 0, 0, 0);
                }
                break;
            case 1:
                if (activity.currentTab == 0) {
                    animation = new TranslateAnimation(activity.startOffset, activity.tabSpacing, 0, 0);
                }
                else if (activity.currentTab == 2) {
                    animation = new TranslateAnimation(activity.doubleTabSpacing, activity.tabSpacing, 0, 0);
                }
                else if (activity.currentTab == 3) {
                    animation = new TranslateAnimation(activity.tripleTabSpacing, activity.tabSpacing, 0, 0);
                }
                break;
            case 2:
                if (activity.currentTab == 1) {
                    animation = new TranslateAnimation(activity.tabSpacing, activity.doubleTabSpacing, 0, 0);
                }
                else if (activity.currentTab == 0) {
                    animation = new TranslateAnimation(activity.startOffset, activity.doubleTabSpacing, 0, 0);
                }
                else if (activity.currentTab == 3) {
                    animation = new TranslateAnimation(activity.tripleTabSpacing, activity.doubleTabSpacing, 0, 0);
                }
                break;
            case 3:
                if (activity.currentTab == 2) {
                    animation = new TranslateAnimation(activity.doubleTabSpacing, activity.tripleTabSpacing, 0, 0);
                }
                else if (activity.currentTab == 0) {
                    animation = new TranslateAnimation(activity.startOffset, activity.tripleTabSpacing, 0, 0);
                }
                else if (activity.currentTab == 1) {
                    animation = new TranslateAnimation(activity.tabSpacing, activity.tripleTabSpacing, 0, 0);
                }
                break;
            }
            // Pages 1, 2 and 3 request week, month and year data through FontMaster.broadcaster;
            // the flag is set even for page 0, which sends nothing.
            if (!activity.pageLoaded[position]) {
                switch (position) {
                case 1:
                    FontMaster.broadcaster.sendAction("android.intent.action.LOAD_DATA_BY_WEEK");
                    break;
                case 2:
                    FontMaster.broadcaster.sendAction("android.intent.action.LOAD_DATA_BY_MONTH");
                    break;
                case 3:
                    FontMaster.broadcaster.sendAction("android.intent.action.LOAD_DATA_BY_YEAR");
                    break;
                }
                activity.pageLoaded[position] = true;
            }
            // Stored before the animation starts, so the next selection begins where this one
            // ends.
            activity.currentTab = position;
            // Fill-after keeps the cursor at the end point once the 300 ms slide finishes, since
            // the view itself is not moved.
            animation.setFillAfter(true);
            animation.setDuration(300);
            activity.indicatorImage.startAnimation(animation);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * Serves the prebuilt page views by position. instantiateItem adds the view to the pager at
     * index 0 and returns the view itself as the key, so isViewFromObject compares by identity,
     * and destroyItem removes the view again. saveState returns null, so the pager keeps no
     * adapter state.
     */
    public static class MyPagerAdapter extends PagerAdapter {

        private List views;

        /**
         * Keeps the caller's list rather than a copy, so getCount follows later additions.
         */
        public MyPagerAdapter(RankTabActivity rankActivity, List views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView((View) views.get(position));
        }

        @Override
        public void finishUpdate(View container) {}

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView((View) views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {}

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {}

    }

}
