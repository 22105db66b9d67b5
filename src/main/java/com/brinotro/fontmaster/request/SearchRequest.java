/*
 * Searches fonts by keyword with a GET request and keeps the parsed FontInfo entries for getFonts;
 * unlike FontListRequest, it saves nothing to the database. cacheEnabled keeps its default of
 * true.
 */
package com.brinotro.fontmaster.request;

import android.net.Uri;

import com.brinotro.fontmaster.entity.FontInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchRequest extends JsonRequest {

	private String keyword;
	private List fonts;

	private SearchRequest(String keyword) {
		this.keyword = keyword;
		this.method = HttpMethod.GET;
	}

	public static SearchRequest create(String keyword) {
		return new SearchRequest(keyword);
	}

	@Override
	protected final String getUrl() {
		// Uri.encode escapes spaces and reserved characters, so the keyword a b is sent as a%20b.
		return "http://fonts.example/"+String.format("fm/font/search/?q=%s", Uri.encode(keyword));
	}

	@Override
	protected final void handleJson(JSONObject json) {
		JSONArray array = json.optJSONArray("data");
		// No data leaves fonts null on a fresh request, so callers of getFonts must check for
		// null.
		if (array == null || array.length() <= 0) {
			return;
		}
		
		fonts = new ArrayList(array.length());
		for (int i = 0; i < array.length(); i++) {
			FontInfo font = FontInfo.parseFontInfo(array.optJSONObject(i));
			// Entries that fail to parse are dropped.
			if (font != null) {
				fonts.add(font);
			}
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
