/*
 * Tests importing a font from the More tab. SelectFontFileActivity opens FileSelectorActivity to
 * pick a file, then FontInfoActivity to take the name, uploader and description. The upload then
 * saves the path to the imported group in FontDao and lists it on the UploadFont page. Results
 * between activities are handed back by hand with receiveResult, using the request intents that
 * openFileSelector and openFontInfo store in fileRequest and infoRequest, so each open must come
 * before its receiveResult. setUp builds a temporary folder holding a real ttf, a text file, a
 * dangling symlink and a subfolder, then opens tab 3.
 */
package com.brinotro.fontmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinotro.fontmaster.dao.FontDao;
import com.brinotro.fontmaster.entity.UploadFontGroup;
import com.brinotro.fontmaster.entity.UploadFontInfo;
import com.brinotro.fontmaster.ui.activity.FileSelectorActivity;
import com.brinotro.fontmaster.ui.activity.FontInfoActivity;
import com.brinotro.fontmaster.ui.activity.MoreTabActivity;
import com.brinotro.fontmaster.ui.activity.SelectFontFileActivity;
import com.brinotro.fontmaster.ui.activity.UploadFontActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ImportFontTest {
	private File folder;
	private String fontPath;
	private MoreTabActivity more;
	private Intent fileRequest;
	private Intent infoRequest;

	@Before
	public void setUp() throws Exception {
		AppHost.startServer(25);
		// The "fonts" folder itself is only created by the mkdirs call for its "sub" folder below.
		folder = new File(Files.createTempDirectory("import").toFile(), "fonts");
		new File(folder, "sub").mkdirs();
		fontPath = new File(folder, "DejaVuSans.ttf").getPath();
		Files.copy(Paths.get(AppHost.DEJAVU + "DejaVuSans.ttf"), Paths.get(fontPath));
		Files.write(new File(folder, "notes.txt").toPath(), "text".getBytes());
		// The link points at a file that does not exist, so the entry is listed but cannot be
		// read. Tapping it gives the "Cannot read the storage." dialog.
		Files.createSymbolicLink(new File(folder, "gone.ttf").toPath(), new File(folder, "missing").toPath());
		more = (MoreTabActivity) AppHost.openTab(AppHost.launch(), 3).getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void aPickedAndDescribedTtfIsSavedToTheImportedGroupAndListed() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) FontMaster.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		SelectFontFileActivity select = openSelectFontFile();
		FileSelectorActivity files = openFileSelector(select);
		// Two navigation rows come first, then all entries in name order, with folders and files
		// mixed.
		assertEquals(Arrays.asList("Back to root", "Up one folder", "DejaVuSans.ttf", "gone.ttf", "notes.txt", "sub"),
				rows(files));
		tap(files, "sub");
		assertEquals(new File(folder, "sub").getPath(), ((TextView) files.findViewById(R.id.current_path)).getText().toString());
		tap(files, "Up one folder");
		tap(files, "DejaVuSans.ttf");
		assertTrue(files.isFinishing());
		// Robolectric does not deliver results between separately built activities, so the
		// selector's result code and intent are passed to select by hand.
		shadowOf(select).receiveResult(fileRequest, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
		assertEquals("DejaVuSans.ttf", ((TextView) select.findViewById(R.id.selectfont_file_name)).getText().toString());

		FontInfoActivity info = openFontInfo(select);
		type(info, R.id.fontinfo_create_name, "My imported sans font");
		type(info, R.id.fontinfo_create_detail, "someone who uploads it");
		// Typing 1001 characters leaves 1000, so the field is capped at 1000 characters.
		type(info, R.id.fontinfo_create_attach, "x".repeat(1001));
		assertEquals(1000, ((EditText) info.findViewById(R.id.fontinfo_create_attach)).getText().length());
		info.findViewById(R.id.fontinfo_create_submit).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		shadowOf(select).receiveResult(infoRequest, Activity.RESULT_OK, null);

		ProgressBar progress = select.findViewById(R.id.upload_progress_bar);
		// Progress is first seen reaching halfway, then the group is saved, and only then must the
		// bar read 100.
		AppHost.waitFor(() -> progress.getProgress() >= 50);
		AppHost.waitFor(() -> FontDao.getUploadFontGroup(UploadFontGroup.uploadId) != null);
		assertEquals(100, progress.getProgress());
		assertEquals(Arrays.asList(fontPath), FontDao.getUploadFontGroup(UploadFontGroup.uploadId).paths);
		UploadFontInfo saved = FontDao.getUploadFontInfo(fontPath);
		// Both texts are saved cut to 20 characters: the 21-character name loses its final "t",
		// and the 22-character uploader keeps "someone who uploads ".
		assertEquals("My imported sans fon", saved.name);
		assertEquals("someone who uploads ", saved.uploadName);

		// The page manager is a field of MoreTabActivity, read by reflection. The imported page is
		// looked up under the wp_UploadFont string as its id.
		LocalActivityManager pages = ReflectionHelpers.getField(more, "localActivityManager");
		UploadFontActivity imported = (UploadFontActivity) pages.getActivity(more.getString(R.string.wp_UploadFont));
		ListView list = imported.findViewById(R.id.downloadfont_list);
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals(saved.name, ((UploadFontInfo) list.getAdapter().getItem(0)).name);
	}

	@Test
	public void theSelectorAnswersAFileOfAnotherKindAndAnUnreadableOneWithADialog() throws Exception {
		FileSelectorActivity files = openFileSelector(openSelectFontFile());
		tap(files, "notes.txt");
		assertEquals("Not a font file. Please pick a ttf file.", dialogMessage());
		// The dialog is closed with its positive button before the second tap.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tap(files, "gone.ttf");
		assertEquals("Cannot read the storage.", dialogMessage());
		// Neither refusal finishes the selector, so the user can pick again.
		assertFalse(files.isFinishing());
	}

	@Test
	public void uploadIsRefusedWithoutAFileOrForAnAlreadyImportedPath() throws Exception {
		SelectFontFileActivity select = openSelectFontFile();
		// A volume key press must not finish the activity.
		select.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(select.isFinishing());
		select.findViewById(R.id.upload_upload).performClick();
		assertEquals("Please pick a font file first.", ShadowToast.getTextOfLatestToast());
		// Without a file, the upload button only shows a toast and starts nothing.
		assertNull(shadowOf(select).getNextStartedActivityForResult());

		ApplyFontTest.storeImportedFont(fontPath, "Imported");
		select.findViewById(R.id.selectfont_pick_layout).performClick();
		Intent request = shadowOf(select).getNextStartedActivityForResult().intent;
		// Hands back a result carrying the stored path as the "path" extra, skipping the selector.
		// The already-uploaded check runs on that result.
		shadowOf(select).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("path", fontPath));
		assertEquals("This file is already uploaded.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFormRefusesEmptyFieldsAndANameAlreadyImported() throws Exception {
		ApplyFontTest.storeImportedFont(fontPath, "Imported");
		SelectFontFileActivity select = openSelectFontFile();
		// a second copy of the font, so the path is new and only the name repeats; its file name
		// has more than one dot
		Files.copy(Paths.get(fontPath), new File(folder, "Copy.of.ttf").toPath());
		FileSelectorActivity files = openFileSelector(select);
		tap(files, "Copy.of.ttf");
		assertTrue(files.isFinishing());
		shadowOf(select).receiveResult(fileRequest, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
		FontInfoActivity info = openFontInfo(select);
		// Waits until the form has loaded the one stored import into uploadedFonts, so the
		// duplicate-name check has data to compare against.
		AppHost.waitFor(() -> ReflectionHelpers.<List<?>>getField(info, "uploadedFonts").size() == 1);
		submitExpecting(info, "Please enter the font name.");
		type(info, R.id.fontinfo_create_name, "Imported");
		submitExpecting(info, "A font with this name is already uploaded.");
		((EditText) info.findViewById(R.id.fontinfo_create_name)).setText("");
		type(info, R.id.fontinfo_create_name, "Another");
		// The form checks in a fixed order: empty name, repeated name, uploader, description. Each
		// step fills only the field the last refusal named.
		submitExpecting(info, "Please enter the uploader name.");
		type(info, R.id.fontinfo_create_detail, "me");
		submitExpecting(info, "Please enter a description.");
	}

	private SelectFontFileActivity openSelectFontFile() {
		more.findViewById(R.id.leftButtonTextPanel).performClick();
		Intent intent = shadowOf(more).getNextStartedActivity();
		// Cleared so that later reads of started activities on the More tab do not return this
		// intent again.
		shadowOf(more).clearNextStartedActivities();
		return Robolectric.buildActivity(SelectFontFileActivity.class, intent).setup().get();
	}

	/** Opens the file selector from the pick row and walks from the root down to the test folder. */
	private FileSelectorActivity openFileSelector(SelectFontFileActivity select) {
		select.findViewById(R.id.selectfont_pick_layout).performClick();
		fileRequest = shadowOf(select).getNextStartedActivityForResult().intent;
		FileSelectorActivity files = Robolectric.buildActivity(FileSelectorActivity.class, fileRequest).setup().get();
		// Taps from the root down each component of the absolute path after its leading slash, as
		// in /tmp/import1/fonts giving tmp, import1 and fonts.
		for (String name : folder.getPath().substring(1).split("/")) {
			tap(files, name);
		}
		return files;
	}

	private FontInfoActivity openFontInfo(SelectFontFileActivity select) {
		select.findViewById(R.id.upload_upload).performClick();
		infoRequest = shadowOf(select).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(FontInfoActivity.class, infoRequest).setup().get();
	}

	private static List<Object> rows(FileSelectorActivity files) {
		ListView list = files.findViewById(R.id.file_list);
		List<Object> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getItem(i));
		}
		return rows;
	}

	private static void tap(FileSelectorActivity files, String name) {
		ListView list = files.findViewById(R.id.file_list);
		int i = rows(files).indexOf(name);
		// The row name is the assertion message, so a missing row is named in the failure.
		assertTrue(name, i >= 0);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** Types the text one character at a time, as a keyboard does. */
	private static void type(Activity activity, int id, String text) {
		EditText edit = activity.findViewById(id);
		for (char c : text.toCharArray()) {
			// Each character is inserted at the cursor so the field's input limits apply one
			// keystroke at a time.
			edit.getText().insert(edit.getSelectionStart(), String.valueOf(c));
		}
	}

	private static void submitExpecting(FontInfoActivity info, String toast) {
		info.findViewById(R.id.fontinfo_create_submit).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// A refused submit must leave the form open.
		assertFalse(info.isFinishing());
	}

	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage().toString();
	}

}
