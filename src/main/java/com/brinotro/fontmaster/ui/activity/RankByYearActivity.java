/*
 * Shows the by-year font ranking. loadFonts starts a FontListRequest for Period.BY_YEAR, and
 * RankYearCallback calls showFonts with the result or showError on failure. showFonts rebuilds the
 * adapter and attaches a load-more footer when there are more than 20 fonts. A receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.brinotro.fontmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.request.FontListRequest;
import com.brinotro.fontmaster.request.Period;
import com.brinotro.fontmaster.task.runner.TaskExecutor;
import com.brinotro.fontmaster.ui.BaseActivity;
import com.brinotro.fontmaster.ui.a.InstalledFontAdapter;

import java.util.List;

public class RankByYearActivity extends BaseActivity{
	InstalledFontAdapter yearAdapter;
	/**
	 * Created during construction, so it posts to the thread that builds the activity.
	 */
	final Handler handler = new Handler();
	boolean loading = false;
	/**
	 * Total number of fonts in the last list shown. The load-more task compares maxItems against
	 * it.
	 */
	int itemCount = 0;
	ListView listView;
	View retryPanel;
	View footerView;
	private BroadcastReceiver receiver;
	
	
	static void showFonts(RankByYearActivity activity, List list) {
		synchronized (FontMaster.fontLock) {
			if (list != null) {
				// A null list leaves the previous itemCount in place.
				activity.itemCount = list.size();
			}
			// The footer is removed first, so repeated calls never stack two footers. It is
			// re-added before setAdapter, which older ListView versions require. With 35 fonts the
			// footer appears; with 20 it does not.
			activity.listView.removeFooterView(activity.footerView);
			if (list != null && list.size() > 20) {
				activity.listView.addFooterView(activity.footerView);
			}
			// Each call replaces the adapter, click listener and scroll listener, all bound to the
			// new list.
			activity.yearAdapter = new InstalledFontAdapter(activity, list);
			activity.listView.setAdapter(activity.yearAdapter);
			activity.listView.setOnItemClickListener(new RankByYearItemClickListener(activity, list));
			activity.listView.setOnScrollListener(new RankByYearScrollListener(activity));
			activity.hideLoading();
		}
	}

	final void loadFonts() {
		showLoading();
		final FontListRequest request = FontListRequest.create(Period.BY_YEAR);
		// The value TaskExecutor.start returns is handed to trackThread. The callback receives the
		// same request, so it can read the fonts.
		this.trackThread(TaskExecutor.start(request, new RankYearCallback(this, request)));
	}

	@Override
	public final void showError(int errorMsgId) {
		this.retryPanel.setVisibility(View.VISIBLE);
		this.hideLoading();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.year_rank_activity);
		initViews(this);

		this.listView = ((ListView)findViewById(R.id.firstPageList));
		footerView = LayoutInflater.from(this).inflate(R.layout.load_more_view, null);
		retryPanel = findViewById(R.id.loadingLinearLayout);
		((TextView)findViewById(R.id.loadingAgainTxtView)).setOnClickListener(new RankByYearRefreshClickListener(this));
		setTitle(R.string.wp_RankByYear);
		// Loading starts before the receiver below is registered.
		loadFonts();
		
		// The receiver covers eleven actions, including LOAD_DATA_BY_YEAR.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.FONT_START_DOWNLOAD");
		filter.addAction("android.intent.action.FONT_DOWNLOAD_FINISH");
		filter.addAction("android.intent.action.FONT_DOWNLOAD_FAIL");
		filter.addAction("android.intent.action.FONT_DOWNLOAD_CANCEL");
		filter.addAction("android.intent.action.FONT_FONT_DELETE");
		filter.addAction("android.intent.action.SWITCH_FONT_SUCCEED");
		filter.addAction("android.intent.action.LOAD_DATA_BY_YEAR");
		filter.addAction("android.intent.action.UPDATE_LOGINE");
		filter.addAction("android.intent.action.FONT_DOWNLOADING");
		filter.addAction("android.intent.action.PRE_FONT_READY");
		filter.addAction("android.intent.action.MY_FONT_ACTIVITY_REFRESH");
		receiver = new RankByYearReceiver(this);
		registerReceiver(receiver, filter);
	}
	
	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
