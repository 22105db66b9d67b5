/*
 * Screen listing uploaded fonts. onCreate builds the views and shows loading, but the list fills
 * only when a matching broadcast reaches UploadReloadReceiver, whose FontLoadTask result
 * UploadDataListener installs. UploadScrollListener and UploadLoadMoreRunnable then page through
 * the list through the shared loading, fontCount, adapter and handler fields.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.BaseActivity;
import com.brinotro.fontmaster.ui.a.UploadFontAdapter;

public class UploadFontActivity extends BaseActivity {
	ListView listView = null;
	UploadFontAdapter adapter = null;
	/**
	 * Inflated once and reused, being added to and removed from the list as paging requires.
	 */
	View footerView;
	View emptyView = null;
	final Handler handler = new Handler();
	/**
	 * UploadScrollListener sets this when the last row is visible and more fonts remain.
	 */
	boolean loading = false;
	int fontCount = 0;
	private BroadcastReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.uploadfont);

		initViews(this);

		emptyView = LayoutInflater.from(this).inflate(
				R.layout.upload_empty_view, null);
		listView = (ListView) findViewById(R.id.downloadfont_list);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.loadmore_view, null);
		((LinearLayout) findViewById(R.id.fontListHolder)).addView(emptyView);

		showLoading();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.LOAD_DATA_BY_UPLOAD");
		filter.addAction("android.intent.action.UPDATE_LOGINE");
		receiver = new UploadReloadReceiver(this);
		// Registered here and unregistered in onDestroy, so the receiver is tied to this screen's
		// lifetime.
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
