/*
 * Hosts the "more" screen. It embeds two activities, my fonts and uploaded fonts, as ViewPager
 * pages through a LocalActivityManager. Clickable labels sit above the pager, and a sliding
 * indicator image runs under them. initPager starts each embedded activity and keeps its decor
 * view as a page. MyOnPageChangeListener moves the indicator, updates label selection, and
 * triggers the first load of the upload page. The activity forwards its resume, pause and destroy
 * calls to the manager so the embedded pages follow its lifecycle.
 */
package com.brinotro.fontmaster.ui.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreTabActivity extends BaseActivity{
	/**
	 * Parallel to pageClasses. Each title also serves as the embedded activity's id in the
	 * LocalActivityManager.
	 */
	private final static int[] pageTitleIds = new int[] {R.string.wp_MyFont, R.string.wp_UploadFont};
	/**
	 * Holds the decor view of each embedded activity, in page order. The same list object is
	 * handed to MyPagerAdapter.
	 */
	private List pageViews;
	private List pageIntents;
	//激活标签的列表   
    private List tabViews = new ArrayList();  
    ViewPager pager;  
    ImageView indicator;
    //当前选中页的序号
    int currentPage = 0;     
    //位移动画的开始位置和结束位置   
    int firstOffset = 0,secondOffset,thirdOffset;
    private int indicatorWidth;
	private LocalActivityManager localActivityManager = null;
	private static final Class[] pageClasses = new Class[] {
    	MyfontActivity.class, 
    	UploadFontActivity.class
    };
	/**
	 * Four label ids. setupTabs wires only as many as there are pages, while selection state is
	 * set on the first three.
	 */
	final static int[] tabViewIds = new int[] {
		R.id.more_myfont_label, R.id.more_space_label, R.id.more_feedback_label , R.id.more_about_label
	};
	
	/**
	 * One flag per page, set the first time onPageSelected handles that page.
	 */
	boolean[] pageLoaded;

	/**
	 * The adapter receives pageViews while it is still empty. Because the adapter reads that same
	 * list, it sees the views added below once setAdapter runs.
	 */
	private void initPager(){
		pager = (ViewPager) findViewById(R.id.more_pager);
		pageViews = new ArrayList();
		pageIntents = new ArrayList();
		pageLoaded = new boolean[pageClasses.length];
		MyPagerAdapter pagerAdapter = new MyPagerAdapter(pageViews);
		for(int i=0; i<MoreTabActivity.pageClasses.length; i++){
			pageIntents.add(new Intent(this, MoreTabActivity.pageClasses[i]));
		}
		for(int i=0; i<MoreTabActivity.pageClasses.length; i++){
			// startActivity creates the embedded activity, or returns the one already running
			// under that id. Its window's decor view becomes the page.
			View tview = this.localActivityManager.startActivity(getString(MoreTabActivity.pageTitleIds[i]), (Intent)pageIntents.get(i)).getDecorView();		
			pageViews.add(tview);
		}
		pager.setAdapter(pagerAdapter);
		// The listener is attached only after this call, so no onPageSelected fires for the first
		// page at startup.
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new MyOnPageChangeListener(this));
	}

	/**
	 * Labels missing from the layout are skipped. Each label found shows its page title and
	 * switches the pager to its own index when clicked.
	 */
	private void setupTabs() {
		tabViews.clear();
		for (int i=0; i<MoreTabActivity.pageClasses.length; i++){
			TextView tabview = (TextView) findViewById(MoreTabActivity.tabViewIds[i]);
			if (tabview != null) {
				tabview.setVisibility(View.VISIBLE);
				tabview.setText(getString(MoreTabActivity.pageTitleIds[i]));
				tabview.setOnClickListener(new MoreTabClickListener(this, i));
				tabViews.add(tabview);
			}
		}
		findViewById(MoreTabActivity.tabViewIds[0]).setSelected(true);
		findViewById(MoreTabActivity.tabViewIds[1]).setSelected(false);
		findViewById(MoreTabActivity.tabViewIds[2]).setSelected(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_tab_activity);
		((RelativeLayout)findViewById(R.id.header_top_panel)).setVisibility(View.VISIBLE);

		// Passing true keeps at most one embedded activity resumed at a time. dispatchCreate must
		// run before initPager starts the pages.
		this.localActivityManager = new LocalActivityManager(this,true);
        this.localActivityManager.dispatchCreate(savedInstanceState);
		((TextView)findViewById(R.id.leftButtonTextTxtView)).setText(R.string.wp_myfont);
		LinearLayout topLeftPanel = (LinearLayout)findViewById(R.id.leftButtonTextPanel);
		topLeftPanel.setVisibility(View.VISIBLE);
		topLeftPanel.setOnClickListener(new OpenFontFileClickListener(this));
		setupTabs();
		initPager();

		indicator = (ImageView) findViewById(R.id.more_cursor);
		// The indicator's width is taken from the selected-label drawable, not from the ImageView.
		indicatorWidth = BitmapFactory.decodeResource(this.getResources(), R.drawable.more_label_selected).getWidth();
		// Centres the indicator under the first label. For example, screenWidth 480 with 2 pages
		// and indicatorWidth 100 gives (240-100)/2 = 70. secondOffset is then 240, one label
		// width, and thirdOffset is 480.
		firstOffset = (FontMaster.screenWidth/MoreTabActivity.pageClasses.length - indicatorWidth)/2;
		/**
         * 设置两个滑动位置，加上indicatorWidth是为了把每个小偏移量都累加到总偏移量上，偏移量也就是滑动量
         */
		secondOffset = (firstOffset<<1) + indicatorWidth;
		thirdOffset = (secondOffset<<1);
		Matrix matrix = new Matrix();
		/**
         * 瓦片的模式，将平移的偏移量加上，则表示与平移位置一致
         */
		matrix.postTranslate(firstOffset, 0); // 将指示图片移到第一个标签的位置
		indicator.setImageMatrix(matrix);
	}

	// The pages are run by this activity's own manager, so it passes its lifecycle on to them.
	@Override
	protected void onResume() {
		super.onResume();
		localActivityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing tells the manager whether the embedded activities are being finished as
		// well.
		localActivityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		localActivityManager.dispatchDestroy(isFinishing());
	}

	/**
     * 页面监听器   
     */    
    public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    	private MoreTabActivity activity;
    	
    	public MyOnPageChangeListener(MoreTabActivity outerInstance){
    		this.activity = outerInstance;
    	}
		public void onPageScrollStateChanged(int pageId) {
		}  
        public void onPageScrolled(int pageId, float offset, int screenOffset) {
		}  
  
        /**
         * The animation runs from the offset of the page being left (currentPage, still the old
         * value) to the offset of pageId. Each case also marks only the new page's label as
         * selected.
         */
        public void onPageSelected(int pageId) {
        	Animation animation = null;
        	
            switch (pageId) {
                case 0:
                	// tab2->tab1
                	if(this.activity.currentPage == 1) {
                		// 位移动画实例，用以实现指示线的滑动特效   
                        // 参数分别是：x轴开始位置,x轴结束位置,y轴开始位置,y轴结束位置   
                		animation = new TranslateAnimation(this.activity.secondOffset, 0, 0, 0);   
                	}else if(this.activity.currentPage == 2) {
                		animation = new TranslateAnimation(this.activity.thirdOffset, 0, 0, 0);   
                	}
                	this.activity.findViewById(MoreTabActivity.tabViewIds[0]).setSelected(true);
                	this.activity.findViewById(MoreTabActivity.tabViewIds[1]).setSelected(false);
                	this.activity.findViewById(MoreTabActivity.tabViewIds[2]).setSelected(false);
                    break;
                case 1:
                	//tab1->tab2
                	if(this.activity.currentPage == 0) {
                		// 位移动画实例，用以实现指示线的滑动特效   
                        // 参数分别是：x轴开始位置,x轴结束位置,y轴开始位置,y轴结束位置   
                		animation = new TranslateAnimation(0, this.activity.secondOffset, 0, 0);   
                	}else if(this.activity.currentPage == 2) {
                		animation = new TranslateAnimation(this.activity.thirdOffset, this.activity.secondOffset, 0, 0);   
                	}
                	this.activity.findViewById(MoreTabActivity.tabViewIds[0]).setSelected(false);
                	this.activity.findViewById(MoreTabActivity.tabViewIds[1]).setSelected(true);
                	this.activity.findViewById(MoreTabActivity.tabViewIds[2]).setSelected(false);
                    break;
                case 2:
                	//tab2->tab3
                	if(this.activity.currentPage == 1) {
                		// 位移动画实例，用以实现指示线的滑动特效   
                        // 参数分别是：x轴开始位置,x轴结束位置,y轴开始位置,y轴结束位置   
                		animation = new TranslateAnimation(this.activity.secondOffset, this.activity.thirdOffset, 0, 0);   
                	}else if(this.activity.currentPage == 0) {
                		animation = new TranslateAnimation(this.activity.firstOffset, this.activity.thirdOffset, 0, 0);   
                	}
                	this.activity.findViewById(MoreTabActivity.tabViewIds[0]).setSelected(false);
                	this.activity.findViewById(MoreTabActivity.tabViewIds[1]).setSelected(false);
                	this.activity.findViewById(MoreTabActivity.tabViewIds[2]).setSelected(true);
                    break;
            }
            // The upload page sends LOAD_DATA_BY_UPLOAD on its first visit only, so its data is
            // requested once. Other pages are just marked as seen.
            if(!this.activity.pageLoaded[pageId]){
            	switch(pageId){
            		case 1:
            			FontMaster.broadcaster.sendAction("android.intent.action.LOAD_DATA_BY_UPLOAD");
            			break;
            	}
            	this.activity.pageLoaded[pageId] = true;
            }

            // currentPage is updated only after the animation has been chosen, because the old
            // value is its starting point.
            this.activity.currentPage = pageId; 
            animation.setFillAfter(true);// true:图片停在动画结束位置
            // The slide takes 300 ms.
            animation.setDuration(300);   
            this.activity.indicator.startAnimation(animation);   
        }   
	}

    /**
     * Serves the prebuilt page views instead of creating new ones. instantiateItem adds the stored
     * view to the pager and returns that view as the key, so isViewFromObject is an identity
     * check. destroyItem detaches the view but keeps it in the list for reuse.
     */
    public class MyPagerAdapter extends PagerAdapter {
    	private List pageViews;
    	
    	public MyPagerAdapter (List pageViews){
    		this.pageViews = pageViews;
    	}

    	@Override
    	public void destroyItem(View container, int position, Object object) {
    		((ViewPager) container).removeView((View)pageViews.get(position));
    	}

    	@Override
    	public void finishUpdate(View container) {}

    	@Override
    	public int getCount() {
    		// The count follows the shared list, which holds one view per page class after
    		// initPager.
    		return pageViews.size();
    	}

    	@Override
    	public Object instantiateItem(View container, int position){
    		((ViewPager) container).addView((View)pageViews.get(position), 0);
    		return pageViews.get(position);
    	}

    	@Override
    	public boolean isViewFromObject(View view, Object object) {
    		return view == object;
    	}

    	@Override
    	public void restoreState(Parcelable state, ClassLoader loader) {}

    	@Override
    	public Parcelable saveState() {
    		// Returning null means no pager state is saved, and restoreState ignores what it gets.
    		return null;
    	}

    	@Override
    	public void startUpdate(View container) {}
	}
}
