/*
 * Tests the My Fonts page on tab 3. The page lists fonts read back from the saved file after a
 * restart and updates when a download finishes. It shows its empty label when there are no fonts,
 * is destroyed with its tab activity, and deletes by long press with a box that decides whether
 * files go too. Downloads reuse DownloadTest's helpers on Wi-Fi against the server that setUp
 * starts. The list is found inside the More pager and laid out by hand, because long presses need
 * real child views.
 */
package com.brinotro.fontmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.entity.LocalFont;
import com.brinotro.fontmaster.system.FontStorage;
import com.brinotro.fontmaster.ui.activity.MainTabActivity;
import com.brinotro.fontmaster.ui.activity.MoreTabActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyFontsTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startServer(25);
		DownloadTest.network(ConnectivityManager.TYPE_WIFI);
	}

	/** Downloads the font of row i of the recommendation list with its button. */
	static FontInfo download(ListView recommendations, int i) throws Exception {
		FontInfo font = (FontInfo) recommendations.getAdapter().getItem(i);
		DownloadTest.row(recommendations, i).findViewById(R.id.action_container).performClick();
		DownloadTest.waitForFinish(font);
		return font;
	}

	/** The list of tab 3's first page (MyfontActivity's window in MoreTabActivity's pager), laid out. */
	static ListView myFonts(MainTabActivity main) throws Exception {
		View more = AppHost.openTab(main, 3).getLocalActivityManager().getCurrentActivity().getWindow()
				.getDecorView();
		layout(more);
		ViewGroup pager = (ViewGroup) more.findViewById(R.id.more_pager);
		ListView list = null;
		// Walks the pager's children until one holds firstPageList; the page is not assumed to be
		// at a fixed index.
		for (int i = 0; list == null; i++) {
			list = (ListView) pager.getChildAt(i).findViewById(R.id.firstPageList);
		}
		layout(list);
		return list;
	}

	static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		// Fixed exact size of 480 by 800, so measuring and layout give the list real children.
		view.layout(0, 0, 480, 800);
	}

	static View emptyView(ListView list) {
		// The empty label is a sibling of the list, so it is found through the list's parent.
		return ((View) list.getParent()).findViewById(R.id.labelTxt);
	}

	static String name(ListView list, int i) {
		return ((TextView) DownloadTest.row(list, i).findViewById(R.id.name)).getText().toString();
	}

	/** Long-presses row i and returns the delete dialog. */
	static AlertDialog longPress(ListView list, int i) {
		// Laid out again because the adapter may have changed, and getChildAt only sees rows that
		// layout created.
		layout(list);
		list.getChildAt(i).performLongClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String saved() throws Exception {
		return Files.readString(new File(FontMaster.myFontsPath).toPath());
	}

	@Test
	public void myFontsPageListsTheFontsReadBackAfterARestartAndFollowsDownloads() throws Exception {
		ListView recommendations = DownloadTest.recommendations(AppHost.launch());
		FontInfo first = download(recommendations, 0);
		LocalFont before = LocalFont.getMyFontById(first.id);
		MainTabActivity main = AppHost.launch();
		// A new launch gives a new LocalFont for the same id, so the list was read back from the
		// saved file rather than kept in memory.
		assertNotSame(before, LocalFont.getMyFontById(first.id));
		ListView list = myFonts(main);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(first.name, name(list, 0));
		assertEquals(View.GONE, emptyView(list).getVisibility());
		// A one-element array lets the anonymous observer count changes.
		int[] changes = { 0 };
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		FontInfo second = download(DownloadTest.recommendations(main), 1);
		assertTrue(changes[0] > 0);
		assertEquals(2, list.getAdapter().getCount());
		// The newest download is shown first, at row 0.
		assertEquals(second.name, name(list, 0));
	}

	@Test
	public void theMyFontsPageGoesWhenItsTabActivityIsDestroyed() {
		ActivityController<MoreTabActivity> more = Robolectric.buildActivity(MoreTabActivity.class).setup();
		LocalActivityManager pages = ReflectionHelpers.getField(more.get(), "localActivityManager");
		Activity page = pages.getActivity(more.get().getString(R.string.wp_MyFont));
		// Taking the tab activity through pause, stop and destroy must also destroy its embedded
		// page.
		more.pause().stop().destroy();
		assertTrue(page.isDestroyed());
	}

	@Test
	public void withNoFontsTheEmptyViewShows() throws Exception {
		ListView list = myFonts(AppHost.launch());
		assertTrue(list.getAdapter() == null || list.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, emptyView(list).getVisibility());
		assertEquals(FontMaster.appContext.getString(R.string.uploadAddSomething),
				((TextView) emptyView(list)).getText().toString());
	}

	@Test
	public void longPressDeleteRemovesTheFontWithItsFiles() throws Exception {
		MainTabActivity main = AppHost.launch();
		FontInfo font = download(DownloadTest.recommendations(main), 0);
		File preview = new File(FontStorage.getPreviewPath(font));
		AppHost.waitFor(preview::exists);
		ListView list = myFonts(main);
		longPress(list, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.waitFor(() -> emptyView(list).getVisibility() == View.VISIBLE);
		assertTrue(FontMaster.myFonts.isEmpty());
		// Deleting the only font leaves the saved file as an empty JSON array.
		assertEquals("[]", saved());
		assertFalse(DownloadTest.packageFile(font).exists());
		assertFalse(preview.exists());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> i.getAction().equals("android.intent.action.FONT_FONT_DELETE")));
	}

	@Test
	public void cancelLeavesAllAndAnUncheckedBoxKeepsTheFiles() throws Exception {
		MainTabActivity main = AppHost.launch();
		ListView recommendations = DownloadTest.recommendations(main);
		FontInfo older = download(recommendations, 0);
		FontInfo newer = download(recommendations, 1);
		ListView list = myFonts(main);
		// Row 0 is the newer font, since the newest is listed first; the negative button must
		// change nothing.
		longPress(list, 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(saved().contains(newer.id));

		AlertDialog dialog = longPress(list, 0);
		// The box starts in the state that deletes files, and one click flips it. So this deletion
		// keeps the newer font's package file, while the last deletion, left unchecked, removes
		// the older font's file.
		dialog.findViewById(R.id.checkBox).performClick();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(older.name, name(list, 0));
		assertFalse(saved().contains(newer.id));
		assertTrue(DownloadTest.packageFile(newer).exists());

		longPress(list, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.waitFor(() -> list.getAdapter().getCount() == 0);
		assertFalse(DownloadTest.packageFile(older).exists());
	}
}
