/*
 * Builds the test world around the real app. startServer copies DejaVu fonts into a temporary
 * folder, serves them over HTTP and points the JVM's HTTP proxy at that server. launch runs
 * SplashActivity and then MainTabActivity as a phone would, and openTab and waitFor drive the tabs
 * and the main looper. The server and the shown tab group are static, so every test in the JVM
 * shares them.
 */
package com.brinotro.fontmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManagerGlobal;
import android.widget.TabHost;

import com.brinotro.fontmaster.ui.activity.MainTabActivity;
import com.brinotro.fontmaster.ui.activity.SplashActivity;

import fontserver.FontServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part: the font stand-in on copies of the machine's DejaVu fonts (one per run, since
 * the app reads its proxy once), and the app started the way a phone starts it.
 */
public final class AppHost {
	public static final String DEJAVU = "/usr/share/fonts/truetype/dejavu/";
	/**
	 * Milliseconds in a day, so each served font is dated one day older than the one before it.
	 */
	public static final long DAY = 24L * 3600 * 1000;
	public static FontServer server;
	public static File fontFolder;
	/** The group of the tab last opened: the one shown. */
	private static ActivityGroup shown;

	/** Starts the stand-in once, serving the given number of fonts (three at least). */
	public static synchronized void startServer(int fonts) throws Exception {
		// Later calls reuse the first server whatever count they pass, because the app reads the
		// proxy only once.
		if (server != null) {
			return;
		}
		fontFolder = Files.createTempDirectory("fonts").toFile();
		String[] files = { "DejaVuSans.ttf", "DejaVuSerif.ttf", "DejaVuSansMono.ttf" };
		long now = System.currentTimeMillis();
		for (int i = 0; i < fonts; i++) {
			String file = files[i % files.length];
			// Fonts after the third get their index as a suffix: i = 4 takes DejaVuSerif.ttf and
			// becomes family DejaVuSerif4, shown as "DejaVu Serif4", with id id4 and dated four
			// days back.
			String family = file.replace(".ttf", "") + (i < files.length ? "" : String.valueOf(i));
			FontServer.addFont(fontFolder, "id" + i, family.replace("DejaVu", "DejaVu "), family,
					new File(DEJAVU + file), "dejavu-fonts.example", "uploader" + i, "A free font", now - i * DAY);
		}
		server = new FontServer(fontFolder);
		int port = server.start();
		// Set only after the server has its port, so the app's requests go through the local
		// server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Launches SplashActivity from the launcher intent and returns the MainTabActivity it opens. */
	public static MainTabActivity launch() {
		Context app = FontMaster.appContext;
		app.getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
		// Runs the main-looper tasks due within the next second, so work the splash screen delays
		// gets to start the next activity.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
	}

	public static Intent launcherIntent() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(FontMaster.appContext.getPackageName());
		// Takes the first activity of the package that answers the launcher intent; if there is
		// none, get(0) throws.
		return main.setClassName(FontMaster.appContext,
				FontMaster.appContext.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
	}

	/**
	 * Opens tab i the way TabHost would: starts the activity of that tab's intent, shown in place of
	 * the tab left, whose window stops (no longer visible, so no longer laid out).
	 */
	public static ActivityGroup openTab(MainTabActivity main, int i) throws ClassNotFoundException {
		TabHost tabHost = main.getTabHost();
		tabHost.setCurrentTab(i);
		Intent intent = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
		if (shown != null) {
			// Marks the previous group's window as stopped before the new group is built.
			WindowManagerGlobal.getInstance().setStoppedState(shown.getActivityToken(), true);
		}
		shown = (ActivityGroup) Robolectric
				.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(ActivityGroup.class), intent)
				.setup().get();
		return shown;
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Each round runs pending main-looper tasks, then sleeps 20 ms so background threads
			// can make progress.
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// A final idle runs whatever was posted just as the condition became true.
		ShadowLooper.idleMainLooper();
	}
}
