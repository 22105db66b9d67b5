package com.brinotro.fontmaster.ui.activity;

import android.widget.RadioGroup;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;

/**
 * Handles clicks on main tab buttons.
 */
final class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    /** Parent activity */
    private MainTabActivity activity;

    /**
     * Constructor.
     * 
     * @param activity parent activity
     */
    MainTabCheckListener(MainTabActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles click events on main tab buttons by switching current tab to
     * selected one, and refresh downloaded fonts tab when it's clicked.
     * 
     * @param radioGroup main tab buttons
     * @param radioButtonId button ID
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
        // Each case passes the same index to FontMaster.setCurrentTab and to tabTitles, so both
        // stay in step. Unknown ids fall through and change nothing.
        switch (radioButtonId) {
        case R.id.rb_newest:
            FontMaster.setCurrentTab(0);
            this.activity.tabHost.setCurrentTabByTag(this.activity.tabTitles[0]);
            break;
        case R.id.rb_hot:
            FontMaster.setCurrentTab(1);
            this.activity.tabHost.setCurrentTabByTag(this.activity.tabTitles[1]);
            break;
        case R.id.rb_category:
            FontMaster.setCurrentTab(2);
            this.activity.tabHost.setCurrentTabByTag(this.activity.tabTitles[2]);
            break;
        // Only this tab broadcasts MY_FONT_ACTIVITY_REFRESH, and only after switching, so its list
        // is refreshed each time it is selected.
        case R.id.main_tab_my_font:
            FontMaster.setCurrentTab(3);
            this.activity.tabHost.setCurrentTabByTag(this.activity.tabTitles[3]);
            FontMaster.broadcaster.sendAction("android.intent.action.MY_FONT_ACTIVITY_REFRESH");
            break;
        default:
            break;
        }
    }

}
