/*
 * Robolectric tests of searching from the wiki tab, whose activity group shows each
 * SearchResultActivity in its own ViewFlipper: count and rows for a match, a new search on the
 * results page, a tap into details, back to the wiki page, the toasts for an empty keyword, the
 * no-match tips, and the random keyword flow. results and waitForAnswer are used after each search
 * that pushes a page, since the answer is shown asynchronously and the loading layer stays visible
 * until then.
 */
package com.brinotro.fontmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.ui.KeywordsFlow;
import com.brinotro.fontmaster.ui.activity.FontDetailsActivity;
import com.brinotro.fontmaster.ui.activity.SearchResultActivity;
import com.brinotro.fontmaster.ui.activity.WikiActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	static ActivityGroup wikiTab() throws Exception {
		AppHost.startServer(25);
		// Tab index 2 is the wiki tab; its group's first page is a WikiActivity.
		return AppHost.openTab(AppHost.launch(), 2);
	}

	/** The results page the search pushed, once its answer has been shown. */
	static Activity results(ActivityGroup group) throws InterruptedException {
		Activity page = group.getLocalActivityManager().getCurrentActivity();
		// Fails at once if the search pushed no results page, as when the keyword was refused.
		assertEquals(SearchResultActivity.class, page.getClass());
		waitForAnswer(page);
		return page;
	}

	static void waitForAnswer(Activity page) throws InterruptedException {
		View loading = page.findViewById(R.id.internetConnectivityLayer);
		// The results page hides internetConnectivityLayer once its answer is shown, so this waits
		// until the answer is on screen.
		AppHost.waitFor(() -> loading.getVisibility() == View.GONE);
	}

	static String count(Activity page) {
		return ((TextView) page.findViewById(R.id.count_text)).getText().toString();
	}

	@Test
	public void searchShowsCountAndRowsSearchesAgainAndBackReturnsToWiki() throws Exception {
		ActivityGroup group = wikiTab();
		Activity wiki = group.getLocalActivityManager().getCurrentActivity();
		((EditText) wiki.findViewById(R.id.wiki_search_input)).setText("mono");
		wiki.findViewById(R.id.wiki_search_button).performClick();
		Activity page = results(group);
		assertEquals(page.getString(R.string.search_result, 8), count(page));
		ListView list = page.findViewById(R.id.search_result_list);
		assertEquals(8, list.getAdapter().getCount());
		for (int i = 0; i < 8; i++) {
			// Each name must hold "Mono" with a capital M, though the keyword was typed in lower
			// case.
			assertTrue(((FontInfo) list.getAdapter().getItem(i)).name.contains("Mono"));
		}

		EditText input = page.findViewById(R.id.search_input);
		input.setText("DejaVu Sans");
		// onEditorAction with IME_ACTION_SEARCH goes through the field's editor action listener,
		// as the keyboard's search key does.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The same page and list serve the second search, so the wait is on the count text
		// reaching 17 rather than on the loading layer.
		AppHost.waitFor(() -> count(page).equals(page.getString(R.string.search_result, 17)));
		assertEquals(17, list.getAdapter().getCount());

		// Row 16 is the last of the 17 rows.
		Intent details = RecommendationTest.tapRow(page, list, 16);
		assertEquals(FontDetailsActivity.class.getName(), details.getComponent().getClassName());

		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ViewFlipper flipper = group.findViewById(R.id.view_flipper);
		// Back must take the results page's view out of the flipper, leaving one child, not merely
		// hide it.
		assertEquals(1, flipper.getChildCount());
		// assertSame checks that the wiki page's own decor view is the one shown again.
		assertSame(wiki.getWindow().getDecorView(), flipper.getCurrentView());
	}

	@Test
	public void emptyKeywordGivesToastAndNoMatchShowsItsText() throws Exception {
		ActivityGroup group = wikiTab();
		Activity wiki = group.getLocalActivityManager().getCurrentActivity();
		// The input is still empty, so the click must only show a toast and push no page.
		wiki.findViewById(R.id.wiki_search_button).performClick();
		assertEquals(wiki.getString(R.string.empty_keyword_hint), ShadowToast.getTextOfLatestToast());
		assertSame(wiki, group.getLocalActivityManager().getCurrentActivity());

		EditText input = wiki.findViewById(R.id.wiki_search_input);
		input.setText("nothing-like-this");
		// The keyboard's search action on the wiki input searches just as the button does.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Activity page = results(group);
		assertEquals(page.getString(R.string.search_result, 0), count(page));
		assertEquals(View.VISIBLE, page.findViewById(R.id.no_match_tips).getVisibility());

		// Resetting drops earlier toasts, so the check below sees only the clear button's.
		ShadowToast.reset();
		((EditText) page.findViewById(R.id.search_input)).setText("");
		// The clear button on an empty field answers with the please_input_keyword toast.
		page.findViewById(R.id.clear_button).performClick();
		assertEquals(page.getString(R.string.please_input_keyword), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nextKeywordsFillTheFlowAndTappingOneSearchesForIt() throws Exception {
		ActivityGroup group = wikiTab();
		WikiActivity wiki = (WikiActivity) group.getLocalActivityManager().getCurrentActivity();
		wiki.findViewById(R.id.wiki_random_button).performClick();
		KeywordsFlow flow = wiki.findViewById(R.id.keywordsFlow);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < flow.getChildCount(); i++) {
			shown.add(((TextView) flow.getChildAt(i)).getText().toString());
		}
		// Both lists are sorted because the flow places its keywords in no fixed order; only which
		// words are shown is compared.
		shown.sort(null);
		// Entries 10 to 19 of wiki.keywords: the random button must show the second ten, and
		// subList throws if fewer than 20 keywords are held.
		List<String> next = new ArrayList<>(wiki.keywords.subList(10, 20));
		next.sort(null);
		assertEquals(next, shown);

		TextView keyword = (TextView) flow.getChildAt(0);
		keyword.performClick();
		Activity page = results(group);
		assertEquals(keyword.getText().toString(),
				((EditText) page.findViewById(R.id.search_input)).getText().toString());
		// The page opened by the tapped keyword must show its no-match tips.
		assertEquals(View.VISIBLE, page.findViewById(R.id.no_match_tips).getVisibility());
	}
}
