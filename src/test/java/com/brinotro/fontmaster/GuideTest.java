/*
 * Tests the first-run guide. The first launch through the splash screen leads to a three-page
 * guide whose dot indicator follows the pager. Its only button, on the last page, starts
 * MainTabActivity, and a second splash launch goes straight to the tabs. startSplash builds the
 * splash with the launcher intent, runs the main looper for a second of posted work and returns
 * the activity the splash started.
 */
package com.brinotro.fontmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.brinotro.fontmaster.ui.activity.GuideActivity;
import com.brinotro.fontmaster.ui.activity.MainTabActivity;
import com.brinotro.fontmaster.ui.activity.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	private static Intent startSplash() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class, AppHost.launcherIntent()).setup().get();
		// Advances the main looper by one second so that work the splash posted within that time
		// runs before the started activity is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return shadowOf(splash).getNextStartedActivity();
	}

	private static boolean marked(GuideActivity guide, int dot) {
		// Each getDrawable call returns a new object, so the dot is compared by constant state:
		// equal states mean that dot shows the focused image.
		return guide.getDrawable(R.drawable.page_indicator_focused).getConstantState()
				.equals(((ImageView) ((ViewGroup) guide.findViewById(R.id.guide_dotgroup)).getChildAt(dot))
						.getBackground().getConstantState());
	}

	/** The guide's only button, on its last page. */
	private static View findButton(View view) {
		// Depth-first search that returns the first Button found, or null if the tree holds none.
		if (view instanceof Button) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View button = findButton(((ViewGroup) view).getChildAt(i));
			if (button != null) {
				return button;
			}
		}
		return null;
	}

	@Test
	public void firstLaunchShowsTheGuideWhoseLastPageOpensTheTabsAndLaterLaunchesSkipIt() {
		Intent first = startSplash();
		assertEquals(GuideActivity.class.getName(), first.getComponent().getClassName());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, first).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(true, marked(guide, 0));
		pager.setCurrentItem(2);
		assertEquals(false, marked(guide, 0));
		assertEquals(true, marked(guide, 2));
		findButton(pager).performClick();
		assertEquals(MainTabActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// A second splash launch going straight to the tabs shows that the finished guide was
		// recorded.
		assertEquals(MainTabActivity.class.getName(), startSplash().getComponent().getClassName());
	}
}
