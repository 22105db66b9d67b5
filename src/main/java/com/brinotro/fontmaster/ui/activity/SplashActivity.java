package com.brinotro.fontmaster.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;

import com.brinotro.fontmaster.FontMaster;
import com.brinotro.fontmaster.R;
import com.brinotro.fontmaster.entity.LocalFont;
import com.brinotro.fontmaster.ui.BaseActivity;

public class SplashActivity extends BaseActivity {

	private SharedPreferences sharedPreferences;
	private SplashStartRunnable startRunnable;

	/**
	 * The "count" preference is written only on the first launch, from 0 to 1.
	 * The first launch opens GuideActivity; later launches open MainTabActivity.
	 */
	public final void navigateNext() {
		sharedPreferences = getSharedPreferences("count", MODE_PRIVATE);
		int launchCount = sharedPreferences.getInt("count", 0);

		Intent intent;
		if (launchCount == 0) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("count", ++launchCount);
			editor.commit();
			intent = new Intent(FontMaster.appContext, GuideActivity.class);
		} else {
			intent = new Intent(FontMaster.appContext, MainTabActivity.class);
		}
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.umeng.a.a.c(this);

		setContentView(R.layout.splash);
		// The local font list is cleared and rebuilt before the next screen opens.
		FontMaster.myFonts.clear();
		LocalFont.initMyFonts();

		// Keeps the splash on screen for about one second before SplashStartRunnable runs.
		startRunnable = new SplashStartRunnable(this);
		FontMaster.handler.postDelayed(startRunnable, 1000);
	}

	@Override
	public void onDestroy() {
		// A splash left before its second is up opens nothing.
		FontMaster.handler.removeCallbacks(startRunnable);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_splash, menu);
		return true;
	}

}
