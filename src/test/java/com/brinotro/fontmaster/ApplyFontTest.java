/*
 * Drives the apply-font flow from start to end. A font is downloaded or imported through the UI,
 * free space is set through ShadowStatFs, and the row's button and its confirm dialog are clicked.
 * The test then checks the commands su appended to target/su.log since it began. Each test first
 * proves that the first executable su on PATH is stubs/su, so the app's remount and reboot
 * commands reach only that file.
 */
package com.brinotro.fontmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.brinotro.fontmaster.dao.FontDao;
import com.brinotro.fontmaster.entity.UploadFontGroup;
import com.brinotro.fontmaster.entity.UploadFontInfo;
import com.brinotro.fontmaster.system.FontStorage;
import com.brinotro.fontmaster.ui.activity.MoreTabActivity;
import com.brinotro.fontmaster.ui.activity.UploadFontActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 10 and 14: applying a downloaded or an imported font as the system font through su. */
@RunWith(RobolectricTestRunner.class)
public class ApplyFontTest {
	static final Path SU_LOG = Paths.get("target/su.log");
	/**
	 * Where the applied font's file is expected; the first test deletes it beforehand, so its
	 * content check proves a fresh write.
	 */
	static final File EXTRACTED = new File("/data/data/com.brinotro.fontmaster/DejaVuSans.ttf");
	long suLogBefore;

