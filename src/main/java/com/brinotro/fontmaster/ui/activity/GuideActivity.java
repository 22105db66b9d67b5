/*
 * Shows three guide pages in a ViewPager with one dot per page, the first dot marked focused.
 * onCreate inflates the pages into pageViews, builds the dots, then sets the pager layout as
 * content with GuidePagerAdapter and GuidePageListener. onClick_Event opens MainTabActivity.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.BaseActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

	ImageView[] dots;
	ArrayList pageViews;
	private ImageView dot;
	private ViewGroup pageLayout;
	private ViewGroup dotContainer;
	private ViewPager pager;

	/**
	 * Starts MainTabActivity without finishing this one.
	 */
	public void onClick_Event(View v) {
		Intent intent = new Intent(this, com.brinotro.fontmaster.ui.activity.MainTabActivity.class);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList();
		pageViews.add(inflater.inflate(R.layout.guide_item1, null));
		pageViews.add(inflater.inflate(R.layout.guide_item2, null));
		pageViews.add(inflater.inflate(R.layout.guide_item3, null));

		// Sized from pageViews, so pages must be added first; each page layout added above also
		// gets a dot.
		dots = new ImageView[pageViews.size()];

		pageLayout = (ViewGroup) inflater.inflate(R.layout.guide_main, null);
		dotContainer = (ViewGroup) pageLayout.findViewById(R.id.guide_dotgroup);
		pager = (ViewPager) pageLayout.findViewById(R.id.guide_viewpager);

		for (int i = 0; i < pageViews.size(); i++) {
			dot = new ImageView(this);
			// Fixed 20 by 20 pixel dots with 20 pixels of padding on each side, not scaled by
			// density.
			dot.setLayoutParams(new android.view.ViewGroup.LayoutParams(20, 20));
			dot.setPadding(20, 0, 20, 0);
			dots[i] = dot;

			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				dots[i].setBackgroundResource(R.drawable.page_indicator);
			}

			dotContainer.addView(dots[i]);
		}

		setContentView(pageLayout);
		pager.setAdapter(new GuidePagerAdapter(this));
		pager.setOnPageChangeListener(new GuidePageListener(this));
	}
}
