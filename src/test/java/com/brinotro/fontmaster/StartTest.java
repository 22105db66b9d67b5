/*
 * Launches the app through AppHost with 25 fonts and checks that FontMaster.database was set, that
 * each of the four tabs' groups opens with its expected first page, and that the launch writes
 * target/su.log holding a line exit.
 */
package com.brinotro.fontmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityGroup;

import com.brinotro.fontmaster.ui.activity.MainTabActivity;
import com.brinotro.fontmaster.ui.activity.MoreTabActivity;
import com.brinotro.fontmaster.ui.activity.RankByYearActivity;
import com.brinotro.fontmaster.ui.activity.RecommendationActivity;
import com.brinotro.fontmaster.ui.activity.WikiActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensMainTabsWhoseGroupsShowTheirFirstPages() throws Exception {
		AppHost.startServer(25);
		Path suLog = Paths.get("target/su.log");
		// Deleted first, so only a write during this launch can end the wait below.
		Files.deleteIfExists(suLog);
		MainTabActivity main = AppHost.launch();
		assertNotNull(FontMaster.database);
		Class<?>[] firstPages = { RecommendationActivity.class, RankByYearActivity.class, WikiActivity.class,
				MoreTabActivity.class };
		for (int i = 0; i < firstPages.length; i++) {
			ActivityGroup group = AppHost.openTab(main, i);
			assertEquals(firstPages[i], group.getLocalActivityManager().getCurrentActivity().getClass());
		}
		AppHost.waitFor(() -> Files.exists(suLog));
		// contains compares whole lines, so one line must be exactly exit.
		assertTrue(Files.readAllLines(suLog).contains("exit"));
	}
}
