/*
 * Tests tab 1's ranking list. The first load shows 20 fonts plus a footer, scrolling to the end
 * fetches more, and tapping a row opens the details page. An unreachable server shows a load-again
 * panel, and tapping it hides the panel and reloads. Scrolling, tapping and reachability use
 * RecommendationTest's helpers.
 */
package com.brinotro.fontmaster;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brinotro.fontmaster.ui.activity.FontDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankTest {

	@Test
	public void yearRankingIsPagedByTwentyAndOpensDetails() throws Exception {
		AppHost.startServer(25);
		Activity page = AppHost.openTab(AppHost.launch(), 1).getLocalActivityManager().getCurrentActivity();
		ListView list = page.findViewById(R.id.firstPageList);
		AppHost.waitFor(() -> list.getAdapter() != null);
		assertEquals(21, list.getAdapter().getCount()); // 20 fonts and the "more" footer

		RecommendationTest.scrollToEnd(list);
		assertEquals(25, list.getAdapter().getCount());

		// Row 22 only exists after the second load, so this tap also proves the added rows open
		// details.
		Intent details = RecommendationTest.tapRow(page, list, 22);
		assertEquals(FontDetailsActivity.class.getName(), details.getComponent().getClassName());
	}

	@Test
	public void unreachableServerShowsLoadAgainPanelWhoseTapReloads() throws Exception {
		AppHost.startServer(25);
		try {
			RecommendationTest.serverReachable(false);
			Activity page = AppHost.openTab(AppHost.launch(), 1).getLocalActivityManager().getCurrentActivity();
			View panel = page.findViewById(R.id.loadingLinearLayout);
			AppHost.waitFor(() -> panel.getVisibility() == View.VISIBLE);

			RecommendationTest.serverReachable(true);
			page.findViewById(R.id.loadingAgainTxtView).performClick();
			// The panel hides as soon as it is tapped, before any reload finishes.
			assertEquals(View.GONE, panel.getVisibility());
			ListView list = page.findViewById(R.id.firstPageList);
			AppHost.waitFor(() -> list.getAdapter() != null);
			assertEquals(21, list.getAdapter().getCount());
		} finally {
			// Reachability is restored even on failure, so later tests see a reachable server.
			RecommendationTest.serverReachable(true);
		}
	}
}
