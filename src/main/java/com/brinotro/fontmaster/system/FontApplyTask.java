/*
 * Applies a font off the UI thread and reports an integer result code to a ResultCallback. The
 * constructor used sets fromUpload, which picks one of two paths in doInBackground. The uploaded
 * path only asks the installer to apply. The packaged path first makes sure the font is installed,
 * then applies it. If installing fails, it checks why and reports that. onPostExecute hands the
 * code to the callback.
 */
package com.brinotro.fontmaster.system;

import android.os.AsyncTask;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.entity.UploadFontInfo;
import com.brinotro.fontmaster.ui.callback.ResultCallback;
import com.brinotro.fontmaster.util.StorageUtil;

import java.io.File;

public final class FontApplyTask extends AsyncTask {
	private FontInfo fontInfo;
	private UploadFontInfo uploadInfo;
	private ResultCallback callback;
	private FontInstaller manager;
	private boolean fromUpload;

	public FontApplyTask(FontInfo fontInfo, ResultCallback callback) {
		this.fontInfo = fontInfo;
		this.callback = callback;
		// The installer is read from the FontMaster singleton once, at construction, so the task
		// keeps that instance even if the singleton's field changes later.
		this.manager = FontMaster.getInstance().installer;
		fromUpload = false;
	}

	public FontApplyTask(UploadFontInfo uploadInfo, ResultCallback callback) {
		this.uploadInfo = uploadInfo;
		this.callback = callback;
		this.manager = FontMaster.getInstance().installer;
		fromUpload = true;
	}

	@Override
	protected final Object doInBackground(Object... files) {
		// 0 means the apply step failed. It is also the result when install failed but neither the
		// missing-file check nor the space check below matched.
		Integer result = 0;
		if (fromUpload) {
			boolean applied = manager.canUpload(uploadInfo);
			if (applied) {
				result = 1;
			} else {
				result = 0;
			}
		} else {
			boolean alreadyHas = false; // 是否已安装
			// The system font id counts as already installed, so only the apply step runs for it.
			if (fontInfo.id.equals(FontMaster.SYSTEM_FONT_ID)) {
				alreadyHas = true;
			} else {
				if (manager.install(fontInfo, null)) {
					alreadyHas = true;
				}
			}
			if (alreadyHas) {
				boolean applied = manager.canInstall(fontInfo);
				if (applied) {
					result = 1;
				} else {
					result = 0;
				}
			} else {
				// Reached only when install returned false. It gives -2 when the package file is
				// missing, and -3 when its font entry is larger than the free root space.
				String fontFile = FontInstaller.getFontFilePath(fontInfo);
				File boot = new File(fontFile);
				if (!boot.exists()) {
					result = -2;
				} else {
					if (manager.getPackageManager().getEntrySize(
							FontInstaller.getFontFilePath(fontInfo),
							FontPackageManager.resolveFontFile(fontInfo)) > StorageUtil
							.getFreeRootSize()) {
						result = -3;
					}
				}
			}
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// doInBackground returns an Integer on every path, so this cast holds. AsyncTask runs this
		// method on the UI thread, so the callback may touch views.
		Integer so = (Integer) result;
		callback.onResult(so);
	}
}
