/*
 * Fetches a list of fonts from a server path chosen by mode, parses each entry into FontInfo and
 * saves each one through FontDao. The factory methods fix the mode: home is 0, week, month and
 * year are 4, 5 and 6 with a format suffix, and anything else is 3. After parsing, the home list
 * (mode 0) and the year list (mode 6) also store their font ids in a snapshot. getFonts is read
 * after execute.
 */
package com.brinotro.fontmaster.request;

import com.brinotro.fontmaster.dao.FontDao;
import com.brinotro.fontmaster.dao.SnapshotDao;
import com.brinotro.fontmaster.entity.FontInfo;
import com.brinotro.fontmaster.entity.Snapshot;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FontListRequest extends JsonRequest {

	/**
	 * Indexed by mode; %s is filled only when a suffix is set, e.g. mode 5 with month gives
	 * fm/font/list/by/month.
	 */
	private static final String[] PATHS = { "fm/home/font",
			"fm/font/list/by/cat/%s", "fm/font/list/by/group/%s",
			"fm/font/list/by/%s", "fm/font/list/by/%s",
			"fm/font/list/by/%s", "fm/font/list/by/%s" };
	private List fonts;
	private int mode;
	private String periodSuffix;

	private FontListRequest(int mode) {
		this(mode, null);
	}

	private FontListRequest(int mode, String periodSuffix) {
		this.mode = mode;
		this.periodSuffix = periodSuffix;
		this.cacheEnabled = false;
		this.method = HttpMethod.GET;
	}

	/**
	 * Replaces the snapshot's id list with the parsed font ids in response order, stores its
	 * joined string form and persists it; a null snapshot does nothing.
	 */
	private void saveSnapshot(Snapshot snapshot) {
		if (snapshot == null) {
			return;
		}
		
		snapshot.fontIds = new ArrayList<String>(fonts.size());
		for (Object font : fonts) {
			FontInfo info = (FontInfo) font;
			snapshot.fontIds.add(info.id);
		}
		snapshot.fontIdString = Snapshot.blendListToString(snapshot.fontIds);
		SnapshotDao.saveSnapshot(snapshot);
	}
	
	
	public static FontListRequest forHome() {
		return new FontListRequest(0);
	}

	/**
	 * A null period matches none of the checks and falls through to mode 3.
	 */
	public static FontListRequest create(Period period) {
		if (period == Period.BY_WEEK) {
			return new FontListRequest(4, "week");
		} else if (period == Period.BY_MONTH) {
			return new FontListRequest(5, "month");
		} else if (period == Period.BY_YEAR) {
			return new FontListRequest(6, "year");
		} else {
			return new FontListRequest(3);
		}

	}


	@Override
	protected final String getUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append("http://fonts.example/");
		String path = PATHS[mode];
		if (periodSuffix != null) {
		sb.append(String.format(path, periodSuffix));
		}else{
			sb.append(path);
		}
		return sb.toString();
	}

	@Override
	protected final void handleJson(JSONObject json) {
		JSONArray array = json.optJSONArray("data");
		// A missing or empty data array leaves fonts as it was, which is null on a fresh request,
		// and saves nothing.
		if (array == null || array.length() <= 0) {
			return;
		}
		
		this.fonts = new ArrayList(array.length());
		for (int i = 0; i < array.length(); i++) {
			FontInfo font = FontInfo.parseFontInfo(array.optJSONObject(i));
			// Entries that fail to parse are skipped, so fonts can be shorter than the array.
			if (font != null) {
				fonts.add(font);
				FontDao.saveFontInfo(font);
			}
		}

		if (mode == 0) {
			// If every entry failed to parse, the stored snapshot is left untouched instead of
			// being emptied.
			if (fonts.isEmpty()) {
				return;
			}

			saveSnapshot(SnapshotDao.getRecommendSnapshot());
		}

		if (mode == 6) {
			if (fonts.isEmpty()) {
				return;
			}
			
			saveSnapshot(SnapshotDao.getYearSnapshot());
		}
	}

	@Override
	protected final int getStartOffset() {
		return 0;
	}

	public final List getFonts() {
		return fonts;
	}

}
