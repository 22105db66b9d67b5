/*
 * Lists the fonts stored in FontMaster.myFonts as an embedded page. It shows an empty-state label
 * when there are none. It publishes a handler through FontMaster.myFontHandler and listens to font
 * broadcasts, both so it can be told to refresh. showFontDialog builds the delete confirmation,
 * and the list is rebound on every resume.
 */
package com.brinotro.fontmaster.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.ui.BaseActivity;
import com.brinotro.fontmaster.ui.a.DownloadedFontAdapter;

import java.util.List;

public class MyfontActivity extends BaseActivity{
	DownloadedFontAdapter fontAdapter;
	ListView fontList;
	private BroadcastReceiver refreshReceiver;
	/**
	 * Starts true. showFontDialog checks its checkbox after attaching MyfontCheckedChangeListener
	 * to it.
	 */
	boolean deleteFiles = true;

	View emptyView = null;

	static void showFontDialog(MyfontActivity activity, int position, List fonts) {
		// 对话框挂在最顶层的父Activity上
		Activity dialogOwner;
		// The loop has no body: its header alone climbs getParent until an activity with no parent
		// is reached, and the dialog is built on that one.
		for (dialogOwner = activity; dialogOwner.getParent() != null; dialogOwner = dialogOwner.getParent()) {}
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogOwner).setTitle(R.string.prompt);
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.delete_upload_font, null);
		CheckBox checkBox = (CheckBox)dialogView.findViewById(R.id.checkBox);
		// The listener is attached before setChecked, so a change to checked is reported to it.
		checkBox.setOnCheckedChangeListener(new MyfontCheckedChangeListener(activity));
		checkBox.setChecked(true);
		// OK hands the font list and position to MyfontDeleteClickListener. Cancel uses
		// MyfontNoOpClickListener.
		builder.setView(dialogView).setPositiveButton(R.string.ok, new MyfontDeleteClickListener(activity, fonts, position))
				.setNegativeButton(R.string.cancel, new MyfontNoOpClickListener(activity)).show();
	}

	/**
	 * The empty view is already shown by the caller; as in onCreate's empty branch, loading ends.
	 */
	void onFontListEmpty() {
		hideLoading();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfont_activity);
		
		initViews(this);
		fontList = (ListView)findViewById(R.id.firstPageList);
		
		//emptyView
		emptyView = LayoutInflater.from(this).inflate(R.layout.labeled_colored_emptyview, null);
		LinearLayout container = (LinearLayout)findViewById(R.id.pagerviewpagecontainer);
		TextView labelTxt = (TextView)emptyView.findViewById(R.id.labelTxt);
		labelTxt.setText(getResources().getString(R.string.uploadAddSomething));
		// The empty view is added to the page container and shown or hidden by hand below, rather
		// than through ListView.setEmptyView.
		container.addView(emptyView);
		
		MyfontActivityHandler handler = new MyfontActivityHandler(this);
		// Other code can reach this activity through the static field while it lives. onDestroy
		// clears it.
		FontMaster.myFontHandler = handler;
		showLoading();
		List fonts = FontMaster.myFonts;
		// The size check and adapter creation happen under fontLock, so the list is read while
		// other code synchronized on that lock cannot change it.
		synchronized (FontMaster.fontLock) {
			fontAdapter = new DownloadedFontAdapter(this, FontMaster.myFonts);
			if(FontMaster.myFonts.size()==0){
				emptyView.setVisibility(View.VISIBLE);
				hideLoading();
			}else{
				emptyView.setVisibility(View.GONE);
				fontList.setAdapter(fontAdapter);
				// The adapter and long-click listener are set only when there is at least one
				// font. In the empty branch the list is left unbound.
				fontList.setOnItemLongClickListener(new MyfontItemLongClickListener(this, fonts));
				hideLoading();
			}
		}

		// One receiver covers nine font-related actions, including MY_FONT_ACTIVITY_REFRESH sent
		// by MainTabActivity.onResume.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.FONT_DOWNLOAD_FINISH");
		filter.addAction("android.intent.action.SWITCH_FONT_SUCCEED");
		filter.addAction("android.intent.action.UPDATE_LOGINE");
		filter.addAction("android.intent.action.FONT_DOWNLOAD_CANCEL");
		filter.addAction("android.intent.action.FONT_START_DOWNLOAD");
		filter.addAction("android.intent.action.FONT_DOWNLOAD_FAIL");
		filter.addAction("android.intent.action.PRE_FONT_READY");
		filter.addAction("android.intent.action.MY_FONT_ACTIVITY_REFRESH");
		filter.addAction("android.intent.action.FONT_FONT_DELETE");
		refreshReceiver = new MyfontReceiver(this);
		registerReceiver(refreshReceiver, filter);
	}
	
	@Override
	public void onDestroy() {
		// Paired with the registerReceiver call and the handler set in onCreate.
		unregisterReceiver(refreshReceiver);
		FontMaster.myFontHandler = null;
		super.onDestroy();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        if(fontAdapter!=null){
        	// Rebinding on resume picks up fonts changed while paused. The long-click listener is
        	// replaced with MyfontLongClickListener.
        	fontAdapter.setFonts(FontMaster.myFonts);
        	fontList.setOnItemLongClickListener(new MyfontLongClickListener(this));
        	fontAdapter.notifyDataSetChanged();
		}
    }
}
