/*
 * Hosts child activities inside a ViewFlipper and opens with RecommendationActivity as the first
 * page, pushed through BaseGroupActivity.pushActivity.
 */
package com.brinotro.fontmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.activity.RecommendationActivity;

/**
 * 字体推荐页面
 */
public class recommendationGroupTab extends BaseGroupActivity {

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recommendation_group);
        // The inherited field is assigned before pushActivity runs, so it already holds this
        // layout's flipper when the first page is added.
        viewFlipper = (ViewFlipper) findViewById(R.id.recommendation_container);

        pushActivity("RecommendationActivity", new Intent(this,RecommendationActivity.class), -1, -1);
    }


    /**
     * 触摸事件交给当前子页面处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return getLocalActivityManager().getCurrentActivity().onTouchEvent(ev);
    }

}
