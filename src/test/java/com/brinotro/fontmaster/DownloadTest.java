/*
 * Robolectric tests that drive the font download flow end to end. Downloads start from a
 * recommendation row's button or from the details page, and the tests cover the no-network toast,
 * the mobile-data warning, cancelling mid-transfer and resuming from an offset. Each test starts
 * the server in setUp, sets the active network with network(), opens tab 0's list and waits for
 * its rows. It then checks the file on disk, the saved my-fonts file, the server's per-font
 * download count and the row button's text. Downloads finish on other threads and report by toast,
 * so the checks wait through AppHost.waitFor. SlowNetwork throttles the answers so a download can
 * be caught half written.
 */
package com.brinotro.fontmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.entity.LocalFont;
import com.brinotro.fontmaster.http.HttpClientManager;
import com.brinotro.fontmaster.request.FontDownloadRequest;
import com.brinotro.fontmaster.system.FontDownloadManager;
import com.brinotro.fontmaster.system.FontStorage;
import com.brinotro.fontmaster.ui.activity.FontDetailsActivity;
import com.brinotro.fontmaster.ui.activity.MainTabActivity;
import com.brinotro.fontmaster.ui.fontaction.ActivityKind;
import com.brinotro.fontmaster.ui.fontaction.FontItemClickListener;
import com.brinotro.fontmaster.ui.fontaction.FontItemKind;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpParams;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@Before
	public void setUp() throws Exception {
		// Every test gets a freshly started server before it runs, and MyFontsTest's setUp does
		// the same.
		AppHost.startServer(25);
	}

	/** Sets the device's active network: Wi-Fi, mobile data, or none (-1). */
	static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) FontMaster.appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type clears the active network to null, which the app treats as offline: -1
		// at the no-network test yields the no_network_error toast. Any other type installs a
		// connected, available NetworkInfo of that type with subtype 0.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
						NetworkInfo.State.CONNECTED));
	}

	/** The recommendation page of tab 0, once its rows are there. */
	static ListView recommendations(MainTabActivity main) throws Exception {
		// The tab hosts its pages through a LocalActivityManager, so the recommendation page is
		// that manager's current activity, not the tab activity itself.
		Activity page = AppHost.openTab(main, 0).getLocalActivityManager().getCurrentActivity();
		ListView list = (ListView) page.findViewById(R.id.recommend_list);
		// Rows come from the server asynchronously, so both an adapter and at least one row are
		// required before the list is handed back.
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	static View row(ListView list, int i) {
		// Builds a fresh row view from the adapter instead of taking a laid-out child, so it works
		// without layout and shows the current state, which the button-text checks depend on.
		return list.getAdapter().getView(i, null, list);
	}

	static File packageFile(FontInfo font) {
		return new File(FontStorage.getPackageDir(), font.getFontFilename());
	}

	/** Waits for the finished toast of the font's download. */
	static void waitForFinish(FontInfo font) throws InterruptedException {
		// The wait matches the full formatted download_finish text with this font's name, so a
		// finish toast for a different font does not end it.
		String text = String.format(FontMaster.appContext.getString(R.string.download_finish), font.name);
		AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static byte[] served(String id) throws Exception {
		// Fetches the font's bytes straight from the server's port, read from the http.proxyPort
		// system property. The result serves as the expected content of the package file.
		URL url = new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/fm/font/" + id + "/down/ttf");
		try (InputStream in = url.openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void rowButtonDownloadsTheFontIntoMyFonts() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		ListView list = recommendations(AppHost.launch());
		FontInfo font = (FontInfo) list.getAdapter().getItem(0);
		// Counting before the click makes the check relative, so only this click's download is
		// measured.
		int before = AppHost.server.downloadCount(font.id);
		row(list, 0).findViewById(R.id.action_container).performClick();
		waitForFinish(font);
		assertEquals(font, LocalFont.getMyFontById(font.id).info);
		assertEquals(before + 1, AppHost.server.downloadCount(font.id));
		assertArrayEquals(served(font.id), Files.readAllBytes(packageFile(font).toPath()));
		// The saved my-fonts file must hold the id as a quoted string, not just as a substring of
		// some other value.
		assertTrue(Files.readString(new File(FontMaster.myFontsPath).toPath()).contains("\"" + font.id + "\""));
		assertEquals(FontMaster.appContext.getString(R.string.completed),
				((Button) row(list, 0).findViewById(R.id.action_button)).getText().toString());
	}

	@Test
	public void detailsButtonOnMobileDataWarnsFirst() throws Exception {
		network(ConnectivityManager.TYPE_MOBILE);
		ListView list = recommendations(AppHost.launch());
		FontInfo font = (FontInfo) list.getAdapter().getItem(1);
		int before = AppHost.server.downloadCount(font.id);
		// Tapping the row itself, not its action container, starts the details activity. The
		// started intent is then built into a real activity so its button can be pressed.
		list.performItemClick(row(list, 1), 1, 1);
		Activity page = (Activity) list.getContext();
		Activity details = Robolectric.buildActivity(FontDetailsActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		Button button = (Button) details.findViewById(R.id.fontdetail_button_download);
		button.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets the negative button's handling finish before the queue
		// checks run.
		ShadowLooper.idleMainLooper();
		// Pending and queued state are keyed by the URL that buildUrl makes from the font id, not
		// by the id itself.
		assertFalse(FontDownloadManager.getInstance().isFontPending(FontDownloadRequest.buildUrl(font.id)));
		assertFalse(FontDownloadManager.getInstance().isFontQueued(FontDownloadRequest.buildUrl(font.id)));
		button.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		String use = FontMaster.appContext.getString(R.string.use);
		AppHost.waitFor(() -> use.equals(button.getText().toString()));
		// Exactly one more download shows that the declined attempt never reached the server.
		assertEquals(before + 1, AppHost.server.downloadCount(font.id));
	}

	@Test
	public void noNetworkGivesItsToastAndSizeZeroFailsAtOnce() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		ListView list = recommendations(AppHost.launch());
		network(-1);
		row(list, 0).findViewById(R.id.action_container).performClick();
		// Checked without waiting, so the no-network toast has to appear synchronously inside the
		// click.
		assertEquals(FontMaster.appContext.getString(R.string.no_network_error), ShadowToast.getTextOfLatestToast());
		network(ConnectivityManager.TYPE_WIFI);
		FontInfo font = (FontInfo) list.getAdapter().getItem(1);
		// Changes the adapter's own FontInfo object, so the click below starts a download with
		// size 0. That download must fail with the fontDownloadFail toast.
		font.size = 0;
		row(list, 1).findViewById(R.id.action_container).performClick();
		String failed = String.format(FontMaster.appContext.getString(R.string.fontDownloadFail), font.name);
		AppHost.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		for (int i = 0; i < 2; i++) {
			String url = FontDownloadRequest.buildUrl(((FontInfo) list.getAdapter().getItem(i)).id);
			assertFalse(FontDownloadManager.getInstance().isFontPending(url));
			assertFalse(FontDownloadManager.getInstance().isFontQueued(url));
		}
		assertTrue(FontMaster.myFonts.isEmpty());
	}

	@Test
	public void pressingAgainWhileRunningCancelsAndDeletesThePartialFile() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		ListView list = recommendations(AppHost.launch());
		FontInfo font = (FontInfo) list.getAdapter().getItem(2);
		File file = packageFile(font);
		// try-with-resources restores the client's proxy and closes every relayed socket even when
		// an assertion fails.
		try (SlowNetwork slow = new SlowNetwork()) {
			row(list, 2).findViewById(R.id.action_container).performClick();
			// At 4 KB per 20 ms the file grows slowly enough to be seen partly written, with the
			// button still reading str_loading.
			AppHost.waitFor(() -> file.length() > 0);
			assertEquals(FontMaster.appContext.getString(R.string.str_loading),
					((Button) row(list, 2).findViewById(R.id.action_button)).getText().toString());
			row(list, 2).findViewById(R.id.action_container).performClick();
			// The partial file must be gone as soon as the second press returns, without any wait.
			assertFalse(file.exists());
			// Waits until the relay has passed nothing on for 500 ms, so the cancelled transfer
			// has stopped before the relay is torn down.
			AppHost.waitFor(() -> System.currentTimeMillis() - slow.lastSent > 500);
		}
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> i.getAction().equals("android.intent.action.FONT_DOWNLOAD_CANCEL")));
		assertFalse(file.exists());
		assertTrue(FontMaster.myFonts.isEmpty());
		assertEquals(FontMaster.appContext.getString(R.string.download),
				((Button) row(list, 2).findViewById(R.id.action_button)).getText().toString());
	}

	@Test
	public void aResumedDownloadStartsAtItsOffset() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		ListView list = recommendations(AppHost.launch());
		FontInfo font = (FontInfo) list.getAdapter().getItem(3);
		int before = AppHost.server.downloadCount(font.id);
		byte[] whole = served(font.id);
		LocalFont partial = LocalFont.getInstance(font);
		// Fakes a half-finished download: for a 10000-byte font, downloadSize becomes 5000 and the
		// file holds the first 5000 bytes. The finished file must then equal the whole font, with
		// one more server download.
		partial.downloadSize = whole.length / 2;
		FontMaster.myFonts.add(partial);
		// The package directory may not exist yet in a fresh test, so it is created before the
		// partial file is written.
		packageFile(font).getParentFile().mkdirs();
		Files.write(packageFile(font).toPath(), Arrays.copyOf(whole, whole.length / 2));
		// startDownload is called directly, skipping the click handling, so the existing LocalFont
		// with its downloadSize is what gets resumed.
		new FontItemClickListener(list.getContext(), font, ActivityKind.ACTIVITY_DETAILS, FontItemKind.FONT_ITEM_BUTTON)
				.startDownload();
		waitForFinish(font);
		assertEquals(before + 1, AppHost.server.downloadCount(font.id));
		assertArrayEquals(whole, Files.readAllBytes(packageFile(font).toPath()));
	}

	/**
	 * The host's part: a slow network. The app's HTTP client is pointed at a relay to the stand-in
	 * that passes the answers on in 4 KB slices every 20 ms, until closed.
	 */
	static final class SlowNetwork implements Closeable {
		/**
		 * Port 0 picks a free port, and binding to loopback with a backlog of 10 keeps the relay
		 * local.
		 */
		final ServerSocket relay = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
		/**
		 * A copy-on-write list, because the accept thread adds sockets while close iterates on the
		 * test thread.
		 */
		final List<Socket> sockets = new CopyOnWriteArrayList<>();
		/**
		 * Volatile: pipe threads write it and the test thread reads it in its wait.
		 */
		volatile long lastSent;
		final HttpParams params = HttpClientManager.getInstance().getClient().getParams();
		/**
		 * Keeps the client's earlier proxy so close can put it back.
		 */
		final Object proxy = params.getParameter(ConnRoutePNames.DEFAULT_PROXY);

		SlowNetwork() throws IOException {
			// Sends all of the app's HTTP traffic to the relay as its proxy. The relay copies raw
			// bytes to the server port given by http.proxyPort.
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", relay.getLocalPort()));
			start(() -> {
				// Ends only when accept throws after close; start swallows that exception.
				while (true) {
					Socket app = relay.accept();
					Socket server = new Socket("127.0.0.1", Integer.getInteger("http.proxyPort"));
					sockets.add(app);
					sockets.add(server);
					// Requests go through unthrottled in 8 KB reads. Answers go back in slices of
					// at most 4096 bytes with 20 ms after each, so 100 KB takes at least 25
					// slices, about half a second.
					start(() -> pipe(app.getInputStream(), server.getOutputStream(), 8192, 0));
					start(() -> pipe(server.getInputStream(), app.getOutputStream(), 4096, 20));
				}
			});
		}

		interface Job {
			void run() throws Exception;
		}

		/**
		 * Runs each job on a daemon thread so leftover relay threads never keep the JVM alive. Any
		 * exception is taken as the sockets having closed.
		 */
		static void start(Job job) {
			Thread t = new Thread(() -> {
				try {
					job.run();
				} catch (Exception e) {
					// closed
				}
			});
			t.setDaemon(true);
			t.start();
		}

		void pipe(InputStream in, OutputStream out, int slice, long pause) throws Exception {
			byte[] b = new byte[slice];
			// The loop stops when read returns -1 at end of stream.
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
				out.flush();
				// Stamped after every flushed slice; the cancel test reads this to tell when
				// traffic has stopped.
				lastSent = System.currentTimeMillis();
				Thread.sleep(pause);
			}
			// Closing the output passes end of stream on to the other side of the relay.
			out.close();
		}

		@Override
		public void close() throws IOException {
			// Restores the proxy first so later requests bypass the relay. Closing the relay then
			// ends the accept loop, and closing the sockets ends every pipe.
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			relay.close();
			for (Socket s : sockets) {
				s.close();
			}
		}
	}
}
