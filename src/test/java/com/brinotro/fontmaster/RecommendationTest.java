/*
 * Robolectric tests of the first tab's font list after AppHost.startServer(25), for which the list
 * ends at 25 fonts: the list first holds 20 fonts and a footer, gives a row a new typeface once
 * its preview file is saved, grows to all 25 when scrolled to the end, and opens the details page
 * on a tap. The other tests steer the app's shared HTTP client by changing its proxy route, first
 * to a port where nothing listens or to a socket that sends false gzip answers and then back, and
 * they restore the server's port in a finally block.
 */
package com.brinotro.fontmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.exception.FontIoException;
import com.brinotro.fontmaster.http.HttpClientManager;
import com.brinotro.fontmaster.http.HttpRequester;
import com.brinotro.fontmaster.system.FontStorage;
import com.brinotro.fontmaster.ui.activity.FontDetailsActivity;
import com.brinotro.fontmaster.ui.activity.MainTabActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecommendationTest {

	/** Points the app's HTTP client at a closed port (server unreachable), or back at the stand-in. */
	static void serverReachable(boolean reachable) throws Exception {
		// The server's port is read from the http.proxyPort system property; if that property is
		// unset, getInteger gives null and unboxing it to int throws NullPointerException.
		int port = Integer.getInteger("http.proxyPort");
		if (!reachable) {
			// Binding port 0 takes a free port, and the socket is closed at once, so that port has
			// no listener and connections to it are refused.
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
		}
		proxyAt(port);
	}

	/** Points the app's HTTP client at the proxy on this machine's given port. */
	static void proxyAt(int port) {
		HttpClientManager.getInstance().init();
		HttpParams params = HttpClientManager.getInstance().getClient().getParams();
		params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", port));
	}

	/** Scrolls the list to its end the way a fling does: the scroll, then the scroll state's change. */
	static void scrollToEnd(ListView list) {
		// Selecting the last row and laying the list out at a fixed 480 by 800 gives it real
		// children, so the first visible position and child count passed to onScroll come from
		// that layout.
		list.setSelection(list.getCount() - 1);
		list.layout(0, 0, 480, 800);
		// The listener is called by hand in the order a fling ends: onScroll with the visible
		// range, then the change to SCROLL_STATE_IDLE.
		AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
		listener.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Advances the main looper by one second and runs the tasks due by then, so work posted by
		// the listener is done before the caller asserts.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Taps row i and returns the activity it starts; FontMaster.currentFont must be that row's font. */
	static Intent tapRow(Activity page, ListView list, int i) {
		// A fresh row view from the adapter serves as the clicked view; position and id are both
		// i.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		// assertSame checks identity, so the click handler must store the adapter's own FontInfo
		// object.
		assertSame(list.getAdapter().getItem(i), FontMaster.currentFont);
		// getNextStartedActivity takes the intent out of the shadow's queue and gives null if the
		// tap started nothing.
		return shadowOf(page).getNextStartedActivity();
	}

	@Test
	public void homeListShowsTwentyRowsThenTwentyMoreAndOpensDetails() throws Exception {
		AppHost.startServer(25);
		Activity page = AppHost.openTab(AppHost.launch(), 0).getLocalActivityManager().getCurrentActivity();
		ListView list = page.findViewById(R.id.recommend_list);
		// The list is filled asynchronously, so the adapter stays null until the home answer
		// arrives.
		AppHost.waitFor(() -> list.getAdapter() != null);
		ListAdapter rows = list.getAdapter();
		assertEquals(21, rows.getCount()); // 20 fonts and the "more" footer
		View row = rows.getView(0, null, list);
		FontInfo first = (FontInfo) rows.getItem(0);
		assertEquals("id0", first.id);
		assertEquals("DejaVu Sans", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(first.getFontSize(), ((TextView) row.findViewById(R.id.size)).getText().toString());
		assertEquals(page.getString(R.string.download), ((Button) row.findViewById(R.id.action_button)).getText());

		// The preview is fetched after the rows are shown; waiting for its file under
		// FontStorage's path makes sure it is saved before the typeface is checked.
		AppHost.waitFor(() -> new File(FontStorage.getPreviewPath(first)).exists());
		// A new row view is built after the file exists, rather than reusing the row built before
		// the preview was saved.
		TextView name = rows.getView(0, null, list).findViewById(R.id.name);
		// assertNotSame compares identity, so any typeface other than the shared DEFAULT object
		// passes.
		assertNotSame(Typeface.DEFAULT, name.getTypeface());

		scrollToEnd(list);
		// 25 after the end: the 20 first rows plus the 5 remaining fonts, with no footer counted
		// any more, against 21 before the scroll.
		assertEquals(25, list.getAdapter().getCount());

		Intent details = tapRow(page, list, 3);
		assertEquals(FontDetailsActivity.class.getName(), details.getComponent().getClassName());
	}

	/** The host's part: a server whose every answer says it is gzip-compressed but holds plain text. */
	static ServerSocket notGzipServer() throws IOException {
		// Port 0 takes a free port; the backlog is 10 and the socket listens on loopback only.
		ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
		// The accept loop never ends, so SlowNetwork.start must run it off this thread for the
		// socket to be returned; closing that socket makes accept throw, which ends the loop.
		DownloadTest.SlowNetwork.start(() -> {
			while (true) {
				try (Socket s = server.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
					// Reading up to the blank line that ends the headers lets the client finish
					// its request before the answer is written.
					while (!request.readLine().isEmpty()) {
						// the request's headers
					}
					// Content-Length 5 is the length of "plain"; the body is not gzip data
					// although Content-Encoding says so, and Connection: close ends each exchange.
					s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Encoding: gzip\r\nContent-Length: 5\r\n"
							+ "Connection: close\r\n\r\nplain").getBytes());
				}
			}
		});
		return server;
	}

	@Test
	public void answersThatAreNotTheGzipTheyClaimFailAndGiveTheirConnectionsBack() throws Exception {
		AppHost.startServer(25);
		try (ServerSocket server = notGzipServer()) {
			proxyAt(server.getLocalPort());
			// one more than the connections the client keeps for a server
			for (int i = 0; i <= 100; i++) {
				try {
					new HttpRequester().get("http://fonts.example/fm/home/font", 0, false);
					fail();
				} catch (FontIoException e) {
					// Each failure must reach the caller as FontIoException with code 30000; any
					// other exception ends the test with an error.
					assertEquals(30000, e.getCode());
				}
			}
		} finally {
			// Puts the proxy back on the server's port even when an assertion failed.
			serverReachable(true);
		}
	}

	@Test
	public void unreachableServerShowsEmptyViewWithRetryThenTheSavedList() throws Exception {
		AppHost.startServer(25);
		MainTabActivity main = AppHost.launch();
		try {
			// Made unreachable before the tab opens, so the tab's first load fails.
			serverReachable(false);
			Activity page = AppHost.openTab(main, 0).getLocalActivityManager().getCurrentActivity();
			View empty = page.findViewById(R.id.empty);
			AppHost.waitFor(() -> empty.getVisibility() == View.VISIBLE);
			ListView list = page.findViewById(R.id.recommend_list);
			// A failed first load sets no adapter at all.
			assertEquals(null, list.getAdapter());

			serverReachable(true);
			page.findViewById(R.id.empty_retry).performClick();
			// The empty view is hidden at the click itself, before the new load has finished.
			assertEquals(View.GONE, empty.getVisibility());
			AppHost.waitFor(() -> list.getAdapter() != null);

			// With the server unreachable again, the reopened tab must show the list saved from
			// the successful load: the same 21 rows, id0 first, and no empty view.
			serverReachable(false);
			Activity again = AppHost.openTab(main, 0).getLocalActivityManager().getCurrentActivity();
			ListView saved = again.findViewById(R.id.recommend_list);
			AppHost.waitFor(() -> saved.getAdapter() != null);
			assertEquals(21, saved.getAdapter().getCount());
			assertEquals("id0", ((FontInfo) saved.getAdapter().getItem(0)).id);
			assertEquals(View.GONE, again.findViewById(R.id.empty).getVisibility());
		} finally {
			serverReachable(true);
		}
	}
}
