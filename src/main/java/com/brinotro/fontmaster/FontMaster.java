/*
 * Sets up, once per process, the state every screen reaches through static fields. onCreate stores
 * the application as context and instance, binds a handler to the main looper, reads the screen
 * size, opens the writable database and sets the installer. It starts the download queues last, so
 * they begin only after the database and installer exist. Download counters live in a map guarded
 * by its own monitor. The toast and log helpers are thin wrappers, and the toast ones read
 * appContext, so they need onCreate to have run.
 */
package com.brinotro.fontmaster;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.brinotro.fontmaster.db.DatabaseHelper;
import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.entity.Snapshot;
import com.brinotro.fontmaster.entity.UploadFontGroup;
import com.brinotro.fontmaster.entity.UploadFontInfo;
import com.brinotro.fontmaster.system.BroadcastSender;
import com.brinotro.fontmaster.system.FontDownloadManager;
import com.brinotro.fontmaster.system.FontInstaller;
import com.brinotro.fontmaster.system.SystemFontInstaller;
import com.brinotro.fontmaster.util.FileUtil;
import com.brinotro.fontmaster.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: sets up the state the screens share (context, main handler, broadcaster,
 * database, my fonts, download counters) and starts the download queues.
 */
public class FontMaster extends Application {
	public static final String SYSTEM_FONT_ID = "system";
	private static final String TAG = "FontMaster";

	public static Context appContext;
	/**
	 * Bound to the main looper, so code on other threads can post UI work through it.
	 */
	public static Handler handler;
	/** Receives the download progress messages while the my-fonts page is shown. */
	public static Handler myFontHandler;
	public static BroadcastSender broadcaster;
	public static SQLiteDatabase database;
	/** LocalFont entries, newest first. */
	public static List myFonts = new ArrayList();
	public static String myFontsPath;
	/**
	 * Set by list taps such as SearchResultItemClickListener and read by the screen they open.
	 */
	public static FontInfo currentFont;
	public static UploadFontInfo uploadFont = new UploadFontInfo();
	public static final Object lock = new Object();
	public static final Object fontLock = new Object();
	public static final Object dataLock = new Object();
	public static int screenWidth;
	public static int screenHeight;
	public static int currentTab;

	/** Download counters by URL. */
	private static final Map downloadTasks = new HashMap();
	/**
	 * Null until onCreate runs, and getInstance returns it as it is.
	 */
	private static FontMaster instance;

	public FontInstaller installer;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = this;
		handler = new Handler(Looper.getMainLooper());
		broadcaster = new BroadcastSender(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// Assigned before the helper is built, so the helper already holds these four entity
		// classes when the database is opened.
		DatabaseHelper.entityClasses = new Class[] { FontInfo.class, UploadFontInfo.class, UploadFontGroup.class,
				Snapshot.class };
		database = new DatabaseHelper(this, "fontmaster.db").getWritableDatabase();
		// Only the path is built here; it points into the app's private files directory.
		myFontsPath = getFilesDir() + File.separator + "myfonts.json";
		installer = new SystemFontInstaller();
		FontDownloadManager.getInstance().startQueues();
	}

	public static FontMaster getInstance() {
		return instance;
	}

	/**
	 * The counter is keyed by its label, while get and remove take a URL, so it is found only when
	 * its label is that URL. Adding a second counter with the same label replaces the first.
	 */
	public static void addDownloadTask(FileUtil counter) {
		// Each access locks the map, because a plain HashMap is not safe for use from several
		// threads.
		synchronized (downloadTasks) {
			downloadTasks.put(counter.getLabel(), counter);
		}
	}

	public static FileUtil getDownloadTask(String url) {
		synchronized (downloadTasks) {
			return (FileUtil) downloadTasks.get(url);
		}
	}

	public static void removeDownloadTask(String url) {
		synchronized (downloadTasks) {
			downloadTasks.remove(url);
		}
	}

	public static void setCurrentTab(int tab) {
		currentTab = tab;
	}

	/** Forgets the font that was chosen on the page being left. */
	public static void clearState() {
		currentFont = null;
	}

	public static void showToast(int resId) {
		showToast(appContext.getString(resId));
	}

	/**
	 * showToast uses the short duration and showMessage the long one; both need appContext from
	 * onCreate.
	 */
	public static void showToast(String text) {
		ToastHelper.showToast(appContext, text, Toast.LENGTH_SHORT);
	}

	public static void showMessage(int resId) {
		showMessage(appContext.getString(resId));
	}

	public static void showMessage(String text) {
		ToastHelper.showToast(appContext, text, Toast.LENGTH_LONG);
	}

	public static void log(String tag, String message) {
		Log.i(tag, message);
	}

	public static void logDebug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void logWarning(String tag, String message) {
		Log.w(tag, message);
	}

	public static void logError(String tag, String message) {
		Log.e(tag, message);
	}

	public static void logError(String tag, String message, Throwable t) {
		Log.e(tag, message, t);
	}

	public static void logError(Throwable t) {
		Log.e(TAG, String.valueOf(t), t);
	}

	public static void logException(Throwable t) {
		Log.e(TAG, String.valueOf(t), t);
	}
}