	@Before
	public void rootShellIsTheStandIn() throws Exception {
		// The app's commands remount /system and reboot: the su the JVM finds must be stubs/su.
		File found = null;
		// Keeps the first match, as a shell lookup would. When no directory has su, found stays
		// null and the assertion below errors with a NullPointerException.
		for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
			if (found == null && new File(dir, "su").canExecute()) {
				found = new File(dir, "su");
			}
		}
		assertEquals(new File("stubs/su").getCanonicalFile(), found.getCanonicalFile());
		// The log grows across tests, so its size now marks where this test's commands start.
		suLogBefore = Files.exists(SU_LOG) ? Files.size(SU_LOG) : 0;
		AppHost.startServer(25);
	}

	@Test
	public void applyingADownloadedFontExtractsItRemountsBroadcastsAndReboots() throws Exception {
		ListView list = downloadFirstRecommendedFont();
		registerFreeSpace(50000);
		EXTRACTED.delete();
		clickRowButtonAndConfirm(list);
		AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Files.mismatch returns -1 only when the two files are byte for byte equal.
		assertEquals(-1, Files.mismatch(EXTRACTED.toPath(), Paths.get(AppHost.DEJAVU + "DejaVuSans.ttf")));
		List<String> su = suLines();
		assertTrue(su.toString(), su.containsAll(Arrays.asList("mount -o remount,rw /system", "su -c reboot")));
		assertTrue(broadcastActions().contains("android.intent.action.SWITCH_FONT_SUCCEED"));
		// toRealPath resolves links, so this path compares equal to the targets read from
		// /proc/self/fd.
		Path pack = new File(FontStorage.getPackageDir(), "DejaVuSans.apk").toPath().toRealPath();
		// After the apply, no open handle of the JVM may still point at the package.
		try (Stream<Path> handles = Files.list(Paths.get("/proc/self/fd"))) {
			assertTrue(handles.noneMatch(fd -> pack.equals(readLink(fd))));
		}
	}

	/** What the process's open file handle fd refers to. */
	static Path readLink(Path fd) {
		try {
			return Files.readSymbolicLink(fd);
		} catch (IOException closed) {
			// A handle that closed between listing and reading yields its own path, which never
			// equals the package.
			return fd;
		}
	}

	@Test
	public void tooLittleSpaceThenAMissingPackageGiveTheirToasts() throws Exception {
		ListView list = downloadFirstRecommendedFont();
		// One block leaves 4 KiB free, too little to apply, so the space toast comes first.
		registerFreeSpace(1);
		clickRowButtonAndConfirm(list);
		AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(FontMaster.appContext.getString(R.string.no_sufficient_space), ShadowToast.getTextOfLatestToast());

		// Deleting the downloaded package makes the second attempt show the invalid-font toast
		// with the font's name.
		new File(FontStorage.getPackageDir(), "DejaVuSans.apk").delete();
		clickRowButtonAndConfirm(list);
		AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(FontMaster.appContext.getString(R.string.invalid_font_warning, "DejaVu Sans"), ShadowToast.getTextOfLatestToast());
		// Neither failure may have sent a remount or a reboot through su.
		assertTrue(suLines().stream().noneMatch(line -> line.startsWith("mount") || line.contains("reboot")));
	}

	@Test
	public void applyingAnImportedFontRemountsAndReboots() throws Exception {
		File imported = Files.createTempFile("imported", ".ttf").toFile();
		Files.copy(Paths.get(AppHost.DEJAVU + "DejaVuSerif.ttf"), imported.toPath(), StandardCopyOption.REPLACE_EXISTING);
		MoreTabActivity more = (MoreTabActivity) AppHost.openTab(AppHost.launch(), 3).getLocalActivityManager()
				.getCurrentActivity();
		storeImportedFont(imported.getPath(), "Serif import");
		more.findViewById(R.id.more_space_label).performClick();
		// The MoreTabActivity's page manager is read through reflection, by its field name.
		LocalActivityManager pages = ReflectionHelpers.getField(more, "localActivityManager");
		UploadFontActivity page = (UploadFontActivity) pages.getActivity(more.getString(R.string.wp_UploadFont));
		ListView list = (ListView) page.findViewById(R.id.downloadfont_list);
		// The upload list has one row once the stored import is read.
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		registerFreeSpace(50000);
		clickRowButtonAndConfirm(list);
		AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		List<String> su = suLines();
		assertTrue(su.toString(), su.containsAll(Arrays.asList("mount -o remount,rw /system", "su -c reboot")));
	}

	/** Saves an imported font as SelectFontFileActivity does when its import finishes. */
	static void storeImportedFont(String path, String name) {
		UploadFontInfo info = new UploadFontInfo();
		// The import's id is its file path.
		info.id = path;
		info.name = name;
		info.uploadName = "me";
		FontDao.saveUploadFontInfo(info);
		UploadFontGroup group = new UploadFontGroup();
		// This is the group the third test then expects the upload page to list.
		group.id = UploadFontGroup.uploadId;
		group.bindFonts(new ArrayList<>(Arrays.asList(info)));
		FontDao.saveUploadFontGroup(group);
	}

	/** Downloads the first recommended font through its row's button (and the mobile-data warning). */
	static ListView downloadFirstRecommendedFont() throws Exception {
		ActivityGroup group = AppHost.openTab(AppHost.launch(), 0);
		ListView list = (ListView) group.getLocalActivityManager().getCurrentActivity().findViewById(R.id.recommend_list);
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		list.getAdapter().getView(0, null, list).findViewById(R.id.action_container).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download counts as done once its font is the one entry in FontMaster.myFonts.
		AppHost.waitFor(() -> FontMaster.myFonts.size() == 1);
		return list;
	}

	static void clickRowButtonAndConfirm(ListView list) {
		list.getAdapter().getView(0, null, list).findViewById(R.id.action_container).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The device's part: free blocks (of 4 KiB) on its root and data partitions. */
	static void registerFreeSpace(int blocks) {
		// Total 100000 blocks, with free and available both set: 50000 blocks of 4096 bytes is
		// 204,800,000 bytes.
		ShadowStatFs.registerStats(Environment.getRootDirectory(), 100000, blocks, blocks);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, blocks, blocks);
	}

	/** The commands su recorded since this test began. */
	List<String> suLines() throws Exception {
		String all = Files.exists(SU_LOG) ? new String(Files.readAllBytes(SU_LOG)) : "";
		// Skips the bytes logged before the test began, which treats one character as one byte. A
		// missing log gives one empty line.
		return Arrays.asList(all.substring((int) suLogBefore).split("\n"));
	}

	static List<String> broadcastActions() {
		List<String> actions = new ArrayList<>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}
}
