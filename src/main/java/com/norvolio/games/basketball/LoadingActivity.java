/*
 * Splash screen: it sets portrait and full screen, reads musicStatus from the "basketball"
 * preferences into GameConfig.soundOn, initializes SoundManager and after 1000 ms runs
 * HomePageLauncher.
 */
package com.norvolio.games.basketball;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.norvolio.util.game.GameConfig;
import com.norvolio.util.view.AEPortraitActivity;

public class LoadingActivity extends AEPortraitActivity
{
	/**
	 * Created with the activity on the main thread, so the posted launcher runs on the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Portrait, full screen
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
 

		setContentView(R.layout.firstloading);
		SharedPreferences share = this.getSharedPreferences("basketball", MODE_PRIVATE);
		// musicStatus defaults to true, so music is on for a first run.
		GameConfig.soundOn = share.getBoolean("musicStatus", true);
		SoundManager.initialize(this);

		// The splash stays on screen for 1000 ms before HomePageLauncher runs.
		this.handler.postDelayed(new HomePageLauncher(this), 1000);
	}
}
