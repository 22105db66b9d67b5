/*
 * Shows font comparison pages in a ViewPager with one dot indicator per page. onCreate first shows
 * font_compare_main and starts a FontPreviewTask for FontMaster.currentFont with a
 * CompareListCallback. setupPages builds the pager screen: it creates the indicators, replaces the
 * content view, attaches the adapter, page-change and touch listeners, and opens the page named by
 * the "font_compare_index" extra.
 */
package com.brinotro.fontmaster.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.view.ViewGroup;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.AppUtils;
import com.brinotro.fontmaster.ui.BaseActivity;
import com.brinotro.fontmaster.ui.FontPreviewTask;

import java.util.ArrayList;
import java.util.List;

public class FontCompareActivity extends BaseActivity {

    ViewPager pager;
    ImageView indicator;
    ImageView[] indicators;
    ViewGroup rootView;
    ViewGroup indicatorContainer;
    ArrayList pageViews;
    boolean tapping;

    /**
     * Only pages.size() is read here; it fixes the number of indicators. Indicator 0 starts
     * focused, each gets 13dp of right padding to space the dots, and setContentView replaces the
     * layout set in onCreate.
     */
    void setupPages(List pages) {
        LayoutInflater inflater = getLayoutInflater();
        indicators = new ImageView[pages.size()];
        rootView = (ViewGroup) inflater.inflate(R.layout.guide_main, null);
        indicatorContainer = (ViewGroup) rootView.findViewById(R.id.guide_dotgroup);
        pager = (ViewPager) rootView.findViewById(R.id.guide_viewpager);
        for (int i = 0; i < pages.size(); i++) {
            indicator = new ImageView(this);
            indicator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            indicator.setPadding(0, 0, AppUtils.dip2px(this, 13.0F), 0);
            indicators[i] = indicator;
            if (i == 0) {
                indicators[i].setImageResource(R.drawable.page_indicator_focused);
            } else {
                indicators[i].setImageResource(R.drawable.page_indicator);
            }
            indicatorContainer.addView(indicators[i]);
        }
        setContentView(rootView);
        pager.setAdapter(new ComparePagerAdapter(this));
        pager.setOnPageChangeListener(new ComparePageListener(this));
        pager.setOnTouchListener(new TapToFinishListener(this));
        Bundle extras = getIntent().getExtras();
        // false jumps straight to the page without a scroll animation; the index comes from the
        // launching intent's extras.
        pager.setCurrentItem(extras.getInt("font_compare_index"), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font_compare_main);
        new FontPreviewTask(this, FontMaster.currentFont, 
                new CompareListCallback(this)).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
