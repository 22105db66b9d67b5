/*
 * Prints the app's first screens as indented text. With 25 fonts served, it opens every tab in
 * turn, idles the main looper for a fixed span, then walks the visible view tree of the tab's
 * current page.
 */
package com.brinotro.fontmaster;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinotro.fontmaster.ui.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (not a test; run by the README's start command): the font stand-in on the machine's
 * DejaVu fonts, SplashActivity launched through the launcher intent, and what each tab's first page
 * shows printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppHost.startServer(25);
		MainTabActivity main = AppHost.launch();
		System.out.println("== " + main.getClass().getSimpleName());
		for (int i = 0; i < MainTabActivity.tabClasses.length; i++) {
			Activity page = AppHost.openTab(main, i).getLocalActivityManager().getCurrentActivity();
			// Waits a fixed three seconds, idling every 50 ms, rather than for a condition, so
			// each page prints whatever it has loaded by then.
			long end = System.currentTimeMillis() + 3000;
			while (System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(50);
			}
			System.out.println("== tab " + i + ": " + page.getClass().getSimpleName());
			print(page.getWindow().getDecorView(), "  ");
		}
	}

	private static void print(View view, String indent) {
		// An invisible view hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Text views with text print themselves. Adapter views print each row, built fresh by
		// getView, with "| " added to the indent, and other groups recurse at the same indent. An
		// empty text view prints nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof AdapterView && ((AdapterView) view).getAdapter() != null) {
			AdapterView list = (AdapterView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				print(list.getAdapter().getView(i, null, list), indent + "| ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
