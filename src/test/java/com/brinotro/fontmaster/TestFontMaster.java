/*
 * Application class for tests that clears the app's static state before FontMaster.onCreate runs,
 * so each test starts with new singletons, an empty download map, no current or own fonts and a
 * fresh UploadFontInfo.
 */
package com.brinotro.fontmaster;

import android.content.Context;

import com.brinotro.fontmaster.entity.UploadFontInfo;
import com.brinotro.fontmaster.entity.cache.ObjectCache;
import com.brinotro.fontmaster.system.FontDownloadManager;
import com.brinotro.fontmaster.util.NetworkUtil;
import com.brinotro.fontmaster.util.ToastHelper;

import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part (Robolectric uses it in place of FontMaster): each test is a new start of the
 * app's process, so the state a process would begin without is dropped before FontMaster starts.
 */
public class TestFontMaster extends FontMaster {
	@Override
	public void onCreate() {
		ReflectionHelpers.setStaticField(FontDownloadManager.class, "instance", null);
		ReflectionHelpers.setStaticField(ObjectCache.class, "instance",
				ReflectionHelpers.callConstructor(ObjectCache.class));
		ReflectionHelpers.<Map>getStaticField(FontMaster.class, "downloadTasks").clear();
		myFonts.clear();
		currentFont = null;
		myFontHandler = null;
		uploadFont = new UploadFontInfo();
		// The resets come before super.onCreate so that its start-up sees the cleared state.
		super.onCreate();
		ReflectionHelpers.setStaticField(ToastHelper.class, "toast", null);
		// Set after start-up from this application's own CONNECTIVITY_SERVICE, replacing whatever
		// the static field held before.
		ReflectionHelpers.setStaticField(NetworkUtil.class, "connectivityManager",
				getSystemService(Context.CONNECTIVITY_SERVICE));
	}
}
