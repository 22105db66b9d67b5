/*
 * Background loader that builds a list of font records and hands it to a callback on the UI
 * thread. Each branch reads a snapshot of ids or a group of paths through the DAO layer and looks
 * up each entry. Only records that are found are kept, so missing entries are dropped without
 * notice. The mode field selects both the source in doInBackground and the matching callback in
 * onPostExecute.
 */
package com.brinotro.fontmaster.ui;

import android.os.AsyncTask;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.dao.FontDao;
import com.brinotro.fontmaster.dao.SnapshotDao;
import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.entity.LocalFont;
import com.brinotro.fontmaster.entity.Snapshot;
import com.brinotro.fontmaster.entity.UploadFontGroup;
import com.brinotro.fontmaster.entity.UploadFontInfo;
import com.brinotro.fontmaster.ui.callback.ListCallback;
import com.brinotro.fontmaster.ui.callback.ListLoadCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FontLoadTask extends AsyncTask {
	
	private List fonts = null;
	private List installedFonts = null;
	private List uploadFonts = null;
	
	private ListCallback callback = null;
	private ListLoadCallback uploadCallback = null;
	
	private int mode ;
	
	public FontLoadTask(int mode,ListCallback c) {
		callback = c;
		// This constructor always sets mode 0, the recommended snapshot, and only callback is set.
		this.mode = 0;
	}

	public FontLoadTask(int mode, ListLoadCallback c) {
		uploadCallback = c;
		// Selects mode 3, so onPostExecute uses only uploadCallback and callback stays null.
		this.mode = 3;
	}

	private void loadInstalledFonts() {
		installedFonts = new ArrayList();
		Snapshot ss = SnapshotDao.getYearSnapshot();
		if(ss != null && ss.fontIds != null){
			for(int j = 0; j < ss.fontIds.size();j++){
				FontInfo fi = FontDao.getFontInfo((String) ss.fontIds.get(j));
				if(fi != null)
					installedFonts.add(fi);
			}
		}
	}
	
	/**
	 * Linear scan of FontMaster.myFonts by id. A null font is never installed.
	 */
	public static boolean isInstalled(FontInfo font){
		if(font != null){
			Iterator iterator = FontMaster.myFonts.iterator();
			LocalFont lf = null;
			// Advances until an id matches. Reaching the end returns false, so an empty myFonts
			// also gives false.
			do{
				if(!iterator.hasNext())
					return false;
				lf = (LocalFont)iterator.next();
			}while(!lf.id.equals(font.id));
			return true;
		}else{
			return false;
		}	
	}
	
	private void loadUploadFonts() {
		uploadFonts = new ArrayList();
		UploadFontGroup g = FontDao.getUploadFontGroup(UploadFontGroup.uploadId);
		if(g != null && g.paths != null){
			for(int j = 0; j < g.paths.size();j++){
				UploadFontInfo fi = FontDao.getUploadFontInfo((String) g.paths.get(j));
				if(fi != null)
					uploadFonts.add(fi);
			}
		}
		
	}
	
 
	@Override
	protected final Object doInBackground(Object... params) {
		switch (mode) {
		case 0:
			fonts = new ArrayList();
			Snapshot ss = SnapshotDao.getRecommendSnapshot();
			if(ss != null && ss.fontIds != null){
				for(int j = 0; j < ss.fontIds.size();j++){
					FontInfo fi = FontDao.getFontInfo((String) ss.fontIds.get(j));
					if(fi != null)
						fonts.add(fi);
				}
			}
			break;
		case 1:
			loadInstalledFonts();
			break;
		case 3:
			loadUploadFonts();
			break;
        default:
            break;
		}
		// onPostExecute does not use this value; it reads the list fields instead.
		return 0;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the UI thread after doInBackground, so the list filled there is complete. A mode
		// with no case delivers nothing.
		switch(mode) {
		case 0:
			callback.onListLoaded(fonts);
			break;
		case 1:
			callback.onListLoaded(installedFonts);
			break;
		case 3:
			uploadCallback.onListReady(uploadFonts);
			break;
        default:
            break;
		}
	}
}
