/*
 * Shows the recommended font list. onCreate calls loadRecommendations, which runs the home
 * FontListRequest through TaskExecutor with a RecommendationCallback. When showError gets a
 * nonzero code it falls back to a FontLoadTask, whose RecommendationLoadCallback either shows the
 * empty view or calls showRecommendations. showRecommendations binds the list to a new
 * InstalledFontAdapter while holding FontMaster.lock. A receiver for font download and switch
 * broadcasts lives from onCreate to onDestroy, and onResume refreshes the bound adapter.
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
import com.brinotro.fontmaster.task.runner.TaskExecutor;
import com.brinotro.fontmaster.ui.BaseActivity;
import com.brinotro.fontmaster.ui.FontLoadTask;
import com.brinotro.fontmaster.ui.a.InstalledFontAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品推荐界面
 */
public class RecommendationActivity extends BaseActivity {

	/**
	 * Null until the first list is shown, which is why onResume checks it.
	 */
	InstalledFontAdapter adapter;
	ListView listView;

	private TextView headerText;

	View footerView;

	final Handler handler = new Handler();
	boolean pending = false;
	/**
	 * Size of the last non-null list shown; a null list leaves the old value.
	 */
	int itemCount = 0;
	private BroadcastReceiver receiver;

	View emptyView;

	private List recommendList = new ArrayList();

	/**
	 * The footer is removed before being re-added, so repeated calls never stack it. It appears
	 * only above 20 items: 25 items get the footer and 20 do not. Item clicks and scrolling get
	 * listeners bound to this list, and the loading view is hidden at the end.
	 */
	static void showRecommendations(RecommendationActivity activity, List list) {
		synchronized (FontMaster.lock) {
			if (list != null) {
				activity.itemCount = list.size();
			}
			activity.listView.removeFooterView(activity.footerView);
			if (list != null && list.size() > 20) {
				activity.listView.addFooterView(activity.footerView);
			}
			activity.adapter = new InstalledFontAdapter(activity, list);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(new FontItemClickListener(activity, list));
			activity.listView.setOnScrollListener(new LoadMoreScrollListener(activity));
			activity.hideLoading();
		}
	}

	/**
	 * Shows the loading view and runs the home list request off the UI thread. Results go to
	 * RecommendationCallback.
	 */
	final void loadRecommendations() {
		showLoading();
		FontListRequest request = FontListRequest.forHome();
		trackThread(TaskExecutor.start(request, new RecommendationCallback(this, request)));
	}
	
	@Override
    public final void showError(final int errorCode) {
	    synchronized (FontMaster.lock) {
	        if (errorCode != 0) {
	            new FontLoadTask(0, new RecommendationLoadCallback(this)).execute(new String[0]);
	        }
	    }
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_list);
		initViews(this);
		
		listView = (ListView)findViewById(R.id.recommend_list);
		headerText = (TextView)findViewById(R.id.header);
		headerText.setText(R.string.recommend_header);
		headerText.setTextColor(getResources().getColor(R.color.hbga));
		
		// Inflated once and reused each time showRecommendations adds it.
		footerView = LayoutInflater.from(this).inflate(R.layout.list_more_footer, null);
		
		emptyView = findViewById(R.id.empty);
		TextView retry = (TextView)findViewById(R.id.empty_retry);
		retry.setOnClickListener(new RetryClickListener(this));
		setTitle(R.string.footbar_recommendation);
		// The load starts before the receiver is registered, so broadcasts sent in between are not
		// delivered here.
		loadRecommendations();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.FONT_START_DOWNLOAD");
		filter.addAction("android.intent.action.FONT_DOWNLOAD_FINISH");
		filter.addAction("android.intent.action.FONT_DOWNLOAD_FAIL");
		filter.addAction("android.intent.action.FONT_DOWNLOAD_CANCEL");
		filter.addAction("android.intent.action.FONT_FONT_DELETE");
		filter.addAction("android.intent.action.SWITCH_FONT_SUCCEED");
		filter.addAction("android.intent.action.FONT_DOWNLOADING");
		filter.addAction("android.intent.action.PRE_FONT_READY");
		
		receiver = new FontDownloadReceiver(this);
		registerReceiver(receiver, filter);
	}
	
	@Override
	public void onDestroy() {
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
