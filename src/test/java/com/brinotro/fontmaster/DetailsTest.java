/*
 * Covers the font details screen. tapFirstFont serves 25 fonts, opens the recommended tab, waits
 * for row 0's preview font on disk and taps that row, then builds FontDetailsActivity from the
 * intent the tap starts. The tests check the info rows, the four preview thumbnails, and the
 * compare pager opened from a thumbnail with its dots and tap-to-close. They also check that
 * previews the server lacks, or that are already on disk, leave the thumbnails intact.
 */
package com.brinotro.fontmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.system.FontDownloadManager;
import com.brinotro.fontmaster.system.FontStorage;
import com.brinotro.fontmaster.ui.AppUtils;
import com.brinotro.fontmaster.ui.activity.FontCompareActivity;
import com.brinotro.fontmaster.ui.activity.FontDetailsActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	/** Opens tab 0, waits for row 0's background preview, drops it if asked, and taps the row. */
	private static FontDetailsActivity tapFirstFont(boolean dropPreview) throws Exception {
		AppHost.startServer(25);
		Activity page = AppHost.openTab(AppHost.launch(), 0).getLocalActivityManager().getCurrentActivity();
		ListView list = page.findViewById(R.id.recommend_list);
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		File preview = new File(FontStorage.getPreviewDir(), "DejaVuSans.ttf");
		// Waiting for the file first means the deletion below comes after the list has fetched it.
		AppHost.waitFor(preview::exists);
		if (dropPreview) {
			// With the preview gone, the details screen has to download it again before it shows
			// thumbnails.
			assertTrue(preview.delete());
		}
		// Header views come first, so the first font row sits at the header count, for example
		// position 1 with one header.
		int position = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		// The intent the tap started, taken from the page, builds the details activity.
		Intent next = shadowOf(page).getNextStartedActivity();
		return Robolectric.buildActivity(FontDetailsActivity.class, next).setup().get();
	}

	private static GridView thumbnails(FontDetailsActivity details) throws Exception {
		GridView grid = details.findViewById(R.id.fontdetail_gridview_preview);
		AppHost.waitFor(() -> grid.getAdapter() != null);
		return grid;
	}

	@Test
	public void detailsDownloadThePreviewAndShowItsFourPages() throws Exception {
		FontDetailsActivity details = tapFirstFont(true);
		// The tapped row is font id0, whose name, source and uploader startServer set to DejaVu
		// Sans, dejavu-fonts.example and uploader0.
		assertEquals("id0", FontMaster.currentFont.id);
		ViewGroup info1 = details.findViewById(R.id.fontdetail_info1);
		ViewGroup info2 = details.findViewById(R.id.fontdetail_info2);
		assertEquals("DejaVu Sans", ((TextView) info1.findViewById(R.id.fontinfo_view_version)).getText().toString());
		assertEquals(FontMaster.currentFont.getFontSize(),
				((TextView) info1.findViewById(R.id.fontinfo_view_category)).getText().toString());
		assertEquals("dejavu-fonts.example", ((TextView) info2.findViewById(R.id.fontinfo_view_version)).getText().toString());
		assertEquals("uploader0", ((TextView) info2.findViewById(R.id.fontinfo_view_download_cnt)).getText().toString());
		assertEquals(details.getString(R.string.download),
				((Button) details.findViewById(R.id.fontdetail_button_download)).getText().toString());
		GridView grid = thumbnails(details);
		assertEquals(4, grid.getAdapter().getCount());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void tappedThumbnailOpensThePagerThereAndAStillTapClosesIt() throws Exception {
		FontDetailsActivity details = tapFirstFont(false);
		GridView grid = thumbnails(details);
		// Thumbnail 2 is tapped, so the pager must open on page 2 with the third dot focused.
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		Intent intent = shadowOf(details).getNextStartedActivity();
		FontCompareActivity compare = Robolectric.buildActivity(FontCompareActivity.class, intent).setup().get();
		AppHost.waitFor(() -> compare.findViewById(R.id.guide_viewpager) != null);
		ViewPager pager = compare.findViewById(R.id.guide_viewpager);
		ViewGroup dots = compare.findViewById(R.id.guide_dotgroup);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, focusedDot(dots));
		// the glossary's selected (even) rows have the shaded layout, the others the plain one
		ListView glossary = compare.findViewById(R.id.font_list);
		assertEquals(R.drawable.menu_item_bg_download,
				shadowOf(glossary.getAdapter().getView(0, null, glossary).getBackground()).getCreatedFromResId());
		assertNull(glossary.getAdapter().getView(1, null, glossary).getBackground());
		// the sizes page shows each size in pixels of its dp, on a screen of density 2
		ListView sizes = compare.findViewById(R.id.font_size_list);
		TextView size = (TextView) sizes.getAdapter().getView(0, null, sizes);
		// A delta of 0 means the text size must equal dip2px of the item's dp value exactly.
		assertEquals(AppUtils.dip2px(compare, (Float) sizes.getAdapter().getItem(0)), size.getTextSize(), 0);
		pager.setCurrentItem(3);
		assertEquals(3, focusedDot(dots));
		// Down at x 10 and a move to x 60 cancel the tap, so up leaves the screen open; a down and
		// an up at the same x then finish it.
		touch(pager, MotionEvent.ACTION_DOWN, 10);
		touch(pager, MotionEvent.ACTION_MOVE, 60);
		touch(pager, MotionEvent.ACTION_UP, 60);
		assertFalse(compare.isFinishing());
		touch(pager, MotionEvent.ACTION_DOWN, 10);
		touch(pager, MotionEvent.ACTION_UP, 10);
		assertTrue(compare.isFinishing());
	}

	@Test
	public void previewsTheServerLacksLeaveConnectionsForTheNextDownloads() throws Exception {
		AppHost.startServer(25);
		// A hundred preview downloads for ids the server does not have are queued first, and the
		// details screen must still get its four thumbnails afterwards.
		for (int i = 0; i < 100; i++) {
			FontInfo missing = new FontInfo();
			missing.id = "missing" + i;
			missing.family = "Missing" + i;
			FontDownloadManager.getInstance().downloadPreview(missing, (path, result) -> { });
		}
		assertEquals(4, thumbnails(tapFirstFont(true)).getAdapter().getCount());
	}

	@Test
	public void previewOnDiskIsRenderedAtOnceWithoutDownloadingIt() throws Exception {
		File preview = new File(FontStorage.getPreviewDir(), "DejaVuSans.ttf");
		FontDetailsActivity details = tapFirstFont(false);
		// The modification time must be the same before and after the thumbnails appear, so the
		// file was not written again.
		long stamp = preview.lastModified();
		assertEquals(4, thumbnails(details).getAdapter().getCount());
		assertEquals(stamp, preview.lastModified());
	}

	private static int focusedDot(ViewGroup dots) {
		int focused = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			ImageView dot = (ImageView) dots.getChildAt(i);
			if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.page_indicator_focused) {
				// More than one focused dot fails here.
				assertEquals(-1, focused);
				focused = i;
			}
		}
		return focused;
	}

	private static void touch(ViewPager pager, int action, float x) {
		// Down time and event time are 0, y stays at 10 and meta state is 0; only the action and x
		// vary.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
	}
}
