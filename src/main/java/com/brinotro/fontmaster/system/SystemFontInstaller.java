/*
 * Replaces the device's Chinese system fonts with a chosen font by running shell commands as root.
 * A packaged font is first extracted by doInstall from its zip into app storage, and canInstall
 * later copies that extracted file. canUpload copies the file path held in uploadInfo.id. Both
 * copy routines follow the same order. They remount /system read-write and widen permissions, run
 * that batch, then copy over each existing target, and finally restore permissions in a second
 * batch.
 */
package com.brinotro.fontmaster.system;

import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.entity.UploadFontInfo;
import com.brinotro.fontmaster.util.FileUtil;
import com.brinotro.fontmaster.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SystemFontInstaller extends FontInstaller {
	
	/**
	 * Only names that exist on the device are changed. Each pass skips missing files, so absent
	 * fonts are never created.
	 */
	private static final String[] SYSTEM_FONT_FILES = new String[] {
		"DroidSansFallback.ttf",
		"DroidSansFallback-zh.ttf",
		"hifont.ttf",
		"lthjt.ttf"
	};
	
	/**
	 * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
	 * quote, reopen). For example a'b becomes 'a'\''b'. A null becomes 'null' through
	 * String.valueOf.
	 */
	private static String quoteShellArg(String arg) {
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}
	
	private static boolean installUploadedFont(UploadFontInfo uploadInfo){
		try{
			
			File[] systemFonts = new File[SYSTEM_FONT_FILES.length];
			for ( int i = 0; i < SYSTEM_FONT_FILES.length; i++ ){
				systemFonts[i] = new File("/system/fonts/" + SYSTEM_FONT_FILES[i]);
			}
			
			List<String> cmdList = new ArrayList<String>();
			
			// This batch must run before any copy so that /system/fonts is writable.
			cmdList.add("mount -o remount,rw /system");
			cmdList.add("mount -o remount,rw /system/fonts");
			cmdList.add("mount -o remount,rw /system/fonts/DroidSansFallback.ttf");
			
			cmdList.add("chmod 777 /system");
			cmdList.add("chmod 777 /system/fonts");
			
			for ( int i = 0; i < systemFonts.length; i++ ){
				if ( systemFonts[i].exists() ){
					cmdList.add("chmod 777 " + systemFonts[i].getPath());
				}
			}
			
			// The first batch runs here, and the list is cleared so the second batch does not
			// repeat these commands.
			FileUtil.runRootCommands(cmdList);
			cmdList.clear();
			
			// Whether /system/bin/cp exists decides how copying happens. If it does, the copies
			// join the second root batch. Otherwise FileUtil.copyFile runs right away in-process.
			File busybox = new File("/system/bin/cp");
			if(busybox.exists()) {
				for ( int i = 0; i < systemFonts.length; i++ ){
					if ( systemFonts[i].exists() ){
						// uploadInfo.id is used as the source file path.
						cmdList.add("cp " + quoteShellArg(uploadInfo.id) + " " + systemFonts[i].getPath());
					}
				}
			}else {
				for ( int i = 0; i < systemFonts.length; i++ ){
					if ( systemFonts[i].exists() ){
						FileUtil.copyFile(systemFonts[i].getPath(), uploadInfo.id);
					}
				}
			}
			
			// Restores 644 on the fonts and 755 on the directories once the copies are done.
			for ( int i = 0; i < systemFonts.length; i++ ){
				if ( systemFonts[i].exists() ){
					cmdList.add("chmod 644 " + systemFonts[i].getPath());
				}
			}
			
			cmdList.add("chmod 755 /system/fonts");
			cmdList.add("chmod 755 /system");
			
			FileUtil.runRootCommands(cmdList);
			
			// True means only that no step threw an exception.
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}

		return false;
	}

	private static boolean installPackagedFont(FontInfo fontInfo) {
		// 默认替换所有的中文字体，添加新变量后，此处需要修改
		try {
			File[] systemFonts = new File[SYSTEM_FONT_FILES.length];
			for ( int i = 0; i < SYSTEM_FONT_FILES.length; i++ ){
				systemFonts[i] = new File("/system/fonts/" + SYSTEM_FONT_FILES[i]);
			}
			
			List<String> cmdList = new ArrayList<String>();
			
			cmdList.add("mount -o remount,rw /system");
			cmdList.add("mount -o remount,rw /system/fonts");
			cmdList.add("mount -o remount,rw /system/fonts/DroidSansFallback.ttf");
			
			cmdList.add("chmod 777 /system");
			cmdList.add("chmod 777 /system/fonts");
			
			for ( int i = 0; i < systemFonts.length; i++ ){
				if ( systemFonts[i].exists() ){
					cmdList.add("chmod 777 " + systemFonts[i].getPath());
				}
			}
			
			FileUtil.runRootCommands(cmdList);

			// The copy source is the extracted file in app storage. doInstall must have placed it
			// there first.
			final String filePath = FontPackageManager.resolveFontFile(fontInfo);

			String storagePath = FontStorage.getAppFilePath(filePath);
			cmdList.clear();
			File busybox = new File("/system/bin/cp");
			if(busybox.exists()) {
				for ( int i = 0; i < systemFonts.length; i++ ){
					if ( systemFonts[i].exists() ){
						cmdList.add("cp " + quoteShellArg(storagePath) + " " + systemFonts[i].getPath());
					}
				}
			}else {
				for ( int i = 0; i < systemFonts.length; i++ ){
					if ( systemFonts[i].exists() ){
						FileUtil.copyFile(systemFonts[i].getPath(), storagePath);
					}
				}
			}
			
			for ( int i = 0; i < systemFonts.length; i++ ){
				if ( systemFonts[i].exists() ){
					cmdList.add("chmod 644 " + systemFonts[i].getPath());
				}
			}
			
			cmdList.add("chmod 755 /system/fonts");
			cmdList.add("chmod 755 /system");
			
			FileUtil.runRootCommands(cmdList);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	final boolean canInstall(FontInfo target) {
		boolean ok = installPackagedFont(target);
		return ok;
	}
	
	@Override
	final boolean canUpload(UploadFontInfo target) {
		boolean ok = installUploadedFont(target);
		return ok;
	}

	@Override
	protected final boolean doInstall(FontInfo fontInfo, String sourceFile) {
		boolean success = false;
		if (sourceFile == null) {
			sourceFile = getFontFilePath(fontInfo);
		}
		final String filePath = FontPackageManager.resolveFontFile(fontInfo);
		long total = packageManager.getEntrySize(sourceFile, filePath);
		if (total > StorageUtil.getFreeRootSize()) {
			return false;
		}
		final String storage = FontStorage.getAppFilePath(filePath);

		if (storage != null && new File(storage).exists()) {
			success = true;
		} else {
			if (packageManager.getEntrySize(sourceFile, filePath) > StorageUtil.getFreeDataSize(1)) {
				return false;
			}

			boolean status = false;
			final ZipFileReader reader = ZipFileReader.open(sourceFile);
			if (reader != null) {
				final File out = new File(storage);
				// Parent directories are created first so that extracting into storage has a place
				// to write.
				if (!(out.getParentFile().exists())) {
					out.getParentFile().mkdirs();
				}
				if (reader.extractTo(packageManager.getAssetPath(filePath), out)) {
					FileUtil.makeReadable(out);
					status = true;
				}
				reader.close();
			}

			if (status) {
				success = true;
			}

		}
		return success;
	}
}
