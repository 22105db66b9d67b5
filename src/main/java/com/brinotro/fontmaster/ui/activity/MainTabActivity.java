/*
 * Builds the app's top-level tab host, with one tab per group activity. Tabs are switched through
 * a radio group, not the default tab widgets. On every resume it broadcasts a refresh so the
 * my-font page reloads its list.
 */
package com.brinotro.fontmaster.ui.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.MoreGroupTab;
import com.brinotro.fontmaster.ui.RankGroupTab;
import com.brinotro.fontmaster.ui.WikiGroupTab;
import com.brinotro.fontmaster.ui.recommendationGroupTab;
import com.brinotro.fontmaster.util.FileUtil;

public class MainTabActivity extends TabActivity {
    /**
     * Index i here matches index i in tabClasses: each title labels the tab whose content is that
     * class.
     */
    private static final int[] tabTitleIds = {
        R.string.wp_RecommendFont, R.string.wp_RankByYear, R.string.wp_Wiki, R.string.main_tab_more
    };
    public static final Class[] tabClasses = {
        recommendationGroupTab.class, RankGroupTab.class, WikiGroupTab.class, MoreGroupTab.class
    };
    TabHost tabHost;
    private RadioGroup tabGroup;
    String[] tabTitles;
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main_tab_activity);
        com.umeng.b.a.a(this);
        tabHost = getTabHost();
        String[] titles = new String[tabTitleIds.length];
        for (int i = 0; i < tabTitleIds.length; ++i) {
            titles[i] = getResources().getString(tabTitleIds[i]);
        }
        tabTitles = titles;
        
        int tabCount = tabTitleIds.length;
        FontMaster.setCurrentTab(0);
        for (int i = 0; i < tabCount; ++i) {
            // The title serves as both the tab tag and the indicator. The content is an Intent
            // that launches the group class for that index.
            TabHost.TabSpec spec = this.tabHost.newTabSpec(tabTitles[i])
                    .setIndicator(tabTitles[i])
                    .setContent(new Intent(this, tabClasses[i]));
            tabHost.addTab(spec);
        }
        
        tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        // The listener is registered before the toggle below, so checking the first button reaches
        // it and selects the first tab.
        tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
        RadioButton radioButton = (RadioButton) (tabGroup.getChildAt(0));
        radioButton.toggle();
        FileUtil.grantRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MyfontActivity registers for this action, so returning to this screen refreshes its font
        // list.
        FontMaster.broadcaster.sendAction("android.intent.action.MY_FONT_ACTIVITY_REFRESH");
    }
}
