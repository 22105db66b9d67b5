/*
 * A base Activity shared by the app's screens. It logs lifecycle calls and reports pause and
 * resume to MobclickAgent. It also looks up an optional title bar and loading overlay, and creates
 * progress dialogs for ids 1 and 8. initViews must follow setContentView so the lookups find the
 * views. Until then, the title and loading methods do nothing because of their null checks. Back
 * presses are routed to the nearest enclosing tab group, so embedded screens pop back within their
 * tab.
 */
package com.brinotro.fontmaster.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.task.runner.TaskThread;
import com.brinotro.fontmaster.ui.activity.MainTabActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseActivity extends Activity{
	
	private static final String TAG = BaseActivity.class.getSimpleName();
	private RelativeLayout titleBar;
	public TextView titleText;
	private RelativeLayout loadingView;
	/**
	 * TaskThread instances registered with trackThread. onPause casts every entry to TaskThread,
	 * and onStop empties the list.
	 */
	private List threads = new ArrayList();
	private ProgressDialog progressDialog;
	/**
	 * Starts at 0 by default. onCreateDialog sets it to 1 or 8, and a failed removal sets it to
	 * -1.
	 */
	private int progressDialogId;
	boolean canCancel;
	Thread activeThread;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "BaseActivity ondestroy: "+this.getClass().getSimpleName());
	}
	
	@Override
	protected void onRestart() {
		Log.d(TAG, "BaseActivity onReStart: "+this.getClass().getSimpleName());
		super.onRestart();
	}

	@Override
	protected void onStart() {
		Log.d(TAG, "BaseActivity onStart: "+this.getClass().getSimpleName());
		super.onStart();
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "BaseActivity onPause: "+this.getClass().getSimpleName());
		super.onPause();
		// Analytics failures are logged and swallowed so the lifecycle callback still completes.
		try{
			MobclickAgent.onPause(this);
		}catch(Exception E){
			FontMaster.logError(BaseActivity.this.getClass().getSimpleName(), E.getMessage(), E);
		}
		Iterator ite = threads.iterator();
		while (ite.hasNext()) {
			TaskThread item = (TaskThread) ite.next();
			if (item != null) {
				if (item.isAlive()) {
				}
			}	
		}
	}
	
	@Override
	protected void onStop() {
		Log.d(TAG, "BaseActivity onStop: "+this.getClass().getSimpleName());
		super.onStop();
		// This only drops the references; the threads themselves are left running as they were.
		threads.clear();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "BaseActivity oncreate: "+this.getClass().getSimpleName());
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        try{
			MobclickAgent.onResume(this);
        }catch(Exception E){
        	FontMaster.logError(BaseActivity.this.getClass().getSimpleName(), E.getMessage(), E);
        }
        Log.d(TAG, "BaseActivity onResume: "+this.getClass().getSimpleName());
        
    }
	
	/**
	 * Universal action to perform when started.<br>
	 * Sets the members to the UI components in this activity.<br>
	 */
	public final void initViews(Context context) {
		// set title bar
		initTitleBar();
		// findViewById returns null before setContentView, so call this afterwards.
		initLoadingView();
	}
	
	public final void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.heading);
		if (titleBar != null) {
			// titleText is looked up only when the heading layout exists. Otherwise setTitle does
			// nothing.
			titleText = (TextView) titleBar.findViewById(R.id.downloadText);
		}
	}
	
	public final void initLoadingView() {
		loadingView = (RelativeLayout) findViewById(R.id.internetConnectivityLayer);
	}
	
	public final void showLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	public final void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}
	
	public final boolean isLoading() {
		return loadingView!=null && loadingView.getVisibility() == View.VISIBLE;
	}
	
	public void showError(int arg) {
		// The same invalid-input message is shown whatever arg is, and then the overlay is hidden.
		FontMaster.showMessage(R.string.alert_input_invalid);
		hideLoading();
    }
	
	public final void trackThread(TaskThread thread) {
		threads.add(thread);
	}
	
	@Override
	public void setTitle(int resId) {
		if (titleText != null) {
			titleText.setText(resId);
		}
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every layout set through this method also gets the common background colour on its
		// window.
		getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.commonBackgroundColor)));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Walks up the parent chain to the first ancestor whose class is listed in
		// MainTabActivity.tabClasses, and casts it to BaseGroupActivity. For example, a child
		// inside a tab group stops at that group. A top-level activity finds none, and
		// groupActivity stays null.
		Activity topActivity = this;
		BaseGroupActivity groupActivity = null;
		boolean isTabActivity = false;
		while ( topActivity.getParent() != null ) {
			topActivity = topActivity.getParent();
			int tabCount = MainTabActivity.tabClasses.length;
			for ( int i = 0; i < tabCount; i++ ) {
				if ( topActivity.getClass().equals(MainTabActivity.tabClasses[i]) ) {
					isTabActivity = true;
					break;
				}
			}
			if ( isTabActivity ) {
				groupActivity = (BaseGroupActivity)topActivity;
				break;
			}
		}
		
		// Back is always consumed. With no group, it finishes. With stacked children, it clears
		// state and pops. With an empty stack, it finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			if ( groupActivity == null || groupActivity.activityStack == null ) {
				finish();
				return true;
			} else if (!(groupActivity.activityStack.isEmpty())) {
				FontMaster.clearState();
				groupActivity.popActivity();
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Id 1 gives a spinner and id 8 a horizontal bar from 0 to 100. When this activity has a
		// parent, the dialog uses the parent as its context. The dialog cannot be cancelled, and
		// key events go to BackKeyListener.
		if (id == 1 || id == 8) {
			progressDialogId = id;
			if(this.getParent() != null) {
				progressDialog = new ProgressDialog(this.getParent());
			}else {
				progressDialog = new ProgressDialog(this);
			}
			
			if (id == 1) {
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			} else { 
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setMax(100);
			}
			progressDialog.setMessage(getString(R.string.Common_CommittingText));
			progressDialog.setCancelable(false);
			
			progressDialog.setOnKeyListener(new BackKeyListener(this));
			dialog = progressDialog;
		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	// Please ensure to call this method on the Activity in which
	// the dialog was created, else it will not dismiss

	public final synchronized void closeProgressDialog() {
		try {
			// If removal throws, the id becomes -1 so later calls skip removal.
			if (-1 != progressDialogId) {
				removeDialog(progressDialogId);
				progressDialog = null;
			}
		} catch (Exception ex) {
			Log.d("closeProgressBar", "Dialog is not present");
			progressDialogId = -1;
		}

	}
}
